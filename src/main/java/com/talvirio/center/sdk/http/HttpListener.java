/*
 * Callbacks for one request: success gets parsed JSON, failure the server code and message,
 * exception the error text.
 */
package com.talvirio.center.sdk.http;

import org.json.JSONObject;

/**
 * HttpTask 回调, 都在主线程
 */
public interface HttpListener {

    void onHttpStart();

    void onHttpSuccess(JSONObject json, String msg);

    void onHttpFailure(String code, String msg);

    void onHttpException(String e);

    void onHttpFinish();
}
