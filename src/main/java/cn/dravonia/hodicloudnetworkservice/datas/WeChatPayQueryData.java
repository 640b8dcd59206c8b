/*
 * Holds the result of querying a WeChat payment's state: the trade state code, total fee, merchant
 * order number and a readable description. The block comment beside TradeState lists the state
 * strings this code expects.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

public class WeChatPayQueryData extends BaseData implements Serializable{

    /*
    "SUCCESS",(转账成功)

    "REFUND",(转入退款)

    "NOTPAY",(未支付)

    "CLOSED",(已关闭)

    "REVOKED",(已撤销)

    "USERPAYING"(用户支付中)
    */
    private String TradeState ;
    /**
     * Kept as a String, so a caller that needs an amount must parse it.
     */
    private String TotalFee ;
    private String OutTradeNo;
    /**
     * Free text that goes with TradeState. Use TradeState, not this text, for any branching.
     */
    private String TradeStateDesc ;


    public String getTradeState() {
        return TradeState;
    }

    public void setTradeState(String tradeState) {
        TradeState = tradeState;
    }

    public String getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }

    public String getTradeStateDesc() {
        return TradeStateDesc;
    }

    public void setTradeStateDesc(String tradeStateDesc) {
        TradeStateDesc = tradeStateDesc;
    }

    @Override
    public String toString() {
        // Prints all four fields, so a logged query result shows both the state code and its
        // description.
        return "WeChatPayQueryData{" +
                "TradeState='" + TradeState + '\'' +
                ", TotalFee='" + TotalFee + '\'' +
                ", OutTradeNo='" + OutTradeNo + '\'' +
                ", TradeStateDesc='" + TradeStateDesc + '\'' +
                '}';
    }
}
