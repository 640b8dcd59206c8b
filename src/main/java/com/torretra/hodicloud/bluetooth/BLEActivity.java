/*
 * Sets up a Bluetooth LE screen: onCreate inflates activity_ble and has ButterKnife fill the
 * device list and two text views. The service and characteristic UUIDs are kept as string
 * constants, and the write and read ids hold the same value, so both refer to one characteristic.
 */
package com.torretra.hodicloud.bluetooth;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;

import hodi.protocol.DataItem;

import java.util.Hashtable;
import java.util.List;

/**
 * TargetApi marks the class for API 18, where the platform BLE classes appear; it only quiets lint
 * and adds no runtime version check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEActivity extends MyBaseActivity {
    private static final String TAG = "BLEActivity";
    /**
     * 服务UUID
     */
    private static final String SERVICE_ID = "0000ffe0-0000-1000-8000-00805f9b34fb";
    /**
     * 写服务UUID
     */
    private static final String WRITE_CHARACTERISTIC_ID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * 读服务UUID
     */
    private static final String READ_CHARACTERISTIC_ID = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * ButterKnife's generated binder assigns these fields directly, which is why they are
     * package-visible rather than private.
     */
    @Bind(R.id.lv_ble_devices)
    ListView lvDevices;
    @Bind(R.id.tv_ble_conn_state)
    TextView tvConnState;
    @Bind(R.id.tv_ble_chat_content)
    TextView tvContent;

    private String merer_addr;
    private List<String> mList;
    private ArrayAdapter<String> mFoundAdapter;

    /**
     * Hashtable is synchronized and rejects null keys and values.
     */
    private Hashtable<String, DataItem> _dataItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble);
        // The bind call has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout; earlier, it would find nothing.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
