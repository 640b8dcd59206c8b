/*
 * Describes one metered unit. Its fields are a minimum recharge, park, meter and customer
 * identifiers and names, install location, mobile number, a settle balance with its read time, a
 * customer code and a meter type. It extends BaseData and exposes each field through a getter and
 * setter that store or return the value unchanged, with no checks. toString prints the identifying
 * and balance fields for logging.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.Date;

public class UnitData extends BaseData implements Serializable {


    /**
     * MinRecharge is a primitive double, so an unset minimum reads as 0.0.
     */
    private double MinRecharge;
    private String ParkId;
    private String ParkName;
    private String MeterId;
    private String MeterAddr;
    private String CustomerId;
    private String CustomerName;
    private String InstallLocation;
    private String CustomerMobile;
    private double SettleBalance;
    /**
     * ReadTime has no initializer, unlike the dates in the report classes, so it stays null until
     * setReadTime is called. Until then toString prints ReadTime=null.
     */
    private Date ReadTime;
    private String CustomerCode;

    public double getMinRecharge() {
        return MinRecharge;
    }

    public void setMinRecharge(double minRecharge) {
        MinRecharge = minRecharge;
    }

    public String getParkId() {
        return ParkId;
    }

    public void setParkId(String parkId) {
        ParkId = parkId;
    }

    public String getParkName() {
        return ParkName;
    }

    public void setParkName(String parkName) {
        ParkName = parkName;
    }

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public String getMeterAddr() {
        return MeterAddr;
    }

    public void setMeterAddr(String meterAddr) {
        MeterAddr = meterAddr;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getInstallLocation() {
        return InstallLocation;
    }

    public void setInstallLocation(String installLocation) {
        InstallLocation = installLocation;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public double getSettleBalance() {
        return SettleBalance;
    }

    public void setSettleBalance(double settleBalance) {
        SettleBalance = settleBalance;
    }

    /**
     * Returns the stored mutable Date, not a copy, so changes made through the result show up in
     * this object.
     */
    public Date getReadTime() {
        return ReadTime;
    }

    public void setReadTime(Date readTime) {
        ReadTime = readTime;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    /**
     * MeterType is a boxed Integer, the only nullable number in this class, and it defaults to
     * null. Assigning getMeterType() to an int while it is unset throws NullPointerException on
     * unboxing. Declaring the field after other accessors has no effect on behaviour.
     */
    private Integer MeterType;

    public Integer getMeterType() {
        return MeterType;
    }

    public void setMeterType(Integer meterType) {
        MeterType = meterType;
    }

    @Override
    public String toString() {
        // Covers ParkId through CustomerCode. MinRecharge and MeterType are left out, so their
        // values never appear in this text.
        return "UnitData{" +
                "ParkId='" + ParkId + '\'' +
                ", ParkName='" + ParkName + '\'' +
                ", MeterId='" + MeterId + '\'' +
                ", MeterAddr='" + MeterAddr + '\'' +
                ", CustomerId='" + CustomerId + '\'' +
                ", CustomerName='" + CustomerName + '\'' +
                ", InstallLocation='" + InstallLocation + '\'' +
                ", CustomerMobile='" + CustomerMobile + '\'' +
                ", SettleBalance=" + SettleBalance +
                ", ReadTime=" + ReadTime +
                ", CustomerCode='" + CustomerCode + '\'' +
                '}';
    }

}
