/*
 * Holds fixed WeChat app and merchant identifiers and exposes them only through two static
 * getters.
 */
package com.torretra.hodicloud;

public class ConstantWechat {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

    public static String getAppId() {
        return APP_ID;
    }


    public static String getMchId() {
        return MCH_ID;
    }
}
