package com.solnevio.sdk.listener;

/**
 * Stand-in for the PJSDK channel's role upload listener; a caller overrides what it needs.
 */
public class UploadPlayInfoListener {

    public void onSuccess(String msg) {
    }

    public void onFailure(String msg) {
    }
}
