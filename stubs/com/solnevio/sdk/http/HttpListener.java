package com.solnevio.sdk.http;

import org.json.JSONObject;

/**
 * Stand-in for the PJSDK channel's listener of an HttpTask.
 */
public interface HttpListener {

    void onStart();

    void onSuccess(JSONObject json, String msg);

    void onFailure(String code, String msg);

    void onExcetion(String msg);

    void onFinish();
}
