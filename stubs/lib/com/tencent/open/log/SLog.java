// Stand-in for Tencent QQ connect's log (com.tencent.open.log.SLog): errors go to the Android log.
package com.tencent.open.log;

import android.util.Log;

public class SLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
