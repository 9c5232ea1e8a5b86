// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.dcloud.common.DHInterface.ICoreStatusListener;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {
    private static EntryProxy sInstance;
    private final Activity mActivity;
    private final ICoreStatusListener mListener;
    private PageWebview mWebview;

    private EntryProxy(Activity activity, ICoreStatusListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public static EntryProxy init(Activity activity, ICoreStatusListener listener) {
        sInstance = new EntryProxy(activity, listener);
        return sInstance;
    }

    public static EntryProxy getInstance() {
        return sInstance;
    }

    // 创建页面并通知内核就绪
    public void onCreate(Bundle savedInstanceState, SDK.IntegratedMode mode, Object extra) {
        mWebview = new PageWebview(mActivity);
        mListener.onCoreReady(mWebview);
    }

    public PageWebview getWebview() {
        return mWebview;
    }

    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        return false;
    }

    /**
     * These lifecycle hooks are empty in this stub, unlike the DCloud runtime, which forwards them
     * to its running web apps.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
    }
}
