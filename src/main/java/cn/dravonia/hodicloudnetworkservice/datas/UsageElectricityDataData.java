/*
 * Holds a single meter data record: meter id and address, the data time, five amounts F0Amount to
 * F4Amount, and the integers CT, DataType and DataError. It extends BaseData and consists only of
 * getters and setters that copy values in and out unchanged.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.Date;

public class UsageElectricityDataData extends BaseData implements Serializable {
    private String MeterId;
    private String MeterAddr;
    /**
     * DataTime has no default and is null until set. The getter hands back the same Date instance,
     * so a caller that mutates it alters this record.
     */
    private Date DataTime;
    private double F0Amount;
    private double F1Amount;
    private double F2Amount;
    private double F3Amount;
    private double F4Amount;
    /**
     * CT, DataType and DataError are primitive ints defaulting to 0. Nothing in this class
     * interprets particular values.
     */
    private int CT;
    private int DataType;
    private int DataError;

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

    public Date getDataTime() {
        return DataTime;
    }

    public void setDataTime(Date dataTime) {
        DataTime = dataTime;
    }

    public double getF0Amount() {
        return F0Amount;
    }

    public void setF0Amount(double f0Amount) {
        F0Amount = f0Amount;
    }

    public double getF1Amount() {
        return F1Amount;
    }

    public void setF1Amount(double f1Amount) {
        F1Amount = f1Amount;
    }

    public double getF2Amount() {
        return F2Amount;
    }

    public void setF2Amount(double f2Amount) {
        F2Amount = f2Amount;
    }

    public double getF3Amount() {
        return F3Amount;
    }

    public void setF3Amount(double f3Amount) {
        F3Amount = f3Amount;
    }

    public double getF4Amount() {
        return F4Amount;
    }

    public void setF4Amount(double f4Amount) {
        F4Amount = f4Amount;
    }

    public int getCT() {
        return CT;
    }

    /**
     * this. is needed because the parameter shares the field's exact name; a bare CT = CT would
     * leave the field untouched.
     */
    public void setCT(int CT) {
        this.CT = CT;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public int getDataError() {
        return DataError;
    }

    public void setDataError(int dataError) {
        DataError = dataError;
    }
}
