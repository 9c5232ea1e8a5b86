package com.talvirio.center.sdk.listener;

/**
 * 游客提示回调
 */
public interface ShowToGuestListener {
}
