/*
 * Holds the fields of a payment query request as public strings and renders them as a flat JSON
 * object in toString. Each field is written as a quoted string in the fixed order shown. A null
 * field appears as the text "null" in quotes; for example, with only tid "T1" set the output
 * starts {"tid":"T1","msgSrc":"null".
 */
package com.torretra.hodicloud.alipay;

//查询请求
public class QueryRequest {
    public String tid;
    public String msgSrc;
    public String requestTimestamp;
    public String merOrderId;
    public String mid;
    public String msgType;
    public String instMid;
    public String sign;
    public String msgId;
    public String srcReserve;
    @Override
    public String toString() {
        // Values are appended as they are, so they must not contain quotes or backslashes if the
        // result is to stay valid JSON.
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
        sb.append(",\"srcReserve\":\"")
                .append(srcReserve).append('"');
        sb.append('}');
        return sb.toString();
    }
}
