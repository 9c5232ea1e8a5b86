/*
 * Asks user-center screens to redraw, e.g. after VerifyIdentityDialog succeeds.
 */
package com.talvirio.center.sdk.listener;

/**
 * 用户中心刷新回调
 */
public interface UCRefreshListener {

    void onRefreshUI();
}
