/*
 * Channel adapter that connects the fused game SDK to the XoSDK login, logout, exit and
 * verification flows, and to TeaAgent and EventUtils analytics. doParseChannelParams fills the
 * credential fields, and doInitSDK passes them to XoSDK.initialize, so parsing must come first.
 * doInitSDK also registers every callback: login, logout, fused init, activity lifecycle,
 * real-name verification, pay state and login UI. Those callbacks update the inherited state field
 * and report results back to XhhdFuseSDK. The pay-state callback uses lastOrderID to keep a
 * repeated success for the same order from being reported twice.
 */
package com.dalmetro.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.center.sdk.listener.IVerifiedAdapter;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.gamesdk.ActivityCallbackAdapter;
import com.talvirio.gamesdk.XhhdBaseChannelSDK;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.facilitators.DalmetroVerifyAdapter;
import com.talvirio.gamesdk.inter.IInitalizeInter;
import com.talvirio.gamesdk.inter.IUIDismListener;
import com.talvirio.gamesdk.inter.IVerifiedInter;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;

import org.json.JSONObject;

public class XhhdDalmetroSDK extends XhhdBaseChannelSDK {
    /**
     * Filled by doParseChannelParams and passed to XoSDK.initialize; it stays 0 if initialization
     * runs before parsing.
     */
    private int appid;
    private String appkey;
    private String cid;
    private String channelSYID;
    /**
     * Stays false unless XH_ShowSplash sets it during parameter parsing.
     */
    private boolean isShowSplash = false;
    private InitalizeBean mInitalizeBean;

