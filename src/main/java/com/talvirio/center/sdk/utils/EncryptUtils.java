/*
 * Device network helpers that each catch any error, log it and fall back to an empty string, so
 * callers never see an exception.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class EncryptUtils {

    /**
     * 本机第一个非回环 IPv4 地址, 没有时返回 ""
     */
    public static String getNetIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Skips loopback and IPv6 addresses; the first match in interface order wins,
                    // whichever network that interface belongs to.
                    if (!addr.isLoopbackAddress() && addr instanceof java.net.Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("getNetIp : " + e);
        }
        return "";
    }

    /**
     * WiFi MAC, 取不到时返回 ""
     */
    public static String getMAC(Context context) {
        try {
            // Takes the service from the application context, so no Activity reference is held by
            // the manager.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            // Newer Android versions may return a constant placeholder address here instead of the
            // real one.
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            Logger.e("getMAC : " + e);
        }
        return "";
    }
}
