package com.talvirio.center.sdk.listener;

/**
 * 初始化回调: 0 成功, 1 异常
 */
public interface InitializeListener {

    void initback(int state);
}
