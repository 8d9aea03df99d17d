package com.solnevio.rhsdk.interfaces;

import com.solnevio.rhsdk.bean.UToken;

/**
 * The game's listener for what the channel answers.
 */
public interface IRHSdkListener {

    void onResult(int flag, String info);

    void onAuthResult(UToken token);

    void onLogout();

    void onSwitchAccount();

    void onGetRealNameResult(int status, String error);

    void onSureQuitResult();

    void onCancelQuitResult();
}
