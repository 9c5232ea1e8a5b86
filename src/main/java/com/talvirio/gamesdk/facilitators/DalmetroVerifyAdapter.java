/*
 * Base with one abstract callback for a cancelled verification; XhhdFuseSDK stores an instance.
 */
package com.talvirio.gamesdk.facilitators;

public abstract class DalmetroVerifyAdapter {
    public abstract void onVerifyAuthCancel();
}
