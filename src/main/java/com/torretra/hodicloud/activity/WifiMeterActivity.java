/*
 * Configures a Wi-Fi meter or MRU device so it joins a chosen access point. The activity scans for
 * networks whose SSID carries the meter or MRU prefix and lists them. Tapping an entry joins that
 * device's own hotspot with a fixed password. The broadcast receiver moves the connected entry to
 * the top of the list. The config button then opens a TCP link to the device and sends two frames:
 * first the access point name, then its password. Each frame must be acknowledged before the next
 * is sent. sendCnt, configMeterSuccess, dataSegLength and a 15 s timer are shared between the UI
 * thread, the socket callback and the timer thread, and onResponse reports the outcome through
 * mHandler.
 */
package com.torretra.hodicloud.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.WifiListAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.vo.WifiBean;
import com.torretra.hodicloud.util.wifi.WifiSupport;
import com.torretra.msqframework.utils.ToastUtils;
import com.torretra.msqframework.view.LoadingDialog;

import hodi.protocol.StringUtils;
import hodi.protocol.WifiFrameFactory;
import hodi.tcp.ISocketResponse;
import hodi.tcp.SocketData;
import hodi.tcp.TCPNIOClient;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiMeterActivity extends MyBaseActivity {

    private final static String TAG = WifiMeterActivity.class.getSimpleName();

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_config_wifi_meter)
    Button btn_config_wifi_meter;

    @Bind(R.id.lv_wifi_list)
    ListView lv_wifi_list;


    private String sel_wifi_meter = null;
    private String sel_wifi_ap = null;
    /**
     * Nibble-to-character table used by encodeCN: index 0–15 maps to one uppercase hex digit.
     */
    private static String hexString = "0123456789ABCDEF";
    List<WifiBean> realWifiList = new ArrayList<>();
    private final static int REQUEST_WIFI_SEL_RESULT = 1;
    private final static int REQUEST_WIFIAP_SEL_RESULT = 2;
    /**
     * Built at field initialisation with this activity as its context, and shown while a
     * configuration exchange is running.
     */
    private LoadingDialog loadingDialog = new LoadingDialog(this);
    private static final String WIFI_LPB100_IP_ADDR = "10.10.100.254";
    private static final String WIFI_8266_IP_ADDR = "192.168.4.1";
    private static final int SERVER_PORT = 3333;
    private Timer timer;
    /**
     * Counts frames in the configuration exchange. It is 1 after the access point name frame has
     * been sent and 2 after the password frame; wifiData uses it to pick what to send next.
     */
    private int sendCnt = 0;
    private WifiBean wifi;
    private String pwd;
    private WifiBean wifiAP;
    private WifiInfo wifiInfo;
    /**
     * Password used to join the device's own hotspot when a listed entry is tapped; it is
     * unrelated to pwd, which is sent to the device.
     */
    private static final String wifiMeterPassword = "<wifi-meter-password>";
    private TCPNIOClient tcpClient = null;
    /**
     * Becomes true only after the second frame is acknowledged. The timeout task reads it to
     * decide whether to report a failure.
     */
    private boolean configMeterSuccess = false;
    /**
     * Hex digits taken from the device SSID after its prefix. They are decoded again into address
     * bytes for each frame and used as the label in result messages.
     */
    private String meterSubAddress = null;
    /**
     * Byte length of the most recently encoded data segment. encodeCN and StringToHexStringMRU set
     * it, and the frame builders read it, so an encoder must run right before each getWrite*Frame
     * call.
     */
    private int dataSegLength;

    private WifiListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_meter);
        ButterKnife.bind(this);
        tvTitle.setText("搜索wifi设备");
        // wifi is the access point the device should join and pwd is its password; both come from
        // the launching intent and may be absent.
        wifi = (WifiBean) getIntent().getSerializableExtra("wifiBean");
        pwd = getIntent().getStringExtra("pwd");
        btn_config_wifi_meter.setSelected(true);

        //设备大于6.0需要权限
        if (Build.VERSION.SDK_INT >= 23) { //23=6.0

            // Only coarse location is checked, but fine location, coarse location and Wi-Fi state
            // are all requested, under request code 1.
            int checkResult = this.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);

            if (checkResult != PackageManager.PERMISSION_GRANTED) {//没有打开
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE}, 1);
            } else {//已经打开定位权限
                //执行我们的操作
                scanWifi();

            }
        } else {
            scanWifi();
        }
        // The adapter is attached after the first scan attempt, so later scans from the receiver
        // are what fill the visible list.
        adapter=new WifiListAdapter(this,realWifiList);
        lv_wifi_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new WifiListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // position indexes realWifiList directly, so the adapter must show that same list
                // in the same order.
                connectToWifi(realWifiList.get(position),wifiMeterPassword);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and removed on every pause. The pairing
        // matters because unregistering a receiver that is not registered throws.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //wifi开关状态
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //wifi连接状态
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //扫描结果
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any connection left open by an unfinished configuration.
        if (tcpClient != null) tcpClient.close();
    }

    //权限返回的打开结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // Only the first result is checked, which is fine location in the request made in
                // onCreate.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //打开完成，执行之前要执行的操作
                    scanWifi();
                } else {
                    //不能打开的操作
                    Toast.makeText(this, "不允许", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void scanWifi() {
        try {
            // Tries to switch Wi-Fi on first, then scans only if it already reports enabled. If
            // Wi-Fi is still starting, the WIFI_STATE_ENABLED broadcast triggers the scan later.
            // Any exception from the helpers is only printed.
            if (!WifiSupport.isOpenWifi(this)) {
                WifiSupport.openWifi(this);
            }
            if (WifiSupport.isOpenWifi(this)) {
                sortScanResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //搜索wifi状态
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                /*这个监听wifi的打开与关闭，与wifi的连接无关*/
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(TAG, "已经关闭");
                        Toast.makeText(WifiMeterActivity.this, "WIFI处于关闭状态", Toast.LENGTH_SHORT).show();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(TAG, "已经打开");
                        // Rebuilds the list once Wi-Fi has finished turning on, which covers the
                        // openWifi call in scanWifi.
                        sortScanResult();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(TAG, "未知状态");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                /*监听wifi网络连接状态*/
                /*获取联网状态的NetworkInfo对象*/
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(TAG, "--NetworkInfo--" + networkInfo.toString());
                // On a disconnect, every entry goes back to the not-connected label without
                // changing its order.
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    Log.d(TAG, "wifi没连接上");
                    for (int i=0;i<realWifiList.size();i++){
                        realWifiList.get(i).setState("未连接");
                    }
                    adapter.notifyDataSetChanged();
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    Log.d(TAG, "wifi连接上了");
                    // WifiInfo.getSSID returns the name wrapped in double quotes, which is why
                    // wifiListSet compares against a quoted name.
                    wifiListSet(WifiSupport.getConnectedWifiInfo(WifiMeterActivity.this).getSSID(), 1);
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    Log.d(TAG, "wifi正在连接");
                    wifiListSet(WifiSupport.getConnectedWifiInfo(WifiMeterActivity.this).getSSID(), 2);
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.d(TAG, "网络列表变化了");
            }
        }
    }

    private WifiBroadcastReceiver wifiReceiver;

    public void sortScanResult() {//搜索并且排序
        // Starts from the deduplicated scan, rebuilds realWifiList, and keeps only the meter and
        // MRU hotspots. The adapter is notified only when the scan returned something.
        List<ScanResult> wifiList = WifiSupport.noSameName(WifiSupport.getWifiScanResult(this));
        realWifiList.clear();
        if (!wifiList.isEmpty()) {
            for (int i = 0; i < wifiList.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(wifiList.get(i).SSID);
                wifiBean.setState("未连接");
                wifiBean.setCapabilities(wifiList.get(i).capabilities);
                wifiBean.setLevel(WifiSupport.getLevel(wifiList.get(i).level) + "");
                // Uses contains rather than startsWith. start_config_wifi_meter later cuts the
                // address at a fixed offset, which assumes the prefix sits at the start of the
                // SSID.
                if (wifiBean.getWifiName().contains("hodi-meter-") || wifiBean.getWifiName().contains("hodi-mru-")) {
                    realWifiList.add(wifiBean);
                }
            }
            // Ordering comes from WifiBean's own comparison.
            Collections.sort(realWifiList);
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick({(R.id.btn_config_wifi_meter)})
    void viewTapped(View view) {
        switch (view.getId()) {
            case R.id.btn_config_wifi_meter:
                // The phone must currently be on a meter or MRU hotspot. The top list entry must
                // be marked connected, which wifiListSet ensures by moving the connected entry to
                // index 0. The target access point wifi must be known. Only then is the device
                // configured.
                if (!WifiSupport.getConnectedWifiInfo(this).getSSID().contains("hodi-meter") && !WifiSupport.getConnectedWifiInfo(this).getSSID().contains("hodi-mru")){
                    show_alert_window(getResources().getString(R.string.choose_meter_fifrst));
                } else if(realWifiList.isEmpty() || !realWifiList.get(0).getState().equals("已连接")){
                    show_alert_window(getResources().getString(R.string.choose_meter_fifrst));
                } else if (wifi==null){
                    ToastUtils.showToast(getResources().getString(R.string.choose_meter_and_wifi));
                } else {
                    config_wifi_meter(WifiSupport.getConnectedWifiInfo(this));
                }
            break;
            default:
                break;
        }
    }

    /**
     * 连接到wifi
     *
     * @param wifi 选择的wifi信息
     */
    private void connectToWifi(WifiBean wifi, String password) {
        //开始连接wifi
        if (wifi.getState().equals("未连接") || wifi.getState().equals("已连接")) {//从未连接或者已连接的WiFi进行操作
            String capabilities = wifi.getCapabilities();
            if (WifiSupport.getWifiCipher(capabilities) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                // A saved configuration for the SSID takes precedence, so the password argument is
                // used only when no configuration is stored yet.
                WifiConfiguration tempConfig = WifiSupport.getExistingConfig(wifi.getWifiName(), this);
                if (tempConfig == null) {
                    WifiConfiguration exsits = WifiSupport.createWifiConfig(wifi.getWifiName(), null, WifiSupport.WifiCipherType.WIFICIPHER_NOPASS);
                    WifiSupport.addNetWork(exsits, this);
                } else {
                    WifiSupport.addNetWork(tempConfig, this);
                }
            } else {
                WifiConfiguration tempConfig = WifiSupport.getExistingConfig(wifi.getWifiName(), this);
                if (tempConfig == null) {
                    WifiConfiguration wifiConfiguration = WifiSupport.createWifiConfig(wifi.getWifiName(), password, WifiSupport.getWifiCipher(capabilities));
                    WifiSupport.addNetWork(wifiConfiguration, this);
                } else {
                    WifiSupport.addNetWork(tempConfig, this);
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        //配置完成返回切回原来的WiFi
        String ssid = WifiSupport.getConnectedWifiInfo(this).getSSID();
        if (ssid.contains("hodi-meter") || ssid.contains("hodi-mru")) {//如果是试图连接的HODI WiFi热点,就切换
            // Only the first scan result that is not a meter or MRU hotspot is tried. If no saved
            // configuration exists for it, Wi-Fi is switched off rather than trying the next
            // result.
            List<ScanResult> sc = WifiSupport.getWifiScanResult(this);
            WifiConfiguration tempConfig = null;
            for (ScanResult src : sc) {
                if (!src.SSID.contains("hodi-meter") && !src.SSID.contains("hodi-mru")) {
                    tempConfig = WifiSupport.getExistingConfig(src.SSID, this);
                    break;
                }
            }
            if (tempConfig != null) {//获取到了用户设置的wifi热点信息
                WifiSupport.addNetWork(tempConfig, this);
            } else {//如果之前没有一个用户预先设置的WiFi热点,就关闭wifi
                WifiSupport.closeWifi(this);
            }
        }
        // The activity finishes whether or not a network switch was attempted.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
            case REQUEST_WIFIAP_SEL_RESULT:
                if (resultCode == RESULT_OK) {
                    // Assumes the result intent carries extras. When the selected name is null,
                    // wifi is left unchanged.
                    String user_sel_wifiap = data.getExtras().getString(WifiListActivity.USER_SEL_WIFI);
                    if (user_sel_wifiap != null) {
                        sel_wifi_ap = user_sel_wifiap;
                        btn_config_wifi_meter.setSelected(true);
                        wifi = (WifiBean) data.getSerializableExtra("wifiBean");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void wifiListSet(String wifiName, int type) {//连接到了WiFi 并且更新列表和状态
        // All entries are reset to not connected and re-sorted. The first entry whose quoted name
        // equals wifiName is then replaced by a copy carrying the new state and moved to index 0.
        // For example, with list [A, hodi-meter-x] and wifiName "\"hodi-meter-x\"", index 1 is
        // removed and the copy is inserted at 0. If nothing matches, the states stay reset and the
        // adapter is not notified.
        int changePosition = -1;
        WifiBean wifiInfo = new WifiBean();
        if (!realWifiList.isEmpty()) {
            for (int i = 0; i < realWifiList.size(); i++) {
                realWifiList.get(i).setState("未连接");
            }
            Collections.sort(realWifiList);
            for (int i = 0; i < realWifiList.size(); i++) {
                WifiBean wifiBean = realWifiList.get(i);
                // The changePosition check keeps a duplicate name from overwriting the first
                // match.
                if (changePosition == -1 && ("\"" + wifiBean.getWifiName() + "\"").equals(wifiName)) {//只可以更新成功一次
                    changePosition = i;
                    wifiInfo.setLevel(wifiBean.getLevel());
                    wifiInfo.setWifiName(wifiBean.getWifiName());
                    wifiInfo.setCapabilities(wifiBean.getCapabilities());
                    if (type == 1) {
                        wifiInfo.setState("已连接");
                    } else {
                        wifiInfo.setState("正在连接");
                    }
                }
            }
            if (changePosition != -1) {
                realWifiList.remove(changePosition);
                realWifiList.add(0, wifiInfo);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void config_wifi_meter(WifiInfo info) {
        if (info.getSSID().contains("hodi-meter") || info.getSSID().contains("hodi-mru")) {
            // The device address passed to tcp_connect_to_meter is derived from this phone's IP on
            // the device hotspot.
            String serverIP = WifiSupport.getServerIP(info.getIpAddress());
            Log.d(TAG, "meter IP: " + serverIP);
            // The socket is opened before the user confirms the dialog, so it has that time to
            // connect before the first frame is sent.
            tcp_connect_to_meter(serverIP);
            // Copies wifi and pwd into wifiAP and pwd, which start_config_wifi_meter and the
            // second frame read.
            setChoosedWifiAP(wifi, pwd);
            new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.connect_meter_success))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            start_config_wifi_meter();
                        }
                    }).create().show();
        }
    }


    private void onResponse(boolean success, String log) {//处理返回来的数据
        // Can be called from the timer thread or the socket callback. It stops the timeout and
        // closes the loading dialog, then hands the result to mHandler so the dialog is shown on
        // the main thread.
        if (timer != null) timer.cancel();
        dismiss();
        String msg;
        if(success) {
            msg = log+":配置wifi电表入网成功";
        } else {
            msg = log+":配置wifi电表入网失败";
        }

        Message message = mHandler.obtainMessage(MESSAGE_WHAT);
        // Packs the result as "success#message", for example "false#12345678:…", which
        // handleMessage splits on the first '#'. A '#' inside log would cut the message short.
        message.obj = success+"#"+msg;
        mHandler.sendMessage(message);
        Log.e(TAG, msg);
    }


    private final int MESSAGE_WHAT = 101;
    /**
     * Created during field initialisation on the main thread, so it is bound to that thread's
     * looper.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT://after sending receiving data handler this message
                    String message = (String)msg.obj;
                    Log.d(TAG, "main thread receiver message: "+message);
                    // Splits "true#..." into the flag and the text. Any value other than "true"
                    // parses as false.
                    boolean success = Boolean.parseBoolean(message.split("#")[0]);
                    String data = message.split("#")[1];
                    if(success) {
                        show_alert_window(data);
                    }else{
                        new AlertDialog.Builder(WifiMeterActivity.this).setMessage(data)
                                .setPositiveButton("再试一次", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry reconnects the socket and shows the confirmation
                                        // dialog again, restarting the whole two-frame exchange.
                                        config_wifi_meter(WifiSupport.getConnectedWifiInfo(WifiMeterActivity.this));
                                    }
                                }).setNegativeButton("稍后再试", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                    }
                    break;
            }
        }
    };

    private ISocketResponse socketListener = new ISocketResponse() {//处理socket返回内容
        @Override
        public void onState(int state) {

        }
        @Override
        public void onSocketResponse(byte[] fr) {
            // Every received frame goes to wifiData on the socket's callback thread.
            Log.e(TAG, "Socket收到的数据帧: " + StringUtils.ByteArrayToHexString(fr));
            wifiData(fr);
        }
    };

    private void setChoosedWifiAP(WifiBean wifiAP, String pwd) {
        this.wifiAP = wifiAP;
        this.pwd = pwd;
    }

    private void dismiss() {
        loadingDialog.dismiss();
    }


    private void start_config_wifi_meter() {
        if(!loadingDialog.isShow())
            loadingDialog.showSmallLoading(getResources().getString(R.string.loading_data));

        //start timeout timer to stop process if cost more than 15 seconds
        timer = new Timer();
        // Runs once after 15 s. If the exchange has not succeeded by then, it reports a timeout
        // and closes the socket, then cancels the timer so the 1 ms period does not repeat the
        // task.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if(!configMeterSuccess) {
                    onResponse(false,"响应超时");
                    tcpClient.close();
                }
                timer.cancel();
            }
        };
        timer.schedule(task, 15000,1);
        // Reset after scheduling but before any frame is sent, so no reply can arrive in between.
        configMeterSuccess = false;

        wifiInfo = WifiSupport.getConnectedWifiInfo(this);
        // Encodes the access point name with the +0x33 byte offset. For the MRU branch this value
        // is not used, and dataSegLength is overwritten by StringToHexStringMRU.
        String dataSeg = StringToHexString(wifiAP.getWifiName());
        Log.e(TAG, "wifi热点十六进制字符串格式: " + dataSeg);

        if(wifiInfo.getSSID().contains("mru")) {
            // The quoted SSID starts with a quote and a 9-character prefix, so index 10 is the
            // first address digit and length−1 drops the closing quote. For example,
            // "\"hodi-mru-12345678\"" gives "12345678", which becomes four bytes and meterA
            // "12345678".
            meterSubAddress = wifiInfo.getSSID().substring(10, wifiInfo.getSSID().length() - 1);
            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
            StringBuffer sb = new StringBuffer(temp.length*4);
            for (int i = 0; i < temp.length; i++) {
                sb.append(StringUtils.ByteToHex(temp[i]));
            }
            String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
            Log.d(TAG, "-->后8位地址: " + meterA);

            // First MRU frame: command index E0 00, identifier 11 E9, carrying the access point
            // name as plain UTF-8 hex.
            String dataFrame = getWriteMruFrame(meterA, "E0", "00", "11", "E9", StringToHexStringMRU(wifiAP.getWifiName()));
            sendCnt = 1;
            send_socket_data(dataFrame);

        } else {
            // The quote plus the 11-character prefix puts the address at index 12. At least three
            // address bytes are required, because bytes 2, 1 and 0 are read next.
            meterSubAddress = wifiInfo.getSSID().substring(12, wifiInfo.getSSID().length() - 1);
            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
            // The address bytes are reversed. For example, "ABCDEF" becomes "EFCDAB", and the
            // appended "AAAAAA" pads it to "EFCDABAAAAAA".
            byte[] temp2 = new byte[]{temp[2], temp[1], temp[0]};
            StringBuffer sb = new StringBuffer(temp2.length * 3);
            for (int i = 0; i < temp2.length; i++) {
                sb.append(StringUtils.ByteToHex(temp2[i]));
            }
            String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
            Log.d(TAG, "-->后6位地址(倒序): " + meterA);
            // First meter frame, identifier 44 1C, carrying the offset-encoded access point name;
            // dataSegLength was set by the encoding above.
            String dataFrame = getWriteMeterFrame(meterA + "AAAAAA", "44", "1C", dataSeg);
            sendCnt = 1;
            send_socket_data(dataFrame);
        }
    }


    private void tcp_connect_to_meter(String serverIP) {
        if (tcpClient != null) tcpClient.close(); // 关闭上一次打开的连接
        // Any address other than the 8266 one connects to the fixed LPB100 address; both use port
        // 3333.
        if(!serverIP.equals(WIFI_8266_IP_ADDR)) {//LPB100 ip = 10.10.100.254
            tcpClient = new TCPNIOClient(this, socketListener, WIFI_LPB100_IP_ADDR, SERVER_PORT);
        }else{
            tcpClient = new TCPNIOClient(this, socketListener, WIFI_8266_IP_ADDR, SERVER_PORT);
        }
        tcpClient.open();
    }


    private void send_socket_data(String dataFrame) {
        SocketData packet = new SocketData();
        // The frame is a hex string, two digits per byte, converted back to raw bytes for sending.
        byte[] frameTmp = StringUtils.HexStringToByteArray(dataFrame);
        for (int i = 0; i < frameTmp.length; i++) {
            Log.d(TAG, "--> " + String.format("%02x", frameTmp[i]));
        }
        try {
            packet.packetData(frameTmp);
            tcpClient.sendData(packet);
        } catch (Exception e) {
            Log.e(TAG, "发送socket数据帧出错...");
            e.printStackTrace();
        }
    }


    //ensure ok or cancel
    private void show_alert_window(String msg) {
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    private void wifiData(byte[] fr) {
        // An empty frame ends the exchange as a failure, because configMeterSuccess is still false
        // before the second acknowledgement.
        if(fr.length==0) {
            tcpClient.close();
            onResponse(configMeterSuccess,meterSubAddress);
            ToastUtils.showToast(getResources().getString(R.string.meter_error));
        }else if(wifiInfo.getSSID().contains("mru")){
            // Reply without a preamble: 0x68 at bytes 0 and 7, with the status at byte 15. The FE
            // FE form below shifts each position by 2, so its status is at byte 17.
            if (StringUtils.ByteToHex(fr[0]).equals("68")&&
                    StringUtils.ByteToHex(fr[7]).equals("68")){
                // A nonzero status means the MRU rejected the frame.
                if (!StringUtils.ByteToHex(fr[15]).equals("00")) {//if not 00 set error
                    onResponse(configMeterSuccess,meterSubAddress);
                    tcpClient.close();
                    ToastUtils.showToast(getResources().getString(R.string.meter_error));
                } else if (sendCnt == 1)
                {
                    sendCnt = 2;

                    for (int i = 0; i < 30000; i++)
                    {}
                    for (int i = 0; i < 30000; i++)
                    {}
                    for (int i = 0; i < 30000; i++)
                    {}

                    byte[] temp=StringUtils.HexStringToByteArray(meterSubAddress);
                    StringBuffer sb=new StringBuffer(temp.length*4);
                    for(int j=0;j<temp.length;j++){
                        sb.append(StringUtils.ByteToHex(temp[j]));
                    }
                    String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
                    Log.d("InitWifiMeterActivity","-->后8位地址: "+meterA);
                    // Re-encoding pwd resets dataSegLength to the password's byte count right
                    // before the frame is built.
                    String dataSeg = StringToHexStringMRU(pwd);
                    String dataFrame = getWriteMruFrame(meterA, "E0", "01", "12", "E9",dataSeg);
                    send_socket_data(dataFrame);
                } else {
                    configMeterSuccess = true;
                    onResponse(configMeterSuccess,meterSubAddress);
                    tcpClient.close();
                }
            }
            // Checked with a separate if rather than else-if. A frame that matches neither layout
            // is ignored, and the exchange waits for the timeout.
            if (StringUtils.ByteToHex(fr[0]).equals("FE") && StringUtils.ByteToHex(fr[1]).equals("FE")
                    && StringUtils.ByteToHex(fr[2]).equals("68") && StringUtils.ByteToHex(fr[9]).equals("68")){
                if (StringUtils.ByteToHex(fr[17]).equals("00")){
                    if(sendCnt==1)
                    {
                        sendCnt = 2;
                        for (int i = 0; i < 30000; i++)
                        {}
                        for (int i = 0; i < 30000; i++)
                        {}
                        for (int i = 0; i < 30000; i++)
                        {}

                        byte[] temp=StringUtils.HexStringToByteArray(meterSubAddress);
                        StringBuffer sb=new StringBuffer(temp.length*4);
                        for(int j=0;j<temp.length;j++){
                            sb.append(StringUtils.ByteToHex(temp[j]));
                        }
                        String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
                        Log.d("InitWifiMeterActivity","-->后8位地址: "+meterA);

                        String dataSeg = StringToHexStringMRU(pwd);
                        String dataFrame = getWriteMruFrame(meterA, "E0", "01", "12", "E9",dataSeg);
                        send_socket_data(dataFrame);
                    }else{
                        configMeterSuccess = true;
                        onResponse(configMeterSuccess,meterSubAddress);
                        tcpClient.close();
                    }
                }
                else {
                    onResponse(configMeterSuccess,meterSubAddress);
                    tcpClient.close();
                    ToastUtils.showToast(getResources().getString(R.string.meter_error));
                }
            }
        }else {
            if (StringUtils.ByteToHex(fr[0]).equals("68")&&
                    StringUtils.ByteToHex(fr[7]).equals("68")) {
                // For meters, control byte 0x84 at byte 8 (byte 10 in the FE FE form) marks an
                // accepted frame; any other value ends the exchange as a failure.
                if (StringUtils.ByteToHex(fr[8]).equals("84")) {
                    Log.d("InitWifiMeterActivity", "电表正确接收数据帧");

                    if (sendCnt == 1)
                    {
                        sendCnt = 2;
                        for (int i = 0; i < 1000; i++)
                            for (int j = 0; j < 3000; j++)
                            {}
                        byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
                        byte[] temp2 = new byte[]{temp[2], temp[1], temp[0]};
                        StringBuffer sb = new StringBuffer(temp2.length * 3);
                        for (int i = 0; i < temp2.length; i++) {
                            sb.append(StringUtils.ByteToHex(temp2[i]));
                        }
                        String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
                        Log.d("InitWifiMeterActivity", "-->后6位地址(倒序): "+meterA);
                        String dataSeg = StringToHexString(pwd);
                        // Second meter frame, identifier 45 1C, carrying the offset-encoded
                        // password with the same reversed address as the first frame.
                        String setPwd = getWriteMeterFrame(meterA + "AAAAAA", "45", "1C", dataSeg);

                        send_socket_data(setPwd);
                    } else {
                        // The flag is set before onResponse so that the timeout task, if it runs,
                        // sees success and stays silent.
                        configMeterSuccess = true;
                        tcpClient.close();
                        onResponse(configMeterSuccess,meterSubAddress);
                    }
                } else {
                    tcpClient.close();
                    onResponse(configMeterSuccess,meterSubAddress);
                    ToastUtils.showToast(getResources().getString(R.string.meter_error));
                }
            }
            if (StringUtils.ByteToHex(fr[0]).equals("FE") && StringUtils.ByteToHex(fr[1]).equals("FE")
                    && StringUtils.ByteToHex(fr[2]).equals("68") && StringUtils.ByteToHex(fr[9]).equals("68")) {
                // Same acknowledgement logic as above, with the 0x84 control byte two positions
                // later because of the FE FE preamble.
                if (StringUtils.ByteToHex(fr[10]).equals("84")) {
                    Log.d("InitWifiMeterActivity", "电表正确接收数据帧");

                    if (sendCnt == 1) {
                        sendCnt = 2;
                        for (int i = 0; i < 1000; i++) {
                            for (int j = 0; j < 3000; j++) {
                            }
                        }
                        byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
                        byte[] temp2 = new byte[]{temp[2], temp[1], temp[0]};
                        StringBuffer sb = new StringBuffer(temp2.length * 3);
                        for (int i = 0; i < temp2.length; i++) {
                            sb.append(StringUtils.ByteToHex(temp2[i]));
                        }
                        String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
                        Log.d("InitWifiMeterActivity", "-->后6位地址(倒序): " + meterA);
                        String dataSeg = StringToHexString(pwd);
                        String setPwd = getWriteMeterFrame(meterA + "AAAAAA", "45", "1C", dataSeg);

                        send_socket_data(setPwd);
                    } else {
                        configMeterSuccess = true;
                        tcpClient.close();
                        onResponse(configMeterSuccess, meterSubAddress);
                    }
                } else {
                    tcpClient.close();
                    onResponse(configMeterSuccess, meterSubAddress);
                    ToastUtils.showToast(getResources().getString(R.string.meter_error));
                }
            }
        }
    }

    public String getWriteMeterFrame(String meterAddr,String diHigh, String diLow, String data) {
        // dataSegLength is taken from the shared field, not from data, so the caller must encode
        // data immediately before this call.
        StringBuilder sb = WifiFrameFactory.MeterFrame(meterAddr,diHigh,diLow,data,dataSegLength);
        Log.e(TAG, "即将发送的Wifi数据帧: " + sb.toString());
        return sb.toString();
    }

    public String getWriteMruFrame(String mruAddr, String cmdIndexHigh, String cmdIndexLow, String diHigh, String diLow, String data) {
        StringBuilder sb = WifiFrameFactory.MruFrame(mruAddr,cmdIndexHigh,cmdIndexLow,diHigh,diLow,data,dataSegLength);
        Log.e(TAG, "即将发送的Wifi数据帧: " + sb.toString());
        return sb.toString();
    }

    private String StringToHexString(String string) {
        String sb = encodeCN(string);//convert utf-8 to hex string
        Log.e(TAG,sb);
        return sb;
    }

    private String encodeCN(String data) {
        String q = "";
        try {
            byte[] bb = data.getBytes("UTF-8");
            // The length counts bytes, not characters; a three-byte UTF-8 character adds 3.
            dataSegLength = bb.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bb.length; i++) {
                try {
                    StringBuilder temp = new StringBuilder();
                    temp.append(hexString.charAt((bb[i] & 0xF0) >> 4));
                    temp.append(hexString.charAt(bb[i] & 0x0F));
                    // Parsing the two hex digits back gives the unsigned byte value, 0–255.
                    int reInt = Integer.parseInt(temp.toString(), 16);
                    Log.e("InitWifiMeterActivity", "-->转换前:" + temp.toString() + " <---> 转换后(加上0x33): " + String.format("%02X", reInt + 51));
                    // Adds 0x33 to each byte and keeps only the last two hex digits, so sums above
                    // 0xFF wrap. For example, 'a' (0x61) gives "94", and 0xE4 gives 0x117, kept as
                    // "17".
                    String afterStr = String.format("%02X", reInt + 51);
                    Log.e("InitWifiMeterActivity", afterStr.substring(afterStr.length() - 2));
                    sb.append(afterStr.substring(afterStr.length() - 2));
                } catch (Exception e) {
                    Log.e("InitWifiMeterActivity",
                            "转换字符串成16进制格式出错: ");
                    e.printStackTrace();
                }
            }
            // If getBytes throws, q stays empty.
            q = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return q;
    }


    private String getUTF8StringFromGBKString(String gbkStr) {
        try {
            return new String(getUTF8BytesFromGBKString(gbkStr), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed on the platform, so this branch is not expected to run.
            throw new InternalError();
        }
    }

    private byte[] getUTF8BytesFromGBKString(String gbkStr) {
        int n = gbkStr.length();
        // The buffer is sized for the worst case of three bytes per character and trimmed to k at
        // the end.
        byte[] utfBytes = new byte[3 * n];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int m2 = gbkStr.charAt(i);
            if (m2 < 128 && m2 >= 0) {
                utfBytes[k++] = (byte) m2;
                continue;
            }
            // Every character at or above 128 is written in three-byte form. For example, '中'
            // (U+4E2D) gives E4, B8, AD, so "a中" yields 61 E4 B8 AD, and k=4 trims the six-byte
            // buffer.
            utfBytes[k++] = (byte) (0xe0 | (m2 >> 12));
            utfBytes[k++] = (byte) (0x80 | ((m2 >> 6) & 0x3f));
            utfBytes[k++] = (byte) (0x80 | (m2 & 0x3f));
        }
        if (k < utfBytes.length) {
            byte[] tmp = new byte[k];
            System.arraycopy(utfBytes, 0, tmp, 0, k);
            return tmp;
        }
        return utfBytes;
    }

    private boolean isCN(String data) {
        boolean flag = false;
        // True as soon as one character in U+4E00–U+9FA5 is found.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(data);
        if (m.find())
            flag = true;
        return flag;
    }

    /**
     * Writes each UTF-8 byte as hex with no offset, e.g. "ab12" → "61623132". dataSegLength
     * counts those bytes.
     */
    private String StringToHexStringMRU(String string) {
        byte[] pwd = string.getBytes(StandardCharsets.UTF_8);
        dataSegLength = pwd.length;
        StringBuilder sbData = new StringBuilder();
        for (int i = 0; i < pwd.length; i++) {
            try {
                Log.v("InitWifiMeterActivity", "-->转换前:" + pwd[i] + " <---> 转换后: " + String.format("%02X", pwd[i] & 0xFF));
                // Masking with 0xFF keeps negative bytes as two digits, for example 0xE4 prints as
                // "E4" rather than a sign-extended value.
                sbData.append(String.format("%02X", pwd[i] & 0xFF));
            } catch (Exception e) {
                Log.e("InitWifiMeterActivity",
                        "转换字符串成16进制格式出错: ");
                e.printStackTrace();
            }
        }
        return sbData.toString();
    }
}
