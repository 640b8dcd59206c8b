/*
 * Declares creation of a recharge record from a single parameter string.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IMeterRechargeRecSvc {
    void CreateMeterRechargeRec(String parameter);
}
