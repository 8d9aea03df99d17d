/*
 * Keeps one shared UserAdapter, a SolneVioUser built on the Activity that RHSDK holds, and passes
 * each game call to it. Until init runs, userPlugin is null, so every call does nothing and
 * isSupport answers false.
 */
package com.solnevio.rhsdk.plugin;

import com.solnevio.rhsdk.RHSDK;
import com.solnevio.rhsdk.SolneVioUser;
import com.solnevio.rhsdk.UserAdapter;
import com.solnevio.rhsdk.bean.UserExtraData;

/**
 * Hands the game's user calls to the channel's user plug-in, once RHSDK.init has created it.
 */
public class UserPlugin {

    private static UserPlugin instance;

    private UserAdapter userPlugin;

    public static UserPlugin getInstance() {
        if (instance == null) {
            instance = new UserPlugin();
        }
        return instance;
    }

    /**
     * Call after RHSDK has stored the Activity; calling again replaces the adapter with a new one.
     */
    public void init() {
        userPlugin = new SolneVioUser(RHSDK.getInstance().getContext());
    }

    public boolean isSupport(String method) {
        // False both when no adapter exists and when the adapter reports the method as
        // unsupported.
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void getRealNameInfo() {
        if (userPlugin != null) {
            userPlugin.getRealNameInfo();
        }
    }
}