    private XhhdDalmetroSDK() {
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded by getInstance, and
     * JVM class initialization makes that creation happen once, even across threads.
     */
    public static class DalmetroSDKInstance {
        private static final XhhdDalmetroSDK INSTANCE = new  XhhdDalmetroSDK();
    }

    public static XhhdDalmetroSDK getInstance(){
        return DalmetroSDKInstance.INSTANCE;
    }


    /*------------------------------登录回调------------------------------*/

    private LogoutListener logoutListener = new LogoutListener() {
        // Registered with XoSDK in doInitSDK; any XoSDK logout reaches the fused SDK as an account
        // switch.
        @Override
        public void onLogout() {
            XHHDLogger.getInstance().i("LogoutListener onLogout onSwitchAccount:");
            XhhdFuseSDK.getInstance().onSwitchAccount();
        }
    };

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(final UserBean user) {
            // The state is set to logged-in before the null check, so it is updated even when no
            // user object arrives.
            state = SDKState.StateLogined;
            if (user != null) {
                XHHDLogger.getInstance().i("Login success...id:" + user.getXyid());
                XHHDLogger.getInstance().i("Login success...name:" + user.getUserName());
                // The token is masked in the log, as "empty" or "***", while the id and name are
                // logged as they are.
                XHHDLogger.getInstance().i("Login success...token:" + (TextUtils.isEmpty(user.getToken()) ? "empty" : "***"));
                XhhdFuseSDK.getInstance().onResult(4, user.getUserName());

                int type = user.getType();
                String regSource = user.getRegSource();

                //注册相关---------start---------------
                if (type == 2 || TextUtils.equals(regSource, "0")){
                    // The registration event is sent before the login events, so a newly
                    // registered user gets both in one login.
                    EventUtils.setRegister(user.getUserName(), true);
                }
                //注册相关---------end---------------

                //登录相关---------start---------------
                EventUtils.setLogin(user.getUserName(), true);
                //上传account_id 以后的事件都会自动携带account_id参数
                EventUtils.setAccessAcount(user.getUserName(), true);
                //登录相关---------end---------------


                TeaAgent.setUserUniqueID(user.getXyid());
                // The uid and token go to the fused SDK as a JSON string; if building it throws,
                // the error is only printed and onLoginResult is not called.
                try {
                    JSONObject json = new JSONObject();
                    json.put("uid", user.getXyid());
                    json.put("token", user.getToken());
                    XHHDLogger.getInstance().setTesting(0,1,"Login success.JSONObject uid : " + user.getXyid());

                    XhhdFuseSDK.getInstance().onLoginResult(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel() {
            // Cancelling drops the state back to initialized so a later login can be attempted.
            state = SDKState.StateInited;
            XHHDLogger.getInstance().i("Login onCancel...");
            XhhdFuseSDK.getInstance().onResult(5, "Login onCancel...");

            //登录弹窗取消回调的时候消失双弹窗
            IUIDismListener listener = XhhdFuseSDK.getInstance().getIUIDismListener();
            if (listener!=null){
                listener.onDismissUi();
            }
        }

        @Override
        public void onFailure() {
            // Unlike onCancel, a failure does not dismiss the dialogs through IUIDismListener.
            state = SDKState.StateInited;
            XHHDLogger.getInstance().i("Login onFailure...");
            XhhdFuseSDK.getInstance().onResult(5, "Login onFailure...");
        }
    };

    @Override
    protected void doInitSDK(Activity activity) {
        // The credentials come from doParseChannelParams; the callback's state of 0 is the only
        // value treated as success.
        XoSDK.initialize(XhhdFuseSDK.getInstance().getContext(), appid, appkey, cid, channelSYID, isShowSplash, new InitializeListener() {
            @Override
            public void initback(int state) {
                Logger.i("mainActivity initialize initback:" + state);
                if (state == 0) {
                    XHHDLogger.getInstance().d("======初始化成功======");
                    XhhdFuseSDK.getInstance().onResult(1, "初始化成功");

                    XhhdDalmetroSDK.this.state = SDKState.StateInited;
                    // A login requested before initialization finished is replayed here, and the
                    // flag is cleared first so it runs only once.
                    if (loginAfterInit) {
                        loginAfterInit = false;
                        login();
                    }
                } else {
                    XHHDLogger.getInstance().d("======初始化失败======");
                    XhhdFuseSDK.getInstance().onResult(2, "初始化失败");
                    // On failure the state goes back to default rather than initialized.
                    XhhdDalmetroSDK.this.state = SDKState.StateDefault;
                }
            }
        });

        XoSDK.setLoginListener(loginListener);
        XoSDK.setLogoutListener(logoutListener);

        //渠道获取聚合启服务器端返回渠道信息
        XhhdFuseSDK.getInstance().setIInitalizeInter(new IInitalizeInter() {
            @Override
            public void onSuccess(InitalizeBean mInitalizeBean) {
                // The bean is kept in the field even when null; the URLs are pushed to XoSDK only
                // when it is non-null.
                XhhdDalmetroSDK.this.mInitalizeBean = mInitalizeBean;
                XHHDLogger.getInstance().d("======融合初始化======");
                if (mInitalizeBean!=null){
                    XHHDLogger.getInstance().d("======bean.getAgreement_url()====== " + mInitalizeBean.getAgreement_url());
                    XHHDLogger.getInstance().d("=====bean.getCustomerUrl().trim()===== "+mInitalizeBean.getCustomerUrl().trim());
                    XoSDK.setAgreement_url(mInitalizeBean.getAgreement_url());
                    // Fully qualified because the imported DataCenter is the gamesdk plugin class,
                    // not this XoSDK-side one.
                    com.talvirio.center.sdk.DataCenter.getInstance().setCustomerUrl(mInitalizeBean.getCustomerUrl().trim());

                }
            }
        });


        //Activity生命周期回调
        XhhdFuseSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onResume() {
                super.onResume();
                // The resume and pause calls are paired so TeaAgent can track the time the game is
                // in the foreground.
                TeaAgent.onResume(XhhdFuseSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // XoSDK is torn down together with the game activity.
                XoSDK.destroy();
            }

            @Override
            public void onPause() {
                super.onPause();
                TeaAgent.onPause(XhhdFuseSDK.getInstance().getContext());
            }
        });


        XhhdFuseSDK.getInstance().setIVerifiedInter(new IVerifiedInter() {
            @Override
            public void verified() {

                // On success DalmetroPay is marked verified and the payment continues through
                // pay(); on cancel it takes the onpay path without setting the verified status.
                XoSDK.onVerified(new IVerifiedAdapter() {
                    @Override
                    public void onSuccess() {
                        DalmetroPay.getInstance().setVerified_status(true);
                        DalmetroPay.getInstance().pay();
                    }

                    @Override
                    public void onCancel() {
                        DalmetroPay.getInstance().onpay();
                    }
                });

            }
        });


        //获取支付状态
        XhhdFuseSDK.getInstance().setPayState(new IPayStateByGone() {
            @Override
            public void getPayResultBySuc(XHHDPayParams param) {
                XHHDLogger.getInstance().d("----支付状态----支付成功");

                try {
                    // The amount is cut to its integer part, not rounded: "12.99" becomes "12", so
                    // 12 is reported. A null or non-numeric amount throws, and the catch below
                    // skips the purchase event.
                    String price = param.getMoney();
                    if (price.contains(".")){
                        price = price.substring(0,price.indexOf("."));
                    }
                    int money = Integer.valueOf(price);
                    XHHDLogger.getInstance().d("----支付 money : " + money);
                    // On the first success lastOrderID is empty, so the order is recorded and
                    // reported; later successes are reported only when the order id differs. For
                    // example, two callbacks for order A followed by one for B send two events, A
                    // and B.
                    if (TextUtils.isEmpty(lastOrderID)) {
                        lastOrderID = param.getOrderID();
                        EventUtils.setPurchase(lastOrderID, param.getProductName(), param.getProductId(), 1, "dalmetro", "RMB", true, money);
                    } else {
                        //与上一次订单号不一致
                        if (!TextUtils.equals(lastOrderID, param.getOrderID())) {
                            lastOrderID = param.getOrderID();
                            EventUtils.setPurchase(lastOrderID, param.getProductName(), param.getProductId(), 1, "dalmetro", "RMB", true, money);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void getPayResultByFailed(Object value) {
                XHHDLogger.getInstance().d("----支付状态----支付失败");
            }

            @Override
            public void getPayResultByErrCatch(Exception e) {
                XHHDLogger.getInstance().d("----支付状态----支付错误");

            }
        });


        // Cancelling real-name verification closes the dialogs the same way a cancelled login
        // does.
        XhhdFuseSDK.getInstance().setIDalmetroVerifyListener(new DalmetroVerifyAdapter() {

            @Override
            public void onVerifyAuthCancel() {
                //实名认证取消的时候消失双弹窗
                IUIDismListener listener = XhhdFuseSDK.getInstance().getIUIDismListener();
                if (listener!=null){
                    listener.onDismissUi();
                }
            }
        });


        // Only showing the login UI is forwarded to the fused SDK's UI listener; the dismiss
        // callback does nothing.
        XoSDK.setILoginUIShowDismiss(new ILoginUIShowDismissListener() {

            @Override
            public void onShowUi() {
                IUIDismListener listener = XhhdFuseSDK.getInstance().getIUIDismListener();
                if (listener!=null){
                    listener.onShowUi();
                }
            }

            @Override
            public void onDismissUi() {

            }
        });


    }

    @Override
    protected void doRequestPermission(Activity activity) {

    }

    @Override
    protected void doParseChannelParams(XhhdParams params) {
        // These values feed XoSDK.initialize in doInitSDK.
        appid = params.getInt("xy_appid");
        appkey = params.getString("xy_appkey");
        cid = params.getString("xy_cid");
        channelSYID = params.getString("xy_channelSYID");
        isShowSplash = params.getBoolean("XH_ShowSplash");
        //优先使用DataCenter中的渠道标识
        String channelID = DataCenter.getInstance().getChannelSYID();
        if (!TextUtils.isEmpty(channelID)){
            channelSYID = channelID;
        }
    }

    @Override
    protected void doLoginSDK(Activity activity) {
        XoSDK.doLogin();
    }

    @Override
    protected boolean doSwitchLogin(Activity activity) {
        // The switch is carried out as an XoSDK logout; the fused SDK hears of it through
        // logoutListener when XoSDK calls onLogout.
        XoSDK.doLogout();
        return true;
    }


    @Override
    protected void doSubmitExtraData(Activity activity, UserExtraData extraData) {
    }

    /**
     * Shared with the pay-state callback in doInitSDK, where it holds the last order id already
     * reported.
     */
    private String lastOrderID ;
    @Override
    protected void doPaySDK(Activity activity, XHHDPayParams param) {

    }

    @Override
    protected boolean doExitSDK(final Activity activity) {
        // XoSDK handles the back press with a DalmetroDialog: confirming runs the inherited exit,
        // and cancelling tells the fused SDK that quitting was cancelled.
        XoSDK.onBackPressed(new DalmetroDialog.DalmetroDialogCallback() {
            @Override
            public void onConfirm() {
                exit(activity);
            }

            @Override
            public void onCancel() {
             XhhdFuseSDK.getInstance().onCancelQuitResult();
            }
        });

        // Returns true at once, before the user has chosen in the dialog.
        return true;
    }

    @Override
    protected boolean doLogoutSDK(Activity activity) {
        // Logout uses the same XoSDK call as account switching, so both report back through
        // logoutListener.
        XoSDK.doLogout();
        return true;
    }
}
