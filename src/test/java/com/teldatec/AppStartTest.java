package com.teldatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.talvirio.center.sdk.dialog.SplashDialog;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.XHHDInit;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.ADdowDialog;
import com.talvirio.gamesdk.view.UpdateDialog;
import com.talvirio.gamesdk.view.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.Map;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsInitialisesEveryLayerAndReachesTheServer() {
        // startApp returns only once the init bean is set, so the server has already answered.
        startApp();
        assertTrue(logged("TeaAgent", "init appName=teldatec channel=xycsyx_and_xyceqd_01 aid=180001"));
        assertTrue(logged("WebViewCache", "cacheSize=314572800"));
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's shadow remembers which resource a drawable came from, so the background is
        // compared by resource id.
        assertEquals(R.drawable.splash, shadowOf(layout.getBackground()).getCreatedFromResId());
        // The runtime's web view must sit in the same layout, on top of the splash background.
        assertEquals(webview().obtainWebview(), layout.getChildAt(0));
        assertTrue(logged("XHHDSDK", "======初始化成功======"));
        assertTrue(DalmetroPay.getInstance().isSupport(MethodName.Pay.pay));
        assertTrue(SERVER.requests().contains("/init/sdk/init"));
        assertEquals(SERVER.getUrl() + "/agreement.html", com.talvirio.center.sdk.DataCenter.getInstance().getAgreement_url());
        assertEquals(SERVER.getUrl() + "/customer.html", com.talvirio.center.sdk.DataCenter.getInstance().getCustomerUrl());
        // The default init answer opens neither the update dialog nor the ad dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void initAnswerOpensTheUpdateAndAdDialogs() {
        // Values are set before startApp so that the first init answer carries them.
        SERVER.setInitValue("updateForceApp", 1);
        SERVER.setInitValue("updateData", Map.of("updateLog", "修复问题", "downloadUrl", "http://127.0.0.1/app.apk"));
        SERVER.setInitValue("adStatus", 1);
        // The jump URL has surrounding spaces on purpose; the last assertion expects them trimmed.
        SERVER.setInitValue("adData", Map.of("adTitle", "活动", "adJumpUrl", " http://127.0.0.1/ad ", "adUrl", SERVER.getUrl() + "/agreement.html"));
        startApp();
        // Dialogs appear after the asynchronous answer, so the test polls; index 0 is the update
        // dialog and index 1 the ad, in show order.
        waitFor("dialogs", () -> ShadowDialog.getShownDialogs().size() == 2);
        Dialog update = ShadowDialog.getShownDialogs().get(0);
        Dialog ad = ShadowDialog.getShownDialogs().get(1);
        assertTrue(update instanceof UpdateDialog);
        assertTrue(ad instanceof ADdowDialog);

        tap(update, "xianyugame_id_button_confirm");
        // The confirm button starts an intent from the activity whose data is the download URL.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());

        tap(ad, "iv_adpop_dow");
        assertFalse(ad.isShowing());
        // The ad page is started from the application context, so the intent is read from the
        // application's shadow.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", page.getStringExtra("urlMSDK"));
    }

    @Test
    public void splashShowsForTwoSecondsWhenTheSettingAsksForIt() {
        // Set before onAppAttachBaseContext so the settings are read again with it. Cleared in
        // finally so later tests in this JVM don't see it.
        System.setProperty("xhhd.XH_ShowSplash", "true");
        try {
            XhhdFuseSDK.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
            startApp();
        } finally {
            System.clearProperty("xhhd.XH_ShowSplash");
        }
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog);
        assertTrue(splash.isShowing());
        // Still showing at 1.9 s and gone after 2.1 s, which pins the splash time between the two.
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isShowing());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(splash.isShowing());
    }

    @Test
    public void settingsTakeTheirSystemPropertyOverrideAndDefaults() {
        // "xhhd." plus a key overrides that setting; the string "7" comes back as the int 7.
        System.setProperty("xhhd.xy_cid", "7");
        try {
            XhhdFuseSDK.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        } finally {
            System.clearProperty("xhhd.xy_cid");
        }
        XhhdParams params = XhhdFuseSDK.getInstance().getSDKParams();
        assertEquals(7, params.getInt("xy_cid"));
        assertEquals(SERVER.getUrl(), params.getString("XHHD_AUTH_URL"));
        assertTrue(params.getBoolean("DEBUG_MODES"));
        // A missing key gives 0, false or null depending on the getter.
        assertEquals(0, params.getInt("no_such_key"));
        assertFalse(params.getBoolean("no_such_key"));
        assertNull(params.getString("no_such_key"));
    }

    @Test
    public void channelIdComesFromTheStoredServerChannelOnlyForChannelTypeOne() {
        // The server's channel is stored under a preferences key. With the default channel type,
        // getChannelSYID still returns the configured id.
        SERVER.setInitValue("channel", "server_channel");
        startApp();
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertEquals("server_channel", XHHDSharedPreferencess.getSharedPreferences(app, "channeliqdpvsdfwe", ""));
        assertEquals("xycsyx_and_xyceqd_01", DataCenter.getInstance().getChannelSYID());

        // Setting xy_channel_type to "1" switches to the stored server channel and ignores
        // xy_channelSYID.
        DataCenter.getInstance().setDevelopInfo(new XhhdParams(Map.of("xy_channel_type", "1", "xy_channelSYID", "ignored")));
        assertEquals("server_channel", DataCenter.getInstance().getChannelSYID());
    }

    @Test
    public void initAnswerWithoutDataPublishesNothing() throws Exception {
        startApp();
        // Clearing the bean lets the null check below prove that the first two answers published
        // nothing.
        XhhdFuseSDK.getInstance().setInitalizeBean(null);
        // parseUpdateResult is private, so it is reached by reflection.
        Method parse = XHHDInit.class.getDeclaredMethod("parseUpdateResult", String.class);
        parse.setAccessible(true);
        // Code "1" without data publishes nothing, and neither does code "0" with data.
        parse.invoke(XHHDInit.getInstance(), "{\"code\":\"1\",\"msg\":\"ok\"}");
        parse.invoke(XHHDInit.getInstance(), "{\"code\":\"0\",\"msg\":\"bad\",\"data\":{\"verifiedStatus\":4}}");
        assertNull(XhhdFuseSDK.getInstance().getInitalizeBean());
        parse.invoke(XHHDInit.getInstance(), "{\"code\":1,\"data\":{\"verifiedStatus\":4,\"customerUrl\":\" http://c \"}}");
        assertEquals(4, XhhdFuseSDK.getInstance().getInitalizeBean().getVerified_status());
        assertEquals("http://c", com.talvirio.center.sdk.DataCenter.getInstance().getCustomerUrl());
        // updateForceApp without updateData opens no dialog, even after the main looper has run.
        parse.invoke(XHHDInit.getInstance(), "{\"code\":1,\"data\":{\"updateForceApp\":1}}");
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
