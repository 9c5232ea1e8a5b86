/*
 * Notified when the login interface is shown and when it is dismissed.
 */
package com.talvirio.center.sdk.listener;

/**
 * 登录界面显示/消失回调
 */
public interface ILoginUIShowDismissListener {

    void onShowUi();

    void onDismissUi();
}
