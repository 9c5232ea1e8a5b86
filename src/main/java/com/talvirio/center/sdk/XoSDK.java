/*
 * Static entry point the host game calls. initialize stores configuration in DataCenter and
 * requests permissions; when the app key, app id, cid and channelSYID are all present, it sets up
 * the floating view and the optional splash and reports 0 to the listener, while an exception
 * reports 1. doLogin opens MainDialog, and onVerified, XoPay and uploadPlayInfo fall back to
 * doLogin while DataCenter reports no login. Listeners are kept in static fields so other SDK
 * components can fetch them. destroy drops the instance, so doLogin does nothing until initialize
 * runs again.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.bean.PayFKBean;
import com.talvirio.center.sdk.bean.PayInfoBean;
import com.talvirio.center.sdk.bean.RoleInfo;
import com.talvirio.center.sdk.dialog.MainDialog;
import com.talvirio.center.sdk.dialog.SplashDialog;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.center.sdk.listener.IVerifiedListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.PayListener;
import com.talvirio.center.sdk.listener.SplashListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.listener.UploadPlayInfoListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.PermissionUtils;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.center.sdk.widget.H5WebViewActivity;

/**
 * <p/>
 * 初始化    initialize
 * 登入		doLogin
 * 登出		doLogout
 * 支付		XoPay
 */
public class XoSDK {

    public static final String SDK_VERSION = "1.9.5";
    private static XoSDK mXoSDK;
    /**
     * Kept statically so a later doLogin can see whether a login dialog is still showing.
     */
    private static MainDialog dialog;
    /**
     * Set by initialize. Before that, doLogin, onVerified and onBackPressed do nothing, while
     * startHWebViewActivity dereferences it directly and so needs initialize first.
     */
    private static Activity mContext;
    public static boolean mShowSplash = false;
    private static LoginListener loginListener;
    private static ILoginUIShowDismissListener mUIListener;
    private static PayListener mPayListener;
    private static PayFKBean payFKBean;
    private static LogoutListener mLogoutListener;
    private static SplashListener mSplashListener;

    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * Passed to requestPermissions so the host can match this request when results arrive.
     */
    public static final int REQUEST_PERMISSION_CODE = 1000;

    /**
     * SDK初始化
     * */
    public static void initialize(Activity ctx, int appid, String appkey, String cid, String channelSYID, boolean showSplash) {
        // Overload without a listener; the returned instance is discarded.
        initialize(ctx, appid, appkey, cid, channelSYID, showSplash,null);
    }

    /**
     * SDK初始化
     * */
    public static XoSDK initialize(Activity ctx, int appid, String appkey, String cid,
                                   String channelSYID, boolean showSplash, InitializeListener lis) {
        try {
            // Repeated calls reuse the existing instance but overwrite every stored setting.
            if(mXoSDK == null){
                mXoSDK = new XoSDK();
            }
            // 初始化参数
            DataCenter.getInstance().setActivity(ctx);
            DataCenter.getInstance().setAppid(appid);
            DataCenter.getInstance().setAppkey(appkey);
            DataCenter.getInstance().setCid(cid);
            DataCenter.getInstance().setChannelSYID(channelSYID);

            String[] neededPermissions = {WRITE_EXTERNAL_STORAGE, SYSTEM_ALERT_WINDOW, READ_PHONE_STATE};
            // Permissions are requested on every call, before and regardless of the validation
            // result.
            PermissionUtils.requestPermissions(ctx, neededPermissions, REQUEST_PERMISSION_CODE);

            mContext = ctx;

            Logger.i("AAA mXoSDK " + mXoSDK);
            Logger.i("AAA mContext " + mContext);

            mShowSplash = showSplash;

            Logger.i("AAA showSplash " + mShowSplash);

            // Only the first missing field is logged. In these branches the listener gets no
            // callback at all, neither 0 nor 1.
            if (TextUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
                Logger.e("AAA APPKEY is NULL");
            } else if (DataCenter.getInstance().getAppId() == 0) {
                Logger.e("AAA APPID  is 0");
            } else if (TextUtils.isEmpty(cid)) {
                Logger.e("AAA CID is NULL");
            } else if (TextUtils.isEmpty(channelSYID)) {
                Logger.e("AAA channelSYID is NULL");
            } else {
                // 初始化悬浮窗
                FloatViewManager.getInstance().init(mContext);

                Logger.i("AAA initUDID is OK");

                if(mShowSplash){
                    // Runs only when showSplash is true, after the floating view is initialised.
                    new SplashDialog(mContext).show(2000L);
                }

                if(lis != null) {
                    lis.initback(0);
                }
            }

        } catch (Exception e) {
            // Any exception in the block reports 1. If lis.initback(0) itself throws, the listener
            // therefore receives 1 after 0.
            e.printStackTrace();

            if(lis != null) {
                lis.initback(1);
            }
        }

        // Returns the instance even when validation failed, so a non-null result does not mean
        // setup completed.
        return mXoSDK;
    }

