/*
 * Drives the login window: it reads input from the view, picks an endpoint (token check, password,
 * SMS code, registration or quick login) and runs an HttpTask. Every login-type request goes
 * through login, whose success path parses the user, records the name and token in local history,
 * saves the session in DataCenter, shows the floating view, closes the window and informs the
 * game's LoginListener. Token login is chosen only when the field still holds the placeholder
 * value and a token is stored for that name.
 */
package com.talvirio.center.sdk.dialog.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.DalmetroType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpTask;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.utils.GsonUtil;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.FloatViewManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录窗口的业务: 账号/手机/游客登录, 注册, 验证码, 客服与协议页面
 */
public class MainViewPresenter implements IMainViewListener.Presenter {
    // 有 token 时界面填入的占位密码/验证码
    public static final String TOKEN_PWD = "XHHDSDKPWD";
    /**
     * Placeholder code for the phone field; with a stored token, onMobileLogin sends token
     * verification instead of an SMS code.
     */
    public static final String TOKEN_CODE = "000000";

    private final IMainViewListener.View view;

    /**
     * Hands itself to the view at once, so the view must accept the presenter while this
     * constructor is still running.
     */
    public MainViewPresenter(IMainViewListener.View v) {
        view = v;
        v.setPresenter(this);
    }

    private Context ctx() {
        return view.getContext();
    }

    private void toast(String msg) {
        Toast.makeText(ctx(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 失败和异常都走 onFail(msg)
     */
    private abstract class Listener implements HttpListener {
        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHttpFailure(String code, String msg) {
            onFail(msg);
        }

        @Override
        public void onHttpException(String e) {
            // Network errors show the localized string named xianyugame_net_error, not the raw
            // exception text.
            onFail(ResourceUtils.getValueStringByResId(ctx(), "xianyugame_net_error"));
        }

        @Override
        public void onHttpFinish() {
        }

        /**
         * Subclasses override this to add view updates after the toast.
         */
        void onFail(String msg) {
            toast(msg);
        }
    }

    /**
     * Builds a map from alternating key and value arguments, e.g. params("a","1","b","2") gives
     * {a=1, b=2}; a repeated key keeps the later value, and an odd argument count throws on the
     * last key.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * 发起登录类请求; name 为空时用服务器返回的 account 记历史
     */
    private void login(String url, Map<String, String> params, final DalmetroType.UCTaskType type,
                       final String name, final boolean phone) {
        // The listener captures type, name and phone so the success and failure paths know how to
        // record and report this attempt.
        new HttpTask(ctx(), url, params, new Listener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                onLoginSuccess(json, type, name, phone);
            }

            @Override
            void onFail(String msg) {
                toast(msg);
                // Phone failures and named account failures go to separate view hooks;
                // registration and quick login pass a null name, so their failures only show the
                // toast.
                if (phone) {
                    view.onMobileLoginFailure();
                } else if (name != null) {
                    view.onLoginFailure();
                }
            }
        }).execute();
    }

    private void onLoginSuccess(JSONObject json, DalmetroType.UCTaskType type, String name, boolean phone) {
        // Requires a data object in the response, since its toString is called without a check.
        UserBean user = GsonUtil.parseJsonWithGson(json.optJSONObject("data").toString(), UserBean.class);
        user.setType(type.getValue());
        // Registration and quick login pass no name, so the account returned by the server is what
        // goes into history.
        if (StringUtils.isEmpty(name)) {
            name = user.getAccount();
        }
        // Phone and account histories are kept in separate lists, so the phone list only gets
        // numbers used on the SMS screen.
        if (phone) {
            UtilTools.savePhone(name, user.getToken());
        } else {
            UtilTools.saveAccount(name, user.getToken());
        }
        // Records the last login as the name plus a kind suffix, e.g. "alice&account" or
        // "<number>&phone", so the kind of login can be told apart later.
        Ut.setStringParam(ctx(), "login_account_curve", name + (phone ? "&phone" : "&account"));
        // The session is stored before the window closes and the game is told, so the game's
        // onSuccess already sees a logged-in DataCenter.
        DataCenter.getInstance().setCurrUserBean(user);
        DataCenter.getInstance().setLogined(true);
        FloatViewManager.getInstance().showFloatingView();
        view.dismiss();
        // With no LoginListener registered, success is recorded only locally.
        LoginListener lis = XoSDK.getLoginListener();
        if (lis != null) {
            lis.onSuccess(user);
        }
    }

    @Override
    public void onAccountLogin() {
        String account = view.getLoginUserName();
        String password = view.getLoginPassword();
        // Looks up a token saved under this exact account name; an empty string means none is
        // stored.
        String token = UtilTools.getTokenByAccount(account);
        // Token login only when the password field still holds TOKEN_PWD and a token exists; any
        // typed password, or a missing token, sends the real password to the LOGIN endpoint.
        if (TOKEN_PWD.equals(password) && !StringUtils.isEmpty(token)) {
            login(Api.TOKEN_VERIFY, params("account", account, "token", token), DalmetroType.UCTaskType.TOKEN_LOGIN, account, false);
        } else {
            login(Api.LOGIN, params("account", account, "password", password), DalmetroType.UCTaskType.LOGIN, account, false);
        }
    }

    @Override
    public void onMobileLogin() {
        String phone = view.getMobile();
        String code = view.getMobileCode();
        // Phone numbers use the same token lookup as accounts, because save stores tokens under
        // one shared key prefix for both histories.
        String token = UtilTools.getTokenByAccount(phone);
        if (TOKEN_CODE.equals(code) && !StringUtils.isEmpty(token)) {
            login(Api.TOKEN_VERIFY, params("account", phone, "token", token), DalmetroType.UCTaskType.TOKEN_LOGIN, phone, true);
        } else {
            login(Api.LOGIN_PHONE_SMS, params("phone", phone, "vcode", code), DalmetroType.UCTaskType.LOGIN, phone, true);
        }
    }

    @Override
    public void onPhoneCode() {
        String phone = view.getMobile();
        // Accepts only a 1 followed by exactly 10 digits; a shorter or longer number, or one with
        // another first digit, shows a toast and sends no request.
        if (!phone.matches("^1\\d{10}$")) {
            toast("请输入正确的手机号");
            return;
        }
        new HttpTask(ctx(), Api.SEND_VCODE, params("phone", phone), new Listener() {
            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the button clickable.
                countDown(view.getCodeView());
            }
        }).execute();
    }

