/*
 * Supplies device facts (app version name, device ids, network IP, MAC) by delegating to
 * user-center utilities. Only the model string is built here.
 */
package com.talvirio.gamesdk.utils.phone;

import android.content.Context;
import android.os.Build;

import com.talvirio.center.sdk.utils.EncryptUtils;
import com.talvirio.center.sdk.utils.UtilTools;

/**
 * 设备信息，取自用户中心的工具类
 */
public class PhoneInfoUtil {
    public static String getPhoneGameVersion(Context context) {
        return UtilTools.getVersionName(context);
    }

    public static String getUDID(Context context) {
        return UtilTools.getUDID(context);
    }

    public static String getPhoneModel() {
        // Brand and model are joined with no separator: brand "abc" and model "X1" give "abcX1".
        return Build.BRAND + Build.MODEL;
    }

    public static String getNetIp() {
        return EncryptUtils.getNetIp();
    }

    public static String getIMEI(Context context) {
        return UtilTools.getIMEI(context);
    }

    public static String getMAC(Context context) {
        return EncryptUtils.getMAC(context);
    }
}
