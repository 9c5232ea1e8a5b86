/*
 * Singleton that supplies the SDK's configuration and device values. Config getters read the
 * XhhdParams given to setDevelopInfo and return 0 or an empty string when it or the key is
 * missing. Device getters ask PhoneInfoUtil only when the SDK has a context and turn empty results
 * into an empty string. The server URLs, except getQuickURL, are built from getDomainURL.
 * getChannelSYID walks a chain of sources and caches the result in a field.
 */
package com.talvirio.gamesdk.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.utils.SDKTools;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.phone.PhoneInfoUtil;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;

/**
 * 提供参数数据的类
 *
 */

public class DataCenter {
    private static final String LOGIC_CHANNEL_PREFIX = "xyuchannel_";

    /**
     * Created lazily under a lock on the class; the null check is repeated inside so two racing
     * callers do not both create one.
     */
    private static DataCenter mDataCenter = null;
    /**
     * Static, so the login flag is shared even though it is set and read through instance methods.
     */
    private static boolean isLogin = false;
    /**
     * Holds the resolved channel between calls; once non-empty, later calls skip the lookup unless
     * channel type 1 reloads it from preferences.
     */
    private String channelSYID;
    private XhhdParams developInfo;

    private DataCenter() {
    }

    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }
        return mDataCenter;
    }

    /**
     * 設置是否登入
     */
    public void setIsLogin(boolean isLogin) {
        DataCenter.isLogin = isLogin;
    }

    /**
     * 獲取是否登入
     */
    public boolean getIsLogin() {
        return isLogin;
    }

    public void setDevelopInfo(XhhdParams developInfo) {
        this.developInfo = developInfo;
    }

    public String getVersion() {
        String version = "";
        // Without a context no device value is read; getModel and getIP use the same guard even
        // though their lookups do not take the context.
        if (XhhdFuseSDK.getInstance().getContext() == null) {
            version = "";
        } else {
            version = PhoneInfoUtil.getPhoneGameVersion(XhhdFuseSDK.getInstance()
                    .getContext());
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        }
        return version;
    }

    public String getUdid() {
        String udid = "";
        if (XhhdFuseSDK.getInstance().getContext() == null) {
            udid = "";
        } else {
            udid = PhoneInfoUtil.getUDID(XhhdFuseSDK.getInstance().getContext());
            if (TextUtils.isEmpty(udid)) {
                udid = "";
            }
        }
        return udid;
    }

    public String getModel() {
        String model = "";
        if (XhhdFuseSDK.getInstance().getContext() == null) {
            model = "";
        } else {
            model = PhoneInfoUtil.getPhoneModel();
            if (TextUtils.isEmpty(model)) {
                model = "";
            }
        }
        return model;
    }

    public String getIP() {
        String ip = "";
        if (XhhdFuseSDK.getInstance().getContext() == null) {
            ip = "";
        } else {
            ip = PhoneInfoUtil.getNetIp();
            if (TextUtils.isEmpty(ip)) {
                ip = "";
            }
        }
        return ip;
    }

    public String getImei() {
        String imei = "";
        Activity activity = XhhdFuseSDK.getInstance().getContext();
        if (activity == null) {
            imei = "";
        } else {
            imei = PhoneInfoUtil.getIMEI(XhhdFuseSDK.getInstance().getContext());
            if (TextUtils.isEmpty(imei)) {
                return "";
            }
        }
        return imei;
    }

    public String getMac() {
        String mac = "";
        if (XhhdFuseSDK.getInstance().getContext() == null) {
            mac = "";
        } else {
            mac = PhoneInfoUtil.getMAC(XhhdFuseSDK.getInstance().getContext());
            if (TextUtils.isEmpty(mac)) {
                mac = "";
            }
        }
        return mac;
    }

    public int getAppID() {
        int appID = 0;
        // Both the params object and the key must be present; otherwise the ID stays 0.
        if (developInfo != null && developInfo.contains("XHHD_APPID")) {
            XHHDLogger.getInstance().setTesting(
                    4086,
                    3,
                    "XHHD_APPID" + ": "
                            + developInfo.getString("XHHD_APPID"));

            appID = developInfo.getInt("XHHD_APPID");
        }
        return appID;
    }

    public String getAppKey() {
        String appKey = "";
        if (developInfo != null && developInfo.contains("XHHD_APPKEY")) {
            XHHDLogger.getInstance().setTesting(
                    4086,
                    3,
                    "XHHD_APPKEY" + ": ******");

            appKey = developInfo.getString("XHHD_APPKEY");
        }
        return appKey;
    }

    public String getChannelSYID() {
        String channel = "";
        if (XhhdFuseSDK.getInstance().getApplication() == null) {
            channel = "";
        } else {
            try {
                // With channel type 1 the channel is re-read from the preference that XHHDInit
                // fills from the init response; an empty stored value clears the cached channel,
                // so the fallbacks below run again.
                if (developInfo != null && developInfo.getInt("xy_channel_type") == 1) {

                    channelSYID = XHHDSharedPreferencess.getSharedPreferences(XhhdFuseSDK.getInstance().getApplication(), "channeliqdpvsdfwe", "");
                }

                // Fallback order: the logical channel found with the xyuchannel_ prefix, then
                // getChannelS, then the xy_channelSYID param. The first two results are trimmed
                // and the param value is taken as it is.
                if (TextUtils.isEmpty(channelSYID)) {
                    String chStr = SDKTools.getLogicChannel(XhhdFuseSDK.getInstance().getApplication(), LOGIC_CHANNEL_PREFIX);
                    if (TextUtils.isEmpty(chStr)) {
                        chStr = SDKTools.getChannelS(XhhdFuseSDK.getInstance().getApplication());
                        if (TextUtils.isEmpty(chStr)) {
                            if (developInfo == null) {
                                // With no params left as a source, empty is returned at once and
                                // nothing is cached.
                                return "";
                            }
                            channelSYID = developInfo
                                    .getString("xy_channelSYID");
                        } else {
                            channelSYID = chStr.trim();
                        }
                    }else {
                        channelSYID = chStr.trim();
                    }

                }
            } catch (Exception e) {

                // The exception is only printed; the method still returns whatever channelSYID
                // held when it was thrown.
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(channelSYID)) {
                channel = "";
            } else {
                channel = channelSYID;
            }
        }
        return channel;

    }

    public String getAuthURL() {
        // With XHHD_AUTH_URL missing the domain is empty, so this returns just "/merge/login"; the
        // init, order and status URLs below behave the same way.
        String url = getDomainURL() + "/merge/login";
        XHHDLogger.getInstance().setTesting(4086,
                1, "---getAuthURL():" + url);
        return url;
    }

    public String getInitURL() {
        return getDomainURL() + "/init/sdk/init";
    }

    public String getOrderURL() {
        return getDomainURL() + "/merge/order";
    }

    public String getStatusURL() {
        return getDomainURL() + "/merge/status";
    }

    public String getQuickURL(){
        return "https://sdk.vendor.example/ucenter/reg/random";
    }

    /**
     * The value is read again and logged on every call, so a change made through setDevelopInfo
     * shows up in the next URL built.
     */
    public String getDomainURL() {
        String domain = "";
        if (developInfo != null && developInfo.contains("XHHD_AUTH_URL")) {
            XHHDLogger.getInstance().setTesting(
                    4086,
                    3,
                    "XHHD_AUTH_URL" + ": "
                            + developInfo.getString("XHHD_AUTH_URL"));

            domain = developInfo.getString("XHHD_AUTH_URL");
        }
        return domain;
    }
}
