/*
 * Unlike the AppLog SDK, which records these game events for its analytics service, each method
 * here only writes one line to the Android log.
 */
package com.bytedance.applog;

/**
 * Stand-in for AppLog's game events (AppLog is not served by a registry): each event is logged with
 * its name and values.
 */
public class GameReportHelper {

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.log("event login method=" + method + " success=" + isSuccess);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.log("event register method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.log("event purchase type=" + contentType + " name=" + contentName + " id=" + contentId + " number="
                + contentNumber + " channel=" + paymentChannel + " currency=" + currency + " success=" + isSuccess
                + " amount=" + currencyAmount);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.log("event create_gamerole roleId=" + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.log("event update_level level=" + level);
    }
}
