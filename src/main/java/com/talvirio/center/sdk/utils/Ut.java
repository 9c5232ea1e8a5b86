/*
 * SharedPreferences access on one private file named xo_sdk; writes use apply, so they are saved
 * asynchronously.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences(文件 "xo_sdk")
 */
public class Ut {
    static final String SP_NAME = "xo_sdk";

    /**
     * Package-private so UtilTools can read and write the same file directly.
     */
    static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringParam(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void setStringParam(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
