/*
 * Linear membership test by equals; a null array gives false.
 */
package com.talvirio.gamesdk.utils;

public class Arrays {
    public static boolean contain(String[] values, String value) {
        if (values != null) {
            for (String v : values) {
                // Returns at the first match, so duplicates make no difference.
                if (v.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
