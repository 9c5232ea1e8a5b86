/*
 * Empty type handed to the listener's onPayResult; it has no fields.
 */
package com.talvirio.gamesdk;

public class XHHDPayResult {
}
