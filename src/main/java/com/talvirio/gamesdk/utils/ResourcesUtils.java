/*
 * Looks up view and layout resource ids by name, passing each call unchanged to the user-center
 * ResourceUtils.
 */
package com.talvirio.gamesdk.utils;

import android.content.Context;

import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 按名字查资源，由用户中心的 ResourceUtils 完成
 */
public class ResourcesUtils {
    public static int getId(Context context, String name) {
        return ResourceUtils.getId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceUtils.getLayoutId(context, name);
    }
}
