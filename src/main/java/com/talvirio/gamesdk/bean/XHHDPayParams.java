/*
 * Mutable payment details that the game fills through setters. Because it is Serializable it can
 * be saved and restored as a whole. checkPayState reads a saved copy back from preferences and
 * sends its orderID to the status server.
 */
package com.talvirio.gamesdk.bean;

import java.io.Serializable;

/**
 * 支付参数，序列化后保存（OrderTask 的 "jyxKa99"）
 */
public class XHHDPayParams implements Serializable {
    /**
     * cpExtension and cpOrderId are separate fields from extension and orderID below;
     * checkPayState reads only orderID.
     */
    private String cpExtension;
    private String cpOrderId;
    private String currency;
    /**
     * Money is kept as text while price is an int; nothing here converts between them.
     */
    private String money;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * An int here, unlike the String roleLevel in UserExtraData.
     */
    private int roleLevel;
    private String vip;
    /**
     * Set through setOrderID; checkPayState sends it as the order field of its status query.
     */
    private String orderID;
    /**
     * Has a setter but no getter, so this class never reads it back.
     */
    private String extension;
    /**
     * buyNum, coinNum and price have getters but no setters, so they stay 0 unless restored from a
     * serialized copy.
     */
    private int buyNum;
    private int coinNum;
    private int price;

    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public int getPrice() {
        return price;
    }
}
