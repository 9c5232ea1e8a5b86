/*
 * Parses JSON into the given class with a new Gson each call; malformed input throws Gson's
 * exception.
 */
package com.talvirio.center.sdk.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
