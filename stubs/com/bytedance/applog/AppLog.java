package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the AppLog analytics SDK (not served by a registry): it keeps what init gave it and
 * logs each call under the tag "AppLog" instead of reporting to a server.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    private static InitConfig config;
    private static String did;
    private static String udid;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        did = UUID.randomUUID().toString();
        udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        log("init " + initConfig);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static String getDid() {
        return did;
    }

    public static String getUdid() {
        return udid;
    }

    public static String getAid() {
        return config == null ? null : config.getAid();
    }

    /**
     * Nothing here sets a user unique id, so there is none.
     */
    public static String getUserUniqueID() {
        return null;
    }

    static void log(String message) {
        Log.i(TAG, message);
    }
}
