// Stand-in for Tencent QQ connect (com.tencent.tauth.Tencent): QQ sign-in. There is no QQ here, so login()
// reports an error to its listener and no login result ever comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) listener.onError(new UiError());
        return -1;
    }

    /** A QQ login result never comes back here, so no intent holds one. */
    public boolean handleLoginData(Intent data, IUiListener listener) {
        return false;
    }
}
