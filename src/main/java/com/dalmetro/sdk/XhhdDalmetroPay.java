/*
 * Channel payment plugin that reports support for the "pay" method alone and forwards every pay
 * request unchanged to the shared XhhdDalmetroSDK instance. The constructor keeps no state.
 */
package com.dalmetro.sdk;

import android.app.Activity;

import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.utils.Arrays;

/**
 * 渠道支付插件（plugin_2），支付交给 XhhdDalmetroSDK
 */
public class XhhdDalmetroPay implements IPay {
    private final String[] supportedMethods = {"pay"};

    public XhhdDalmetroPay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void pay(XHHDPayParams params) {
        XhhdDalmetroSDK.getInstance().pay(params);
    }
}
