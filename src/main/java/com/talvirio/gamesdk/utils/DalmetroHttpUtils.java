/*
 * Blocking form POST helper, so its callers run it on worker threads.
 */
package com.talvirio.gamesdk.utils;

import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

public class DalmetroHttpUtils {
    /** 表单 POST；网络错误时抛出 HttpRequest.HttpRequestException */
    public static HttpResult httpPost(String url, Map<String, String> form) {
        // Connect and read timeouts are 30000 ms each, so one call can wait about 30 s per phase
        // before failing.
        HttpRequest request = HttpRequest.post(url).connectTimeout(30000).readTimeout(30000).form(form);
        HttpResult result = new HttpResult();
        // code() sends the request and waits for the status, then body() reads the full response
        // text.
        result.statusCode = request.code();
        result.result = request.body();
        return result;
    }
}
