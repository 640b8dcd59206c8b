/*
 * Opens the app's SQLite file and lets Cupboard build its schema from registered entity classes.
 * The static block registers nine classes once, when the class is loaded, so they are known before
 * onCreate or onUpgrade can run. On a fresh install, onCreate makes one table per registered
 * class; when the stored version is lower than DATABASE_VERSION, onUpgrade asks Cupboard to bring
 * the existing tables in line with the classes.
 */
package com.torretra.hodicloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.dravonia.hodicloudnetworkservice.datas.CloudUserData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;

import com.torretra.hodicloud.bean.entity.DayUsageElectricityData;
import com.torretra.hodicloud.bean.entity.HourUsageElectricityData;
import com.torretra.hodicloud.bean.entity.MonthUsageElectricityData;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.bean.entity.User;

import nl.qbusict.cupboard.CupboardFactory;

public class CupboardSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
     * opened.
     */
    private static final int DATABASE_VERSION = 20;
    private static final String DATABASE_NAME = "hodicloud.db";

    static {
        //注册云端用户
        CupboardFactory.cupboard().register(CloudUserData.class);
        //注册当先用户下的表
        CupboardFactory.cupboard().register(MeterInfoData.class);
        //注册当前用户下的单位
        CupboardFactory.cupboard().register(UnitData.class);
        //注册通知表
        CupboardFactory.cupboard().register(NotificationData.class);
        //注册用户登录信息表
        CupboardFactory.cupboard().register(User.class);
        //按小时查询数据库
        CupboardFactory.cupboard().register(HourUsageElectricityData.class);
        //按日查询数据
        CupboardFactory.cupboard().register(DayUsageElectricityData.class);
        //按月查询数据
        CupboardFactory.cupboard().register(MonthUsageElectricityData.class);
        //收费信息表
        CupboardFactory.cupboard().register(MeterFeeRateData.class);

    }

    public CupboardSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("CupboardSQLite", "正在升级数据库....");
        // upgradeTables does not look at oldVersion or newVersion, so the same path runs for every
        // version jump.
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
    }
}
