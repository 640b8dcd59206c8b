/*
 * Holds one row of a monthly meter report as a plain mutable bean. Its fields cover meter
 * identity, start and end readings with their dates, total usage, money and balance figures, four
 * usage values F1Usage to F4Usage, year and month, customer and park details, a report type, a pay
 * flag and a creation time. Each getter and setter reads or overwrites one field directly, with no
 * validation or derived logic, and toString renders most fields for logging. The class implements
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or retyping a field then makes previously serialized instances unreadable.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields start with a capital letter, so most setters can assign them without this. because the
 * lower-cased parameter is a different name.
 */
public class MonthReportDetailData implements Serializable {
    private int Id;
    private String MeterAddress;
    private int CT;
    /**
     * Numeric fields are primitives defaulting to 0 or 0.0, and Pay defaults to false. A value
     * that was never set therefore cannot be told apart from one explicitly set to zero or false.
     */
    private double StartF0Value;
    /**
     * Initialised to the instant the object is built, so StartDate is non-null even before
     * setStartDate runs. StartDate and EndDate come from two separate new Date() calls and may
     * differ by a millisecond.
     */
    private Date StartDate=new Date();
    private double EndF0Value;
    private Date EndDate=new Date();
    private double TotalUsage;
    private double TotalMoney;
    private double AvgPrice;
    private double InitBalance;
    private double VendingMoney;
    private double AdjustmentAmount;
    private double EndingBalance;
    private String MeterId;
    private double F1Usage;
    private double F2Usage;
    private double F3Usage;
    private double F4Usage;
    private int Year;
    private int Month;
    private String CustomerId;
    private String CustomerName;
    private String ParkId;
    private String InstallLocation;
    /**
     * ReportTypt is a plain int defaulting to 0, and nothing in this class interprets its values.
     */
    private int ReportTypt;

    private boolean Pay;
    /**
     * CreateTime is held as a String, unlike StartDate and EndDate, so no parsing or format check
     * happens when it is set.
     */
    private String CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMeterAddress() {
        return MeterAddress;
    }

    public void setMeterAddress(String meterAddress) {
        MeterAddress = meterAddress;
    }

    public int getCT() {
        return CT;
    }

    /**
     * The parameter has exactly the field's name, so this. is required. Without it the parameter
     * would be assigned to itself and the field would stay unchanged.
     */
    public void setCT(int CT) {
        this.CT = CT;
    }

    public double getStartF0Value() {
        return StartF0Value;
    }

    public void setStartF0Value(double startF0Value) {
        StartF0Value = startF0Value;
    }

    /**
     * Returns the stored Date itself, not a copy. Calling setTime on the result changes this
     * object's StartDate, and the same holds for getEndDate.
     */
    public Date getStartDate() {
        return StartDate;
    }

    /**
     * Keeps the caller's Date instance and accepts null, which replaces the construction-time
     * default; toString then prints StartDate=null.
     */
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

    public double getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        AvgPrice = avgPrice;
    }

    public double getInitBalance() {
        return InitBalance;
    }

    public void setInitBalance(double initBalance) {
        InitBalance = initBalance;
    }

    public double getVendingMoney() {
        return VendingMoney;
    }

    public void setVendingMoney(double vendingMoney) {
        VendingMoney = vendingMoney;
    }

    public double getAdjustmentAmount() {
        return AdjustmentAmount;
    }

    public void setAdjustmentAmount(double adjustmentAmount) {
        AdjustmentAmount = adjustmentAmount;
    }

    public double getEndingBalance() {
        return EndingBalance;
    }

    public void setEndingBalance(double endingBalance) {
        EndingBalance = endingBalance;
    }

    public String getMeterId() {
        return MeterId;
    }

    public void setMeterId(String meterId) {
        MeterId = meterId;
    }

    public double getF1Usage() {
        return F1Usage;
    }

    public void setF1Usage(double f1Usage) {
        F1Usage = f1Usage;
    }

    public double getF2Usage() {
        return F2Usage;
    }

    public void setF2Usage(double f2Usage) {
        F2Usage = f2Usage;
    }

    public double getF3Usage() {
        return F3Usage;
    }

    public void setF3Usage(double f3Usage) {
        F3Usage = f3Usage;
    }

    public double getF4Usage() {
        return F4Usage;
    }

    public void setF4Usage(double f4Usage) {
        F4Usage = f4Usage;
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

    public String getParkId() {
        return ParkId;
    }

    public void setParkId(String parkId) {
        ParkId = parkId;
    }

    public String getInstallLocation() {
        return InstallLocation;
    }

    public void setInstallLocation(String installLocation) {
        InstallLocation = installLocation;
    }

    /**
     * Under JavaBeans naming this pair defines the property reportTypt, spelled as it stands.
     * Renaming either method changes the property name seen by anything that introspects the bean.
     */
    public int getReportTypt() {
        return ReportTypt;
    }

    public void setReportTypt(int reportTypt) {
        ReportTypt = reportTypt;
    }

    public boolean isPay() {
        return Pay;
    }

    public void setPay(boolean pay) {
        Pay = pay;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    @Override
    public String toString() {
        // Concatenates fields in declaration order from Id through InstallLocation, wrapping
        // String values in single quotes, so a null MeterId prints as MeterId='null'. ReportTypt,
        // Pay and CreateTime do not appear in the output.
        return "MonthReportDetailData{" +
                "Id=" + Id +
                ", MeterAddress='" + MeterAddress + '\'' +
                ", CT=" + CT +
                ", StartF0Value=" + StartF0Value +
                ", StartDate=" + StartDate +
                ", EndF0Value=" + EndF0Value +
                ", EndDate=" + EndDate +
                ", TotalUsage=" + TotalUsage +
                ", TotalMoney=" + TotalMoney +
                ", AvgPrice=" + AvgPrice +
                ", InitBalance=" + InitBalance +
                ", VendingMoney=" + VendingMoney +
                ", AdjustmentAmount=" + AdjustmentAmount +
                ", EndingBalance=" + EndingBalance +
                ", MeterId='" + MeterId + '\'' +
                ", F1Usage=" + F1Usage +
                ", F2Usage=" + F2Usage +
                ", F3Usage=" + F3Usage +
                ", F4Usage=" + F4Usage +
                ", Year=" + Year +
                ", Month=" + Month +
                ", CustomerId='" + CustomerId + '\'' +
                ", CustomerName='" + CustomerName + '\'' +
                ", ParkId='" + ParkId + '\'' +
                ", InstallLocation='" + InstallLocation + '\'' +
                '}';
    }
}
