package com.torretra.hodicloud.model;

import lombok.Data;

/**
 * One bill row of the Mongo query (EpcloudCostBill or WaterReport), as read by PayBill and
 * HistoryBill. billType: 0 electricity, 1 water, 2 water report, 3 rent, 5 management fee.
 * Numbers are wrappers because JSONObject.getDouble/getInteger give null for a missing field.
 */
@Data
public class MonthReportModel {
    private String id;
    private String customerId;
    private String name;
    private String mobile;
    private String meterAddr;
    private String meterId;
    private Boolean payment;
    private String paymentDate;
    private String extendObj;
    private Integer year;
    private Integer month;
    private String parkName;
    private String parkId;
    private String startDate;
    private String endDate;
    private int billType;

    //电费
    private Double startF0Value;
    private Double endF0Value;
    private Double totalUsage;
    private Double price;
    private Double totalCost;

    //水费，SE/SW 两项附加费
    private Double waterTotalUsage;
    private Double waterCost;
    private Double waterPrice;
    private Double SECost;
    private Double SERentalArea;
    private Double SEPrice;
    private Double SWCost;
    private Double SWRentalArea;
    private Double SWPrice;
}
