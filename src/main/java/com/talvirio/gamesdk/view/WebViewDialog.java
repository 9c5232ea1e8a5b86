/*
 * A full-screen checkout page with JavaScript on. The dialog may close through the close control,
 * the back key or code; each time, the dismiss listener asks the SDK to check the payment state.
 */
package com.talvirio.gamesdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.ResourcesUtils;

/**
 * 收银台页面；关闭后查询支付状态
 */
public class WebViewDialog extends BaseDialog {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewDialog(Activity activity, String url) {
        super(activity, "xianyufuse_dialog_webview");
        // Runs after the base constructor has set the content, and stretches the window, which
        // would otherwise wrap its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = findViewById(ResourcesUtils.getId(activity, "xianyufuse_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(ResourcesUtils.getId(activity, "xianyufuse_webview_close")).setOnClickListener(v -> dismiss());
        // A back-key cancel also ends in dismiss, so the state check runs once for every closing.
        setOnDismissListener(dialog -> XhhdFuseSDK.getInstance().checkPayState());
    }
}
