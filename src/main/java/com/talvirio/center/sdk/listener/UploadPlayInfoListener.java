/*
 * Receives the error message when reporting role data fails.
 */
package com.talvirio.center.sdk.listener;

/**
 * 角色上报回调
 */
public interface UploadPlayInfoListener {

    void onFailure(String msg);
}
