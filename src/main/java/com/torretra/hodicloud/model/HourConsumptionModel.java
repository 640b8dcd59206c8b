/*
 * A display row with a time label, a consumption text and an optional electricity text, all kept
 * as already-formatted strings.
 */
package com.torretra.hodicloud.model;

import lombok.Data;

/**
 * 功能：数据模型类
 */
@Data
public class HourConsumptionModel {
    private String time;
    private String consumption;
    private String electricityData;

    /**
     * The two-argument form leaves `electricityData` null; the monthly array refresh uses it,
     * while the record-list refresh uses the three-argument form.
     */
    public HourConsumptionModel(String time, String con) {
        this.time = time;
        consumption = con;
    }

    public HourConsumptionModel(String time, String con, String eleData) {
        this.time = time;
        consumption = con;
        electricityData = eleData;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(String consumption) {
        this.consumption = consumption;
    }

    public String getElectricityData() {
        return electricityData;
    }

    public void setElectricityData(String electricityData) {
        this.electricityData = electricityData;
    }
}
