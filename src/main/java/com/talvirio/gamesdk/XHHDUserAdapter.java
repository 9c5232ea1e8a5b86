/*
 * Base for a channel's user plugin: each user action defaults to doing nothing, while
 * isSupportMethod from IPlugin is left for subclasses to implement.
 */
package com.talvirio.gamesdk;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.inter.IPlugin;

/**
 * 用户插件基类，渠道按需重写
 */
public abstract class XHHDUserAdapter implements IPlugin {
    protected String[] channelSupportedMethods;

    public void login() {
    }

    public void switchLogin() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }

    public void logout() {
    }
}
