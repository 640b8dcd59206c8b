/*
 * Holds one day's label, start and end readings, and an optional electricity text.
 * `getConsumption` formats the start value for display. The explicit setters round to two
 * decimals, but the constructors store values as given.
 */
package com.torretra.hodicloud.model;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DayConsumptionModel {
    private String day;
    private float start, end;
    private String electricityData;

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public DayConsumptionModel(String day, float start, float end) {
        this.day = day;
        this.start = start;
        this.end = end;
    }

    /**
     * No rounding happens here, unlike in `setStart` and `setEnd`.
     */
    public DayConsumptionModel(String day, float start, float end, String electricityData) {
        this.day = day;
        this.start = start;
        this.end = end;
        this.electricityData = electricityData;
    }

    public void setStart(float start) {
        // The float is converted to `BigDecimal` exactly, so its binary value is what gets
        // rounded: 1.005f is slightly below 1.005 and becomes 1.00.
        BigDecimal bigDecimal = new BigDecimal(start);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        this.start = bigDecimal.floatValue();
    }

    public void setEnd(float end) {
        BigDecimal bigDecimal = new BigDecimal(end);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        this.end = bigDecimal.floatValue();
    }

    public String getConsumption() {
        // Only `start` is shown, never `end`; a negative start displays as "--", otherwise two
        // decimals, e.g. 2.5f gives "2.50".
        return start < 0 ? "--" : String.format("%.02f", start);
    }

    public String getElectricityData() {
        return electricityData;
    }

    public void setElectricityData(String electricityData) {
        this.electricityData = electricityData;
    }
}
