package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * 电量数据接口
 */

public interface IElectricityDataSvc {
    /**
     * It has the same parameters as the five-string GetUsagePowerData; only the method name
     * chooses the endpoint.
     */
    void GetUsagePowerDataEx(String meterId, String parkId, String stime, String etime, String queryDataFreq);

    void GetByDayUsageElectricityData(String meterId, int year, int month, int startDay, int endDay);
    void GetUsagePowerData(String meterId, String parkId, String stime, String etime, String queryDataFreq);

    void GetLatestUsageElectricityData(String meterId);

    void GetByMeterIdUsageElectricityData(String meterId, int year, int month);
    void GetCurMonthUsagePowerData(String meterId);

    void GetByMeterIdDay(String meter_id, int year, int month, int day);

    /**
     * This overload takes int year and month, and the compiler picks between the overloads by
     * argument types.
     */
    void GetUsagePowerData(String meterId, int year, int month, String userType);

    void GetByMeterIdUsageEleData(String meter_id, int year, int month, int day);
}
