/*
 * Shows the Wi-Fi meter setup screen and, on creation, moves the phone off a meter hotspot.
 * onCreate binds views, sets the title, then calls setWifiAp. setWifiAp checks whether the
 * connected SSID contains hodi-meter or hodi-mru. If it does, it adds the first scanned network
 * that is not such a hotspot and has a saved configuration, or turns Wi-Fi off when none
 * qualifies. set_result and show_result_tips update the result text, colour and tip visibility,
 * and the back button finishes the activity.
 */
package com.torretra.hodicloud.activity;

import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.util.wifi.WifiSupport;

import java.util.List;

public class InitWifiMeterActivity extends MyBaseActivity {
    private static final String TAG = "InitWifiMeterActivity";
    //标题
    @Bind(R.id.tv_title)
    TextView tvTitle;
    //执行配置结果
    @Bind(R.id.tv_setResult)
    TextView tvSetResult;
    @Bind(R.id.tv_setResultComment)
    TextView tvSetResultComment;
    @Bind(R.id.img_stResult)
    ImageView imgSetResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init_wifi_meter);
        ButterKnife.bind(this);

        tvTitle.setText(getString(R.string.initWifiMeter));

        setWifiAp();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 设置执行结果信息，动态显示执行结果信息
     *
     * @param message result
     * @param color   文字色
     */
    public void set_result(String message, String color) {
        tvSetResult.setText(message);
        // color must be a string Color.parseColor accepts, such as #RRGGBB; anything else throws
        // IllegalArgumentException.
        tvSetResult.setTextColor(Color.parseColor(color));
    }

    /**
     * Shows or hides the comment text and the result image together; GONE also frees the layout
     * space they take up.
     */
    public void show_result_tips(boolean is_show) {
        if (is_show) {
            tvSetResultComment.setVisibility(View.VISIBLE);
            imgSetResult.setVisibility(View.VISIBLE);
        } else {
            tvSetResultComment.setVisibility(View.GONE);
            imgSetResult.setVisibility(View.GONE);
        }
    }

    /**
     * 当前连接设备热点时，切换到已保存的其他wifi，否则关闭wifi
     */
    private void setWifiAp() {
        String ssid = WifiSupport.getConnectedWifiInfo(this).getSSID();
        // This is a substring match, so any SSID containing either marker counts, e.g.
        // "hodi-meter-01".
        if (ssid.contains("hodi-meter") || ssid.contains("hodi-mru")) {
            List<ScanResult> sc = WifiSupport.getWifiScanResult(this);
            WifiConfiguration tempConfig = null;
            // Scan results that are not device hotspots are looked up in order. The loop stops at
            // the first one that is saved.
            for (ScanResult src : sc) {
                if (src.SSID.contains("hodi-meter") || src.SSID.contains("hodi-mru")) {
                    continue;
                }
                //已经保存的wifi
                tempConfig = WifiSupport.getExistingConfig(src.SSID, this);
                if (tempConfig != null) {
                    break;
                }
            }

            // tempConfig is null both when the scan list is empty and when every network that is
            // not a hotspot is unsaved.
            if (tempConfig != null) {
                WifiSupport.addNetWork(tempConfig, this);
            } else {
                WifiSupport.closeWifi(this);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }
}
