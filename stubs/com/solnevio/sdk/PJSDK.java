package com.solnevio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.solnevio.sdk.bean.RoleInfo;
import com.solnevio.sdk.bean.UserBean;
import com.solnevio.sdk.listener.ExitGameListener;
import com.solnevio.sdk.listener.InitListener;
import com.solnevio.sdk.listener.LoginListener;
import com.solnevio.sdk.listener.LogoutListener;
import com.solnevio.sdk.listener.PayListener;
import com.solnevio.sdk.listener.RealNameListener;
import com.solnevio.sdk.listener.UploadPlayInfoListener;

import java.util.UUID;

/**
 * Stand-in for the PJSDK channel SDK, a sign-in and billing service that is not rebuilt here. It
 * shows its login and exit dialogs on the game's Activity, keeps the signed-in user in memory,
 * never takes a payment, and logs what it is told under the tag "PJSDK".
 */
public class PJSDK {

    private static final String TAG = "PJSDK";

    /**
     * Billing answers unpaid; only tests set this.
     */
    public static boolean paid = false;

    private static Activity activity;
    private static int appId;
    private static LogoutListener logoutListener;
    private static UserBean user;

    public static void initialize(Activity context, int appID, String appKey, boolean showSplash, InitListener listener) {
        Log.i(TAG, "initialize appId=" + appID + " showSplash=" + showSplash);
        activity = context;
        appId = appID;
        if (appID <= 0 || TextUtils.isEmpty(appKey)) {
            listener.onFailure("app id or app key missing");
            return;
        }
        listener.onSuccess("initialized");
    }

    public static void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public static void doLogin(final LoginListener listener) {
        Log.i(TAG, "doLogin: login dialog shown");
        new AlertDialog.Builder(activity)
                .setTitle("PJSDK")
                .setMessage("Log in to the game?")
                .setCancelable(false)
                .setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String uid = UUID.randomUUID().toString().substring(0, 8);
                        long now = System.currentTimeMillis() / 1000;
                        user = new UserBean(uid, "player_" + uid, UUID.randomUUID().toString(), now, now, 1, 1);
                        Log.i(TAG, "logged in uid=" + uid);
                        listener.onSuccess(user);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "login cancelled");
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void doLogout() {
        Log.i(TAG, "doLogout");
        user = null;
        if (logoutListener != null) {
            logoutListener.onLogout();
        }
    }

    public static void doPay(String productName, float price, String remark, String orderId, String roleId,
                             String roleName, String serverId, String serverName, PayListener listener) {
        Log.i(TAG, "doPay product=" + productName + " price=" + price + " remark=" + remark + " orderId=" + orderId
                + " role=" + roleId + "/" + roleName + " server=" + serverId + "/" + serverName);
        if (paid) {
            listener.onPaySuccess("test");
        } else {
            listener.onPayFailure();
        }
    }

    public static void uploadPlayInfo(RoleInfo roleInfo, UploadPlayInfoListener listener) {
        Log.i(TAG, "uploadPlayInfo " + roleInfo);
        if (user == null) {
            listener.onFailure("not logged in");
        } else {
            listener.onSuccess("uploaded for uid=" + user.getUid());
        }
    }

    public static void doReportRealNameInfo(RealNameListener listener) {
        Log.i(TAG, "doReportRealNameInfo");
        if (user == null) {
            listener.onRealNameResult(-1, "not logged in");
        } else {
            listener.onRealNameResult(user.getRealNameAuthStatus(), "real name status of uid=" + user.getUid());
        }
    }

    public static void doExitGame(final ExitGameListener listener) {
        Log.i(TAG, "doExitGame: exit dialog shown");
        new AlertDialog.Builder(activity)
                .setTitle("PJSDK")
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSure();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void showFloatingView() {
        Log.i(TAG, "showFloatingView");
    }

    public static void hideFloatingView() {
        Log.i(TAG, "hideFloatingView");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    /**
     * This stand-in is a single channel.
     */
    public static String getChannel() {
        return "pjsdk";
    }

    public static int getChannelId() {
        return 1;
    }

    public static String getUDID() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getAppId() {
        return appId;
    }

    public static String getAppVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Apps can't read the IMEI since Android 10.
     */
    public static String getIMEI() {
        return "";
    }

    /**
     * What Android answers apps for the MAC address since Android 6.
     */
    public static String getMAC() {
        return "02:00:00:00:00:00";
    }
}
