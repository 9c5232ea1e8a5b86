/*
 * Static helpers for login history, the SDK's open activities, request signing and device
 * identifiers. History lists and per-name tokens live in Ut's preferences file, reached through
 * DataCenter's activity, so DataCenter must hold an activity before any history call. Signing
 * sorts the parameters, appends the app key and hashes the result with MD5. Device helpers return
 * an empty string or a generated value when data is unavailable.
 */
package com.talvirio.center.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talvirio.center.sdk.DataCenter;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class UtilTools {
    private static final String KEY_ACCOUNTS = "history_accounts";
    private static final String KEY_PHONES = "history_phones";
    /**
     * Prefix for per-name token keys, e.g. token_alice; account and phone histories share it, so
     * an account spelled the same as a phone number shares its token slot.
     */
    private static final String KEY_TOKEN = "token_";
    // SDK 自己打开的界面, 登出/销毁时关闭
    private static final List<Activity> activities = new LinkedList<>();

    /*------------------------------账号/手机/token 历史------------------------------*/

    private static SharedPreferences sp() {
        // Needs DataCenter's activity to be non-null, since its preferences are read through it.
        return Ut.sp(DataCenter.getInstance().getActivity());
    }

    /**
     * 最近的在前, 不重复
     */
    private static List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        try {
            // Stored as a JSON array string; a missing key reads as [], and a corrupt value is
            // logged and yields only the items parsed before the error.
            JSONArray arr = new JSONArray(sp().getString(key, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        } catch (Exception e) {
            Logger.e("getList : " + e);
        }
        return list;
    }

    private static void save(String key, String name, String token) {
        List<String> list = getList(key);
        // Removing then inserting at 0 moves an existing name to the front, e.g. saving a to [b,
        // a, c] gives [a, b, c].
        list.remove(name);
        list.add(0, name);
        // List and token go in one edit, so they are applied together; the token replaces any
        // earlier one for that name.
        sp().edit().putString(key, new JSONArray(list).toString())
                .putString(KEY_TOKEN + name, token).apply();
    }

    public static List<String> getAccountList() {
        return getList(KEY_ACCOUNTS);
    }

    public static List<String> getPhoneList() {
        return getList(KEY_PHONES);
    }

    public static void saveAccount(String account, String token) {
        save(KEY_ACCOUNTS, account, token);
    }

    public static void savePhone(String phone, String token) {
        save(KEY_PHONES, phone, token);
    }

    /**
     * 账号或手机号保存的 token, 没有时返回 ""
     */
    public static String getTokenByAccount(String account) {
        // A missing key gives "", which callers treat as no stored token.
        String token = sp().getString(KEY_TOKEN + account, "");
        return token == null ? "" : token;
    }

    /*------------------------------SDK 界面------------------------------*/

    public static void addActivity(Activity activity) {
        // Activities are held by strong reference until removeActivity or closeAllActivity.
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void closeAllActivity() {
        // Loops over a copy, so removeActivity called while activities finish cannot disturb the
        // iteration.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        // Empties the list afterwards so no finished activity stays referenced.
        activities.clear();
    }

    /*------------------------------签名------------------------------*/

    public static String getParamsSign(Map<String, String> params) {
        // Signs with the app key held in DataCenter.
        return sign(params, DataCenter.getInstance().getAppKey());
    }

    /**
     * key 升序, 跳过 sign, k=v 以 & 连接, 再加 &key=KEY, 取 MD5 小写
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, so the same parameters always give the same
        // string whatever the map's order; a null key would throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Null values become empty text, e.g. {b=2, a=1, c=null} with key K builds
            // "a=1&b=2&c=&key=K".
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        sb.append("&key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, giving a 32-character result for the 16-byte
                // digest.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 is required of every Java platform, so this wraps an error that is not expected
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    /*------------------------------设备信息------------------------------*/

    public static String getVersionName(Context context) {
        try {
            // Returns "" if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 16 位十六进制: ANDROID_ID 是 16 位时用它, 否则随机生成
     */
    public static String getUDID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A 16-character ANDROID_ID is returned as is; otherwise the first 16 of the 32 hex digits
        // of a random UUID are used, a new value on every call.
        if (id != null && id.length() == 16) {
            return id;
        }
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /**
     * 无权限或取不到时返回 ""
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        // Checked first because getDeviceId throws SecurityException without this permission.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Newer Android versions can throw even with the permission, so any exception also returns
        // "".
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
