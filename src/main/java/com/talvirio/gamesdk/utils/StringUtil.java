/*
 * Turns a null string into "" and passes any other value through unchanged.
 */
package com.talvirio.gamesdk.utils;

public class StringUtil {
    public static String getStringParameter(String value) {
        return value == null ? "" : value;
    }
}
