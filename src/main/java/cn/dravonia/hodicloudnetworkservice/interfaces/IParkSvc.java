package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * A single lookup takes both a province and a city.
 */
public interface IParkSvc {
    void GetByCity(String province, String city);
}
