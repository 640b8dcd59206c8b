/*
 * Serializable fee-rate record holding an id, a fee type, a sequence number, five numbered prices,
 * an estimated price, ladder-price content and a start time. Each has a pass-through getter and
 * setter. Unlike the other data types here, it does not extend BaseData, so it has no emptyUUID
 * field.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;

public class MeterFeeRateData implements Serializable {
    private String Id;
    private int FeeType;
    /**
     * SeqNo is a String here, while MeterInfoData holds SeqNo as an int, so copying between the
     * two needs a conversion.
     */
    private String SeqNo;
    /**
     * Price0 to Price4 are independent doubles. Nothing here links them to FeeType or orders them,
     * and unset ones read as 0.0.
     */
    private double Price0;
    private double Price1;
    private double Price2;
    private double Price3;
    private double Price4;
    private double EstimatePrice;
    /**
     * Kept as raw text; nothing in this class parses it into prices.
     */
    private String LadderPriceContent;
    /**
     * Stored as a String rather than a Date, so any time parsing is left to callers.
     */
    private String StartTime;

    public String getId() {
        return Id;
    }

    public void setId(String pId) {
        Id = pId;
    }

    public int getFeeType() {
        return FeeType;
    }

    public void setFeeType(int pFeeType) {
        FeeType = pFeeType;
    }

    public double getPrice0() {
        return Price0;
    }

    public void setPrice0(double pPrice0) {
        Price0 = pPrice0;
    }

    public double getPrice1() {
        return Price1;
    }

    public void setPrice1(double pPrice1) {
        Price1 = pPrice1;
    }

    public double getPrice2() {
        return Price2;
    }

    public void setPrice2(double pPrice2) {
        Price2 = pPrice2;
    }

    public double getPrice3() {
        return Price3;
    }

    public void setPrice3(double pPrice3) {
        Price3 = pPrice3;
    }

    public double getPrice4() {
        return Price4;
    }

    public void setPrice4(double pPrice4) {
        Price4 = pPrice4;
    }

    public double getEstimatePrice() {
        return EstimatePrice;
    }

    public void setEstimatePrice(double pEstimatePrice) {
        EstimatePrice = pEstimatePrice;
    }

    public String getLadderPriceContent() {
        return LadderPriceContent;
    }

    public void setLadderPriceContent(String pLadderPriceContent) {
        LadderPriceContent = pLadderPriceContent;
    }

    public String getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(String pSeqNo) {
        SeqNo = pSeqNo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String pStartTime) {
        StartTime = pStartTime;
    }
}
