/*
 * Hosts a DCloud web-view runtime and connects its JavaScript calls to the XhhdFuseSDK login, pay,
 * account-switch, role-report and exit features. PGPlugintest calls doLogin, doPay, switchAccount
 * or sendExtraData on the static instance. Each of these stores the calling web view and callback
 * id in fields, so only the latest id of each kind is kept. The SDK listener registered in
 * onCreate later reads those fields and answers through JSUtil.execCallback. Lifecycle, result,
 * permission and configuration events go to the SDK, several of them also to the EntryProxy, and
 * key events go to the EntryProxy.
 */
package com.teldatec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talvirio.gamesdk.InitResult;
import com.talvirio.gamesdk.XHHDPayResult;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IXHHDActivitySDKListener;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.utils.XHHDLogger;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;
import io.dcloud.feature.internal.sdk.SDK;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends Activity {
    private EntryProxy mEntryProxy = null;
    /**
     * Set in onCreate; the plugin and the SDK listener reach the activity and its shared fields
     * through this static reference.
     */
    public static MainActivity instance;
    /**
     * The web view of the most recent request; every result callback is sent to it, whichever
     * request produced the result.
     */
    public IWebview webview;

    //登陆返回回调
    public String loginCallbackID;
    /**
     * Stored together with loginCallbackID; onVerifyResult answers the login through that id.
     */
    public JSONArray loginParams;
    //支付返回回调
    public String payCallbackID;
    /**
     * Read inside doPay's runnable through instance, because a local of the same name hides it
     * there.
     */
    public JSONArray payParams;
    //切换账号返回回调
    public String switchAccountCallbackID;

    //退出
    public boolean isExitGame = false;

    /**
     * One shared object: the plugin writes server and role fields into it, then sendExtraData sets
     * the type and submits it.
     */
    public UserExtraData mUserExtraData = new UserExtraData();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The SDK receives the same base context right after super, before any onCreate runs.
        XhhdFuseSDK.getInstance().attachBaseContext(base);
    }

    //登录
    public void doLogin(IWebview pwebview,String callbackID, JSONArray params){
        // The web view and callback id must be stored before login starts, because onVerifyResult
        // reads them back from these fields.
        webview = pwebview;
        loginCallbackID = callbackID;
        loginParams = params;
        // The fields are set on the calling thread; only the SDK login itself is posted to the
        // main thread.
        XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DalmetroUser.getInstance().login();
            }
        });
    }
    //支付
    public void doPay(IWebview pwebview, String callbackID, JSONArray params){
        webview = pwebview;
        payCallbackID = callbackID;
        payParams = params;

        XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This local object hides the payParams field, which is why the JSON array is read
                // as instance.payParams below.
                XHHDPayParams payParams = new XHHDPayParams();

                try {
                    // Array layout: 0 extension, 1 order id, 2 currency, 3 money, 4 product id, 5
                    // name, 6 description, 7 role id, 8 role name, 9 server id, 10 server name, 11
                    // role level (read with getInt), 12 VIP.
                    payParams.setCpExtension(instance.payParams.getString(0));
                    payParams.setCpOrderId(instance.payParams.getString(1));
                    payParams.setCurrency(instance.payParams.getString(2));
                    payParams.setMoney(instance.payParams.getString(3));
                    payParams.setProductId(instance.payParams.getString(4));
                    payParams.setProductName(instance.payParams.getString(5));
                    payParams.setProductDesc(instance.payParams.getString(6));
                    payParams.setRoleId(instance.payParams.getString(7));
                    payParams.setRoleName(instance.payParams.getString(8));
                    payParams.setServerId(instance.payParams.getString(9));
                    payParams.setServerName(instance.payParams.getString(10));
                    payParams.setRoleLevel(instance.payParams.getInt(11));
                    payParams.setVip(instance.payParams.getString(12));

                    DalmetroPay.getInstance().pay(payParams);

                } catch (JSONException e) {
                    e.printStackTrace();
                }




            }
        });
    }
    //切换账号
    public void switchAccount(IWebview pwebview, String callbackID, JSONArray params){
        webview = pwebview;
        // The id is stored for onSwitchAccount; unlike doLogin, switchLogin is called directly on
        // the caller's thread.
        switchAccountCallbackID = callbackID;
        DalmetroUser.getInstance().switchLogin();
    }
    //发送角色信息
    public void sendExtraData(int loginType){
        // Every branch, including default, stores loginType unchanged, so any integer passes
        // through as the data type.
        switch (loginType){
            case 1:
                mUserExtraData.setDataType(loginType);
                break;
            case 2:
                mUserExtraData.setDataType(loginType);
                break;
            case 3:
                mUserExtraData.setDataType(loginType);
                break;
            case 4:
                mUserExtraData.setDataType(loginType);
                break;
            case 5:
                mUserExtraData.setDataType(loginType);
                break;
            case 6:
                mUserExtraData.setDataType(loginType);
                break;
            default:
                mUserExtraData.setDataType(loginType);
                break;
        }

        DalmetroUser.getInstance().submitExtraData(mUserExtraData);
    }

    public void exitGame(){
        // Once set, repeated calls return at once until onCancelQuitResult clears the flag, so one
        // exit prompt is open at a time.
        if(isExitGame){
            return;
        }
        isExitGame = true;
        // The SDK exit call is posted to the UI thread.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DalmetroUser.getInstance().exit();
            }
        });


    }

    /**
     退出
     */
    private void doExitGame() {
        // Builds a two-button confirmation dialog on the static instance.
        AlertDialog exitDialog = new AlertDialog.Builder(instance).create();

        exitDialog.setTitle("退出游戏");
        exitDialog.setMessage("你确定退出游戏吗？");
        // 为确定按钮添加事件,执行退出应用操作
        exitDialog.setButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Confirming calls the SDK exit, finishes the activity, then System.exit(0) ends
                // the whole process.
                DalmetroUser.getInstance().exit();
                instance.finish();
                System.exit(0);

            }
        });
        // 为取消按钮添加事件
        exitDialog.setButton2("取消", new DialogInterface.OnClickListener() {
            // The empty listener only lets the button dismiss the dialog.
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        exitDialog.show();
    }


    //启动对应入口类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first so plugin calls and SDK callbacks made after this point can find the
        // activity.
        instance = this;
        // Window features must be requested before setContentView, which happens below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The splash drawable is the background of the frame layout that the EntryProxy is given
        // to fill.
        if (mEntryProxy == null) {
            FrameLayout layout = new FrameLayout(this);
            layout.setBackgroundResource(R.drawable.splash);
            mEntryProxy = EntryProxy.init(this, new WebviewModeListener(this,
                    layout));
            // Starts the runtime in WEBVIEW integrated mode with no extra arguments before the
            // layout becomes the content view.
            mEntryProxy.onCreate(savedInstanceState, SDK.IntegratedMode.WEBVIEW, null);
            setContentView(layout);
        }

        //SDK调试模式
        XHHDLogger.DEBUG_MODES = false;

        // The listener is registered before init and onCreate are called on the SDK.
        XhhdFuseSDK.getInstance().setSDKListener(new IXHHDActivitySDKListener() {
            @Override
            public void onInitResult(InitResult initResult) {

            }

            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onVerifyResult(String uid, String token) {
                // Joins the id and token with an underscore, for example uid 1001 and token abc
                // give "1001_abc"; false means the callback id is not kept for further results.
                String loginResultStr = uid + "_" +  token;
                JSUtil.execCallback(instance.webview, instance.loginCallbackID, loginResultStr, JSUtil.OK, false);
            }

            @Override
            public void onSwitchAccount(String s) {
                // Both onSwitchAccount overloads reply on the main thread with an empty string
                // through the stored switch-account id.
                XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSUtil.execCallback(instance.webview, instance.switchAccountCallbackID, "", JSUtil.OK, false);

                    }
                });
            }



            @Override
            public void onSwitchAccount() {
                XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSUtil.execCallback(instance.webview, instance.switchAccountCallbackID, "", JSUtil.OK, false);
                    }
                });
            }

            @Override
            public void onPayResult(XHHDPayResult xhhdPayResult) {

            }

            @Override
            public void onSureQuitResult() {

            }

            @Override
            public void onCancelQuitResult() {
                // Clearing the flag lets the next back key press start the exit flow again.
                instance.isExitGame = false;
            }

            @Override
            public void onResult(int i, String s) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onKeyDowns(int i, KeyEvent keyEvent) {

            }
        });
        XhhdFuseSDK.getInstance().init(this);

        XhhdFuseSDK.getInstance().onCreate();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation is handled entirely by the EntryProxy, and its result decides whether the
        // menu shows.
        return mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    @Override
    protected void onStart() {
        // In start, restart, resume, pause, stop and destroy the SDK is called before super, and
        // the EntryProxy after it.
        XhhdFuseSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onRestart() {

        XhhdFuseSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {

        XhhdFuseSDK.getInstance().onResume();
        super.onResume();
        mEntryProxy.onResume(this);
    }

    @Override
    public void onBackPressed() {
        XhhdFuseSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onPause() {

        XhhdFuseSDK.getInstance().onPause();
        super.onPause();
        mEntryProxy.onPause(this);
    }

    @Override
    protected void onStop() {

        XhhdFuseSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        XhhdFuseSDK.getInstance().onDestroy();
        super.onDestroy();
        // Destruction reaches the EntryProxy as its onStop.
        mEntryProxy.onStop(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhhdFuseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // The three values are packed into an Object array in the order request code, result code,
        // data.
        mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onActivityResult, new Object[]{
                        requestCode, resultCode, data});
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onNewIntent(Intent intent) {
        XhhdFuseSDK.getInstance().onNewIntent(intent);

        super.onNewIntent(intent);
        // 仅在不是这组启动标志时交给入口处理
        if (intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)) {
            mEntryProxy.onNewIntent(this, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the SDK.
        XhhdFuseSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XhhdFuseSDK.getInstance().onConfigurationChanged(newConfig);
        try {
            // The orientation is read from the current resources rather than from newConfig.
            int ori = getResources().getConfiguration().orientation; // 获取屏幕方向
            if (mEntryProxy != null) {
                mEntryProxy.onConfigurationChanged(this, ori);
            }
            // Any exception from the EntryProxy or from super is printed and swallowed, so
            // configuration changes never crash the activity.
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean _ret = mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onKeyUp, new Object[]{keyCode,
                        event});
        // If the EntryProxy did not handle the key, the default handling decides; otherwise true
        // is returned.
        return !_ret ? super.onKeyUp(keyCode, event) : _ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The EntryProxy sees every key, including back, before the checks below.
        boolean _ret = mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onKeyDown, new Object[]{keyCode,
                        event});

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For back the EntryProxy's answer is ignored: the exit flow starts and false is
            // returned.
            exitGame();
            return false;
        } else {
            _ret = !_ret ? super.onKeyDown(keyCode, event) : _ret;
            return _ret;
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean _ret = mEntryProxy.onActivityExecute(this,
                ISysEventListener.SysEventType.onKeyLongPress, new Object[]{
                        keyCode, event});
        // Same pattern as onKeyUp: the default handling runs only when the EntryProxy returns
        // false.
        return !_ret ? super.onKeyLongPress(keyCode, event) : _ret;
    }
}