    /**
     * 60s 倒计时, 期间不可点击
     */
    private void countDown(final TextView tv) {
        // Keeps the original label to restore when the countdown ends.
        final String text = tv.getText().toString();
        final Handler handler = new Handler(Looper.getMainLooper());
        tv.setEnabled(false);
        // The first run is posted at once and shows "60s"; each run decrements and reschedules
        // itself one second later, so the label goes 60s down to 1s, then the next run restores
        // the label and re-enables the view.
        handler.post(new Runnable() {
            // Field of the anonymous Runnable, so the count survives between posts.
            int left = 60;

            @Override
            public void run() {
                if (left > 0) {
                    tv.setText(left-- + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    tv.setText(text);
                    tv.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRegistAccount() {
        String name = view.getUsername();
        String password = view.getPassword();
        // Checks run in order and stop at the first failure: empty fields, then a mismatched
        // confirmation, then an unchecked agreement box.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(password)) {
            toast("账号和密码不能为空");
        } else if (!password.equals(view.getCfmPwd())) {
            toast("两次输入的密码不一致");
        } else if (!view.isChecked()) {
            toast("请阅读并同意用户协议");
        } else {
            // A successful registration logs the user in directly, recording the server's account
            // name in account history.
            login(Api.REG, params("account", name, "password", password), DalmetroType.UCTaskType.REGISTER, null, false);
        }
    }

    @Override
    public void onQuickLogin() {
        // Sends an empty parameter map, and like registration records the server's account name on
        // success.
        login(Api.QUICK_LOGIN, params(), DalmetroType.UCTaskType.LOGIN, null, false);
    }

    @Override
    public void onCustomer() {
        String url = DataCenter.getInstance().getCustomerUrl();
        // Falls back to the built-in customer URL when DataCenter has none; the numeric argument
        // is 1 here and 2 for the agreement page.
        XoSDK.startHWebViewActivity(StringUtils.isEmpty(url) ? Api.USER_CUSTOMERURL : url, "", 1, "客服");
    }

    @Override
    public void onAgreement() {
        String url = DataCenter.getInstance().getAgreement_url();
        XoSDK.startHWebViewActivity(StringUtils.isEmpty(url) ? Api.USER_AGREEMENT : url, "", 2, "用户协议");
    }

    @Override
    public void onRecoveredPwd() {
        // Password recovery simply opens the customer page.
        onCustomer();
    }

    /**
     * Not part of the Presenter interface; tells the game's listener, if one is set, that login
     * was cancelled.
     */
    public void onCancel() {
        LoginListener lis = XoSDK.getLoginListener();
        if (lis != null) {
            lis.onCancel();
        }
    }
}
