/*
 * Serializable time-of-use period tying a fee rate number to start and end time strings, with
 * accessors generated by Lombok @Data.
 */
package com.torretra.hodicloud.bean.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class FeeRatePeriod implements Serializable{
    //费率号
    private Integer FeeRateNumber;
    //时段开始
    private String PeriodStartTime;
    //时段结束
    private String PeriodEndTime;
    //时段号
    private Integer PeriodNum;
}
