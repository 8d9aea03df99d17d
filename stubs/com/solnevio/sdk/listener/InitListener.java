package com.solnevio.sdk.listener;

/**
 * Stand-in for the PJSDK channel's InitListener.
 */
public interface InitListener {

    void onSuccess(String msg);

    void onFailure(String msg);
}
