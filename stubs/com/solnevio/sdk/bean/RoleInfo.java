package com.solnevio.sdk.bean;

/**
 * Stand-in for the PJSDK channel's role info.
 */
public class RoleInfo {

    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String serverName;
    private final String serverId;
    private final int money;

    public RoleInfo(String roleId, String roleName, int roleLevel, String serverName, String serverId, int money) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverName = serverName;
        this.serverId = serverId;
        this.money = money;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " server=" + serverId + "/"
                + serverName + " money=" + money;
    }
}
