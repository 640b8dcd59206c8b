/*
 * Gives the app one shared handle to the Cupboard-backed database and wraps each query, save and
 * delete it needs. getInstance builds the helper and opens the database once, and then every
 * method works through the same db field. Most save methods replace a table's contents by deleting
 * all rows and then putting the new ones, so those tables hold only the latest batch.
 * Notifications are instead appended and updated row by row. Read methods either return one entity
 * through get(), or copy a query's results into a list and close it.
 */
package com.torretra.hodicloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.dravonia.hodicloudnetworkservice.datas.CloudUserData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;

import com.torretra.hodicloud.bean.entity.DayUsageElectricityData;
import com.torretra.hodicloud.bean.entity.HourUsageElectricityData;
import com.torretra.hodicloud.bean.entity.MonthUsageElectricityData;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.bean.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.QueryResultIterable;

/**
 * 数据库管理类
 */
public class DBManager {
    private static final String TAG = "DBManager";

    /**
     * Created on the first getInstance call and kept in this static field; the Context passed on
     * later calls is not used.
     */
    private static DBManager INSTANCE;
    private SQLiteDatabase db;

    public static DBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DBManager(context);
        }
        return INSTANCE;
    }

    private DBManager(Context context) {
        CupboardSQLiteOpenHelper sqlHelper = new CupboardSQLiteOpenHelper(context);
        // getReadableDatabase normally returns a writable database and falls back to read-only
        // only when the disk cannot be written; opening here is also when onCreate or onUpgrade
        // runs.
        db = sqlHelper.getReadableDatabase();
    }



    /**
     * Passing null as the where clause deletes every row of each listed table.
     */
    public void clearAllData()
    {
        CupboardFactory.cupboard().withDatabase(db).delete(MeterInfoData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(UnitData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(NotificationData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(User.class, null);

        CupboardFactory.cupboard().withDatabase(db).delete(CloudUserData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(NotificationData.class,null);

        CupboardFactory.cupboard().withDatabase(db).delete(HourUsageElectricityData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(DayUsageElectricityData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(MonthUsageElectricityData.class,null);
        CupboardFactory.cupboard().withDatabase(db).delete(MeterFeeRateData.class,null);
    }


    public void saveMeterFeeRateData(MeterFeeRateData data)
    {
        CupboardFactory.cupboard().withDatabase(db).delete(MeterFeeRateData.class,null);
        // Deleting first leaves a single fee-rate row, which getMeterFeeRateData then reads back.
        CupboardFactory.cupboard().withDatabase(db).put(data);
    }

    public MeterFeeRateData getMeterFeeRateData()
    {
        // get() returns the first row, or null when the table is empty.
        return CupboardFactory.cupboard().withDatabase(db).query(MeterFeeRateData.class).get();
    }

    public void deleteUserData() {
        CupboardFactory.cupboard().withDatabase(db).delete(CloudUserData.class, null);
    }
    public void saveUserData2DB(List<CloudUserData> datas) {
        CupboardFactory.cupboard().withDatabase(db).delete(CloudUserData.class, null);
        // Every element of the list is stored; an empty list leaves the table empty after the
        // delete.
        CupboardFactory.cupboard().withDatabase(db).put(datas);
    }

    public void saveUnitDatas2DB(List<UnitData> datas) {
        CupboardFactory.cupboard().withDatabase(db).delete(UnitData.class, null);
        CupboardFactory.cupboard().withDatabase(db).put(datas);
    }

    public void saveMeterInfo2DB(List<MeterInfoData> datas) {
        CupboardFactory.cupboard().withDatabase(db).delete(MeterInfoData.class, null);
        CupboardFactory.cupboard().withDatabase(db).put(datas);
    }

    public MeterInfoData getMeterInfoData(String id) {
        // Returns null when no row has this Id.
        return CupboardFactory.cupboard().withDatabase(db).query(MeterInfoData.class).withSelection("Id = ?", id).get();
    }
    public List<UnitData> getUnitDataList(){
        List<UnitData> list = new ArrayList<>();
        // query() gives an iterable over a cursor; copying it into a list and closing it releases
        // the cursor before the method returns.
        QueryResultIterable<UnitData> result = CupboardFactory.cupboard().withDatabase(db).query(UnitData.class).query();
        if (null != result) {
            for (UnitData ud : result) {
                list.add(ud);
            }
            result.close();
        }
        return list;
    }

    public CloudUserData getCloudUserData(){

        return CupboardFactory.cupboard().withDatabase(db).query(CloudUserData.class).get();
    }

    /**
     * Scans units in query order and returns the first one with meter type 0, or null if none
     * match. For example, types [1, 0, 0] return the second unit.
     */
    public UnitData getTheFirstUnitData(){
        List<UnitData> datas=getUnitDataList();
        UnitData data=null;
        for(UnitData unitData:datas)
        {
            if(unitData.getMeterType()==0)
            {
                data=unitData;
                break;
            }
        }
        return data;
    }

    public UnitData getUnitDataByMeterId(String meterId)
    {
        return CupboardFactory.cupboard().withDatabase(db).query(UnitData.class).withSelection("MeterId = ?",meterId).get();
    }

    /**
     * Same copy-and-close loop as getUnitDataList, for any class registered in
     * CupboardSQLiteOpenHelper.
     */
    public <T> List<T> getDataList(Class<T> clazz)
    {
        List<T> list = new ArrayList<>();
        QueryResultIterable<T> result = CupboardFactory.cupboard().withDatabase(db).query(clazz).query();
        if (null != result) {
            for (T t : result) {
                list.add(t);
            }
            result.close();
        }
        return list;
    }

    public void updateUserData(String id,HashMap<String,String> map){
        // The 1 is only an initial capacity, and ContentValues grows for larger maps; each key
        // must name a column of the CloudUserData table.
        ContentValues values = new ContentValues(1);
        for(Map.Entry<String,String> entry:map.entrySet())
        {
            values.put(entry.getKey(),entry.getValue());
        }
        // Only rows whose id equals the argument change, and an unknown id changes nothing.
        CupboardFactory.cupboard().withDatabase(db).update(CloudUserData.class,values,"id = ?",id);
    }

    public Long saveNotificationData2DB(NotificationData data){
        // Returns the row id that Cupboard stored for this entity.
        return CupboardFactory.cupboard().withDatabase(db).put(data);
    }

    public List<NotificationData> getNotificationDataList(int source) {
        List<NotificationData> list = new ArrayList<>();
        QueryResultIterable<NotificationData> result = CupboardFactory.cupboard().withDatabase(db).query(NotificationData.class).withSelection("source = ?",
                source + "").query();
        if (null != result) {
            for (NotificationData t : result) {
                list.add(t);
            }
            result.close();
        }
        return list;
    }
    public void deleteNotificationData(String id){
        CupboardFactory.cupboard().withDatabase(db).delete(NotificationData.class,"id = ?",id);
    }
    public void updateReadState(String id){
        ContentValues values = new ContentValues(1);
        // The flag is written as the string "1", and updateNotReadState writes "0" to the same
        // column.
        values.put("read","1");
        CupboardFactory.cupboard().withDatabase(db).update(NotificationData.class,values,"id = ?",id);
    }
    public void updateNotReadState(String id){
        ContentValues values = new ContentValues(1);
        values.put("read","0");
        CupboardFactory.cupboard().withDatabase(db).update(NotificationData.class,values,"id = ?",id);
    }
    /**
     * This String overload clears newMessage for one notification by id; the int overload below
     * clears it for all notifications from one source.
     */
    public void updateNewState(String id){
        ContentValues values = new ContentValues(1);
        values.put("newMessage","0");
        CupboardFactory.cupboard().withDatabase(db).update(NotificationData.class,values,"id = ?",id);
    }
    public void updateNewState(int source){
        ContentValues values = new ContentValues(1);
        values.put("newMessage","0");
        CupboardFactory.cupboard().withDatabase(db).update(NotificationData.class,values,"source = ?",source+"");
    }
    public User getUserLoginInfo() {
        return CupboardFactory.cupboard().withDatabase(db).query(User.class).get();
    }
    public void saveUserLoginInfo(User user){
        // Clearing first keeps a single login record, which getUserLoginInfo reads back with
        // get().
        CupboardFactory.cupboard().withDatabase(db).delete(User.class, null);
        CupboardFactory.cupboard().withDatabase(db).put(user);
    }
    public void clearUserLoginInfo(){
        // Removes every login record, so getUserLoginInfo returns null afterwards.
        CupboardFactory.cupboard().withDatabase(db).delete(User.class, null);
    }
}
