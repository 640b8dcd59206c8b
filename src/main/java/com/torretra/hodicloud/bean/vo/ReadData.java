/*
 * Serializable triple of name, value and unit strings for one reading, set and read through plain
 * accessors; the value is kept as text, not a number.
 */
package com.torretra.hodicloud.bean.vo;

import java.io.Serializable;

public class ReadData implements Serializable {
    private String Name;//Name：名称 ，Value：值， Unit：单位
    private String Value;
    private String Unit;

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public String getUnit() {
        return Unit;
    }

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }
}
