/*
 * Reads device and package facts: whether a network is connected, a channel taken from an APK
 * entry name, and a channel from manifest meta-data. Both channel readers return "" instead of
 * throwing.
 */
package com.talvirio.gamesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    /** APK 内 META-INF/<prefix><渠道> 条目给出的渠道，没有或读不了时为 "" */
    public static String getLogicChannel(Context context, String prefix) {
        // With prefix "ch_", an entry "META-INF/ch_abc" matches and the method returns "abc".
        String start = "META-INF/" + prefix;
        // try-with-resources closes the APK zip on the early return as well as on the
        // fall-through.
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry in zip order wins; later matches are never seen.
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().d("getLogicChannel: " + e);
        }
        return "";
    }

    /** application meta-data XHHD_CHANNEL，没有时为 "" */
    public static String getChannelS(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Numeric meta-data comes back as a non-String object, hence toString rather than a
            // cast.
            Object v = ai.metaData == null ? null : ai.metaData.get("XHHD_CHANNEL");
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
