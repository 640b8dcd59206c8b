/*
 * Records one vending order: meter, credit bought, balances before and after, and the payment and
 * recharge outcomes with their times. Instances sort newest first by vending time, so a sorted
 * list puts the latest order at the head.
 */
package com.torretra.hodicloud.model;

import java.util.Date;

public class VendingOrderModel implements Comparable<VendingOrderModel> {
    /**
     * VendingTime, PayTime and RechargeTime all start at the moment the object is built, so an
     * unset time reads as creation time rather than null.
     */
    private Date VendingTime = new Date();

    public void setCurrentRechargeBalance(double CurrentRechargeBalance) {
        this.CurrentRechargeBalance = CurrentRechargeBalance;
    }

    public void setLastRechargeBalance(double LastRechargeBalance) {
        this.LastRechargeBalance = LastRechargeBalance;
    }

    public void setMeter(String Meter) {
        this.Meter = Meter;
    }

    public void setPayResult(boolean PayResult) {
        this.PayResult = PayResult;
    }

    public void setPayTime(Date PayTime) {
        this.PayTime = PayTime;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public void setRechargeCredit(double RechargeCredit) {
        this.RechargeCredit = RechargeCredit;
    }

    public void setRechargeTime(Date RechargeTime) {
        this.RechargeTime = RechargeTime;
    }

    public void setRecharged(boolean Recharged) {
        this.Recharged = Recharged;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public void setVendingOrderNO(String VendingOrderNO) {
        this.VendingOrderNO = VendingOrderNO;
    }

    public void setVendingTime(Date VendingTime) {
        this.VendingTime = VendingTime;
    }

    /**
     * Returns the stored Date object itself, so changing it from outside also changes this order
     * and its sort position.
     */
    public Date getVendingTime() {
        return VendingTime;
    }

    private double RechargeCredit;

    public double getRechargeCredit() {
        return RechargeCredit;
    }

    private String VendingOrderNO;

    public String getVendingOrderNO() {
        return VendingOrderNO;
    }

    private String Meter;

    public String getMeter() {
        return Meter;
    }

    private double LastRechargeBalance;

    public double getLastRechargeBalance() {
        return LastRechargeBalance;
    }

    private double CurrentRechargeBalance;

    public double getCurrentRechargeBalance() {
        return CurrentRechargeBalance;
    }

    /**
     * Kept as a plain int; PayType.getInstance maps 0 to 4 onto its constants and anything else to
     * Cash.
     */
    private int PayType;

    public int getPayType() {
        return PayType;
    }

    private String Token;

    public String getToken() {
        return Token;
    }

    private Date PayTime = new Date();

    public Date getPayTime() {
        return PayTime;
    }

    private Date RechargeTime = new Date();

    public Date getRechargeTime() {
        return RechargeTime;
    }

    private boolean PayResult;

    public boolean isPayResult() {
        return PayResult;
    }

    public boolean isRecharged() {
        return Recharged;
    }

    private boolean Recharged;


    // newest vending time first
    @Override
    public int compareTo(VendingOrderModel another) {
        // A null vending time on either order throws NullPointerException here.
        Long thisTime = getVendingTime().getTime();
        Long anotherTime = another.getVendingTime().getTime();
        // The operands are swapped to reverse the order: with this at 2000 ms and another at 1000
        // ms, comparing 1000 to 2000 gives -1, so the newer order sorts first.
        return anotherTime.compareTo(thisTime);
    }
}
