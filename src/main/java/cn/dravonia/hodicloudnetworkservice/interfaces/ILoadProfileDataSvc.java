/*
 * Declares a load profile lookup for a meter address between two times.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface ILoadProfileDataSvc {
    void GetByDataTime(String meterAddress, String beginTime, String endTime);
}
