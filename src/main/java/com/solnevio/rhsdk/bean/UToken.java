/*
 * Collects the outcome of a login through setters only; the game reads it by turning it into JSON
 * with toString.
 */
package com.solnevio.rhsdk.bean;

import com.google.gson.Gson;

/**
 * The login answer that the game gets; toString gives its fields as JSON.
 */
public class UToken {

    private boolean success;
    private String suid;
    private String uid;
    private String udid;
    private String token;
    private long activeTime;
    private long createTime;
    private int openRealNameAuth;
    private int realNameAuthStatus;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setOpenRealNameAuth(int openRealNameAuth) {
        this.openRealNameAuth = openRealNameAuth;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    @Override
    public String toString() {
        // Gson reads the private fields by reflection, so the JSON keys are the field names, and
        // by default it leaves out strings that are still null; the login test parses this text
        // back and expects a non-empty token and a uid.
        return new Gson().toJson(this);
    }
}
