/*
 * Declares a single lookup of the fee rate for a meter ID.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IMeterFeeRateSvc {
    void GetByMeterId(String meterId);
}
