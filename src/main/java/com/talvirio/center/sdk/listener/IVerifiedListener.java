/*
 * Two callbacks: one for a completed verification, one for a cancelled one.
 */
package com.talvirio.center.sdk.listener;

/**
 * 实名认证回调
 */
public interface IVerifiedListener {

    void onSuccess();

    void onCancel();

}
