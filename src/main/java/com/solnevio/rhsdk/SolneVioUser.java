/*
 * Implements the host's user interface for this channel. The constructor starts SDK
 * initialization, and each call runs the base behaviour before delegating to the SolneVioSDK
 * singleton.
 */
package com.solnevio.rhsdk;

import android.app.Activity;

import com.solnevio.rhsdk.bean.UserExtraData;
import com.solnevio.rhsdk.utils.Arrays;

/**
 * UserAdapter for this channel; each call runs the base behaviour and then delegates to the
 * SolneVioSDK singleton.
 */
public class SolneVioUser extends UserAdapter {

    /**
     * Checked by isSupportMethod through Arrays.contain.
     */
    private String[] supportedMethods = {"login", "logout", "switchLogin", "submitExtraData", "exit","getRealName"};

    /**
     * The Activity argument is unused; initialization uses the parameters held by RHSDK.
     */
    public SolneVioUser(Activity context) {
        SolneVioSDK.getInstance().initSDK(RHSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        super.login();
        SolneVioSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        SolneVioSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        super.logout();
        SolneVioSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        super.submitExtraData(extraData);
        SolneVioSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        super.exit();
        SolneVioSDK.getInstance().exitSDK();
    }

    @Override
    public void getRealNameInfo(){
        super.getRealNameInfo();
        SolneVioSDK.getInstance().getRealName();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
