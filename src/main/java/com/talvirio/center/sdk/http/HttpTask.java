/*
 * Sends one form-encoded POST on a background thread and reports the outcome through an
 * HttpListener. Before the request runs, on the main thread, it adds shared device and channel
 * fields from DataCenter and signs them. The background step only makes the network call and
 * returns the raw body. The result step then parses that body as BaseResBean and picks the
 * success, failure or exception callback, ending with onHttpFinish.
 */
package com.talvirio.center.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.BaseResBean;
import com.talvirio.center.sdk.utils.GsonUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.UtilTools;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends AsyncTask<Void, Void, String>{

    private String url;
    private Map<String, String> params;
    private HttpListener listener;
    private Context mContext;
    /**
     * When true, the map is sent exactly as given, with no common fields and no sign added.
     */
    private boolean isParameter = false;

    public HttpTask(Context context, String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.mContext = context;
    }

    public HttpTask(Context context, String url, Map<String, String> params, boolean isParameter, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.isParameter = isParameter;
        this.mContext = context;
    }

    /**
     * Leaves the context null and isParameter false, so the common fields and the sign are still
     * added.
     */
    public HttpTask(String url, Map<String, String> params, HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(listener != null){
            listener.onHttpStart();
        }

        // Guarantees a map to fill here and to log in onPostExecute; when a map is passed in, the
        // fields are written into the caller's own map.
        if(params == null){
            params = new HashMap<>();
        }

        if(!isParameter && !isCancelled()){
            params.put("cid", DataCenter.getInstance().getChannelId()+"");
            params.put("gameId", DataCenter.getInstance().getAppId()+"");
            params.put("channel", DataCenter.getInstance().getChannelSYID());
            params.put("type", "0");
            params.put("mac", DataCenter.getInstance().getMAC());
            params.put("idfa", "");
            params.put("idfv", "");
            params.put("model", Build.BRAND+Build.MODEL);
            params.put("advertisingId", "");
            params.put("udid", DataCenter.getInstance().getUDID());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("imei", DataCenter.getInstance().getIMEI());
            params.put("ip", DataCenter.getInstance().getIP());
            //签名
            String sign = UtilTools.getParamsSign(params);
            Logger.d("---sign-----"+sign);
            params.put("sign", sign);
        }

    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Logger.e( "url : " + url);
            HttpRequest http = HttpRequest.post(url).header("Accept-Language", "zh")
                    .readTimeout(30 * 1000).connectTimeout(30 * 1000)
                    .form(params);
            // Any status other than 200, and any exception while connecting or reading, makes this
            // method return null.
            if (http.ok()){
                return http.body();
            }
        }catch (Exception e){
            Logger.e("Exception : " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Logger.i("HttpTask_url= " + url);
        Logger.i( "HttpTask_params= " + params.toString());
        Logger.i( "HttpTask_response= " + result);

        if(listener != null){
            Activity context = DataCenter.getInstance().getActivity();

            // An empty reply produces failure code "-1" with the server-error text instead of a
            // parse attempt.
            if(StringUtils.isEmpty(result)){
                listener.onHttpFailure("-1", ResourceUtils.getValueStringByResId(context, "xianyugame_net_server_error"));
            } else {
                try {
                    //解析响应对象
                    BaseResBean baseResBean = GsonUtil.parseJsonWithGson(result, BaseResBean.class);

                    if (null != baseResBean) {
                        String msg = baseResBean.getMsg();

                        // A blank server message is replaced by the generic network-error text, so
                        // the success and failure callbacks receive readable text.
                        if (StringUtils.isEmpty(msg)) {
                            msg = ResourceUtils.getValueStringByResId(context, "xianyugame_net_error");
                        }

                        if (baseResBean.isSuc()) {
                            // The raw response is parsed again so the listener receives every
                            // field, not only those mapped by BaseResBean.
                            JSONObject json = new JSONObject(result);
                            //返回完整json对象
                            listener.onHttpSuccess(json, msg);

                        } else {
                            listener.onHttpFailure(baseResBean.getCode(), msg);

                        }

                    } else {

                        listener.onHttpFailure("-1", ResourceUtils.getValueStringByResId(context, "xianyugame_net_server_error"));

                    }

                } catch (Exception e) {
                    // Catches malformed JSON from either parser, and also exceptions thrown inside
                    // the listener's success or failure callbacks.
                    e.printStackTrace();
                    Logger.e( "BaseHttpTask_url=" + e.toString());
                    //其它错误
                    listener.onHttpException(e.toString());
                }
            }

            // Runs after every path that reached the listener, including the exception branch,
            // pairing with the earlier onHttpStart.
            listener.onHttpFinish();

        } else {
            Logger.e( "HttpListener is null.");
        }
    }
}
