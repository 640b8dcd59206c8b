/*
 * Cupboard row for hourly usage. It holds one F0Amount per MeterId and DataTime, and _id is the
 * table key.
 */
package com.torretra.hodicloud.bean.entity;

import java.util.Date;

/**
 * 按小时的用电数据（Cupboard表，字段同服务端的UsageElectricityDataData）
 */
public class HourUsageElectricityData {
    public Long _id;
    public String MeterId;
    public Date DataTime;
    public double F0Amount;
}
