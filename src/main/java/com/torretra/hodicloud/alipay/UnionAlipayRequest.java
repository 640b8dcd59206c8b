/*
 * Holds the sixteen fields of a payment order request as public strings. toString renders them as
 * a flat JSON object in the fixed order shown. Every value, including totalAmount and the URLs, is
 * quoted. A null field appears as the text "null" in quotes.
 */
package com.torretra.hodicloud.alipay;

//支付请求
public class UnionAlipayRequest {
    public String msgId;
    public String msgSrc;
    public String msgType;
    public String requestTimestamp;
    public String merOrderId;
    public String mid;
    public String tid;
    public String instMid;
    public String totalAmount;
    public String orderSource;
    public String sign;
    public String secureTransaction;
    public String srcReserve;
    public String orderDesc;
    public String notifyUrl;
    public String returnUrl;



    @Override
    public String toString() {
        // Values are appended unescaped between quotes. A URL or description containing a quote or
        // backslash would therefore change the JSON structure, so those fields must be plain text.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"msgId\":\"")
                .append(msgId).append('"');
        sb.append(",\"msgSrc\":\"")
                .append(msgSrc).append('"');
        sb.append(",\"msgType\":\"")
                .append(msgType).append('"');
        sb.append(",\"requestTimestamp\":\"")
                .append(requestTimestamp).append('"');
        sb.append(",\"merOrderId\":\"")
                .append(merOrderId).append('"');
        sb.append(",\"mid\":\"")
                .append(mid).append('"');
        sb.append(",\"tid\":\"")
                .append(tid).append('"');
        sb.append(",\"instMid\":\"")
                .append(instMid).append('"');
        sb.append(",\"totalAmount\":\"")
                .append(totalAmount).append('"');
        sb.append(",\"orderSource\":\"")
                .append(orderSource).append('"');
        sb.append(",\"sign\":\"")
                .append(sign).append('"');
        sb.append(",\"secureTransaction\":\"")
                .append(secureTransaction).append('"');
        sb.append(",\"srcReserve\":\"")
                .append(srcReserve).append('"');
        sb.append(",\"orderDesc\":\"")
                .append(orderDesc).append('"');
        sb.append(",\"notifyUrl\":\"")
                .append(notifyUrl).append('"');
        sb.append(",\"returnUrl\":\"")
                .append(returnUrl).append('"');
        sb.append('}');
        return sb.toString();
    }
}
