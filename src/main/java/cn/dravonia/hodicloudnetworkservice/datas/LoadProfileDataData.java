/*
 * A serializable bean that stores one sample as it is set and hands each value back unchanged
 * through its getter; nothing is checked or derived here. The A, B and C fields carry one value
 * per phase beside the single ActivePower and PowerFactor, and DataTime holds the sample's time.
 * Numeric fields read as 0.0 and DataTime as null until their setters run, so a value never set
 * cannot be told apart from a real zero.
 */
package cn.dravonia.hodicloudnetworkservice.datas;

import java.io.Serializable;
import java.util.Date;

/**
 * 负荷曲线的一个采样: 三相电流(A)、电压(V)、有功功率(kW)和功率因数。
 */
public class LoadProfileDataData extends BaseData implements Serializable {
    private double CurrentA;
    private double CurrentB;
    private double CurrentC;
    private double VoltageA;
    private double VoltageB;
    private double VoltageC;
    /**
     * Kept separately from the three per-phase powers below; nothing here keeps it equal to their
     * sum.
     */
    private double ActivePower;
    private double ActivePowerA;
    private double ActivePowerB;
    private double ActivePowerC;
    private double PowerFactor;
    private Date DataTime;

    public double getCurrentA() {
        return CurrentA;
    }

    public void setCurrentA(double currentA) {
        CurrentA = currentA;
    }

    public double getCurrentB() {
        return CurrentB;
    }

    public void setCurrentB(double currentB) {
        CurrentB = currentB;
    }

    public double getCurrentC() {
        return CurrentC;
    }

    public void setCurrentC(double currentC) {
        CurrentC = currentC;
    }

    public double getVoltageA() {
        return VoltageA;
    }

    public void setVoltageA(double voltageA) {
        VoltageA = voltageA;
    }

    public double getVoltageB() {
        return VoltageB;
    }

    public void setVoltageB(double voltageB) {
        VoltageB = voltageB;
    }

    public double getVoltageC() {
        return VoltageC;
    }

    public void setVoltageC(double voltageC) {
        VoltageC = voltageC;
    }

    public double getActivePower() {
        return ActivePower;
    }

    public void setActivePower(double activePower) {
        ActivePower = activePower;
    }

    public double getActivePowerA() {
        return ActivePowerA;
    }

    public void setActivePowerA(double activePowerA) {
        ActivePowerA = activePowerA;
    }

    public double getActivePowerB() {
        return ActivePowerB;
    }

    public void setActivePowerB(double activePowerB) {
        ActivePowerB = activePowerB;
    }

    public double getActivePowerC() {
        return ActivePowerC;
    }

    public void setActivePowerC(double activePowerC) {
        ActivePowerC = activePowerC;
    }

    public double getPowerFactor() {
        return PowerFactor;
    }

    public void setPowerFactor(double powerFactor) {
        PowerFactor = powerFactor;
    }

    /**
     * Returns the stored Date itself, not a copy, and the setter keeps the caller's object, so
     * changing either object changes this sample's time.
     */
    public Date getDataTime() {
        return DataTime;
    }

    public void setDataTime(Date dataTime) {
        DataTime = dataTime;
    }
}
