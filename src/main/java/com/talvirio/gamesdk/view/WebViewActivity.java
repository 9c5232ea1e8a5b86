/*
 * A page that shows the title and loads the URL passed in its intent extras, with a close control
 * that finishes it. JavaScript is left off here, unlike in the checkout dialog.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvirio.gamesdk.utils.ResourcesUtils;

/**
 * 广告跳转页面（extras: urlMSDK, title）
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtils.getLayoutId(this, "xianyufuse_activity_webview"));
        ((TextView) findViewById(ResourcesUtils.getId(this, "xianyufuse_web_title"))).setText(getIntent().getStringExtra("title"));
        findViewById(ResourcesUtils.getId(this, "xianyufuse_web_close")).setOnClickListener(v -> finish());
        WebView webView = findViewById(ResourcesUtils.getId(this, "xianyufuse_web_view"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urlMSDK"));
    }
}
