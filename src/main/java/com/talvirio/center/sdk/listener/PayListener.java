package com.talvirio.center.sdk.listener;

/**
 * 支付回调
 */
public interface PayListener {
}
