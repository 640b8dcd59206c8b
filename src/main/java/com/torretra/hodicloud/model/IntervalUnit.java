/*
 * Pairs a price string with an hour count for one tariff period.
 */
package com.torretra.hodicloud.model;

import lombok.Data;

/**
 * Description:封装了时段的每个峰单位 价格为价格 及 占用小时数
 */
@Data
public class IntervalUnit {
    private String price;
    private Integer interval;

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The `int` argument is boxed into the `Integer` field, so `interval` is non-null after
     * construction, though `setInterval` can later store null.
     */
    public IntervalUnit(String price, int interval) {
        this.price = price;
        this.interval = interval;
    }

    public String getPrice() {
        return price;
    }

    public Integer getInterval() {
        return interval;
    }
}
