/*
 * Holder for a player's role and server details that is handed to the user plugin's
 * submitExtraData. The class has setters only, so it sets values but never reads them back.
 */
package com.talvirio.gamesdk.bean;

/**
 * 玩家角色信息
 */
public class UserExtraData {
    /**
     * An int code chosen by the caller; this class gives it no meaning of its own.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text, unlike XHHDPayParams where roleLevel is an int.
     */
    private String roleLevel;
    /**
     * Stored as an int, while the other role details here are strings.
     */
    private int moneyNum;
    private String roleGameName;
    private String roleVIP;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }
}
