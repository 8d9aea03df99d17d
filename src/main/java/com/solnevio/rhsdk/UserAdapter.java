package com.solnevio.rhsdk;

import com.solnevio.rhsdk.bean.UserExtraData;

/**
 * Base of a channel's user plug-in: every call does nothing until the channel overrides it, and no
 * method is supported.
 */
public abstract class UserAdapter {

    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }

    public void getRealNameInfo() {
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
