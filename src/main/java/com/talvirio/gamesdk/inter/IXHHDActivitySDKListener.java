/*
 * Game-side receiver of SDK outcomes. For a login, XhhdFuseSDK first calls onLoginResult, then
 * after the server check calls either onVerifyResult or onResult with code 5.
 */
package com.talvirio.gamesdk.inter;

import android.view.KeyEvent;

import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XHHDPayResult;

/**
 * 游戏接收 SDK 结果的监听
 */
public interface IXHHDActivitySDKListener {
    void onInitResult(InitResult initResult);

    void onLoginResult(String result);

    void onVerifyResult(String uid, String token);

    void onSwitchAccount(String result);

    void onSwitchAccount();

    void onPayResult(XHHDPayResult payResult);

    void onSureQuitResult();

    void onCancelQuitResult();

    void onResult(int code, String msg);

    void onLogout();

    void onKeyDowns(int keyCode, KeyEvent event);
}
