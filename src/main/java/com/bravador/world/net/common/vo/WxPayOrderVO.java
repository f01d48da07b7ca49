/*
 * Field names must match the reply's JSON keys, since Gson maps them by name; there are no
 * setters, so values stay as parsed.
 */
package com.bravador.world.net.common.vo;

/**
 * The server's WeChat pay order, in the fields of the SDK's PayReq.
 */
public class WxPayOrderVO {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageValue because package is a Java keyword and cannot be a field name.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
