package com.solnevio.sdk.listener;

/**
 * Stand-in for the PJSDK channel's RealNameListener.
 */
public interface RealNameListener {

    void onRealNameResult(int state, String message);
}
