/*
 * Thin key/value cache over Ut's preferences file; get builds a new wrapper on each call, and
 * getString returns null for a missing key.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

/**
 * 简单缓存, 存在 SDK 的 SharedPreferences 里
 */
public class AppCacheUtils {
    private final Context mContext;

    private AppCacheUtils(Context context) {
        mContext = context;
    }

    public static AppCacheUtils get(Context context) {
        return new AppCacheUtils(context);
    }

    public String getString(String key) {
        return Ut.getStringParam(mContext, key, null);
    }

    public void put(String key, String value) {
        // Saved asynchronously, because Ut writes with apply.
        Ut.setStringParam(mContext, key, value);
    }
}
