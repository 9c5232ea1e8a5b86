/*
 * Contract between the login window and its presenter: the View exposes typed inputs, the code
 * button and failure hooks, and the Presenter exposes one handler per user action.
 * MainViewPresenter calls setPresenter on the view from its own constructor.
 */
package com.talvirio.center.sdk.listener;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * 登录窗口的 View / Presenter 约定
 */
public interface IMainViewListener {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        void dismiss();

        String getMobile();

        String getMobileCode();

        /**
         * The presenter disables and relabels this view during the SMS countdown.
         */
        TextView getCodeView();

        // 注册
        String getUsername();

        String getPassword();

        String getCfmPwd();

        boolean isChecked();

        // 账号登录
        String getLoginUserName();

        String getLoginPassword();

        List<String> getHistoryUserNameList();

        List<String> getUserPhoneList();

        void onLoginFailure();

        void onMobileLoginFailure();
    }

    interface Presenter {
        void onAccountLogin();

        void onMobileLogin();

        void onPhoneCode();

        void onRegistAccount();

        void onQuickLogin();

        void onCustomer();

        void onAgreement();

        void onRecoveredPwd();
    }
}
