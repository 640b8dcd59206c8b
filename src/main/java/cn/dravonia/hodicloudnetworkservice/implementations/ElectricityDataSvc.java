/*
 * Builds GET requests for electricity usage and power data. Each method appends an operation name
 * and query parameters to "ElectricityDataSvc.svc" and hands the result to the inherited getPath.
 * Some methods take a 0-based month and add one before sending it; others send the month
 * unchanged. The caller must know which convention each method uses.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IElectricityDataSvc;

public class ElectricityDataSvc extends NetworkBase implements IElectricityDataSvc {
    private String PATH = this.getClass().getSimpleName() + ".svc";

    public ElectricityDataSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetByMeterIdUsageEleData(String meterId, int year, int month, int dataType) {
        // The caller passes a 0-based month, so month 0 is sent as Month=1.
        month++;
        // With dataType 0 the month is included. With dataType 1 the Month key is sent with no
        // value. Any other dataType sends no request at all.
        if (dataType == 0)
            getPath(PATH + "/GetUsageElectricityData?MeterId=" + meterId + "&Year=" + year + "&Month=" + month + "&DataType=" + dataType);
        if (dataType == 1)
            getPath(PATH + "/GetUsageElectricityData?MeterId=" + meterId + "&Year=" + year + "&Month=" + "&DataType=" + dataType);
    }

    @Override
    public void GetByDayUsageElectricityData(String meterID, int year, int month, int day, int dataType) {
        // The month is 0-based, as above. Day is sent unchanged, so a day of 5 with month 2 sends
        // Month=3&Day=5.
        month++;
        getPath(PATH + "/GetByDayUsageElectricityData?MeterId=" + meterID + "&Year=" + year + "&Month=" + month + "&Day=" + day + "&DataType=" + dataType);
    }

    @Override
    public void GetByMeterIdUsageElectricityData(String meterID, int year, int month) {
        // Unlike the methods around it, this one does not increment month, so the caller must pass
        // the value the server expects.
        getPath(PATH + "/GetByMeterIdUsageElectricityData?MeterId=" +meterID +"&Year=" +year+"&Month=" +month);
    }

    @Override
    public void GetByMeterIdDay(String meterId,int year,int month,int day) {
        getPath(PATH +"/GetByMeterIdDay?MeterId=" +meterId  +"&Year=" +year+"&Month=" +month+"&Day=" +day);
    }

    @Override
    public void GetLatestUsageElectricityData(String meterId) {
        // The server operation is spelled "GetlatestUsageElectricityData", with a lowercase l. The
        // string must keep that exact spelling.
        getPath(PATH +"/GetlatestUsageElectricityData?MeterId=" + meterId);
    }

    @Override
    public void GetUsagePowerData(String customerId, String meterId, String startTime, String endTime, String dataType) {
        // This overload calls "GetByUsagePowerData" with a customer id and a time range. The other
        // overload calls "GetUsagePowerData", which is a different endpoint.
        getPath(PATH + "/GetByUsagePowerData?CustomerId=" + customerId + "&MeterId=" + meterId + "&StartTime=" + startTime
                + "&EndTime=" + endTime + "&DataType=" + dataType);
    }

    @Override
    public void GetUsagePowerData(String meterId, int year, int month, String dataType) {
        month++;    // 月份从0 ~ 11
        // dataType is compared as a string, so a null dataType throws NullPointerException. "0"
        // sends the incremented month; any other value sends an empty Month.
        if (dataType.equals("0"))
            getPath(PATH + "/GetUsagePowerData?MeterId=" + meterId + "&Year=" + year + "&DataType=" + dataType + "&Month=" + month);
        else
            getPath(PATH + "/GetUsagePowerData?MeterId=" + meterId + "&Year=" + year + "&DataType=" + dataType + "&Month=" );
    }

    @Override
    public void GetUsagePowerDataEx(String customerId, String meterId, String startTime, String endTime, String dataType) {
        // Takes the same parameters as the range overload of GetUsagePowerData, but targets the
        // "Ex" endpoint.
        getPath(PATH + "/GetByUsagePowerDataEx?CustomerId=" + customerId + "&MeterId=" + meterId + "&StartTime=" + startTime + "&EndTime=" + endTime + "&DataType=" + dataType);
    }

    @Override
    public void GetCurMonthUsagePowerData(String meterId) {
        getPath(PATH + "/GetCurMonthUsagePowerData?MeterId=" + meterId);
    }
}
