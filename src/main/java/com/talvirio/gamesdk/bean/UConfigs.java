/*
 * Gives gamesdk code the center SDK's base URL under its own name.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.center.sdk.http.Api;

public class UConfigs {
    /** 用户中心服务器，与 Api.BASE_URL 同一设置 */
    public static final String URL_CONNECTION = Api.BASE_URL;
}
