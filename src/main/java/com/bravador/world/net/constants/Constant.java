/*
 * Holds shared string keys, a token status code and IS_INIT_MAP, a public static non-final flag
 * that any code can read and change.
 */
package com.bravador.world.net.constants;

public class Constant {

    public static final int TOKEN_CODE = 900;
    public static final String KEY_NEED_SMS="need_sms_verification_code";//是否需要短信验证码
    public static final String LOCATION_PERMISSION ="location_permission";
    public static boolean IS_INIT_MAP = false;

    public static final String disableAlipay_KEY="disableAlipay";
    public static final String WXAPPID_KEY="wxappId";//微信APPID
}
