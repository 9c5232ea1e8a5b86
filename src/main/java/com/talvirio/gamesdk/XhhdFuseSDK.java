/*
 * Process-wide entry point that the host game drives through both the Application and Activity
 * lifecycles. onAppAttachBaseContext loads the assets config into XhhdParams and creates the
 * Application hooks it lists, and the later app callbacks fan out to those hooks. init passes the
 * params to DataCenter, sets up the user, pay and share facades and starts XHHDInit on a
 * background thread. A login result reaches the game first and is then checked by the auth server
 * on a worker thread, which stores the UserToken that checkPayState later signs with. Verify and
 * pay outcomes return to the main thread through runOnMainThread.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.facilitators.DalmetroVerifyAdapter;
import com.talvirio.gamesdk.inter.IInitalizeInter;
import com.talvirio.gamesdk.inter.IUIDismListener;
import com.talvirio.gamesdk.inter.IVerifiedInter;
import com.talvirio.gamesdk.inter.IXHHDActivitySDKListener;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DalmetroShare;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.XHHDInit;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.verify.UserToken;
import com.talvirio.gamesdk.verify.interfaces.IPayStateByGone;
import com.talvirio.gamesdk.view.BaseFunction;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 融合 SDK 入口：读取配置、创建插件与 Application 钩子、转发生命周期，并把结果交给游戏
 */
public class XhhdFuseSDK {
    /**
     * Asset read by onAppAttachBaseContext; every key in it becomes an XhhdParams entry.
     */
    private static final String CONFIG_FILE = "xhhd_sdk_config.properties";
    /**
     * Created on the first getInstance call.
     */
    private static XhhdFuseSDK instance;

    private Application application;
    /**
     * Activity given to init; used to read the saved order and as the host for DalmetroUser's
     * default exit dialog.
     */
    private Activity context;
    /**
     * Null until onAppAttachBaseContext runs; init and getCurrChannel read it, so that call must
     * come first.
     */
    private XhhdParams params;
    /**
     * Hook instances in config order, rebuilt on every attach.
     */
    private final List<XhhdAppAdapter> appAdapters = new ArrayList<>();
    /**
     * The one game listener; each result method skips the call while it is null.
     */
    private IXHHDActivitySDKListener listener;
    /**
     * Null until setActivityCallback; until then, lifecycle forwards do nothing.
     */
    private ActivityCallbackAdapter activityCallback;
    /**
     * Volatile because verifyLogin writes it on a worker thread while other threads read it
     * through getUToken and checkPayState.
     */
    private volatile UserToken uToken;
    private InitalizeBean initalizeBean;
    private IInitalizeInter iInitalizeInter;
    private IVerifiedInter iVerifiedInter;
    /**
     * Receives the results of checkPayState; while it is null, checkPayState returns at once.
     */
    private IPayStateByGone payState;
    private DalmetroVerifyAdapter verifyListener;
    private IUIDismListener iUIDismListener;

    private XhhdFuseSDK() {
    }

    public static XhhdFuseSDK getInstance() {
        if (instance == null) {
            instance = new XhhdFuseSDK();
        }
        return instance;
    }

    /*------------------------------Application------------------------------*/

    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
        // 配置项 K 可由系统属性 xhhd.K 覆盖（指向本机的替身服务器）
        Properties props = new Properties();
        // Try-with-resources closes the asset stream; a missing or unreadable file is only logged,
        // which leaves props empty and params without keys.
        try (InputStream in = base.getAssets().open(CONFIG_FILE)) {
            // Reading through a UTF-8 reader keeps non-ASCII values intact, since Properties.load
            // on a raw stream would decode ISO-8859-1.
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            XHHDLogger.getInstance().e("load " + CONFIG_FILE + " failed: " + e);
        }
        Map<String, String> values = new HashMap<>();
        // Only keys present in the file are looked up, so a system property for a key the file
        // lacks is ignored.
        for (String key : props.stringPropertyNames()) {
            values.put(key, System.getProperty("xhhd." + key, props.getProperty(key)));
        }
        params = new XhhdParams(values);

