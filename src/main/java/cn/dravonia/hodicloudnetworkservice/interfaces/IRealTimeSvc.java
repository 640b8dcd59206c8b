/*
 * Declares real-time meter calls. Login takes no argument; every other method takes one string.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IRealTimeSvc {

    void GenRechargeToken(String parameter);

    void Login();

    void ReadMeterData(String meterId);

    void SetMeterControl(String parameter);

    void SetMeterPar(String parameter);
}
