/*
 * A serializable snapshot of three-phase current values with the time they were recorded. It is
 * built through its single constructor and read back through the explicit getters.
 */
package com.torretra.hodicloud.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Description 用来封装每隔一段时间，记录某一个分体的三相电流值数据封装对象
 */
@Data
public class HistoryData implements Serializable {

    private double CurrentA, CurrentB, CurrentC;
    /**
     * The default is overwritten by the only constructor, so a null passed there is stored as
     * null.
     */
    private Date DataTime = new Date();

    public HistoryData(double currentA, double currentB, double currentC, Date dataTime) {
        CurrentA = currentA;
        CurrentB = currentB;
        CurrentC = currentC;
        DataTime = dataTime;
    }

    public double getCurrentA() {
        return CurrentA;
    }

    public double getCurrentB() {
        return CurrentB;
    }

    public double getCurrentC() {
        return CurrentC;
    }

    public Date getDataTime() {
        return DataTime;
    }
}