        // Clearing first keeps a repeated attach from doubling the hooks.
        appAdapters.clear();
        // Comma-separated class names, each trimmed, so "a.B, c.D" yields two hooks in that order.
        String names = params.getString("app_adapters");
        if (names != null) {
            for (String name : names.split(",")) {
                try {
                    // Class.newInstance needs an accessible no-argument constructor, and the class
                    // must extend XhhdAppAdapter or the cast throws.
                    XhhdAppAdapter adapter = (XhhdAppAdapter) Class.forName(name.trim()).newInstance();
                    // The hook is added before its attach call, so a hook whose attach throws is
                    // still kept and still gets the later callbacks.
                    appAdapters.add(adapter);
                    adapter.onAPPAttachBaseContext(base);
                } catch (Exception e) {
                    XHHDLogger.getInstance().e("app adapter " + name + " failed: " + e);
                }
            }
        }
    }

    public void onAppCreate(Application app) {
        // Each app callback reaches the hooks in config order; with no hooks it does nothing.
        for (XhhdAppAdapter adapter : appAdapters) {
            adapter.onAPPCreate();
        }
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        for (XhhdAppAdapter adapter : appAdapters) {
            adapter.onAPPConfigurationChanged(newConfig);
        }
    }

    public void onAppLowMemory() {
        for (XhhdAppAdapter adapter : appAdapters) {
            adapter.onAPPLowMemory();
        }
    }

    public void onAPPTerminate() {
        for (XhhdAppAdapter adapter : appAdapters) {
            adapter.onAPPTerminate();
        }
    }

    public void onAppTrimMemory(int level) {
        for (XhhdAppAdapter adapter : appAdapters) {
            adapter.onAPPTrimMemory(level);
        }
    }

    /*------------------------------Activity------------------------------*/

    public void attachBaseContext(Context base) {
        // Only logs; takes no part in setup.
        XHHDLogger.getInstance().d("attachBaseContext");
    }

    public void setSDKListener(IXHHDActivitySDKListener listener) {
        this.listener = listener;
    }

    /**
     * Must follow onAppAttachBaseContext, because DataCenter receives params here.
     */
    public void init(Activity activity) {
        context = activity;
        DataCenter.getInstance().setDevelopInfo(params);
        // The user, pay and share facades are set up in this order on the calling thread before
        // initialization starts.
        DalmetroUser.getInstance().init();
        DalmetroPay.getInstance().init();
        DalmetroShare.getInstance().init();
        // XHHDInit runs on its own thread, so init returns without waiting for it.
        new Thread(() -> XHHDInit.getInstance().init()).start();
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public void onCreate() {
        if (activityCallback != null) activityCallback.onCreate();
    }

    public void onStart() {
        if (activityCallback != null) activityCallback.onStart();
    }

    public void onRestart() {
        if (activityCallback != null) activityCallback.onRestart();
    }

    public void onResume() {
        if (activityCallback != null) activityCallback.onResume();
    }

    public void onPause() {
        if (activityCallback != null) activityCallback.onPause();
    }

    public void onStop() {
        if (activityCallback != null) activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    public void onBackPressed() {
        if (activityCallback != null) activityCallback.onBackPressed();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) activityCallback.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig);
    }

    /**
     * Runs the task inline when already on the main looper; otherwise it is posted and runs later,
     * after this method has returned.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /*------------------------------结果回调------------------------------*/

    public void onResult(int code, String msg) {
        if (listener != null) listener.onResult(code, msg);
    }

    /** 渠道登录成功：通知游戏，再由融合服务器校验 uid 与 token */
    public void onLoginResult(final String result) {
        // The game gets the raw channel result before verification begins.
        if (listener != null) listener.onLoginResult(result);
        // The server check involves a blocking network call, so it runs on a new thread.
        new Thread(() -> verifyLogin(result)).start();
    }

    /**
     * Reads uid and token from the JSON login result, adds appId and channel, signs those four
     * fields with the app key and posts them to the auth URL; code "1" yields a stored token, and
     * any other code or any exception goes to fail.
     */
    private void verifyLogin(String result) {
        try {
            JSONObject login = new JSONObject(result);
            Map<String, String> p = new HashMap<>();
            // optString gives an empty value for a missing key instead of throwing, so a result
            // without uid or token is still posted.
            p.put("uid", login.optString("uid"));
            p.put("token", login.optString("token"));
            p.put("appId", "" + getAppID());
            p.put("channel", StringUtil.getStringParameter(getChannelSYID()));
            // The signature is computed over the four entries already in the map; the sign entry
            // is added afterwards, so it is not part of its own input.
            p.put("sign", UtilTools.sign(p, DataCenter.getInstance().getAppKey()));
            // A network error or a non-JSON body throws here and is reported through the catch
            // below.
            JSONObject json = new JSONObject(DalmetroHttpUtils.httpPost(DataCenter.getInstance().getAuthURL(), p).result);
            // optString turns a numeric 1 into "1" as well, so either form counts as success.
            if ("1".equals(json.optString("code"))) {
                // getJSONObject throws when data is missing, and that failure is reported through
                // fail.
                JSONObject data = json.getJSONObject("data");
                final UserToken token = new UserToken(true, data.optString("uid"), data.optString("token"), data.optString("userName"));
                // Stored before the game is notified, so getUToken already returns it when
                // onVerifyResult runs.
                uToken = token;
                runOnMainThread(() -> {
                    if (listener != null) listener.onVerifyResult(token.getUserID(), token.getToken());
                });
            } else {
                fail(json.optString("msg"));
            }
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    /**
     * Logs the message, then reports code 5 with it to the game through onResult on the main
     * thread.
     */
    private void fail(final String msg) {
        XHHDLogger.getInstance().e("login verify failed: " + msg);
        runOnMainThread(() -> onResult(5, msg));
    }

    public void onSwitchAccount() {
        if (listener != null) listener.onSwitchAccount();
    }

    public void onLogout() {
        if (listener != null) listener.onLogout();
    }

    public void onSureQuitResult() {
        if (listener != null) listener.onSureQuitResult();
    }

    public void onCancelQuitResult() {
        if (listener != null) listener.onCancelQuitResult();
    }

    public void exitGame(Activity activity, final View.OnClickListener exitListener) {
        // The handler passed first reports a cancelled quit to the game; the second calls
        // exitListener with a null view.
        new BaseFunction().showAlertDialog(activity, (dialog, which) -> onCancelQuitResult(),
                (dialog, which) -> exitListener.onClick(null));
    }

    /** 收银台关闭后查询 "jyxKa99" 中保存的订单状态 */
    public void checkPayState() {
        // If nothing saved under this key is an XHHDPayParams, including when nothing is saved at
        // all, the check ends without a callback.
        Object saved = XHHDSharedPreferencess.getSharedPreferencesByObject(context, "jyxKa99");
        // Copied to a local, so the worker reports to the listener set at call time even if
        // setPayState replaces it later.
        final IPayStateByGone state = payState;
        if (!(saved instanceof XHHDPayParams) || state == null) {
            return;
        }
        final XHHDPayParams payParams = (XHHDPayParams) saved;
        new Thread(() -> {
            try {
                // Form holds the order id, the verified user id and token, and appId, then a
                // signature over those four entries.
                Map<String, String> p = new HashMap<>();
                p.put("order", payParams.getOrderID());
                // Needs verifyLogin to have stored uToken; while it is null this line throws, and
                // the error is reported through getPayResultByErrCatch.
                p.put("uid", uToken.getUserID());
                p.put("token", uToken.getToken());
                p.put("appId", "" + getAppID());
                p.put("sign", UtilTools.sign(p, DataCenter.getInstance().getAppKey()));
                final String text = DalmetroHttpUtils.httpPost(DataCenter.getInstance().getStatusURL(), p).result;
                JSONObject data = new JSONObject(text).optJSONObject("data");
                // Success needs a data object whose status is 1; a missing data object or any
                // other status sends the raw response text to getPayResultByFailed.
                if (data != null && data.optInt("status") == 1) {
                    runOnMainThread(() -> state.getPayResultBySuc(payParams));
                } else {
                    runOnMainThread(() -> state.getPayResultByFailed(text));
                }
            } catch (Exception e) {
                // Any exception, including a network failure or a non-JSON body, reaches
                // getPayResultByErrCatch on the main thread.
                runOnMainThread(() -> state.getPayResultByErrCatch(e));
            }
        }).start();
    }

    public boolean isPaySupport(MethodName.Pay method) {
        return DalmetroPay.getInstance().isSupport(method);
    }

    /*------------------------------存取------------------------------*/

    public UserToken getUToken() {
        // Null until a server verification succeeds.
        return uToken;
    }

    public InitalizeBean getInitalizeBean() {
        return initalizeBean;
    }

    public void setInitalizeBean(InitalizeBean initalizeBean) {
        this.initalizeBean = initalizeBean;
    }

    public IInitalizeInter getIInitalizeInter() {
        return iInitalizeInter;
    }

    public void setIInitalizeInter(IInitalizeInter iInitalizeInter) {
        this.iInitalizeInter = iInitalizeInter;
    }

    public IVerifiedInter getIVerifiedInter() {
        return iVerifiedInter;
    }

    public void setIVerifiedInter(IVerifiedInter iVerifiedInter) {
        this.iVerifiedInter = iVerifiedInter;
    }

    public void setPayState(IPayStateByGone payState) {
        this.payState = payState;
    }

    public void setIDalmetroVerifyListener(DalmetroVerifyAdapter verifyListener) {
        this.verifyListener = verifyListener;
    }

    public IUIDismListener getIUIDismListener() {
        return iUIDismListener;
    }

    public XhhdParams getSDKParams() {
        return params;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    /*------------------------------设备与渠道（XHHDInit 上报）------------------------------*/

    public int getCurrChannel() {
        // Read from config; gives 0 when the key is absent, and throws NumberFormatException for
        // non-numeric text.
        return params.getInt("xy_cid");
    }

    /**
     * The remaining getters delegate to the plugin DataCenter, the same store that init passes
     * params to.
     */
    public int getAppID() {
        return DataCenter.getInstance().getAppID();
    }

    public String getChannelSYID() {
        return DataCenter.getInstance().getChannelSYID();
    }

    public String getMac() {
        return DataCenter.getInstance().getMac();
    }

    public String getModel() {
        return DataCenter.getInstance().getModel();
    }

    public String getUdid() {
        return DataCenter.getInstance().getUdid();
    }

    public String getVersion() {
        return DataCenter.getInstance().getVersion();
    }

    public String getImei() {
        return DataCenter.getInstance().getImei();
    }

    public String getIP() {
        return DataCenter.getInstance().getIP();
    }
}
