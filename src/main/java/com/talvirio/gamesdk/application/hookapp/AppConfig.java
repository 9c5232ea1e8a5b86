/*
 * Empty type passed to XhhdAppAdapter.addApplications; it has no members.
 */
package com.talvirio.gamesdk.application.hookapp;

public class AppConfig {
}
