/*
 * Lets a plugin report whether it supports a method given by name.
 */
package com.talvirio.gamesdk.inter;

public interface IPlugin {
    boolean isSupportMethod(String method);
}
