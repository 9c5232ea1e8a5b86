/*
 * Empty type handed to the listener's onInitResult; it carries no data.
 */
package com.talvirio.gamesdk;

public class InitResult {
}
