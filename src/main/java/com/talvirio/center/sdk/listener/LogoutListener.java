/*
 * Callback for a logout, passing no details to the receiver.
 */
package com.talvirio.center.sdk.listener;

/**
 * 登出回调
 */
public interface LogoutListener {

    void onLogout();
}
