/*
 * Carries one purchase from the game to the channel as a plain bean: the setters store values
 * without checks, so a field left unset reads as null, or 0 for price.
 */
package com.solnevio.rhsdk.bean;

/**
 * What the game pays for; cpOrderID is the game's own order id.
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * A float amount; the pay test passes 6.99 and expects the channel's event log to show
     * amount=6, so only whole units reach it.
     */
    private float price;
    /**
     * Server and role fields say where and for whom the purchase is made; they are free text and
     * may be null.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    /**
     * Passed on as the channel's order id: the pay test sets cp-1 and finds orderId=cp-1 in the
     * channel log.
     */
    private String cpOrderID;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }
}
