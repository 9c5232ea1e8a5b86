/*
 * Shows a web page inside the SDK. It reads url, params and title from the launching intent, sets
 * the title text and wires the close view to finish. It then loads the page in a WebView with
 * JavaScript enabled. The activity registers itself with UtilTools on create and unregisters on
 * destroy.
 */
package com.talvirio.center.sdk.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.UtilTools;

/**
 * SDK 的网页界面(客服, 用户协议); extras: url, params, url_type, title
 */
public class H5WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so UtilTools only tracks this screen while it
        // exists.
        UtilTools.addActivity(this);
        setContentView(ResourceUtils.getLayoutId(this, "dalmetro_activity_h5"));
        String url = getIntent().getStringExtra("url");
        String params = getIntent().getStringExtra("params");
        ((TextView) findViewById(ResourceUtils.getId(this, "dalmetro_h5_title"))).setText(getIntent().getStringExtra("title"));
        findViewById(ResourceUtils.getId(this, "dalmetro_h5_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(ResourceUtils.getId(this, "dalmetro_h5_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Params are appended as a query string only when non-empty; for example, url "A" with
        // params "x=1" loads "A?x=1", while empty params load "A" unchanged.
        webView.loadUrl(StringUtils.isEmpty(params) ? url : url + "?" + params);
    }

    @Override
    protected void onDestroy() {
        UtilTools.removeActivity(this);
        super.onDestroy();
    }
}
