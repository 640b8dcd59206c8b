package com.torretra.hodicloud.adapter;

import android.content.Context;

import com.torretra.hodicloud.bean.vo.WifiBean;

import java.util.List;

/**
 * Adapter for the list of meter hotspots: the rows of ApWifiListAdapter, with the connected hotspot
 * highlighted.
 */
public class WifiListAdapter extends ApWifiListAdapter {
    private final static String WIFI_STATE_CONNECT = "已连接";

    public WifiListAdapter(Context context, List<WifiBean> datas) {
        super(context, datas, WIFI_STATE_CONNECT);
    }
}
