/*
 * Immutable order result holding five strings set once in the constructor; XHHDTest builds one
 * with an order id and four empty strings.
 */
package com.talvirio.gamesdk.bean;

/**
 * 下单结果（/merge/order 的 data）
 */
public class XHHDOrderBean {
    private final String order;
    private final String checkY;
    private final String flag;
    private final String extension;
    private final String others;

    /**
     * Stores the arguments as given, in the order order, checkY, flag, extension, others, without
     * any null checks.
     */
    public XHHDOrderBean(String order, String checkY, String flag, String extension, String others) {
        this.order = order;
        this.checkY = checkY;
        this.flag = flag;
        this.extension = extension;
        this.others = others;
    }

    public String getOrder() {
        return order;
    }

    public String getCheckY() {
        return checkY;
    }

    public String getFlag() {
        return flag;
    }

    public String getExtension() {
        return extension;
    }

    public String getOthers() {
        return others;
    }
}
