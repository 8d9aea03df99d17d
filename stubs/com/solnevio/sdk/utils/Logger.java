package com.solnevio.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the PJSDK channel's log, under the tag "PJSDK".
 */
public class Logger {

    public static void d(String msg) {
        Log.d("PJSDK", msg);
    }
}
