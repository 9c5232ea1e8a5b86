/*
 * Drives the login dialog end to end against the test server. Each test starts the app, opens the
 * dialog through the page bridge, types into and taps views by id, and then checks toasts, field
 * text, the callback sent back to the page, the server's request paths and the analytics log
 * lines. The helpers share one flow: open posts doLogin and returns the newest dialog, loggedIn
 * waits for the callback and checks it against the SDK token, and account leaves a fresh saved
 * account behind in a logged-out state for tests that need login history.
 */
package com.teldatec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;
import com.talvirio.center.sdk.widget.FloatViewManager;
import com.talvirio.center.sdk.widget.H5WebViewActivity;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.verify.UserToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LoginTest extends AppTestBase {

    private static Dialog open(String cb) {
        page("doLogin", cb, "[]");
        // Lets the main looper run for a few milliseconds so the dialog posted by doLogin is
        // showing before latestDialog is read; without this the previous dialog, or none, would be
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        return latestDialog();
    }

    private static void loggedIn(String cb) {
        // The callback for this id stays null until the login result arrives, so this blocks until
        // then and fails the test by its label if it never comes.
        waitFor("login " + cb, () -> callback(cb) != null);
        UserToken t = XhhdFuseSDK.getInstance().getUToken();
        // The page receives the user id and the SDK token joined by an underscore, for example
        // user 42 with token abc gives the message 42_abc.
        assertEquals(t.getUserID() + "_" + t.getToken(), callback(cb).optString("message"));
        assertEquals(DataCenter.getInstance().getXyid(), t.getUserID());
        // The SDK's own token must differ from the DataCenter token, so the callback never hands
        // the centre's token to the page.
        assertNotEquals(DataCenter.getInstance().getToken(), t.getToken());
    }

    private static String text(Dialog d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    private static void toast(String t) {
        waitFor(t, () -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String reg(Dialog d, String name, String pw, String pw2) {
        type(d, "pj_main_regist_username", name);
        type(d, "pj_main_regist_password", pw);
        type(d, "pj_main_regist_repassword", pw2);
        tap(d, "pj_main_regist_entry");
        // Returns whatever toast is latest, so if this attempt shows no toast the caller sees the
        // text left by an earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new account registered through the dialog, then switched away from. */
    private static String account(String pw) {
        // Opened under the callback id reg, so loggedIn below waits for that id and not for the
        // login id the caller may use next.
        Dialog d = open("reg");
        // nanoTime keeps each registered name unique across tests that share the same server.
        String name = "a" + System.nanoTime();
        tap(d, "pj_main_title_regist");
        // Ticks the user agreement first; without it registration is refused with a toast and no
        // request is sent.
        tap(d, "pj_main_regist_agreement");
        reg(d, name, pw, pw);
        loggedIn("reg");
        // Switching away logs the user out but keeps the account in the saved history, which the
        // next dialog uses to prefill its fields.
        page("switchLogin", "sw0", "[]");
        waitFor("switch", () -> callback("sw0") != null);
        return name;
    }

    private static String phone() {
        // Always eleven digits: the remainder is padded to nine, so a remainder of 1234567 gives
        // 13001234567.
        return "13" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, so
        // the field must be declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void opened(String url) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started pages in the order they were opened.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
    }

    @Test
    public void registerRefusesBadInputWithoutRequestThenLogsInAndReports() {
        startApp();
        Dialog d = open("login");
        String name = "r" + System.nanoTime();
        // Taken before any taps so the assertion below sees only the requests this test caused.
        int before = SERVER.requests().size();
        tap(d, "pj_main_title_regist");
        // The three refusals run in the order the dialog checks them: empty fields, then
        // mismatched passwords, then the unticked agreement.
        assertEquals("账号和密码不能为空", reg(d, "", "pw1", "pw1"));
        assertEquals("两次输入的密码不一致", reg(d, name, "pw1", "pw2"));
        assertEquals("请阅读并同意用户协议", reg(d, name, "pw1", "pw1"));
        tap(d, "pj_main_regist_agreement");
        reg(d, name, "pw1", "pw1");
        loggedIn("login");
        // Exactly two paths after the snapshot shows the three refused attempts sent nothing, and
        // a good registration is followed by the merge login.
        assertEquals(Arrays.asList("/ucenter/reg/general", "/merge/login"), SERVER.requests().subList(before, SERVER.requests().size()));
        assertFalse(d.isShowing());
        assertTrue(logged("EventUtils", "setRegister name=" + name));
        assertTrue(logged("EventUtils", "setLogin name=" + name));
        // The DataCenter token must never appear in the SDK's log output.
        assertFalse(logged("XHHDSDK", DataCenter.getInstance().getToken()));
    }

    @Test
    public void accountLoginRefusesWrongPasswordThenLogsIn() {
        startApp();
        String name = account("pw1");
        Dialog d = open("login");
        type(d, "pj_main_login_username", name);
        type(d, "pj_main_login_password", "bad");
        tap(d, "pj_main_login_entry");
        toast("账号或密码错误");
        // A refused password clears the password field while the dialog stays open.
        assertEquals("", text(d, "pj_main_login_password"));
        assertNull(callback("login"));
        type(d, "pj_main_login_password", "pw1");
        tap(d, "pj_main_login_entry");
        loggedIn("login");
        assertTrue(SERVER.requests().contains("/ucenter/login/general"));
        assertFalse(d.isShowing());
    }

    @Test
    public void nextDialogIsPrefilledHistoryPickFillsAndLoginGoesByToken() throws Exception {
        startApp();
        String a = account("pw1"), b = "b" + System.nanoTime();
        // Saved with an empty token, so picking it later must leave the password field empty.
        UtilTools.saveAccount(b, "");
        Dialog d = open("login");
        // The last account used prefills the dialog, and a saved token shows as the fixed text
        // XHHDSDKPWD instead of a password.
        assertEquals(a, text(d, "pj_main_login_username"));
        assertEquals("XHHDSDKPWD", text(d, "pj_main_login_password"));
        for (int i = 0; i < 2; i++) {
            tap(d, "pj_main_login_expand");
            ListView list = ((ListPopupWindow) field(d, "listpop")).getListView();
            // History is listed newest first, so b, saved after a, is at position 0.
            assertEquals(Arrays.asList(b, a), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
            // Pass 0 picks b and pass 1 picks a, so the loop ends with a selected and its token
            // available for login.
            list.getAdapter().getView(i, null, list).performClick();
            assertEquals(i == 0 ? b : a, text(d, "pj_main_login_username"));
            assertEquals(i == 0 ? "" : "XHHDSDKPWD", text(d, "pj_main_login_password"));
        }
        int before = SERVER.requests().size();
        tap(d, "pj_main_login_entry");
        loggedIn("login");
        // With a saved token the first request is the token login rather than the password login.
        assertEquals("/ucenter/login/token", SERVER.requests().get(before));
    }

    @Test
    public void mobileLoginCountsDownRefusesWrongCodeAndLogsInWithTheIssuedCode() {
        startApp();
        Dialog d = open("login");
        String phone = phone();
        type(d, "xy_et_main_login_mobile", phone);
        tap(d, "xianyugame_login_getcaptcha");
        TextView get = (TextView) view(d, "xianyugame_login_getcaptcha");
        // The label only starts counting once the code request returns, hence the wait before the
        // disabled check.
        waitFor("countdown", () -> "60s".contentEquals(get.getText()));
        assertFalse(get.isEnabled());
        // Advancing the main looper's clock by one second moves the label to 59s, and sixty more
        // seconds run the countdown out and re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", get.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", get.getText().toString());
        assertTrue(get.isEnabled());
        String code = SERVER.lastCode(phone);
        // Types any code other than the one issued so the attempt is sure to be wrong.
        type(d, "xianyugame_login_captcha", code.equals("123456") ? "654321" : "123456");
        tap(d, "pj_main_login_entry");
        toast("验证码错误");
        assertEquals("", text(d, "xianyugame_login_captcha"));
        // After a wrong code the code row stays visible for another try.
        assertEquals(View.VISIBLE, view(d, "xy_ll_main_mobile_security").getVisibility());
        assertNull(callback("login"));
        type(d, "xianyugame_login_captcha", code);
        tap(d, "pj_main_login_entry");
        loggedIn("login");
        // The last login is saved as the number followed by &phone, which later prefills the
        // mobile tab.
        assertEquals(phone + "&phone", Ut.getStringParam(activity, "login_account_curve", ""));
        assertEquals(Arrays.asList(phone), UtilTools.getPhoneList());
    }

    @Test
    public void channelGridAndLinksOpenPagesAndGuestLoginIsSaved() {
        startApp();
        Dialog d = open("login");
        GridView grid = (GridView) view(d, "xianyugame_login_channels");
        // Position 1 in the channel grid opens the customer page and position 0 starts a guest
        // login.
        grid.performItemClick(null, 1, 1);
        opened(SERVER.getUrl() + "/customer.html");
        tap(d, "pj_main_login_forget");
        opened(SERVER.getUrl() + "/customer.html");
        tap(d, "pj_main_regist_protect");
        opened(SERVER.getUrl() + "/agreement.html");
        grid.performItemClick(null, 0, 0);
        loggedIn("login");
        String guest = DataCenter.getInstance().getAccount();
        // A guest account name is g followed by eight digits, and it is saved with its token like
        // any other account.
        assertTrue(guest.matches("g\\d{8}"));
        assertEquals(Arrays.asList(guest), UtilTools.getAccountList());
        assertEquals(DataCenter.getInstance().getToken(), UtilTools.getTokenByAccount(guest));
        assertTrue(logged("EventUtils", "setRegister name=" + guest));
    }

    @Test
    public void closingTheDialogReportsCancelAndLoginOpensANewOne() {
        startApp();
        Dialog d = open("login");
        // Closing reports a cancel, not a failure, and the next doLogin builds a new dialog
        // instead of showing the old one.
        tap(d, "pj_main_title_close");
        assertFalse(d.isShowing());
        assertTrue(logged("XHHDSDK", "Login onCancel..."));
        assertFalse(logged("XHHDSDK", "Login onFailure..."));
        Dialog again = open("login");
        assertNotSame(d, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void switchLoginClearsTheUserOnlyWithNetwork() throws Exception {
        startApp();
        ((GridView) view(open("login"), "xianyugame_login_channels")).performItemClick(null, 0, 0);
        loggedIn("login");
        // Read by reflection because the floating button is private; it becomes visible once a
        // user is logged in.
        View button = (View) field(FloatViewManager.getInstance(), "mButton");
        assertEquals(View.VISIBLE, button.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        ShadowConnectivityManager shadow = shadowOf(cm);
        // With no active network, switchLogin does nothing: no callback and the user stays logged
        // in.
        shadow.setActiveNetworkInfo(null);
        page("switchLogin", "sw", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(callback("sw"));
        assertTrue(DataCenter.getInstance().isLogined());
        assertNotNull(DataCenter.getInstance().getCurrUserBean());
        // With the network restored the same call clears the user and hides the floating button.
        shadow.setActiveNetworkInfo(net);
        page("switchLogin", "sw", "[]");
        waitFor("switch", () -> callback("sw") != null);
        assertNull(DataCenter.getInstance().getCurrUserBean());
        assertFalse(DataCenter.getInstance().isLogined());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void signIsOrderFreeLeavesSignOutAndServerRefusesAnotherKey() {
        Map<String, String> p = new HashMap<>();
        p.put("b", "2");
        p.put("a", "1");
        // A null value and the sign entry added to q below must both leave the result unchanged.
        p.put("c", null);
        // HashMap and TreeMap iterate in different orders, so equal results show the signature
        // does not depend on insertion order.
        Map<String, String> q = new TreeMap<>(p);
        q.put("sign", "x");
        assertEquals("e33ccea9aadf4a4355ebc4554e731c86", UtilTools.sign(p, "k"));
        assertEquals(UtilTools.sign(p, "k"), UtilTools.sign(q, "k"));
        startApp();
        // A wrong app key makes the request signature fail on the server, which answers with the
        // signature-error toast and sends no callback.
        DataCenter.getInstance().setAppkey("tampered");
        Dialog d = open("login");
        // Switches to the account tab, since the dialog may open on another tab.
        tap(d, "pj_main_title_login");
        type(d, "pj_main_login_username", "nobody");
        type(d, "pj_main_login_password", "pw1");
        tap(d, "pj_main_login_entry");
        toast("签名错误");
        assertNull(callback("login"));
    }

    @Test
    public void phonePrefillWithSavedTokenAndEmptiedNameClearsPassword() {
        startApp();
        String phone = phone();
        // Saves the phone with a token the server no longer accepts, and the curve entry makes the
        // dialog open on this number.
        UtilTools.savePhone(phone, "stale");
        Ut.setStringParam(activity, "login_account_curve", phone + "&phone");
        Dialog d = open("login");
        View row = view(d, "xy_ll_main_mobile_security");
        assertEquals(phone, text(d, "xy_et_main_login_mobile"));
        // A saved token fills the code field with six zeros and hides the code row, so entry goes
        // by token.
        assertEquals("000000", text(d, "xianyugame_login_captcha"));
        assertEquals(View.GONE, row.getVisibility());
        int before = SERVER.requests().size();
        tap(d, "pj_main_login_entry");
        // The rejected token shows the expired-login toast, reveals the code row and clears the
        // code field.
        toast("登录已失效，请重新登录");
        assertEquals("/ucenter/login/token", SERVER.requests().get(before));
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("", text(d, "xianyugame_login_captcha"));
        tap(d, "pj_main_title_login");
        type(d, "pj_main_login_username", "x");
        type(d, "pj_main_login_password", "pw1");
        // Emptying the account name also clears the password typed for it.
        type(d, "pj_main_login_username", "");
        assertEquals("", text(d, "pj_main_login_password"));
    }
}
