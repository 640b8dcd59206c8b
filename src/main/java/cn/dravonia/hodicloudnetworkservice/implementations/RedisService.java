/*
 * Forwards caller-built parameter strings as POST bodies to several back-end endpoints: cache
 * save, delete and read under "api/redisService", a Mongo query and a JPush message send. Each
 * method only picks the path, and the reply goes to the callback registered in the constructor.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IRedisService;

public class RedisService extends NetworkBase implements IRedisService {

    public RedisService(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void SaveRedisData(String parameters){
        // The caller's string is posted unchanged, so its format must match what "SaveSingleData"
        // expects.
        postPath("api/redisService/SaveSingleData",parameters);
    }

    @Override
    public void DelCacheData(String parameters){
        postPath("api/redisService/DelCacheData",parameters);
    }

    @Override
    public void GetByKeys(String parameters){
        postPath("api/redisService/GetByKeys",parameters);
    }

    @Override
    public void MongoServiceQuery(String parameters){
        // Despite this class's name, the call goes to "MongoService/Query".
        postPath("MongoService/Query",parameters);
    }

    @Override
    public void SendMsg(String json){
        // Posts the caller's JSON to "JPushService/SendJpushMsg", so this class also triggers push
        // messages.
        postPath("JPushService/SendJpushMsg",json);
    }

}
