// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.RongIMClient): init, and the connect callback and error codes
// that RongIM.connect reports with. There is no chat server here.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {
    /** Nothing to set up: there is no server to reach. */
    public static void init(Context context, String appKey) {
    }

    public abstract static class ConnectCallback {
        /** The user id the token stands for. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }
}
