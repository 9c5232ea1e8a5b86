/*
 * Covers the back-key quit prompt and the default prompt when no user plugin exists. Checks that
 * confirming the quit ends a separate JVM with status 0. Tests role-data forwarding against a down
 * network and malformed arrays. Also checks lifecycle forwarding to the channel SDK and app
 * adapters, and the share plugin's log-only methods.
 */
package com.teldatec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvirio.center.sdk.dialog.DalmetroDialog;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.application.hookapp.AppConfig;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.inter.IXHHDActivitySDKListener;
import com.talvirio.gamesdk.plugin.DalmetroShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExitAndLifecycleTest extends AppTestBase {

    /** Wraps MainActivity's SDK listener: each call is recorded and printed, then handed on. */
    static List<String> spy() throws Exception {
        // Wraps whatever listener is set when called, so it must run after startApp.
        Field f = XhhdFuseSDK.class.getDeclaredField("listener");
        f.setAccessible(true);
        Object real = f.get(XhhdFuseSDK.getInstance());
        List<String> calls = new ArrayList<>();
        f.set(XhhdFuseSDK.getInstance(), Proxy.newProxyInstance(ExitAndLifecycleTest.class.getClassLoader(),
                new Class<?>[]{IXHHDActivitySDKListener.class}, (p, m, a) -> {
                    // For example, onResult(0, "msg") is recorded as "onResult[0, msg]", the form
                    // expected in the role-data test.
                    String call = m.getName() + (a == null ? "" : Arrays.toString(a));
                    calls.add(call);
                    System.out.println("[listener] " + call);
                    // Each call is passed to the real listener, so the app behaves as it would
                    // without the spy.
                    return m.invoke(real, a);
                }));
        return calls;
    }

    static void back(MainActivity a) {
        // Calls onKeyDown directly instead of dispatching the key through the window.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyPromptsOnceAndCancelLetsItPromptAgain() {
        startApp();
        back(activity);
        Dialog d = latestDialog();
        assertTrue(d instanceof DalmetroDialog && d.isShowing());
        assertEquals(activity.getString(R.string.xianyugame_quit_game_tip_content), ((TextView) view(d, "dalmetro_warn_content")).getText().toString());
        assertEquals(activity.getString(R.string.xianyugame_text_confirm), ((TextView) view(d, "dalmetro_warn_confirm")).getText().toString());
        // A second back press while the prompt shows must not open another dialog, so exactly one
        // has been shown.
        back(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Cancel only closes the prompt: no exit flag is set and the activity keeps running.
        tap(d, "dalmetro_warn_cancel");
        assertFalse(d.isShowing());
        assertFalse(activity.isExitGame);
        assertFalse(activity.isFinishing());
        back(activity);
        // After a cancel, the next back press builds a new prompt instead of reshowing the old
        // one.
        assertNotSame(d, latestDialog());
        assertTrue(latestDialog() instanceof DalmetroDialog && latestDialog().isShowing());
    }

    @Test
    public void withoutAUserPluginTheBackKeyShowsTheDefaultPrompt() {
        // "none" names no loadable class, so PluginFactory returns null and the user plugin is
        // missing.
        System.setProperty("xhhd.plugin_1", "none");
        try {
            XhhdFuseSDK.getInstance().onAppAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
            startApp();
        } finally {
            System.clearProperty("xhhd.plugin_1");
        }
        back(activity);
        AlertDialog d = (AlertDialog) latestDialog();
        assertTrue(d.isShowing());
        // Pressing the positive button here only closes the default prompt; the exit flag stays
        // false.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertFalse(activity.isExitGame);
    }

    @Test
    public void confirmingTheQuitEndsTheProcessWithStatusZero() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port;
        // The quit ends its process, so it runs in a separate JVM under JUnitCore. The classpath
        // comes from surefire.test.class.path, which Maven Surefire sets.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("surefire.test.class.path"),
                "-Drobolectric.usePreinstrumentedJars=false", "-Drobolectric.logging=stdout", "-Dfile.encoding=UTF-8", "-Dstdout.encoding=UTF-8",
                "-Dstandin.port=" + port, "-Dxhhd.vendor.url=" + url, "-Dxhhd.XHHD_AUTH_URL=" + url,
                "org.junit.runner.JUnitCore", ExitConfirmRun.Main.class.getName()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The reader drains the child's output so it cannot block on a full pipe.
        Thread reader = new Thread(() -> {
            try {
                p.getInputStream().transferTo(out);
            } catch (Exception ignored) {
            }
        });
        reader.start();
        // Waits at most 120 s; a child still running after that is killed, and the test fails
        // below.
        boolean ended = p.waitFor(120, TimeUnit.SECONDS);
        if (!ended) {
            p.destroyForcibly();
        }
        reader.join(5000);
        String text = out.toString(UTF_8);
        // Passing the output as the message shows the child's log when an assertion fails.
        assertTrue(text, ended);
        assertEquals(text, 0, p.exitValue());
        assertTrue(text, text.contains("[listener] onSureQuitResult") && text.contains("[exit] finishing=true"));
        // JUnitCore prints "OK (" or "FAILURES" only when the run finishes normally. Their absence
        // shows that the process exited inside the test.
        assertFalse(text, text.contains("FAILURES") || text.contains("OK ("));
    }

    @Test
    public void roleDataReachesTheChannelUnlessTheNetworkIsDownOrTheArrayIsMalformed() throws Exception {
        startApp();
        List<String> calls = spy();
        // Array order is dataType, serverID, serverName, roleID, roleName, roleLevel, moneyNum,
        // roleGameName, roleVIP.
        page("sendExtraData", "cb", "[2,\"s1\",\"一区\",\"r9\",\"张三\",\"30\",500,\"游戏\",\"v3\"]");
        // Comparing the Gson output exactly also checks types: roleLevel stays a string and
        // moneyNum a number.
        assertEquals("{\"dataType\":2,\"serverID\":\"s1\",\"serverName\":\"一区\",\"roleID\":\"r9\",\"roleName\":\"张三\",\"roleLevel\":\"30\","
                + "\"moneyNum\":500,\"roleGameName\":\"游戏\",\"roleVIP\":\"v3\"}", new Gson().toJson(activity.mUserExtraData));
        // A successful submit calls no listener method and logs no "提交扩展数据" line.
        assertTrue(calls.toString(), calls.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("XHHDSDK").stream().noneMatch(i -> i.msg.contains("提交扩展数据")));

        // A null active network makes the availability check false, so the listener gets
        // onResult(0, warning) instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page("sendExtraData", "cb", "[2,\"s1\",\"一区\",\"r9\",\"张三\",\"30\",500,\"游戏\",\"v3\"]");
        assertEquals(List.of("onResult[0, WARNING:The network now is unavailable]"), calls);
        // A non-number money value and a two-element array are both dropped without any further
        // listener call, so the count stays at 1.
        page("sendExtraData", "cb", "[2,\"s1\",\"一区\",\"r9\",\"张三\",\"30\",\"many\",\"游戏\",\"v3\"]");
        page("sendExtraData", "cb", "[2,\"s1\"]");
        assertEquals(1, calls.size());
    }

    @Test
    public void lifecycleHooksReachTheChannelAndAppAdaptersAndShareOnlyLogs() throws Exception {
        // The controller is kept so each lifecycle step can be driven by hand; the wait matches
        // the one in startApp.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        activity = c.get();
        waitFor("init answer", () -> XhhdFuseSDK.getInstance().getInitalizeBean() != null);
        // setup() has already resumed the activity, so the log is cleared to stop that onResume
        // from satisfying the later check.
        ShadowLog.clear();
        c.pause();
        assertTrue(logged("TeaAgent", "onPause"));
        assertFalse(logged("TeaAgent", "onResume"));
        c.resume();
        assertTrue(logged("TeaAgent", "onResume"));
        // Stopping does not destroy; only destroy produces the XoSDK destroy line.
        c.pause().stop();
        assertFalse(logged("XoSDK", "sdk执行destroy"));
        c.destroy();
        assertTrue(logged("XoSDK", "sdk执行destroy"));

        // The adapter is added to the SDK's private list so that the application callbacks below
        // reach it.
        Field f = XhhdFuseSDK.class.getDeclaredField("appAdapters");
        f.setAccessible(true);
        List<String> hooks = new ArrayList<>();
        ((List<XhhdAppAdapter>) f.get(XhhdFuseSDK.getInstance())).add(new XhhdAppAdapter() {
            public void addApplications(AppConfig appConfig) {}
            public void onAPPAttachBaseContext(Context base) {}
            public void onAPPCreate() {}
            public void onAPPConfigurationChanged(Configuration c) { hooks.add("config"); }
            public void onAPPLowMemory() { hooks.add("low"); }
            public void onAPPTerminate() { hooks.add("terminate"); }
            public void onAPPTrimMemory(int level) { hooks.add("trim" + level); }
        });
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(new Configuration());
        assertTrue(logged("dalmetro", "-----onAPPConfigurationChanged------------"));
        app.onLowMemory();
        app.onTrimMemory(20);
        app.onTerminate();
        // Adapters receive calls in the order the application got them, and trim level 20 is
        // passed through as "trim20".
        assertEquals(List.of("config", "low", "trim20", "terminate"), hooks);

        DalmetroShare share = DalmetroShare.getInstance();
        // Clearing first means that only lines from the seven share calls below are counted.
        ShadowLog.clear();
        assertFalse(share.isSupport("share"));
        share.share(new ShareParams());
        share.shareLink("http://127.0.0.1/l", null);
        share.sharePicture(null, null);
        share.shareVideo(null, null);
        share.sharePictureList(null, null);
        share.shareVideoList(null, null);
        for (String s : new String[]{"user share()", "分享链接", "图片分享", "视频分享", "分享多张图片", "分享多个视频"}) {
            assertTrue(s, logged("XHHDSDK", s));
        }
        // Seven calls follow the clear (isSupport plus six share methods), and seven "share plugin
        // is not inited" lines are expected.
        assertEquals(7, ShadowLog.getLogsForTag("XHHDSDK").stream().filter(i -> i.msg.contains("share plugin is not inited")).count());
    }
}
