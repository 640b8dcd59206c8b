package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Every method takes one string: SendMsg takes an ID, the rest take a parameter.
 */
public interface IRedisService {
    void SaveRedisData(String parameter);

    void MongoServiceQuery(String parameter);
    void GetByKeys(String parameter);
    void DelCacheData(String parameter);

    void SendMsg(String ID);
}
