/*
 * Looks resources up by name and type in the host app's package at run time, letting SDK code
 * reach layouts, views, drawables and strings without compiled R ids.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

/**
 * 按名字查资源(SDK 不引用 R)
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getValueStringByResId(Context context, String name) {
        // An unknown string name yields id 0, for which getString throws
        // Resources.NotFoundException.
        return context.getString(getIdentifier(context, name, "string"));
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }
}
