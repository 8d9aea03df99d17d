/*
 * Holds one process-wide instance with the game Activity, the params read from the config asset,
 * the game's listener and one lifecycle callback. init must run first: it stores the Activity,
 * loads the params and then creates the user plug-in, which reads the Activity back through
 * getContext. Channel code reports results through the on...Result methods, which reach the game's
 * listener only when one is set. The Activity's lifecycle calls go to whichever callback was set
 * last.
 */
package com.solnevio.rhsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solnevio.rhsdk.bean.SDKParams;
import com.solnevio.rhsdk.bean.UToken;
import com.solnevio.rhsdk.interfaces.IRHSdkListener;
import com.solnevio.rhsdk.plugin.UserPlugin;
import com.solnevio.rhsdk.utils.RHLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The host layer between the game's Activity and the channel plug-ins: it holds the Activity, the
 * SDK params, the game's listener and the channel's activity callback.
 */
public class RHSDK {

    /**
     * The SDK params that ship in the main code's assets.
     */
    private static final String CONFIG_FILE = "rhsdk_config.properties";

    /**
     * getInstance creates this on its first call and returns the same object on every later call.
     */
    private static RHSDK instance;

    private Activity context;
    private SDKParams sdkParams;
    private IRHSdkListener listener;
    private ActivityCallbackAdapter activityCallback;

    public static RHSDK getInstance() {
        if (instance == null) {
            instance = new RHSDK();
        }
        return instance;
    }

    /**
     * Keeps the Activity, reads the SDK params and starts the user plug-in, which starts channel
     * init.
     */
    public void init(Activity context) {
        // Must be set before UserPlugin.init below, which fetches the Activity through getContext.
        this.context = context;
        Properties properties = new Properties();
        // A missing or unreadable asset is only logged; properties then stays empty, and every
        // SDKParams lookup reads as null, 0 or false instead of failing here.
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Read as UTF-8 text, unlike Properties.load(InputStream), which reads ISO 8859-1, so
            // non-Latin values load intact.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            RHLogger.getInstance().e("读取SDK配置失败=>" + e.getMessage());
        }
        this.sdkParams = new SDKParams(properties);
        UserPlugin.getInstance().init();
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Throws NullPointerException if called before init, because context is still null.
     */
    public Application getApplication() {
        return context.getApplication();
    }

    /**
     * The channel that the config names.
     */
    public String getCurrChannel() {
        // Returns the trimmed value, or null when the key is absent; before init sdkParams is null
        // and this throws.
        return sdkParams.getString("JRTT_CHANNEL");
    }

    /**
     * Posts to the main thread, so the runnable runs after the current call returns.
     */
    public void runOnMainThread(Runnable runnable) {
        // Builds a Handler on the main Looper on each call, so this works from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Replaces any earlier listener; passing null silences every result method below.
     */
    public void setSDKListener(IRHSdkListener listener) {
        this.listener = listener;
    }

    /**
     * Results that arrive while no listener is set are dropped, not queued.
     */
    public void onResult(int flag, String info) {
        if (listener != null) {
            listener.onResult(flag, info);
        }
    }

    public void onLoginResult(UToken token) {
        if (listener != null) {
            listener.onAuthResult(token);
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void ongetRealNameResult(int status, String message) {
        if (listener != null) {
            listener.onGetRealNameResult(status, message);
        }
    }

    public void onSureQuitResult() {
        if (listener != null) {
            listener.onSureQuitResult();
        }
    }

    public void onCancelQuitResult() {
        if (listener != null) {
            listener.onCancelQuitResult();
        }
    }

    /**
     * Only one callback is kept; a second call replaces the first, and null stops forwarding.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Each lifecycle method below does nothing until setActivityCallback has given it a target.
     */
    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
