/*
 * Creates a plugin object from the class name configured under "plugin_<type>". It prefers a
 * constructor that takes an Activity and is given the SDK's context, and falls back to the
 * no-argument constructor; any failure is logged and yields null.
 */
package com.talvirio.gamesdk.utils;

import android.app.Activity;

import com.talvirio.gamesdk.XhhdFuseSDK;

/**
 * 按配置 plugin_<type> 创建插件
 */
public class PluginFactory {
    private static final PluginFactory INSTANCE = new PluginFactory();

    public static PluginFactory getInstance() {
        return INSTANCE;
    }

    public Object initPlugin(int type) {
        // For type 1 this reads "plugin_1"; spaces around the configured class name are trimmed
        // before loading.
        String name = XhhdFuseSDK.getInstance().getSDKParams().getString("plugin_" + type);
        if (name == null) {
            XHHDLogger.getInstance().d("plugin_" + type + " not configured");
            return null;
        }
        try {
            Class<?> cls = Class.forName(name.trim());
            try {
                return cls.getConstructor(Activity.class).newInstance(XhhdFuseSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                // Reached only when no Activity constructor exists; other reflection errors go to
                // the outer catch.
                return cls.newInstance();
            }
        } catch (Exception e) {
            XHHDLogger.getInstance().e("initPlugin " + name + " failed: " + e);
            return null;
        }
    }
}
