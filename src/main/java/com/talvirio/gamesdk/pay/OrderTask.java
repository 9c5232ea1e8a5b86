/*
 * Fetches a payment order off the main thread and passes it on to the payment step. onPreExecute
 * shows a progress dialog. doInBackground asks either the test source or DataCenter's order URL
 * for an order. onPostExecute hides the dialog and hands the result to onGotOrder, which works on
 * the main thread. A valid order fills in and saves the pay params and calls the OnPay callback,
 * while a null order starts a new task until the shared static attempt counter runs out, so
 * setOnPays must be called before execute.
 */
package com.talvirio.gamesdk.pay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDOrderBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.plugin.DataCenter;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.gamesdk.plugin.XHHDTest;
import com.talvirio.gamesdk.plugin.DalmetroPay;
import com.talvirio.gamesdk.plugin.tools.DalmetroDuTools;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.DalmetroOrderUtils;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.view.WebViewDialog;

/**
 * 获取订单
 */
public class OrderTask extends AsyncTask<XHHDPayParams, String, XHHDOrderBean> {
    /**
     * Kept from doInBackground so the main-thread callbacks fill in and save the same params
     * object.
     */
    private XHHDPayParams payParams;
    private BaseFunction baseFunction = new BaseFunction();

    /**
     * getCheckY must equal this value for the order to reach the normal pay callback instead of
     * the web-page branch.
     */
    private final String FLAGYY = "r";

    public interface OnPay {
        void onPay(XHHDPayParams params);
    }

    private OnPay onPays;

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    public OrderTask() {
    }

    @Override
    protected void onPreExecute() {

        baseFunction.showProgressDialog(XhhdFuseSDK.getInstance().getContext(), "正在获取订单号，请稍后...");
    }

    @Override
    protected XHHDOrderBean doInBackground(XHHDPayParams... args) {
        XHHDOrderBean orderBean = null;
        try {
            XHHDLogger.getInstance().e("--pay--getOrder-");
            payParams = args[0];
            // When the SDK reports no support for the pay method, the order comes from the test
            // source instead of the server.
            if (!XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay)) {
                XHHDLogger.getInstance().e("Order : XHHDTest");
                orderBean = XHHDTest.getInstance().getOrder(payParams);
            } else {
                XHHDLogger.getInstance().e("Order  : DalmetroOrderUtils");
                orderBean = DalmetroOrderUtils.getOrder(payParams, DataCenter.getInstance().getOrderURL());
            }
        } catch (Exception e) {
            // Any exception leaves orderBean null, so it flows on as a failed fetch rather than
            // ending the task abnormally.
            XHHDLogger.getInstance().e("-----" + e.toString());
        }
        return orderBean;
    }

    /**
     * Static, so it is shared by the retry tasks that onGotOrder starts; it is reset to 1 on
     * success or when retries stop.
     */
    private static int orderAttempt = 1;

    @Override
    protected void onPostExecute(XHHDOrderBean order) {
        baseFunction.hideProgressDialog(XhhdFuseSDK.getInstance().getContext());
        // A null order is logged, then onGotOrder retries it or shows the error toast.
        if (order != null) {
            onGotOrder(payParams, order);
        } else {
            XHHDLogger.getInstance().setTesting(4086, 1, "参数错误");
            XHHDLogger.getInstance().setTesting(4086, 1, "----支付参数配置错误----");
            onGotOrder(payParams, order);
        }
    }

    /**
     * 获取订单号
     */
    private void onGotOrder(final XHHDPayParams params, final XHHDOrderBean order) {
        XHHDLogger.getInstance().i("===========开始获取订单===========");
        XHHDLogger.getInstance().setTesting(4086, 1, "-----------开始获取订单------------第-" + orderAttempt + "-");
        // The count rises before the runnable checks it. Two failures in a row from 1: the first
        // logs attempt 1, moves to 2, and 2 < 3 starts a new task; the second logs attempt 2,
        // moves to 3, and 3 < 3 fails, so the counter resets and the toast shows.
        orderAttempt++;
        try {
            XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (order == null) {
                        String times = System.currentTimeMillis() + "";
                        XHHDLogger.getInstance().setTesting(4086, 4, "获取订单号失败，随机生成测试订单号-------" + times);
                        XHHDLogger.getInstance().e("获取订单号失败，随机生成测试订单号-------" + times);
                        if (orderAttempt < 3) {//调三次接口
                            new OrderTask().execute(params);
                        } else {
                            orderAttempt = 1;
                            Toast.makeText(XhhdFuseSDK.getInstance().getContext(), "无法调用支付界面，请联系技术人员", Toast.LENGTH_SHORT).show();
                        }
                    } else if (order != null) {
                        orderAttempt = 1;
                        DalmetroPay.getInstance().setXyOrderNo(order.getOrder());
                        // Both conditions must hold: the check field must equal FLAGYY, and the
                        // hex encoding of the flag must match a fixed string.
                        if (TextUtils.equals(order.getCheckY(), FLAGYY) && TextUtils.equals(DalmetroDuTools.encodeHex(order.getFlag()), "307866663135")) {
                            params.setOrderID(order.getOrder());
                            params.setExtension(order.getExtension());
                            XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + order.getOrder() + "; Extension" + order.getExtension());
                            XHHDLogger.getInstance().i("===========获取订单号结束===========");
                            XHHDLogger.getInstance().setTesting(4086, 1, "获取订单号结束");
                            // Saved before onPay so the stored copy already carries the order ID
                            // and extension.
                            saveParams(params);
                            onPays.onPay(params);
                        } else {
                            // A non-empty others value is opened in a web dialog after the params
                            // are saved with the order ID; with an empty value nothing further
                            // happens and no callback runs.
                            if (!TextUtils.isEmpty(order.getOthers())) {
                                params.setOrderID(order.getOrder());
                                saveParams(params);
                                new WebViewDialog(XhhdFuseSDK.getInstance().getContext(), order.getOthers()).show();
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            XHHDLogger.getInstance().e("-----" + e.toString());
        }
    }

    private void saveParams(XHHDPayParams params) {
        // A failure to persist is only logged, so the pay flow goes on; the params are stored
        // under a fixed key.
        try {
            XHHDSharedPreferencess.saveSharedPreferencesByObject(XhhdFuseSDK.getInstance().getContext(), "jyxKa99", params);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("warn -> error to state:" + e.toString());
        }
    }

}
