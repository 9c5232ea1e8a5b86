/*
 * Holds the backend base address and the endpoint addresses built from it, and turns an endpoint
 * address into a dotted method name. The base address comes from the xhhd.vendor.url system
 * property, with a built-in default when the property is not set.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.utils.StringUtils;

public class Api {


    // ======================== 环境 ========================
    /**
     * ====正式环境改这里======
     */
    public static String BASE_URL = System.getProperty("xhhd.vendor.url", "https://sdk.vendor.example");

    // ======================== 地址配置 ========================
    public static String QUICK_LOGIN = BASE_URL + "/ucenter/reg/random";
    public static String TOKEN_VERIFY = BASE_URL + "/ucenter/login/token";
    public static String REG = BASE_URL + "/ucenter/reg/general";
    public static String LOGIN = BASE_URL + "/ucenter/login/general";
    public static String LOGIN_PHONE = BASE_URL + "/ucenter/login/phone";
    public static String LOGIN_PHONE_SMS = BASE_URL + "/ucenter/login/phoneSms";

    public static final String USER_CUSTOMERURL = "https://support.vendor.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID&group_id=YOUR_GROUP_ID";
    public static final String USER_AGREEMENT = "https://source.vendor.example/agreement.html";


    public static final String MENU_INIT = BASE_URL + "/init/sdk/menuInit";
    public static final String SEND_VCODE = BASE_URL + "/ucenter/operateSms/sendvcode";
    public static final String BIND_VCODE = BASE_URL + "/ucenter/operateSms/bindVcode";
    public static final String VCODE_VERIFY = BASE_URL + "/ucenter/operate/vcodeVerify";
    public static final String RAM_VCODE_VERIFY = BASE_URL + "/ucenter/operate/ramVcodeVerify";
    public static final String BIND_VCODE_VERIFY = BASE_URL + "/ucenter/operate/bindVcodeVerify";
    public static final String NEW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/newVcodeVerify";
    public static final String PW_VCODE_VERIFY = BASE_URL + "/ucenter/operate/pwVcodeVerify";
    public static final String NEW_PW_VERIFY = BASE_URL + "/ucenter/operate/newPwVerify";
    public static final String ACCOUNT_VERIFY = BASE_URL + "/ucenter/operate/accountVerify";
    public static final String ID_VERIFY = BASE_URL + "/ucenter/operate/idVerify";





    public Api() {
    }

    /**
     * 根据请求地址获取方法名（去掉BASE_URL，"/"替换为"."）
     * @param url 请求地址
     * @return 方法名
     */
    public static String getMethodName (String url) {
        // Returns an empty string when the url is empty (as judged by StringUtils.isEmpty) or does
        // not contain BASE_URL. For example, BASE_URL + "/ucenter/login/token" becomes
        // ".ucenter.login.token", keeping the leading dot. Every occurrence of BASE_URL is
        // removed, not only a prefix.
        String rlt = "";
        if (!StringUtils.isEmpty(url) && url.contains(BASE_URL)) {
            String method = url.replace(BASE_URL, "");
            rlt += method.replaceAll("/", ".");
        }
        return rlt;
    }
}
