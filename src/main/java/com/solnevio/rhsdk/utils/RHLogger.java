/*
 * Writes every message under one tag, RHSDK, through android.util.Log. DEBUG_MODES is a public
 * static flag that any code can change at run time, and d and i check it on each call.
 */
package com.solnevio.rhsdk.utils;

import android.util.Log;

/**
 * The SDK's log: d and i only while DEBUG_MODES is on, e always.
 */
public class RHLogger {

    private static final String TAG = "RHSDK";

    public static boolean DEBUG_MODES = false;

    private static RHLogger instance;

    public static RHLogger getInstance() {
        if (instance == null) {
            instance = new RHLogger();
        }
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, msg);
        }
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
