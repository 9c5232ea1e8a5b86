/*
 * Builds a server order for one purchase. It gathers the logged-in user's id and token, the app
 * and channel ids, and the fields of the pay parameters into one map. It signs that map with the
 * app key, posts it to the given URL and turns the reply's data object into an order bean. A reply
 * whose code is not "1" is logged as an error and yields null. Any exception from the post or from
 * parsing the reply reaches the caller.
 */
package com.talvirio.gamesdk.utils;

import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDOrderBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.verify.UserToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 向融合服务器下单
 */
public class DalmetroOrderUtils {
    public static XHHDOrderBean getOrder(XHHDPayParams p, String url) throws Exception {
        XhhdFuseSDK sdk = XhhdFuseSDK.getInstance();
        // A login must have finished first: with a null token, the next line throws a
        // NullPointerException.
        UserToken token = sdk.getUToken();
        Map<String, String> params = new HashMap<>();
        params.put("uid", token.getUserID());
        params.put("token", token.getToken());
        params.put("appId", "" + sdk.getAppID());
        params.put("channel", StringUtil.getStringParameter(sdk.getChannelSYID()));
        params.put("cpOrderId", p.getCpOrderId());
        params.put("cpExtension", p.getCpExtension());
        params.put("currency", p.getCurrency());
        params.put("money", p.getMoney());
        params.put("productId", p.getProductId());
        params.put("productName", p.getProductName());
        params.put("productDesc", p.getProductDesc());
        params.put("roleId", p.getRoleId());
        params.put("roleName", p.getRoleName());
        params.put("serverId", p.getServerId());
        params.put("serverName", p.getServerName());
        params.put("roleLevel", "" + p.getRoleLevel());
        params.put("vip", p.getVip());
        // The signature is taken after every other field is in the map, so it covers them all and
        // not itself; a field put after this line would go out unsigned.
        params.put("sign", UtilTools.sign(params, DataCenter.getInstance().getAppKey()));
        JSONObject json = new JSONObject(DalmetroHttpUtils.httpPost(url, params).result);
        // optString turns a numeric code 1 into "1", so both "1" and 1 pass; a missing code gives
        // "" and counts as failure.
        if (!"1".equals(json.optString("code"))) {
            XHHDLogger.getInstance().e("getOrder failed: " + json.optString("msg"));
            return null;
        }
        // Unlike the optString reads below, which default to "", getJSONObject throws
        // JSONException when "data" is absent.
        JSONObject data = json.getJSONObject("data");
        return new XHHDOrderBean(data.optString("order"), data.optString("checkY"), data.optString("flag"),
                data.optString("extension"), data.optString("others"));
    }
}
