package com.talvirio.center.sdk.listener;

/**
 * 绑定手机回调
 */
public interface BindMobileListener {
}
