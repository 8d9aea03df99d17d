/*
 * Forwards each pay call, unchanged, from one shared instance to SolneVioSDK's shared instance,
 * and keeps no state of its own.
 */
package com.solnevio.rhsdk.plugin;

import com.solnevio.rhsdk.SolneVioSDK;
import com.solnevio.rhsdk.bean.PayParams;

/**
 * Hands the game's pay call to the channel.
 */
public class PayPlugin {

    private static PayPlugin instance;

    public static PayPlugin getInstance() {
        if (instance == null) {
            instance = new PayPlugin();
        }
        return instance;
    }

    public void pay(PayParams params) {
        SolneVioSDK.getInstance().pay(params);
    }
}
