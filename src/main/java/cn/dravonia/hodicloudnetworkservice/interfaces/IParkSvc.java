package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * A single lookup takes both a city code and a city name.
 */
public interface IParkSvc {
    void GetByCity(String cityCode, String cityName);
}
