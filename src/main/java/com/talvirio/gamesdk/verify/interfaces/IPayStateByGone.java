/*
 * Delivers one of three outcomes: success with the pay parameters, failure with a value, or a
 * caught exception.
 */
package com.talvirio.gamesdk.verify.interfaces;

import com.talvirio.gamesdk.bean.XHHDPayParams;

/**
 * 收银台关闭后查询到的支付状态
 */
public interface IPayStateByGone {
    void getPayResultBySuc(XHHDPayParams params);

    void getPayResultByFailed(Object value);

    void getPayResultByErrCatch(Exception e);
}
