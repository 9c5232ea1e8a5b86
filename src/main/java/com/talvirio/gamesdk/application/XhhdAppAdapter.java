/*
 * Base for Application hooks that XhhdFuseSDK creates by class name from app_adapters and calls on
 * each app event; the low-memory, terminate and trim callbacks default to doing nothing.
 */
package com.talvirio.gamesdk.application;

import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.application.hookapp.AppConfig;

/**
 * Application 生命周期钩子，由配置 app_adapters 创建
 */
public abstract class XhhdAppAdapter {
    public abstract void addApplications(AppConfig appConfig);

    public abstract void onAPPAttachBaseContext(Context base);

    public abstract void onAPPCreate();

    public abstract void onAPPConfigurationChanged(Configuration newConfig);

    public void onAPPLowMemory() {
    }

    public void onAPPTerminate() {
    }

    public void onAPPTrimMemory(int level) {
    }
}
