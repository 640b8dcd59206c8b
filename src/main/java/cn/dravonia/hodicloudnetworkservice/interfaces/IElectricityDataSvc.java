/*
 * Declares electricity usage queries for a meter. Time spans are given either as start and end
 * strings or as year, month and day integers.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * 电量数据接口
 */

public interface IElectricityDataSvc {
    void GetUsagePowerDataEx(String customerId, String meterId, String startTime, String endTime, String dataType);

    void GetByDayUsageElectricityData(String meterId, int year, int month, int day, int dataType);
    void GetUsagePowerData(String customerId, String meterId, String startTime, String endTime, String dataType);

    void GetLatestUsageElectricityData(String meterId);

    void GetByMeterIdUsageElectricityData(String meterId, int year, int month);
    void GetCurMonthUsagePowerData(String meterId);

    void GetByMeterIdDay(String meter_id, int year, int month, int day);

    /**
     * Overloads the customer-based GetUsagePowerData; this form takes a meter and an integer year
     * and month instead of a time range.
     */
    void GetUsagePowerData(String meterId, int year, int month, String dataType);

    void GetByMeterIdUsageEleData(String meterId, int year, int month, int dataType);
}
