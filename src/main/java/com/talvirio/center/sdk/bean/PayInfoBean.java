package com.talvirio.center.sdk.bean;

/**
 * 支付信息
 */
public class PayInfoBean {
}
