/*
 * Empty type with no fields or methods.
 */
package com.talvirio.gamesdk.bean;

public class ShareParams {
}
