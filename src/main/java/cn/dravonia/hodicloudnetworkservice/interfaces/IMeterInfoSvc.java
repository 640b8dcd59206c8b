package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Methods take either a meter address or a meter ID, as their parameter names show.
 */
public interface IMeterInfoSvc {

    void GetMeterInfo(String meterAddr);
    void GetMeterCurrentCredit(String meterAddr);
    void GetMeterBalanceAfterRecharge(String meterAddr);
    void GetMeterInfoData(String meterId);
    void GetTerminalStatus(String meterId);
    void GetUnit(String meterId);
}
