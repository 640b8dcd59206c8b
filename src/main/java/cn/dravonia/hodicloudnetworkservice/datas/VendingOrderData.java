/*
 * Models one vending order record. Its fields are an order id and number, time, meter, money,
 * vending and pay types, pay result, time and remark, order source, operator, a token, recharge
 * credit, a recharged flag and time, balances before and after, a prepay type, and customer and
 * meter-info ids. It extends BaseData and is a plain mutable bean in which every setter overwrites
 * its field and every getter returns it unchanged. Nothing ties RechargeTime to Recharged or
 * PayTime to PayResult.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.Date;

public class VendingOrderData extends BaseData implements Serializable {
    /**
     * Id is a String here, whereas MonthReportDetailData keeps an int Id, so the two are not
     * interchangeable.
     */
    private String Id;
    private String VendingOrderNO;
    /**
     * VendingTime, PayTime and RechargeTime have no initializer and stay null until set.
     */
    private Date VendingTime;
    private String Meter;
    /**
     * Money, RechargeCredit and the two balances are doubles, so binary floating point applies.
     * Storing 0.1 + 0.2 yields 0.30000000000000004, and sums of many amounts can drift by tiny
     * fractions.
     */
    private double Money;
    /**
     * VedingType, PayType, OrderSource and PrepayType are ints defaulting to 0, which nothing here
     * distinguishes from an explicitly set 0.
     */
    private int VedingType;
    private int PayType;
    /**
     * PayResult and Recharged default to false until their setters run.
     */
    private boolean PayResult;
    private Date PayTime;
    private String PayRemark;
    private int OrderSource;
    private String Operator;
    private String Token;
    private double RechargeCredit;
    private boolean Recharged;
    private Date RechargeTime;
    /**
     * The balance fields are independent of each other and of RechargeCredit. With
     * LastRechargeBalance 50.0 and RechargeCredit 20.0, CurrentRechargeBalance is whatever was
     * set, not 70.0.
     */
    private double LastRechargeBalance;
    private double CurrentRechargeBalance;
    private int PrepayType;
    private String CustomerId;
    private String MeterInfoId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVendingOrderNO() {
        return VendingOrderNO;
    }

    public void setVendingOrderNO(String vendingOrderNO) {
        VendingOrderNO = vendingOrderNO;
    }

    public Date getVendingTime() {
        return VendingTime;
    }

    public void setVendingTime(Date vendingTime) {
        VendingTime = vendingTime;
    }

    public String getMeter() {
        return Meter;
    }

    public void setMeter(String meter) {
        Meter = meter;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    /**
     * Under JavaBeans naming this pair defines the property vedingType, spelled exactly as it
     * stands.
     */
    public int getVedingType() {
        return VedingType;
    }

    public void setVedingType(int vedingType) {
        VedingType = vedingType;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public boolean isPayResult() {
        return PayResult;
    }

    public void setPayResult(boolean payResult) {
        PayResult = payResult;
    }

    public Date getPayTime() {
        return PayTime;
    }

    public void setPayTime(Date payTime) {
        PayTime = payTime;
    }

    public String getPayRemark() {
        return PayRemark;
    }

    public void setPayRemark(String payRemark) {
        PayRemark = payRemark;
    }

    public int getOrderSource() {
        return OrderSource;
    }

    public void setOrderSource(int orderSource) {
        OrderSource = orderSource;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public double getRechargeCredit() {
        return RechargeCredit;
    }

    public void setRechargeCredit(double rechargeCredit) {
        RechargeCredit = rechargeCredit;
    }

    /**
     * The boolean getter uses the is prefix, so the bean property is named recharged.
     */
    public boolean isRecharged() {
        return Recharged;
    }

    public void setRecharged(boolean recharged) {
        Recharged = recharged;
    }

    public Date getRechargeTime() {
        return RechargeTime;
    }

    public void setRechargeTime(Date rechargeTime) {
        RechargeTime = rechargeTime;
    }

    public double getLastRechargeBalance() {
        return LastRechargeBalance;
    }

    public void setLastRechargeBalance(double lastRechargeBalance) {
        LastRechargeBalance = lastRechargeBalance;
    }

    public double getCurrentRechargeBalance() {
        return CurrentRechargeBalance;
    }

    public void setCurrentRechargeBalance(double currentRechargeBalance) {
        CurrentRechargeBalance = currentRechargeBalance;
    }

    public int getPrepayType() {
        return PrepayType;
    }

    public void setPrepayType(int prepayType) {
        PrepayType = prepayType;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getMeterInfoId() {
        return MeterInfoId;
    }

    public void setMeterInfoId(String meterInfoId) {
        MeterInfoId = meterInfoId;
    }
}
