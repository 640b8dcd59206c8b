/*
 * Carries the fields returned by a WeChat unified-order call, which the app needs to start a
 * WeChat payment: app and partner ids, prepay id, package, nonce, timestamp and signature. It is
 * Serializable, so it can be passed between components, and toString prints every field for
 * logging.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

/**
 * 微信统一下单接口返回的Data
 */
public class WeChatPayData extends BaseData implements Serializable {
    private String AppId ;

    private String PartnerId;

    private String PrepayId;

    /**
     * Every field is a String, including TimeStamp. Values therefore pass through exactly as
     * received, with no number parsing or formatting.
     */
    private String Package;

    private String NonceStr ;

    private String TimeStamp;

    private String Sign ;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String pAppId) {
        AppId = pAppId;
    }

    public String getPartnerId() {
        return PartnerId;
    }

    public void setPartnerId(String pPartnerId) {
        PartnerId = pPartnerId;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public void setPrepayId(String pPrepayId) {
        PrepayId = pPrepayId;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String pPackage) {
        Package = pPackage;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String pNonceStr) {
        NonceStr = pNonceStr;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String pTimeStamp) {
        TimeStamp = pTimeStamp;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String pSign) {
        Sign = pSign;
    }

    @Override
    public String toString() {
        // Includes Sign and every other field in the output. Any log that prints this object
        // records all the payment parameters.
        return "WeChatPayData{" +
                "AppId='" + AppId + '\'' +
                ", PartnerId='" + PartnerId + '\'' +
                ", PrepayId='" + PrepayId + '\'' +
                ", Package='" + Package + '\'' +
                ", NonceStr='" + NonceStr + '\'' +
                ", TimeStamp='" + TimeStamp + '\'' +
                ", Sign='" + Sign + '\'' +
                '}';
    }
}
