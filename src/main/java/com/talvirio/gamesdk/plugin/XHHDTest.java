/*
 * Shared instance that builds local test orders without any network call.
 */
package com.talvirio.gamesdk.plugin;

import com.talvirio.gamesdk.bean.XHHDOrderBean;
import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * 不支持支付时使用的本地测试订单
 */
public class XHHDTest {
    private static final XHHDTest INSTANCE = new XHHDTest();

    public static XHHDTest getInstance() {
        return INSTANCE;
    }

    public XHHDOrderBean getOrder(XHHDPayParams params) {
        // The id is "test" followed by the current millisecond clock value, so two calls in the
        // same millisecond give the same id; params are not used.
        return new XHHDOrderBean("test" + System.currentTimeMillis(), "", "", "", "");
    }
}
