package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * A single lookup takes both a meter ID and a mobile number.
 */
public interface IMaintenanceRecSvc {
    void GetBymeterId(String meterId, String mobile);
}
