/*
 * Sample Bluetooth meter screen built on BaseActivity: on creation it configures the chat service
 * and then lists paired devices. readBalance and readInstant each pass a fixed list of register
 * codes and a step code to readMeterData. vend hands the token to powerVending, and every task
 * result comes back through showTaskResult as a dialog.
 */
package com.torretra.hodicloud.bluetooth;

import android.os.Bundle;

import com.torretra.msqframework.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 蓝牙抄表、售电的示例界面(测试的支撑代码)：BaseActivity 的子类，调用它提供的
 * readMeterData / powerVending，结果用 BaseActivity 自己的对话框显示
 */
public class BluetoothMeterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configChatService();
        getPairedDevices();
    }

    /** 余额、总电量(步骤码 99990) */
    public void readBalance(String meterNo) {
        readMeterData(meterNo, new ArrayList<>(Arrays.asList("C100", "9010")), 99990);
    }

    /** 电压、电流、功率、日期、总电量(步骤码 99992) */
    public void readInstant(String meterNo) {
        readMeterData(meterNo, new ArrayList<>(Arrays.asList("B611", "B621", "B630", "C010", "9010")), 99992);
    }

    public void vend(String meterNo, String token) {
        powerVending(meterNo, token);
    }

    @Override
    protected void showTaskResult(boolean taskState, String stepResult) {
        // taskState is not used, so success and failure both just show stepResult in the tips
        // dialog.
        showTipsDialog(stepResult);
    }
}
