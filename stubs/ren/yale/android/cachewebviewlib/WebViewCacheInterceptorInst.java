// Stand-in for the ren.yale cachewebviewlib library (outside library, not served): called members only.
package ren.yale.android.cachewebviewlib;

import android.util.Log;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor mInterceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        mInterceptor = new WebViewCacheInterceptor(builder);
        Log.i("WebViewCache", "init " + mInterceptor);
    }
}
