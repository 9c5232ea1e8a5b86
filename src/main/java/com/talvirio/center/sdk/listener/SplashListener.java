package com.talvirio.center.sdk.listener;

/**
 * 开屏回调
 */
public interface SplashListener {
}
