/*
 * One shared logger writes everything under a single tag. The public static flag is read on every
 * call, so changing it affects all callers at once.
 */
package com.talvirio.gamesdk.utils;

import android.util.Log;

/**
 * SDK 日志：i/d/setTesting 仅在 DEBUG_MODES 时输出，e 总是输出
 */
public class XHHDLogger {
    private static final String TAG = "XHHDSDK";
    /**
     * Public and mutable, false by default: info and debug lines stay silent until something sets
     * it.
     */
    public static boolean DEBUG_MODES = false;
    private static final XHHDLogger INSTANCE = new XHHDLogger();

    public static XHHDLogger getInstance() {
        return INSTANCE;
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, msg);
        }
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void setTesting(int code, int level, String msg) {
        if (DEBUG_MODES) {
            // For example, setTesting(3, 2, "x") logs "[3/2] x" at debug level.
            Log.d(TAG, "[" + code + "/" + level + "] " + msg);
        }
    }
}
