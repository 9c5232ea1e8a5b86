package com.teldatec;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.sdk.XhhdDalmetroSDK;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.gamesdk.XhhdBaseChannelSDK;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.DalmetroShare;
import com.talvirio.gamesdk.plugin.DalmetroUser;
import com.talvirio.gamesdk.plugin.XHHDInit;
import com.talvirio.gamesdk.utils.PluginFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import io.dcloud.EntryProxy;
import io.dcloud.PageWebview;
import standin.StandInServer;

/** Starts the app as Android does, against one stand-in server for the whole JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so it starts once when the class loads and is shared by every subclass and test.
     */
    protected static final StandInServer SERVER = startServer();
    protected MainActivity activity;

    private static StandInServer startServer() {
        try {
            Properties p = new Properties();
            // The relative path resolves against the working directory, so tests must run from the
            // module root.
            p.load(new InputStreamReader(new FileInputStream("src/main/assets/xhhd_sdk_config.properties"), StandardCharsets.UTF_8));
            StandInServer server = new StandInServer(p.getProperty("xy_appkey"), p.getProperty("XHHD_APPKEY"));
            server.start();
            return server;
        } catch (Exception e) {
            // Wrapping turns any failure into a class-initialisation error for every test class
            // that extends this one.
            throw new IllegalStateException(e);
        }
    }

    /** The SDK singletons live on between tests in one sandbox: the next test starts from none. */
    @After
    public void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{XhhdFuseSDK.class, com.talvirio.gamesdk.plugin.DataCenter.class,
                com.talvirio.center.sdk.DataCenter.class, XoSDK.class, DalmetroPay.class, DalmetroUser.class,
                DalmetroShare.class, XHHDInit.class, PluginFactory.class, FloatViewManager.class, MainActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Only static, non-final reference fields are nulled. PluginFactory's final
                // INSTANCE therefore survives, and primitive statics keep their values.
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        set(XhhdDalmetroSDK.getInstance(), XhhdBaseChannelSDK.class, "state", XhhdBaseChannelSDK.SDKState.StateDefault);
        set(XhhdDalmetroSDK.getInstance(), XhhdDalmetroSDK.class, "lastOrderID", null);
        // Restores the default init answer so that setInitValue calls don't carry into the next
        // test.
        SERVER.resetInit();
    }

    protected static void set(Object target, Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField searches only the named class, not its superclasses, which is why the
        // caller passes the declaring class.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** MainApplication is made by Robolectric; this creates and resumes MainActivity and waits for the init answer. */
    protected MainActivity startApp() {
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("init answer", () -> XhhdFuseSDK.getInstance().getInitalizeBean() != null);
        return activity;
    }

    protected static void waitFor(String what, BooleanSupplier done) {
        // A 10-second wall-clock deadline; the condition is checked after each idle pass, so one
        // already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs whatever has been posted to the main thread since the last pass, so results
            // handed over by other threads get processed.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // The 10 ms pause gives background work such as HTTP calls time to progress
                // between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What page JavaScript does: call the registered feature through the runtime's bridge. */
    protected static String page(String action, String... args) {
        // "PGPluginTest" is the feature name the page calls; exec's string result is returned as
        // is.
        return webview().exec("PGPluginTest", action, args);
    }

    protected static PageWebview webview() {
        return EntryProxy.getInstance().getWebview();
    }

    protected static JSONObject callback(String id) {
        return webview().callback(id);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View view(Dialog dialog, String id) {
        // Names resolve in the "com.teldatec" package; getIdentifier returns 0 for an unknown
        // name, which matches no view.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "com.teldatec"));
    }

    protected static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected static void tap(Dialog dialog, String id) {
        // Idling after the click runs the handlers it posted before the caller asserts.
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String tag, String text) {
        // The tag must match exactly; the text only needs to be contained in the message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
