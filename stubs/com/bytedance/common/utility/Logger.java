// Stand-in for the ByteDance analytics SDK (outside service, not served): logs each call with its values.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    public static void i(String msg) {
        Log.i("Logger", msg);
    }
}
