/*
 * Plain bean holding one role report from the game; each value is stored as given, and unset
 * strings read as null.
 */
package com.solnevio.rhsdk.bean;

/**
 * The role info that the game posts; dataType tells the event (2 create, 3 enter, 4 level up).
 */
public class UserExtraData {

    /**
     * The role-info test posts 2, 3, 4 and 5 after login: 2 logs a role-creation event, 4 logs a
     * level event with the new level, and 3 logs no level event.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Text, not a number: the role-info test shows that a non-numeric level such as ten makes
     * PostUserInfo throw NumberFormatException.
     */
    private String roleLevel;
    private String roleGameName;
    private String roleVIP;
    private String serverID;
    private String serverName;
    /**
     * Also text; the test posts 12.8 and finds money=12 in the channel log, and a non-numeric
     * value throws NumberFormatException.
     */
    private String moneyNum;
    private String gameName;
    /**
     * Times are stored as longs; the tests pass them in as decimal strings.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
