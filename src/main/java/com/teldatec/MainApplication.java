/*
 * Extends DCloudApplication and forwards application-level events (attach, create, configuration
 * change, low memory, terminate, trim memory) to XhhdFuseSDK. During attachBaseContext, before any
 * activity exists, it also sets up the WebViewCacheInterceptor singleton.
 */
package com.teldatec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import com.talvirio.gamesdk.XhhdFuseSDK;

import io.dcloud.application.DCloudApplication;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class MainApplication extends DCloudApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The SDK receives both the application and the raw base context.
        XhhdFuseSDK.getInstance().onAppAttachBaseContext(this, base);
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(base);
        builder
                .setCacheSize(1024L * 1024 * 300)
                .setConnectTimeoutSecond(20) //设置请求超时时间
                .setReadTimeoutSecond(20)
        ;

        // The global extension list is edited before the config object is created, so html and htm
        // pages are dropped and json and mp3 files are added.
        CacheExtensionConfig.removeGlobalExtension("html");
        CacheExtensionConfig.removeGlobalExtension("htm");
        CacheExtensionConfig.addGlobalExtension("json");
        CacheExtensionConfig.addGlobalExtension("mp3");

        CacheExtensionConfig cacheExtensionConfig = new CacheExtensionConfig();
        builder.setCacheExtensionConfig(cacheExtensionConfig);
        // Builds the interceptor from the builder configured above.
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XhhdFuseSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XhhdFuseSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        XhhdFuseSDK.getInstance().onAppLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        XhhdFuseSDK.getInstance().onAPPTerminate();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        XhhdFuseSDK.getInstance().onAppTrimMemory(level);
    }
}
