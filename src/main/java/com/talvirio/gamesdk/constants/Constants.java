/*
 * Compile-time values for this game and channel: identifiers, an app key, and plugin type codes
 * 0x01 to 0x06 for user, pay, push, share, analytics and download plugins.
 */
package com.talvirio.gamesdk.constants;

public class Constants {
    public static final String channel = "xycsyx_and_xyceqd_01";
    public static final int cid = 2;// 厂商ID
    public static final int gameid = 3; // 游戏id
    public static final String appkey = "YOUR_APP_KEY";// 应用秘钥
    // 以下为插件ID
    public static final int PLUGIN_TYPE_VERSION = 2191;

    public static final int PLUGIN_TYPE_USER = 0x01;// 用户登录注销插件
    public static final int PLUGIN_TYPE_PAY = 0x02;// 支付插件
    public static final int PLUGIN_TYPE_PUSH = 0x03;// 推送插件
    /**
     * Same value as IShare.PLUGIN_TYPE (4).
     */
    public static final int PLUGIN_TYPE_SHARE = 0x04;// 分享插件
    public static final int PLUGIN_TYPE_ANALYTICS = 0x05; // 统计插件
    public static final int PLUGIN_TYPE_DOWNLOAD = 0x06; // 文件下载插件

}
