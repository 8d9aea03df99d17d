/*
 * Sends one POST request off the UI thread and reports the outcome to an HttpListener.
 * onPreExecute runs first on the UI thread. It calls onStart, adds the shared device and app
 * fields to the parameter map and signs it. For the role-report address it also wraps everything
 * into an AES-encrypted "data" field. doInBackground then posts either that wrapped map or the
 * signed map, and onPostExecute reads the reply's "code" and "msg", calls at most one of
 * onSuccess, onFailure or onExcetion, then onFinish.
 */
package com.solnevio.sdk.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.bean.UConfigs;
import com.solnevio.sdk.utils.Logger;
import com.solnevio.sdk.utils.StringUtils;
import com.solnevio.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求
 */
public class HttpTask extends AsyncTask<Void, Void, String> {

    private String url;
    private Map<String, String> params;
    /**
     * Form sent only for the role-report address, holding just "gameId" and the encrypted "data";
     * it stays empty for every other address.
     */
    private Map<String, String> requestParam = new HashMap();
    private HttpListener listener;

    public HttpTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        // The caller's own map is kept and filled in place, so after execution it also carries
        // these common fields and "sign"; a null map is replaced so the puts below have a target.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("channel", PJSDK.getChannel());
        params.put("channelId", PJSDK.getChannelId() + "");
        params.put("udid", PJSDK.getUDID());
        params.put("gameId", PJSDK.getAppId() + "");
        params.put("sdkVersion", "SDK2.2_v1.0");
        params.put("appVersion", PJSDK.getAppVersion());
        params.put("imei", PJSDK.getIMEI());
        params.put("mac", PJSDK.getMAC());
        params.put("os", "Android:" + Build.VERSION.RELEASE);
        params.put("tBrand", Build.BRAND + Build.MODEL);
        params.put("platformType", "android");
        params.put("platformId", "4");
        /**
         * 判断角色上报
         */
        if (url.equalsIgnoreCase("https://sdk.example/report/role.do")) {

            //进行加密
            //第一步进行签名
            String needSignString = Utils.getSignData(params);
            // The sign is computed over params before "sign" is added, then stored in params, so
            // it ends up inside the encrypted JSON rather than as a separate form field.
            String requestSignString = Utils.sign(needSignString, UConfigs.privatekey);
            params.put("sign",requestSignString);
            //进行Aes加密
            String jsonObject = new Gson().toJson(params);
            // The whole map, sign included, is serialised with Gson and AES-encrypted with the
            // same key used for signing; the server receives only this ciphertext plus gameId in
            // clear.
            String data = Utils.aesEncrypt(jsonObject, UConfigs.privatekey);
            requestParam.put("gameId", PJSDK.getAppId() + "");
            requestParam.put("data",data);
        } else {
            //进行签名
            params.put("sign", Utils.getParamsSign(params));
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpRequest httpRequest;
            // Must test the same address as onPreExecute, because only that branch filled
            // requestParam; any other address posts the signed params directly.
            if (url.equalsIgnoreCase("https://sdk.example/report/role.do")){
                httpRequest = HttpRequest.post(url).readTimeout(30000).connectTimeout(30000).form(requestParam);
            }else{
                httpRequest = HttpRequest.post(url).readTimeout(30000).connectTimeout(30000).form(this.params);
            }
            // A non-2xx status, an empty body or any exception such as a timeout all end in null,
            // which onPostExecute reports through onExcetion.
            if (httpRequest.ok()) {
                String response = httpRequest.body();
                if (!TextUtils.isEmpty(response)) {
                    return response;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Logger.d("HttpTask_response=" + s);
        // A null or empty reply reports onExcetion and onFinish here and returns early, so
        // onFinish is not reached a second time below.
        if (TextUtils.isEmpty(s)) {
            if (listener != null) {
                listener.onExcetion("服务端返回结果异常");
                listener.onFinish();
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject != null) {
                String code = jsonObject.optString("code");
                String msg = jsonObject.optString("msg");
                // An empty msg is replaced by a generic network-error text, so listeners always
                // receive a non-empty message.
                if (StringUtils.isEmpty(msg)) {
                    msg = "网络异常，请稍后再试";
                }
                // Codes "1", "301" and "303" count as success; anything else, including a missing
                // code read as "", goes to onFailure, e.g. {"code":"2"} yields onFailure("2",
                // default text).
                if (TextUtils.equals(code, "1") || TextUtils.equals(code, "301") || TextUtils.equals(code, "303")) {
                    if (listener != null) {
                        listener.onSuccess(jsonObject, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(code, msg);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onExcetion("服务端返回结果异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after every parse outcome, including a caught exception, so onFinish fires once
        // per non-empty reply.
        if (listener != null) {
            listener.onFinish();
        }
    }

}
