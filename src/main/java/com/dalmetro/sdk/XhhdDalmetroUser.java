/*
 * Adapts the fused SDK's user interface to XhhdDalmetroSDK. Creating an instance initializes that
 * singleton with the fused SDK parameters.
 */
package com.dalmetro.sdk;

import android.app.Activity;

import com.talvirio.gamesdk.XHHDUserAdapter;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.utils.Arrays;

/**
 * User adapter that passes each call on to the XhhdDalmetroSDK singleton.
 */
public class XhhdDalmetroUser extends XHHDUserAdapter {

    public XhhdDalmetroUser(Activity activity) {
        // The activity argument is not used; initialization relies only on the fused SDK's
        // parameters.
        XhhdDalmetroSDK.getInstance().initSDK(XhhdFuseSDK.getInstance().getSDKParams());

    }

    @Override
    public boolean isSupportMethod(String method) {
        // The method is supported only if the inherited channelSupportedMethods array contains it.
        return Arrays.contain(channelSupportedMethods, method);
    }

    @Override
    public void login() {
        // The base adapter's method runs before the channel call, as in the other overrides except
        // exit.
        super.login();
        XhhdDalmetroSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        XhhdDalmetroSDK.getInstance().switchLogin();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        super.submitExtraData(extraData);
        XhhdDalmetroSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        // Exit skips the base adapter and goes straight to the channel, whose exit path shows its
        // own confirmation dialog.
        XhhdDalmetroSDK.getInstance().exitSDK();
    }

    @Override
    public void logout() {
        super.logout();
        XhhdDalmetroSDK.getInstance().logout();
    }
}
