/*
 * Read-only lookups over the merged config map built at attach time; a missing key gives null, 0
 * or false depending on the getter.
 */
package com.talvirio.gamesdk;

import java.util.Map;

/**
 * SDK 配置参数（assets 中的 xhhd_sdk_config.properties）
 */
public class XhhdParams {
    private final Map<String, String> values;

    public XhhdParams(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        String v = values.get(key);
        // Trims before parsing, so " 12 " gives 12; non-numeric text throws NumberFormatException.
        return v == null ? 0 : Integer.parseInt(v.trim());
    }

    public boolean getBoolean(String key) {
        // True only for "true" in any letter case; null and any other text give false.
        return Boolean.parseBoolean(values.get(key));
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }
}
