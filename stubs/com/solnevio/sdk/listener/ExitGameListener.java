package com.solnevio.sdk.listener;

/**
 * Stand-in for the PJSDK channel's ExitGameListener.
 */
public interface ExitGameListener {

    void onSure();

    void onCancel();
}
