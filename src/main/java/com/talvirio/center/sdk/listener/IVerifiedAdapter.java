/*
 * Empty defaults let subclasses override only the verification callbacks they need.
 */
package com.talvirio.center.sdk.listener;

public abstract class IVerifiedAdapter implements IVerifiedListener {

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCancel() {

    }
}
