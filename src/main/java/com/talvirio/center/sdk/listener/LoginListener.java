/*
 * Tells the game whether login succeeded, was cancelled or failed.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.UserBean;

/**
 * 登录回调
 */
public interface LoginListener {

    void onSuccess(UserBean user);

    void onCancel();

    void onFailure();
}
