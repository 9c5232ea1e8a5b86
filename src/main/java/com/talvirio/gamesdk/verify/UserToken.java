/*
 * An immutable login result with a success flag, user id, token and user name, all fixed in the
 * constructor; the order request reads the id and token.
 */
package com.talvirio.gamesdk.verify;

/**
 * 融合服务器校验登录后返回的用户凭证
 */
public class UserToken {
    private final boolean suc;
    private final String userID;
    private final String token;
    private final String username;

    public UserToken(boolean suc, String userID, String token, String username) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
        this.username = username;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
