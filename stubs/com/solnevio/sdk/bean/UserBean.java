package com.solnevio.sdk.bean;

/**
 * Stand-in for the PJSDK channel's signed-in user.
 */
public class UserBean {

    private final String uid;
    private final String userName;
    private final String token;
    private final long activeTime;
    private final long createdTime;
    private final int openRealNameAuth;
    private final int realNameAuthStatus;

    public UserBean(String uid, String userName, String token, long activeTime, long createdTime,
                    int openRealNameAuth, int realNameAuthStatus) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
        this.activeTime = activeTime;
        this.createdTime = createdTime;
        this.openRealNameAuth = openRealNameAuth;
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getOpenRealNameAuth() {
        return openRealNameAuth;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }
}
