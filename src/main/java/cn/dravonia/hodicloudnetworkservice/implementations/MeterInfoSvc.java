/*
 * Groups the GET lookups for meters under "MeterInfoSvc.svc": current credit, meter details by
 * address, meters by building, meters by customer, terminal status, and balance after recharge.
 * Each method only builds a path and passes it to getPath, and the reply goes to the callback set
 * in the constructor.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMeterInfoSvc;

public class MeterInfoSvc extends NetworkBase implements IMeterInfoSvc {

    private String PATH = this.getClass().getSimpleName() + ".svc";

    public MeterInfoSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetMeterCurrentCredit(String meterId) {
        getPath(PATH +"/GetMeterCurrentCredit?MeterId=" +meterId);
    }

    @Override
    public void GetMeterInfoData(String meterAddr) {
        // The address is used as a path segment of "GetByMeterAddr", while GetMeterCurrentCredit
        // sends its id as a query key.
        getPath(PATH + "/GetByMeterAddr/" + meterAddr);
    }

    @Override
    public void GetUnit(String buildingId) {
        // Despite its name, this calls "GetByBuildingId", so the id passed in must be a building
        // id.
        getPath(PATH + "/GetByBuildingId/" + buildingId);
    }

    @Override
    public void GetMeterInfo(String customerId) {
        getPath(PATH + "/GetByCustomerId/" + customerId);
    }

    /**
     * 获取阀门状态
     *
     * @param TerminalAddr 集杆
     */
    @Override
    public void GetTerminalStatus(String TerminalAddr) {
        // The key is TerminalAddr, so the status is looked up by terminal address, not by meter
        // id.
        getPath(PATH + "/GetTerminalStatus?TerminalAddr=" + TerminalAddr);
    }

    /**
     * 根据 MeterId 获取 该表的 设备余量
     * @param meterId
     */
    @Override
    public void GetMeterBalanceAfterRecharge(String meterId){
        getPath(PATH + "/GetMeterBalanceAfterRecharge?MeterId=" + meterId);
    }
}
