/*
 * Stores SDK values in one private preferences file. Strings go in directly. A Serializable object
 * is written with Java serialization, Base64-encoded without line breaks and stored as a string.
 * Reading reverses those steps.
 */
package com.talvirio.gamesdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SDK 本地存储；对象以 Java 序列化的 Base64 保存
 */
public class XHHDSharedPreferencess {
    private static final String NAME = "xhhd_fuse_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveSharedPreferences(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible to reads in this
        // process at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferences(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveSharedPreferencesByObject(Context context, String key, Serializable value) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The object stream is closed before toByteArray so its buffered bytes reach the byte
        // array.
        try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
            out.writeObject(value);
        }
        saveSharedPreferences(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
    }

    public static Object getSharedPreferencesByObject(Context context, String key) {
        // A null default separates a missing key from a stored value.
        String text = getSharedPreferences(context, key, null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
