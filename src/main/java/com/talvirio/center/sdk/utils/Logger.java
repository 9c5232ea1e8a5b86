/*
 * Static wrappers that send info, debug and error messages to Android's log under one shared tag.
 */
package com.talvirio.center.sdk.utils;

import android.util.Log;

/**
 * 日志, tag "XoSDK"
 */
public class Logger {
    private static final String TAG = "XoSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
