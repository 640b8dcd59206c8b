package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Every method posts its one string, a JSON text, as the request body.
 */
public interface IRedisService {
    void SaveRedisData(String parameter);

    void MongoServiceQuery(String parameter);
    void GetByKeys(String parameter);
    void DelCacheData(String parameter);

    void SendMsg(String json);
}
