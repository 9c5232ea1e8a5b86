// Stand-in for the DCloud HTML5+ runtime (host program): only what this app calls.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSUtil {
    public static final int OK = 1;

    public static void execCallback(IWebview webview, String cbId, String msg, int status, boolean keep) {
        callback(webview, cbId, msg == null ? "null" : JSONObject.quote(msg), status, keep);
    }

    public static void execCallback(IWebview webview, String cbId, JSONArray msg, int status, boolean keep) {
        callback(webview, cbId, msg == null ? "null" : msg.toString(), status, keep);
    }

    // 页面收到的回调脚本
    private static void callback(IWebview webview, String cbId, String message, int status, boolean keep) {
        webview.evalJS("plus.bridge.callbackFromNative('" + cbId + "', {\"status\":" + status
                + ",\"message\":" + message + ",\"keepCallback\":" + keep + "});");
    }

    public static String wrapJsVar(String value, boolean quote) {
        return quote ? JSONObject.quote(value) : value;
    }

    public static String wrapJsVar(JSONObject value) {
        return value == null ? "null" : value.toString();
    }
}
