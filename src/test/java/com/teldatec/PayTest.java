/*
 * Tests paying from the page: the pay call orders through the test server, saves the pay
 * parameters, shows the cashier web page, and closing the cashier queries the order status and
 * logs the result. Each test logs in as a guest first, then counts server paths and log lines to
 * check how many requests and results each step caused, including the identity check that can come
 * before the order.
 */
package com.teldatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.talvirio.center.sdk.dialog.usercenter.VerifyIdentityDialog;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.XHHDInit;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.WebViewDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PayTest extends AppTestBase {
    /**
     * Thirteen pay values in the order the saved parameters are read back below; the role level is
     * a bare number.
     */
    private static final String ITEMS = "[\"ext1\",\"cp-1\",\"CNY\",\"12.50\",\"p1\",\"元宝\",\"60元宝\",\"r1\",\"角色\",\"s1\",\"一服\",30,\"v2\"]";

    private void login() {
        page("doLogin", "login", "[]");
        ((GridView) view(latestDialog(), "xianyugame_login_channels")).performItemClick(null, 0, 0);
        waitFor("login callback", () -> callback("login") != null);
    }

    /**
     * Counts every hit on the path so far; tests compare against a count taken earlier.
     */
    private static int hits(String path) {
        return Collections.frequency(SERVER.requests(), path);
    }

    private static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(i -> i.msg.contains(text)).count();
    }

    private static Dialog cashier() {
        waitFor("cashier", () -> latestDialog() instanceof WebViewDialog && latestDialog().isShowing());
        return latestDialog();
    }

    /**
     * The results count is the running total of pay-status log lines, so each later close must
     * pass one more than the last.
     */
    private static void close(Dialog cashier, int results) {
        tap(cashier, "xianyufuse_webview_close");
        waitFor("pay result", () -> count("XHHDSDK", "----支付状态----") == results);
    }

    @Test
    public void payFromThePageOrdersAndShowsTheCashier() {
        startApp();
        login();
        int orders = hits("/merge/order");
        page("doPay", "pay", ITEMS);
        Dialog progress = latestDialog();
        // A progress dialog shows while the order is placed and is closed once the cashier
        // appears.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Dialog cashier = cashier();
        assertFalse(progress.isShowing());
        assertEquals(orders + 1, hits("/merge/order"));
        String order = SERVER.lastOrder();
        // The pay parameters are saved under this key with the server's order id.
        XHHDPayParams saved = (XHHDPayParams) XHHDSharedPreferencess.getSharedPreferencesByObject(activity, "jyxKa99");
        assertEquals(order, saved.getOrderID());
        assertEquals("ext1|cp-1|CNY|12.50|p1|元宝|60元宝|r1|角色|s1|一服|30|v2", String.join("|", saved.getCpExtension(),
                saved.getCpOrderId(), saved.getCurrency(), saved.getMoney(), saved.getProductId(), saved.getProductName(),
                saved.getProductDesc(), saved.getRoleId(), saved.getRoleName(), saved.getServerId(), saved.getServerName(),
                "" + saved.getRoleLevel(), saved.getVip()));
        WebView web = (WebView) view(cashier, "xianyufuse_webview");
        // The cashier page is the server address with the order id as its query.
        assertEquals(SERVER.getUrl() + "/cashier?order=" + order, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closingTheCashierReportsTheResultAndEachPaidOrderOnce() {
        startApp();
        login();
        page("doPay", "pay", ITEMS);
        Dialog cashier = cashier();
        String order = SERVER.lastOrder();
        int status = hits("/merge/status");
        // Closing an unpaid cashier reports failure after one status query and logs no purchase.
        close(cashier, 1);
        assertTrue(logged("XHHDSDK", "----支付状态----支付失败"));
        assertEquals(status + 1, hits("/merge/status"));
        assertFalse(logged("EventUtils", "setPurchase"));

        // Marks the order paid on the server, so the next close reports success.
        assertTrue(SERVER.markPaid(order));
        cashier.show();
        close(cashier, 2);
        assertTrue(logged("XHHDSDK", "----支付状态----支付成功"));
        // The money 12.50 is logged as amount 12, and the purchase is logged once for this order.
        assertEquals(1, count("EventUtils", "setPurchase order=" + order + " name=元宝 id=p1 num=1 channel=dalmetro currency=RMB success=true amount=12"));

        cashier.show();
        // A third close still reports success but logs no second purchase.
        close(cashier, 3);
        assertEquals(2, count("XHHDSDK", "----支付状态----支付成功"));
        assertEquals(1, count("EventUtils", "setPurchase"));
    }

    @Test
    public void verificationComesBeforeTheOrderAndResumesThePay() {
        // A verified status of 4 makes pay open the identity dialog before any order.
        SERVER.setInitValue("verifiedStatus", 4);
        startApp();
        login();
        int orders = hits("/merge/order");
        page("doPay", "pay", ITEMS);
        Dialog verify = latestDialog();
        assertTrue(verify instanceof VerifyIdentityDialog && verify.isShowing());
        int requests = SERVER.requests().size();
        tap(verify, "dalmetro_verify_submit");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(verify, "dalmetro_verify_name", "张三");
        type(verify, "dalmetro_verify_idcard", "123");
        tap(verify, "dalmetro_verify_submit");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Neither refused submit sent a request.
        assertEquals(requests, SERVER.requests().size());

        type(verify, "dalmetro_verify_idcard", "11010519491231002X");
        tap(verify, "dalmetro_verify_submit");
        cashier();
        assertFalse(verify.isShowing());
        // A valid name and ID number are sent for verification first, and the order follows
        // straight after.
        assertEquals(java.util.Arrays.asList("/ucenter/operate/idVerify", "/merge/order"),
                SERVER.requests().subList(requests, requests + 2));
        assertEquals(orders + 1, hits("/merge/order"));
    }

    @Test
    public void closingVerificationOrdersOnlyForStatusTwoOrThree() {
        SERVER.setInitValue("verifiedStatus", 4);
        startApp();
        login();
        int orders = hits("/merge/order");
        page("doPay", "pay", ITEMS);
        Dialog verify = latestDialog();
        tap(verify, "dalmetro_verify_close");
        assertFalse(verify.isShowing());
        // Idles the looper so any dialog posted after the close would have shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(verify, latestDialog());
        assertEquals(orders, hits("/merge/order"));

        int results = 0;
        for (int status : new int[]{2, 3}) {
            SERVER.setInitValue("verifiedStatus", status);
            // Reruns init off the main thread to pick up the new status, and the wait below holds
            // until the SDK's init bean reports it.
            new Thread(() -> XHHDInit.getInstance().init()).start();
            waitFor("init " + status, () -> XhhdFuseSDK.getInstance().getInitalizeBean().getVerified_status() == status);
            page("doPay", "pay", ITEMS);
            verify = latestDialog();
            assertTrue(verify instanceof VerifyIdentityDialog);
            tap(verify, "dalmetro_verify_close");
            // With status 2 or 3, closing the identity dialog still orders and shows the cashier.
            close(cashier(), ++results);
            assertEquals(++orders, hits("/merge/order"));
        }
    }

    @Test
    public void payStartsNothingBeforeLoginOrWithBadValues() {
        startApp();
        int orders = hits("/merge/order");
        page("doPay", "pay", ITEMS);
        // Before login pay only logs that no user is logged in.
        assertTrue(logged("XHHDSDK", "The user now not logined. the token is null"));
        login();
        Dialog last = latestDialog();
        int requests = SERVER.requests().size();
        // A pay list of four values sends no request and opens no dialog.
        page("doPay", "pay", "[\"ext1\",\"cp-1\",\"CNY\",\"12.50\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, latestDialog());
        assertEquals(requests, SERVER.requests().size());
        assertEquals(orders, hits("/merge/order"));

        page("doPay", "pay", ITEMS.replace("12.50", "0"));
        waitFor("refused order", () -> "无法调用支付界面，请联系技术人员".equals(ShadowToast.getTextOfLatestToast()));
        // The zero amount adds two order requests, shows the refusal toast and opens no cashier.
        assertEquals(orders + 2, hits("/merge/order"));
        assertFalse(latestDialog().isShowing());
        assertFalse(latestDialog() instanceof WebViewDialog);
    }
}
