// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
// The page side: exec() is what a page's plugin call does, callback() is what the page received.
package io.dcloud;

import android.app.Activity;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PageWebview implements IWebview {
    private static final String CB = "plus.bridge.callbackFromNative('";
    private final Activity mActivity;
    private final AbsMgr mMgr = new AbsMgr();
    private final Map<String, IFeature> mFeatures = new HashMap<>();
    private final Map<String, JSONObject> mCallbacks = new HashMap<>();
    private Map<String, String> mRegistry;
    private WebView mView;

    public PageWebview(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public View obtainWebview() {
        if (mView == null) {
            mView = new WebView(mActivity);
        }
        return mView;
    }

    /**
     * Unlike a real DCloud webview, which runs js in its page, this stub runs no script: it logs
     * js, and when js is a plus.bridge.callbackFromNative call it stores the JSON argument under
     * the quoted callback id so that callback() can return it.
     */
    @Override
    public synchronized void evalJS(String js) {
        Log.i("DCloud", "evalJS " + js);
        if (js.startsWith(CB)) {
            int q = js.indexOf("', ", CB.length());
            try {
                mCallbacks.put(js.substring(CB.length(), q),
                        new JSONObject(js.substring(q + 3, js.lastIndexOf(')'))));
            } catch (Exception e) {
                Log.e("DCloud", "bad callback " + e);
            }
        }
    }

    public synchronized JSONObject callback(String callbackId) {
        return mCallbacks.get(callbackId);
    }

    // 页面调用插件: 按 dcloud_properties.xml 找到类，首次调用时 init
    public String exec(String feature, String action, String... args) {
        IFeature f = mFeatures.get(feature);
        if (f == null) {
            String cls = registry().get(feature);
            if (cls == null) {
                Log.e("DCloud", "feature not registered: " + feature);
                return null;
            }
            try {
                f = (IFeature) Class.forName(cls).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls, e);
            }
            f.init(mMgr, feature);
            mFeatures.put(feature, f);
        }
        return f.execute(this, action, args);
    }

    private Map<String, String> registry() {
        if (mRegistry == null) {
            mRegistry = new HashMap<>();
            try (InputStream in = mActivity.getAssets().open("data/dcloud_properties.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int t = p.getEventType(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
                    if (t == XmlPullParser.START_TAG && "feature".equals(p.getName())) {
                        mRegistry.put(p.getAttributeValue(null, "name"), p.getAttributeValue(null, "value"));
                    }
                }
            } catch (Exception e) {
                Log.e("DCloud", "cannot read dcloud_properties.xml " + e);
            }
        }
        return mRegistry;
    }
}
