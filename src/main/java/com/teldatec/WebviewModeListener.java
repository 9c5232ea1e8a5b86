package com.teldatec;

import android.app.Activity;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.ICoreStatusListener;
import io.dcloud.common.DHInterface.IWebview;

/**
 * Told by the runtime when its core is ready: puts the web app's view into the layout, over the
 * splash background.
 */
public class WebviewModeListener implements ICoreStatusListener {
    private final ViewGroup rootView;

    public WebviewModeListener(Activity activity, ViewGroup rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onCoreReady(IWebview webview) {
        rootView.addView(webview.obtainWebview(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
