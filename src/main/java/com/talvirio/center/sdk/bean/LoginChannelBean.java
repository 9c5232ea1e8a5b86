/*
 * Plain data holder for one login-screen channel entry: a display name, a flag, and a drawable
 * resource id that LoginChannelAdapter shows as the entry's icon.
 */
package com.talvirio.center.sdk.bean;

/**
 * 登录界面下方的渠道入口(游客登录, 联系客服)
 */
public class LoginChannelBean {
    private String channelName;
    private boolean hot;
    private int bgId;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
