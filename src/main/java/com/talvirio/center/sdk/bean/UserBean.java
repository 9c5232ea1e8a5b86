/*
 * Holds a user's id, account, contact, token and verification fields as parsed from the server's
 * data object. Only verified and type have setters, so every other field comes from parsing.
 * MainViewPresenter sets type after each login. VerifyIdentityDialog sets verified to "1" after a
 * successful check, which updates the copy held in DataCenter.
 */
package com.talvirio.center.sdk.bean;

/**
 * 用户信息, 由服务器 data 解析
 */
public class UserBean {
    private String xyid;
    private String userName;
    private String account;
    private String mobile;
    private String token;
    private String password;
    // 0 游客注册, 1 账号注册, 2 手机注册
    private String regSource;
    private String bindMobile;
    private String bindEmail;
    private String verified;
    // DalmetroType.UCTaskType 的值, 客户端设置
    private int type;

    public String getXyid() {
        return xyid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
