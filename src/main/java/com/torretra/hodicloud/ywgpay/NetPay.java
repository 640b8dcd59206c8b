/*
 * Builds the prepay request XML by joining strings. The head holds the merchant number and today's
 * date, and the body holds the order number, amount and mobile. Each value is passed through xml
 * before it is inserted.
 */
package com.torretra.hodicloud.ywgpay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 招行一网通：生成预支付请求的 XML。
 */
public class NetPay {

    /**
     * @param amount     金额(元)
     * @param merchantNo 商户号
     * @param orderNo    订单号
     * @param mobile     付款人手机号
     */
    public static String prePay(String amount, String merchantNo, String orderNo, String mobile) {
        // The date comes from the device clock in the default time zone, formatted as yyyyMMdd.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Request><Head><MerchantNo>" + xml(merchantNo) + "</MerchantNo><Date>" + date + "</Date></Head>"
                + "<Body><OrderNo>" + xml(orderNo) + "</OrderNo><Amount>" + xml(amount) + "</Amount>"
                + "<Mobile>" + xml(mobile) + "</Mobile></Body></Request>";
    }

    private static String xml(String s) {
        // Null becomes an empty element. & is replaced first so the entities added for < and > are
        // not escaped a second time.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
