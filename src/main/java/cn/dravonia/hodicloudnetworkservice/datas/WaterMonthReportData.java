/*
 * Holds one row of a monthly water report: meter address, start and end readings with dates, total
 * usage and money, other charges, payable money, gratis usage, water price, year and month, park,
 * customer and install location, and a pay flag. It extends BaseData and, unlike
 * MonthReportDetailData, does not itself declare Serializable. Every accessor copies a value in or
 * out with no arithmetic, so figures such as PayableMoney are exactly what the caller set.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.util.Date;

public class WaterMonthReportData extends BaseData {

    private String MeterAddress;
    private double StartF0Value;
    /**
     * StartDate and EndDate default to the moment of construction, each from its own new Date()
     * call, so neither is null on a fresh object.
     */
    private Date StartDate = new Date();
    private double EndF0Value;
    private Date EndDate = new Date();
    private double TotalUsage;
    private double TotalMoney;
    private double OtherCharges;
    /**
     * PayableMoney is not derived from TotalMoney and OtherCharges. With TotalMoney 80.0 and
     * OtherCharges 5.0 it stays 0.0 until setPayableMoney is called.
     */
    private double PayableMoney;
    private double GratisUsage;
    /**
     * WaterPrice, TotalUsage and GratisUsage are stored separately, and nothing multiplies or
     * subtracts them to produce TotalMoney.
     */
    private double WaterPrice;
    private int Year;
    private int Month;
    private String ParkName;
    private String CustomerName;
    private String InstallLocation;

    public String getMeterAddress() {
        return MeterAddress;
    }

    public void setMeterAddress(String meterAddress) {
        MeterAddress = meterAddress;
    }

    public double getStartF0Value() {
        return StartF0Value;
    }

    public void setStartF0Value(double startF0Value) {
        StartF0Value = startF0Value;
    }

    /**
     * Returns the shared Date reference rather than a copy, so mutating it changes this report's
     * StartDate.
     */
    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public double getEndF0Value() {
        return EndF0Value;
    }

    public void setEndF0Value(double endF0Value) {
        EndF0Value = endF0Value;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public double getTotalUsage() {
        return TotalUsage;
    }

    public void setTotalUsage(double totalUsage) {
        TotalUsage = totalUsage;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getOtherCharges() {
        return OtherCharges;
    }

    public void setOtherCharges(double otherCharges) {
        OtherCharges = otherCharges;
    }

    public double getPayableMoney() {
        return PayableMoney;
    }

    public void setPayableMoney(double payableMoney) {
        PayableMoney = payableMoney;
    }

    public double getGratisUsage() {
        return GratisUsage;
    }

    public void setGratisUsage(double gratisUsage) {
        GratisUsage = gratisUsage;
    }

    public double getWaterPrice() {
        return WaterPrice;
    }

    public void setWaterPrice(double waterPrice) {
        WaterPrice = waterPrice;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    public String getParkName() {
        return ParkName;
    }

    public void setParkName(String parkName) {
        ParkName = parkName;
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

    /**
     * Pay is declared after the other accessors, which has no effect on access. As a primitive
     * boolean it defaults to false.
     */
    private boolean Pay;

    public boolean isPay() {
        return Pay;
    }

    public void setPay(boolean pay) {
        Pay = pay;
    }

}
