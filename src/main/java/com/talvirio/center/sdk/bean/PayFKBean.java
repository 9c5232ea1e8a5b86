package com.talvirio.center.sdk.bean;

/**
 * 支付反馈
 */
public class PayFKBean {
}
