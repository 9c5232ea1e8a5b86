/*
 * Facade over the channel user plugin that PluginFactory supplies in init. Login, account switch,
 * extra data and logout go to that plugin and do nothing when there is none. Exit falls back to a
 * quit dialog on the activity held by XhhdFuseSDK. init must run first for the plugin to be used.
 */
package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.XHHDUserAdapter;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.view.BaseFunction;

/**
 * 用户插件外观：没有插件时各调用不做事（退出时显示默认的退出确认）
 */
public class DalmetroUser {
    private static DalmetroUser instance;
    /**
     * Null until init, and stays null when the factory returns no user plugin.
     */
    private XHHDUserAdapter userPlugin;

    private DalmetroUser() {
    }

    public static DalmetroUser getInstance() {
        if (instance == null) {
            instance = new DalmetroUser();
        }
        return instance;
    }

    public void init() {
        // The cast expects the factory's user plugin to extend XHHDUserAdapter; any other type
        // throws ClassCastException.
        userPlugin = (XHHDUserAdapter) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        } else {
            // Hosts the dialog on the activity given to XhhdFuseSDK.init, so that init must have
            // run first.
            new BaseFunction().showAlertDialog(XhhdFuseSDK.getInstance().getContext(),
                    new DalmetroUserCancelListener(this), new DalmetroUserExitListener(this));
        }
    }
}
