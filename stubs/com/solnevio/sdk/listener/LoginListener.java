package com.solnevio.sdk.listener;

import com.solnevio.sdk.bean.UserBean;

/**
 * Stand-in for the PJSDK channel's login listener; a caller overrides what it needs.
 */
public class LoginListener {

    public void onSuccess(UserBean user) {
    }

    public void onFailure() {
    }

    public void onCancel() {
    }

    public void onRegister(UserBean user) {
    }
}
