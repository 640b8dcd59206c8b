/*
 * Holds the fields of a refund request as public strings. toString writes them as a flat JSON
 * object in the fixed order shown, with every value quoted. A null field appears as the text
 * "null" in quotes.
 */
package com.torretra.hodicloud.alipay;

//退款请求
public class RefundRequest {
    public String tid;
    public String msgSrc;
    public String requestTimestamp;
    public String merOrderId;
    public String mid;
    public String msgType;
    public String instMid;
    public String sign;
    public String msgId;
    public String refundAmount;
    public String refundDesc;
    public String srcReserve;
    @Override
    public String toString() {
        // The amount is also written as a quoted string. For example, refundAmount "100" becomes
        // "refundAmount":"100", not a JSON number.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"tid\":\"")
                .append(tid).append('"');
        sb.append(",\"msgSrc\":\"")
                .append(msgSrc).append('"');
        sb.append(",\"requestTimestamp\":\"")
                .append(requestTimestamp).append('"');
        sb.append(",\"merOrderId\":\"")
                .append(merOrderId).append('"');
        sb.append(",\"mid\":\"")
                .append(mid).append('"');
        sb.append(",\"msgType\":\"")
                .append(msgType).append('"');
        sb.append(",\"instMid\":\"")
                .append(instMid).append('"');
        sb.append(",\"sign\":\"")
                .append(sign).append('"');
        sb.append(",\"msgId\":\"")
                .append(msgId).append('"');
        sb.append(",\"refundAmount\":\"")
                .append(refundAmount).append('"');
        sb.append(",\"refundDesc\":\"")
                .append(refundDesc).append('"');
        sb.append(",\"srcReserve\":\"")
                .append(srcReserve).append('"');
        sb.append('}');
        return sb.toString();
    }
}
