/*
 * Serializable record describing one meter: its address, type, model and communication settings,
 * passwords, location, state, building and customer, credit figures and several timestamps. Each
 * field is reached through a getter and setter that store or return the value as is, with no
 * validation, defaults or links between fields. It extends BaseData, so each instance also carries
 * emptyUUID, and it defines no toString, equals or hashCode.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.Date;

public class MeterInfoData extends BaseData implements Serializable {
    private String Id;
    private String MeterAddr;
    /**
     * MeterType, DistributionType, PrepayType, CommInterface and WirelessCommType are raw ints.
     * This class defines no constants for them, and unset ones read as 0.
     */
    private int MeterType;
    private int DistributionType;
    private String MeterModel;
    private int PrepayType;
    /**
     * MaxValue is a double with no range check, so negative or zero values are stored as given.
     */
    private double MaxValue;
    private String Accuracy;
    private int CommInterface;
    private int WirelessCommType;
    private String WirelessNetID;
    private String MACAddress;
    /**
     * ServicePassword and HighPassword, like TermHighPassword below, are plain strings that their
     * accessors pass through unchanged.
     */
    private String ServicePassword;
    private String HighPassword;

    private int Ct;

    /**
     * SeqNo is an int here, whereas MeterFeeRateData keeps SeqNo as a String.
     */
    private int SeqNo;

    private int ElectricityProgram;

    /**
     * This is the only float field; the other numeric fields are ints or doubles. Passing a double
     * value to its setter therefore needs an explicit cast at the call site.
     */
    private float MaxPowerLimited;

    private String Floor;
    private String UnitNumber;
    /**
     * Longitude and Latitude default to 0.0, so an unset location cannot be told apart from the
     * point 0,0 by value alone.
     */
    private double Longitude;
    private double Latitude;
    private int State;
    /**
     * OnNetwork is a boxed Boolean, unlike the primitive Initiation, so it can be null when unset.
     * Unboxing getOnNetwork() into a boolean then throws NullPointerException.
     */
    private Boolean OnNetwork;
    private String BuildingId;
    private String BuildingName;
    private String CustomerId;
    private String CustomerName;
    private String CustomerCode;
    private String CustomerMobile;
    /**
     * TerminalAddr's setter takes a p-prefixed parameter, so it needs no this. qualifier.
     */
    private String TerminalAddr;
    /**
     * Credit, CurrentCredit and BalanceAfterRecharge are separate doubles; no method here computes
     * one from another or keeps them consistent.
     */
    private double Credit;
    private double F0Value;
    private double CurrentCredit;
    private double BalanceAfterRecharge;
    /**
     * The three Date fields hold mutable java.util.Date objects. Getters return, and setters
     * store, the same reference, so changing a returned Date also changes this record.
     */
    private Date SettleDataReadTime;
    private Date STSBaseTime;

    private Date InitiationTime;

    /**
     * Initiation is a primitive boolean read through isInitiation, so it is false until set; it is
     * not tied to InitiationTime.
     */
    private boolean Initiation;
    private String STSVersion;
    private String Remark;
    private String TermHighPassword;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMeterAddr() {
        return MeterAddr;
    }

    public void setMeterAddr(String meterAddr) {
        MeterAddr = meterAddr;
    }

    public int getMeterType() {
        return MeterType;
    }

    public void setMeterType(int meterType) {
        MeterType = meterType;
    }

    public int getDistributionType() {
        return DistributionType;
    }

    public void setDistributionType(int distributionType) {
        DistributionType = distributionType;
    }

    public String getMeterModel() {
        return MeterModel;
    }

    public void setMeterModel(String meterModel) {
        MeterModel = meterModel;
    }

    public int getPrepayType() {
        return PrepayType;
    }

    public void setPrepayType(int prepayType) {
        PrepayType = prepayType;
    }

    public double getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(double maxValue) {
        MaxValue = maxValue;
    }

    public String getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(String accuracy) {
        Accuracy = accuracy;
    }

    public int getCommInterface() {
        return CommInterface;
    }

    public void setCommInterface(int commInterface) {
        CommInterface = commInterface;
    }

    public int getWirelessCommType() {
        return WirelessCommType;
    }

    public void setWirelessCommType(int wirelessCommType) {
        WirelessCommType = wirelessCommType;
    }

    public String getWirelessNetID() {
        return WirelessNetID;
    }

    public void setWirelessNetID(String wirelessNetID) {
        WirelessNetID = wirelessNetID;
    }

    public String getMACAddress() {
        return MACAddress;
    }

    /**
     * The setter uses this. because the parameter has the same name as the field; without it, the
     * assignment would set the parameter to itself.
     */
    public void setMACAddress(String MACAddress) {
        this.MACAddress = MACAddress;
    }

    public String getServicePassword() {
        return ServicePassword;
    }

    public void setServicePassword(String servicePassword) {
        ServicePassword = servicePassword;
    }

    public String getHighPassword() {
        return HighPassword;
    }

    public void setHighPassword(String highPassword) {
        HighPassword = highPassword;
    }

    public int getCt() {
        return Ct;
    }

    public void setCt(int ct) {
        Ct = ct;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(int pSeqNo) {
        SeqNo = pSeqNo;
    }

    public int getElectricityProgram() {
        return ElectricityProgram;
    }

    public void setElectricityProgram(int electricityProgram) {
        ElectricityProgram = electricityProgram;
    }

    public float getMaxPowerLimited() {
        return MaxPowerLimited;
    }

    public void setMaxPowerLimited(float maxPowerLimited) {
        MaxPowerLimited = maxPowerLimited;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getUnitNumber() {
        return UnitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        UnitNumber = unitNumber;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public Boolean getOnNetwork() {
        return OnNetwork;
    }

    public void setOnNetwork(Boolean onNetwork) {
        OnNetwork = onNetwork;
    }

    public String getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(String buildingId) {
        BuildingId = buildingId;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String buildingName) {
        BuildingName = buildingName;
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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public String getTerminalAddr() {
        return TerminalAddr;
    }

    public void setTerminalAddr(String pTerminalAddr) {
        TerminalAddr = pTerminalAddr;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public double getF0Value() {
        return F0Value;
    }

    public void setF0Value(double f0Value) {
        F0Value = f0Value;
    }

    public double getCurrentCredit() {
        return CurrentCredit;
    }

    public void setCurrentCredit(double currentCredit) {
        CurrentCredit = currentCredit;
    }

    public double getBalanceAfterRecharge() {
        return BalanceAfterRecharge;
    }

    public void setBalanceAfterRecharge(double balanceAfterRecharge) {
        BalanceAfterRecharge = balanceAfterRecharge;
    }

    public Date getSettleDataReadTime() {
        return SettleDataReadTime;
    }

    public void setSettleDataReadTime(Date settleDataReadTime) {
        SettleDataReadTime = settleDataReadTime;
    }

    public Date getSTSBaseTime() {
        return STSBaseTime;
    }

    /**
     * Same shadowing as setMACAddress: the parameter has the same name as the field.
     */
    public void setSTSBaseTime(Date STSBaseTime) {
        this.STSBaseTime = STSBaseTime;
    }

    public Date getInitiationTime() {
        return InitiationTime;
    }

    public void setInitiationTime(Date initiationTime) {
        InitiationTime = initiationTime;
    }

    public boolean isInitiation() {
        return Initiation;
    }

    public void setInitiation(boolean initiation) {
        Initiation = initiation;
    }

    public String getSTSVersion() {
        return STSVersion;
    }

    /**
     * The parameter shadows the field, hence this.STSVersion; STSVersion and STSBaseTime are not
     * checked against each other.
     */
    public void setSTSVersion(String STSVersion) {
        this.STSVersion = STSVersion;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getTermHighPassword() {
        return TermHighPassword;
    }

    /**
     * TermHighPassword is stored separately from HighPassword, and neither setter affects the
     * other.
     */
    public void setTermHighPassword(String termHighPassword) {
        TermHighPassword = termHighPassword;
    }
}
