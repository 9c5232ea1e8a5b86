/*
 * Names the methods a plugin can be asked about; Pay has the single constant pay.
 */
package com.talvirio.gamesdk.plugin;

public class MethodName {
    public enum Pay {
        pay
    }
}
