/*
 * Holds the shared response fields; isSuc is true only when code equals "1", so a null code fails.
 */
package com.talvirio.center.sdk.bean;

/**
 * 响应公共部分 {"code":"1","msg":"..."}
 */
public class BaseResBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuc() {
        return "1".equals(code);
    }
}
