package com.solnevio.sdk.listener;

/**
 * Stand-in for the PJSDK channel's LogoutListener.
 */
public interface LogoutListener {

    void onLogout();
}
