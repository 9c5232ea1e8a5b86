// Stand-in for the ByteDance analytics SDK (outside service, not served): logs each call with its values.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "EventUtils";

    public static void setRegister(String name, boolean success) {
        Log.i(TAG, "setRegister name=" + name + " success=" + success);
    }

    public static void setLogin(String name, boolean success) {
        Log.i(TAG, "setLogin name=" + name + " success=" + success);
    }

    public static void setAccessAcount(String name, boolean success) {
        Log.i(TAG, "setAccessAcount name=" + name + " success=" + success);
    }

    public static void setPurchase(String orderId, String name, String id, int num, String channel,
                                   String currency, boolean success, int amount) {
        Log.i(TAG, "setPurchase order=" + orderId + " name=" + name + " id=" + id + " num=" + num
                + " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
