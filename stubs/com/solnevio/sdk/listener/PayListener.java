package com.solnevio.sdk.listener;

/**
 * Stand-in for the PJSDK channel's PayListener.
 */
public interface PayListener {

    void onPaySuccess(String payType);

    void onPayFailure();

    void onPayCancel();
}
