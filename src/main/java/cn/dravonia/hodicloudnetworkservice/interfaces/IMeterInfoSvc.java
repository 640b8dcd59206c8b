package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Each method looks up by the ID or address its parameter names.
 */
public interface IMeterInfoSvc {

    void GetMeterInfo(String customerId);
    void GetMeterCurrentCredit(String meterId);
    void GetMeterBalanceAfterRecharge(String meterId);
    void GetMeterInfoData(String meterAddr);
    void GetTerminalStatus(String terminalAddr);
    void GetUnit(String buildingId);
}