    /**
     * 权限请求结果回调
     * */
    @SuppressWarnings("unused")
    public static void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults){
    }

    public static void setAgreement_url(String url) {
        DataCenter.getInstance().setAgreement_url(url);
    }

    public static void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public static LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 设置登录界面监听
     */
    public static void setILoginUIShowDismiss(ILoginUIShowDismissListener mListener) {
        mUIListener = mListener;
    }

    /**
     * 获取登录界面的监听
     */
    public static ILoginUIShowDismissListener getUIListener() {
        return mUIListener;
    }

    /**
     * 登录接口入口
     */
    public static void doLogin() {
        if (mContext != null) {
            if (DataCenter.getInstance().getAppId() == 0) {
                Toast.makeText(mContext, "AppID错误", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isEmpty(DataCenter.getInstance().getAppKey())) {
                Toast.makeText(mContext, "请输入AppKey ", Toast.LENGTH_SHORT).show();
            } else if (mXoSDK != null) {
                // 发起登录窗口
                if (dialog == null || !dialog.isShowing()) {
                    // A new dialog is created only when none is showing, so repeated calls while
                    // it is open do not stack dialogs.
                    dialog = new MainDialog(mContext);//为了GC 不会被回收用容器装载着
                    dialog.show();
                }
            }
        }
    }

    /**
     * 实名认证
     */
    public static void onVerified(final IVerifiedListener listener) {
        if (mContext != null) {
            if (!DataCenter.getInstance().isLogined()) {
                // The listener is not stored on this path, so the caller has to call onVerified
                // again after logging in.
                doLogin();
            } else {
                // Also stored in DataCenter, where other SDK components can reach it; the refresh
                // callback below calls onSuccess as well.
                DataCenter.getInstance().setIVerifiedListener(listener);// 设置listener
                VerifyIdentityDialog mVerifyIdentityDialog = new VerifyIdentityDialog(mContext, new UCRefreshListener() {
                    @Override
                    public void onRefreshUI() {
                        Logger.i("实名认证成功....");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
                mVerifyIdentityDialog.show();
            }
        }
    }

    /**
     * logout 登出   跳出登录界面
     */
    public static void doLogout() {
        Logger.e("登出");
        // Login state and user data are cleared before windows close and the listener fires, so
        // the listener already sees a logged-out state.
        DataCenter.getInstance().setLogined(false);
        DataCenter.getInstance().setCurrUserBean(null);
        // 关闭悬浮窗
        FloatViewManager.getInstance().hideFloatingView();
        // 关闭所有窗体
        UtilTools.closeAllActivity();

        LogoutListener lis = getLogoutListener();
        if(lis != null){
            lis.onLogout();
        }
    }

    /**
     * 启动充值界面
     */
    public static void XoPay(PayInfoBean payInfoBean, final PayListener listener) {
        Logger.d("======>>>1");
        // The method body only records the listener for getPayListener. A null bean or null
        // listener is just logged and leaves any earlier listener in place.
        if (!DataCenter.getInstance().isLogined()) {
            doLogin();
        } else {
            Logger.d("======>>>2");
            if (payInfoBean == null) {
                Logger.e("Pay payInfoBean is NULL");
            } else {
                Logger.d("======>>>4");
                if (listener == null) {
                    Logger.e("PayListener is null");
                } else {
                    Logger.d("======>>>5" + listener);
                    mPayListener = listener;
                }
            }
        }
    }

    public static void startHWebViewActivity(String url, String params, int type, String title) {
        Intent intent = new Intent(mContext, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("url_type", type);
        intent.putExtra("title", title);
        // Starts the page in a new task. The extras carry the url, params, url_type and title
        // given by the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static PayListener getPayListener() {
        return mPayListener;
    }

    public static PayFKBean getPayListenerByPayFKBean() {
        return payFKBean;
    }

    /**
     * 设置Listener  通知外部
     */
    public static void setLogoutListener(LogoutListener listener) {
        mLogoutListener = listener;
    }

    /**
     * 获取Listener
     */
    public static LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    /**
     * 设置开屏界面加载成功的监听器
     */
    public static void setSplashListener(SplashListener listener) {
        mSplashListener = listener;
    }

    /**
     * 获取开屏界面监听器
     */
    public static SplashListener getSplashListener() {
        return mSplashListener;
    }

    /**
     * Clears the pay listener and the login flag but keeps the current user and the other
     * listeners. Nulling mXoSDK makes doLogin inert until initialize runs again.
     */
    public static void destroy() {
        Logger.d("sdk执行destroy");
        mPayListener = null;
        //不是登录状态
        DataCenter.getInstance().setLogined(false);
        // 关闭所有窗体
        UtilTools.closeAllActivity();
        mXoSDK = null;
        //destroy FloatViewManager
        FloatViewManager.getInstance().destroy();
    }

    /**
     * 角色上报
     */
    public static void uploadPlayInfo(RoleInfo playInfo, UploadPlayInfoListener listener) {
        // Missing or empty role data calls listener.onFailure, so the listener must be non-null in
        // that case.
        if(!DataCenter.getInstance().isLogined()) {
            doLogin();
        } else if (playInfo == null || playInfo.isEmpty()) {
            listener.onFailure("缺少玩家信息");
        }
    }

    /**
     * 退出游戏框
     * */
    public static void onBackPressed(DalmetroDialog.DalmetroDialogCallback dalmetroDialogCallback) {
        // Does nothing before initialize. Otherwise it shows a warning dialog built from resource
        // strings and leaves the confirm or cancel handling to the supplied callback.
        if(mContext != null){
            new DalmetroDialog(mContext, DalmetroDialog.DialogType.WARN,
                    ResourceUtils.getValueStringByResId(mContext, "xianyugame_quit_game_tip_content"),
                    ResourceUtils.getValueStringByResId(mContext, "xianyugame_text_confirm"), dalmetroDialogCallback).show();
        }
    }
}
