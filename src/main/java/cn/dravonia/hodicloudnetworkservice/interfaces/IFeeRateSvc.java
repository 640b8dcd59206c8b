/*
 * Declares fee rate lookups by park ID, in plain and ladder forms.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IFeeRateSvc {
    void GetByParkId(String parkId);

    void GetByParkIdLadder(String parkId);
}
