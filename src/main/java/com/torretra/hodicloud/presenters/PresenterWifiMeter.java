/*
 * Runs a two-step setup of a metering device over TCP. While the phone is joined to the device's
 * own hotspot, it sends a frame carrying the chosen network name, and once the device acknowledges
 * that frame it sends a second frame carrying the password. Callers set the target with
 * setChoosedWifiAP, open the link with tcp_connect_to_meter, then call start_config_wifi_meter,
 * which also starts a 25-second timeout. Replies arrive through socketListener into wifiData,
 * which picks the frame layout by whether the connected SSID contains "mru" and advances sendCnt
 * from 1 to 2. The exchange is reported through OnResultBack, either from onResult or from the
 * timeout task. setWifiAp afterwards moves the phone back off the device hotspot.
 */
package com.torretra.hodicloud.presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.util.Log;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bean.vo.WifiBean;
import com.torretra.hodicloud.util.wifi.WifiSupport;
import com.torretra.msqframework.utils.ToastUtils;
import com.torretra.msqframework.view.LoadingDialog;

import hodi.protocol.StringUtils;
import hodi.protocol.WifiFrameFactory;
import hodi.tcp.ISocketResponse;
import hodi.tcp.SocketData;
import hodi.tcp.TCPNIOClient;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterWifiMeter {
    /**
     * Both module addresses use this port; tcp_connect_to_meter chooses which of the two addresses
     * to connect to.
     */
    private static final int SERVER_PORT = 3333;
    private static final String WIFI_8266_IP_ADDR = "192.168.4.1";
    private static final String WIFI_LPB100_IP_ADDR = "10.10.100.254";
    private static final String TAG = PresenterWifiMeter.class.getSimpleName();
    /**
     * The target network and its password come from setChoosedWifiAP. start_config_wifi_meter
     * reads wifiAP and the reply handler reads pwd, so both must be set before starting.
     */
    private WifiBean wifiAP;
    private String pwd;

    private Activity activity;
    private final LoadingDialog loadingDialog;
    private OnResultBack mOnResultBack;

    public PresenterWifiMeter(Activity activity,OnResultBack mOnResultBack) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
        this.mOnResultBack = mOnResultBack;
    }
    public void setChoosedWifiAP(WifiBean bean,String pwd) {
        this.wifiAP = bean;
        this.pwd=pwd;
    }
    public void dismiss(){
        loadingDialog.dismiss();
    }
    /**
     * Step counter. It is 1 once the network-name frame is sent and 2 once the password frame is
     * sent. A good reply while it is 1 triggers the password frame; a good reply after that means
     * success.
     */
    private int sendCnt = 0;
    private TCPNIOClient tcpClient = null;
    /**
     * The timeout task reads this to decide whether to report a timeout. It becomes true only on
     * the good reply to the password frame.
     */
    private boolean configMeterSuccess = false;
    private Timer timer;
    /**
     * Captured at start and reused by wifiData, so replies are parsed with the same layout (mru or
     * meter) that the sent frames used.
     */
    private WifiInfo wifiInfo = null;
    /**
     * Hex address cut from the hotspot SSID. It is rebuilt into each frame and passed to the
     * callback as msg on both success and failure.
     */
    private String meterSubAddress = null;

    /**
     * Needs wifiAP from setChoosedWifiAP and an open tcpClient from tcp_connect_to_meter. It
     * starts the timeout, derives the device address from the connected SSID, builds the first
     * frame for the detected layout and sends it.
     */
    public void start_config_wifi_meter() {

        if(!loadingDialog.isShow())loadingDialog.showSmallLoading(activity.getResources().getString(R.string.loading_data));
        // The task first runs after 25 s and cancels the timer itself, so the 1 ms period never
        // repeats. onResult cancels the timer sooner when a reply ends the exchange.
        timer = new Timer(); // 超时设置
        TimerTask task = new TimerTask() {
            public void run() {
                if (!configMeterSuccess) {

                    mOnResultBack.onResponse(false, "响应超时");
                    tcpClient.close();


                }
                timer.cancel();
            }
        };
        timer.schedule(task, 25 * 1000, 1);
        // Resetting this after scheduling is harmless, because the task only reads it 25 s later.
        configMeterSuccess = false;
        wifiInfo = WifiSupport.getConnectedWifiInfo(activity);

        // Sets dataSegLength as a side effect, which the frame builder reads. Each UTF-8 byte
        // becomes two hex digits after adding 0x33, e.g. 'A' (0x41) becomes "74".
        String dataSeg = StringToHexString(wifiAP.getWifiName());
        Log.d(TAG, "wifi热点十六进制字符串格式: " + dataSeg);
        String dataFrame=null;
        // The same "mru" test is repeated in wifiData to choose how the replies are parsed.
        if(wifiInfo.getSSID().contains("mru")){
            // Drops the first ten characters and the last one. For example, the quoted SSID
            // "\"hodi-mru-0A1B2C3D\"" gives "0A1B2C3D".
            meterSubAddress = wifiInfo.getSSID().substring(10, wifiInfo.getSSID().length() - 1);
            // Decoding to bytes and re-encoding yields uppercase hex of the same address bytes.
            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
            StringBuffer sb = new StringBuffer(temp.length * 4);
            for (int i = 0; i < temp.length; i++) {
                sb.append(StringUtils.ByteToHex(temp[i]));
            }
            String meterA=sb.toString().toUpperCase(Locale.ENGLISH);
            Log.d(TAG, "-->后8位地址: " + meterA);
            // StringToHexStringMRU runs as an argument before the builder does, so dataSegLength
            // matches this data. On this path the earlier dataSeg is only logged.
            dataFrame = getWriteMruFrame(meterA, "E0", "00", "11", "E9", StringToHexStringMRU(wifiAP.getWifiName()));
            // Set before sending so that the first reply is handled as step one.
            sendCnt = 1; // 发送
            send_socket_data(dataFrame);

        }else{
            // Drops the first twelve characters and the last one. For example,
            // "\"hodi-meter-123456\"" gives "123456".
            meterSubAddress = wifiInfo.getSSID().substring(12, wifiInfo.getSSID().length() - 1);
            //地址倒序
            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
            // Only the first three bytes are used, in reverse order, so the address must decode to
            // at least three bytes. For example, "123456" gives bytes 12 34 56, which become
            // "563412", and then "AAAAAA" is appended.
            byte[] temp2=new byte[]{temp[2],temp[1],temp[0]};
            StringBuffer sb = new StringBuffer(temp2.length * 3);
            for (int i = 0; i < temp2.length; i++) {
                sb.append(StringUtils.ByteToHex(temp2[i]));
            }
            String meterA=sb.toString().toUpperCase(Locale.ENGLISH);
            Log.d(TAG, "-->后6位地址(倒序): " + meterA);
            dataFrame = getWriteMeterFrame(meterA+"AAAAAA", "44", "1C", dataSeg);
            sendCnt = 1; // 发送
            send_socket_data(dataFrame);

        }
    }


    /**
     * Any address other than the ESP8266 one connects to the LPB100 address, so the argument only
     * picks between the two constants. Any previous client is closed first so that only one
     * connection feeds socketListener.
     */
    public void tcp_connect_to_meter(String serverIP) {
        if (tcpClient != null) tcpClient.close(); // 关闭上一次打开的连接
        if (!serverIP.equals(WIFI_8266_IP_ADDR)) {
            tcpClient = new TCPNIOClient(activity, socketListener, WIFI_LPB100_IP_ADDR, SERVER_PORT);
        } else {
            tcpClient = new TCPNIOClient(activity, socketListener, WIFI_8266_IP_ADDR, SERVER_PORT);
        }
        tcpClient.open(); // 建立连接
    }

    /**
     * Converts the hex string to bytes, logs each byte and sends them. Send errors are caught and
     * only logged, so the caller is not told; the exchange then ends through the timeout.
     */
    public void send_socket_data(String dataFrame) {
        SocketData packet = new SocketData(); // 发送数据包缓存
        byte[] frameTmp = StringUtils.HexStringToByteArray(dataFrame); // 数据帧字符串转换...
        for (int i = 0; i < frameTmp.length; i++) {
            Log.d(TAG, "--> " + String.format("%02x", frameTmp[i]));
        }
        try {
            // 将要发送的数据打包到字节数组里面去
            packet.packetData(frameTmp);
            // 发送数据...
            tcpClient.sendData(packet);
        } catch (Exception e) {
            Log.e(TAG, "发送socket数据帧出错...");
            e.printStackTrace();
        }
    }
    /**
     * Every received frame goes to wifiData. Connection state changes are ignored.
     */
    private ISocketResponse socketListener = new ISocketResponse() {
        @Override
        public void onSocketResponse(byte[] fr) {
            Log.e(TAG, "Socket收到的数据帧: " + StringUtils.ByteArrayToHexString(fr));
            wifiData(fr);

        }
        @Override
        public void onState(int iState) {

        }
    };
    /**
     * A plain message dialog; its OK button only closes it.
     */
    public void show_alert_window(String msg) {
        new AlertDialog.Builder(activity).setMessage(msg)
                .setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }


    /**
     * An empty frame counts as failure. Otherwise two layouts are accepted: 0x68 at bytes 0 and 7,
     * or the same frame shifted by two leading 0xFE bytes. Because byte 0 differs between the
     * layouts, at most one check matches. A frame that matches neither is ignored, which leaves
     * the outcome to the timeout.
     */
    private void wifiData(byte[] fr) {
        if(fr.length==0){
            tcpClient.close();
            onResult(configMeterSuccess, meterSubAddress);
            ToastUtils.showToast(activity.getResources().getString(R.string.meter_error));


        }else {
            if(wifiInfo.getSSID().contains("mru")) {
                // In the unprefixed mru layout the status byte is at index 15, and 00 means
                // accepted.
                if (StringUtils.ByteToHex(fr[0]).equals("68") && StringUtils.ByteToHex(fr[7]).equals("68")) {
                    if (!StringUtils.ByteToHex(fr[15]).equals("00")) {//错误
                        onResult(configMeterSuccess, meterSubAddress);

                        tcpClient.close();
                        ToastUtils.showToast(activity.getResources().getString(R.string.meter_error));

                    } else if (sendCnt == 1) {
                        // The password frame reuses the address but carries command index
                        // "01"/"12" instead of "00"/"11", and the raw bytes of pwd.
                        sendCnt = 2;
                        for(int j = 1; j < 30000; j ++){}
                        for(int j = 1; j < 30000; j ++){}
                        for(int j = 1; j < 30000; j ++){}
                        byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
                        StringBuffer sb = new StringBuffer(temp.length * 4);
                        for (int i = 0; i < temp.length; i++) {
                            sb.append(StringUtils.ByteToHex(temp[i]));
                        }
                        String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
                        Log.d("InitWifiMeterActivity", "-->后8位地址: " + meterA);
                        String dataSeg = StringToHexStringMRU(pwd);
                        String dataFrame = getWriteMruFrame(meterA, "E0", "01", "12", "E9", dataSeg);
                        send_socket_data(dataFrame); // 发送密码


                    } else { // 配置成功
                        configMeterSuccess = true;
                        onResult(configMeterSuccess, meterSubAddress);

                        tcpClient.close();

                    }


                }
                // In the prefixed mru layout every position moves by two, so the status byte is at
                // index 17.
                if (StringUtils.ByteToHex(fr[0]).equals("FE") && StringUtils.ByteToHex(fr[1]).equals("FE") && StringUtils.ByteToHex(fr[2]).equals("68") && StringUtils.ByteToHex(fr[9]).equals("68")) {
                    if (StringUtils.ByteToHex(fr[17]).equals("00")) {
                        if (sendCnt == 1) {
                            sendCnt = 2; // 设置密码，再次发送

                            for(int j = 1; j < 30000; j ++){}
                            for(int j = 1; j < 30000; j ++){}
                            for(int j = 1; j < 30000; j ++){}
                            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);

                            StringBuffer sb = new StringBuffer(temp.length * 4);
                            for (int i = 0; i < temp.length; i++) {
                                sb.append(StringUtils.ByteToHex(temp[i]));
                            }
                            String meterA = sb.toString().toUpperCase(Locale.ENGLISH);
                            Log.d("InitWifiMeterActivity", "-->后8位地址: " + meterA);

                            String dataSeg = StringToHexStringMRU(pwd);
                            String dataFrame = getWriteMruFrame(meterA, "E0", "01", "12", "E9", dataSeg);
                            send_socket_data(dataFrame); // 发送密码
                        } else { // 配置成功
                            configMeterSuccess = true;
                            onResult(configMeterSuccess, meterSubAddress);

                            tcpClient.close();

                        }


                    } else {

                        onResult(configMeterSuccess, meterSubAddress);

                        tcpClient.close();
                        ToastUtils.showToast(activity.getResources().getString(R.string.meter_error));

                    }

                }
            }else{
                //处理第一条返回命令
                if (StringUtils.ByteToHex(fr[0]).equals("68") && StringUtils.ByteToHex(fr[7]).equals("68")) {
                    //返回数据与水表约定的格式正确
                    if (StringUtils.ByteToHex(fr[8]).equals("84")) {
                        // This branch is reached only when byte 8 is 0x84, which the meter layout
                        // treats as an acknowledgement. Any other value at byte 8 is a failure.
                        Log.d("InitWifiMeterActivity", "电表正确接收数据帧");
                        if (sendCnt == 1) {
                            sendCnt = 2; // 设置密码，再次发送

                            for(int i = 0; i < 1000; i ++){
                                for (int j=0;j<3000;j++);
                            }
                            //电表地址需要倒序
                            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
                            byte[] temp2=new byte[]{temp[2],temp[1],temp[0]};
                            StringBuffer sb = new StringBuffer(temp2.length * 3);
                            for (int i = 0; i < temp2.length; i++) {
                                sb.append(StringUtils.ByteToHex(temp2[i]));
                            }
                            String meterA=sb.toString().toUpperCase(Locale.ENGLISH);
                            Log.d("InitWifiMeterActivity", "-->后6位地址(倒序): " + meterA);

                            String dataSeg = StringToHexString(pwd);
                            // The password frame differs from the network-name frame only by DI
                            // high "45" instead of "44". It uses the same +0x33 byte encoding.
                            String setPwd = getWriteMeterFrame(meterA + "AAAAAA", "45", "1C", dataSeg);
                            send_socket_data(setPwd); // 发送密码
                        } else { // 配置成功
                            configMeterSuccess = true;
                            tcpClient.close();
                            onResult(configMeterSuccess, meterSubAddress);

                        }
                    } else {
                        tcpClient.close();

                        onResult(configMeterSuccess, meterSubAddress);
                        ToastUtils.showToast(activity.getResources().getString(R.string.meter_error));

                    }
                }
                if (StringUtils.ByteToHex(fr[0]).equals("FE") && StringUtils.ByteToHex(fr[1]).equals("FE") && StringUtils.ByteToHex(fr[2]).equals("68") && StringUtils.ByteToHex(fr[9]).equals("68")) {
                    // In the prefixed meter layout the acknowledgement byte moves from index 8 to
                    // index 10.
                    if (StringUtils.ByteToHex(fr[10]).equals("84")) {
                        Log.d("InitWifiMeterActivity", "电表正确接收数据帧");
                        if (sendCnt == 1) {
                            sendCnt = 2; // 设置密码，再次发送

                            for(int i = 0; i < 1000; i ++){
                                for (int j=0;j<3000;j++);
                            }
                            byte[] temp = StringUtils.HexStringToByteArray(meterSubAddress);
                            byte[] temp2=new byte[]{temp[2],temp[1],temp[0]};
                            StringBuffer sb = new StringBuffer(temp2.length * 3);
                            for (int i = 0; i < temp2.length; i++) {
                                sb.append(StringUtils.ByteToHex(temp2[i]));
                            }
                            String meterA=sb.toString().toUpperCase(Locale.ENGLISH);
                            Log.d("InitWifiMeterActivity", "-->后6位地址(倒序): " + meterA);

                            String dataSeg = StringToHexString(pwd);
                            String setPwd = getWriteMeterFrame(meterA + "AAAAAA", "45", "1C", dataSeg);
                            send_socket_data(setPwd); // 发送密码
                        } else { // 配置成功
                            configMeterSuccess = true;
                            tcpClient.close();
                            onResult(configMeterSuccess, meterSubAddress);

                        }
                    } else {
                        tcpClient.close();

                        onResult(configMeterSuccess, meterSubAddress);
                        ToastUtils.showToast(activity.getResources().getString(R.string.meter_error));

                    }

                }
            }

        }


    }

    // 配置结束：停止超时计时，再回调结果
    private void onResult(boolean result, String msg) {
        // Cancelling first keeps the pending timeout task from reporting after the result has
        // already been given.
        if (timer != null) timer.cancel();
        mOnResultBack.onResponse(result, msg);
    }

    /**
     * Acts only while the phone is on a hodi hotspot.
     */
    public void setWifiAp() {
        String ssid = WifiSupport.getConnectedWifiInfo(this.activity).getSSID();
        if (ssid.contains("hodi-meter") || ssid.contains("hodi-mru")) {
            List<ScanResult> sc = WifiSupport.getWifiScanResult(this.activity);
            WifiConfiguration tempConfig = null;
            // Only the first scanned network that is not a hodi hotspot is tried. If
            // WifiSupport.getExistingConfig gives no configuration for it, or none exists, WiFi is
            // turned off.
            for (ScanResult src : sc) {
                if (src.SSID.contains("hodi-meter") || src.SSID.contains("hodi-mru")) {//过滤热点
                    continue;
                } else {
                    tempConfig = WifiSupport.getExistingConfig(src.SSID, this.activity);
                    break;
                }
            }
            if (tempConfig != null) {
                WifiSupport.addNetWork(tempConfig, this.activity);
            } else {//自动关闭wifi
                WifiSupport.closeWifi(this.activity);

            }

        }
    }
    /**
     * Shared between the conversion methods, which set it to the UTF-8 byte count, and the frame
     * builders, which read it as it stands. For example, "ab" sets it to 2 while its hex string
     * has 4 characters, so data must be converted right before a frame is built from it.
     */
    private int dataSegLength; // 数据区长度
    /**
     * Expects data produced by StringToHexString in the same call sequence, because the length
     * comes from dataSegLength rather than from data.
     */
    public String getWriteMeterFrame(String meterAddr, String diHigh, String diLow, String data) {


        StringBuilder sb = WifiFrameFactory.MeterFrame(meterAddr, diHigh, diLow, data, dataSegLength);
        Log.e(TAG, "即将发送的Wifi数据帧: " + sb.toString());

        return sb.toString();
    }

    /**
     * Same contract as getWriteMeterFrame, but the data normally comes from StringToHexStringMRU.
     */
    public String getWriteMruFrame(String mruAddr, String cmdIndexHigh, String cmdIndexLow, String diHigh, String diLow, String data) {

        StringBuilder sb=WifiFrameFactory.MruFrame(mruAddr,cmdIndexHigh,cmdIndexLow,diHigh,diLow,data,dataSegLength);
        Log.e(TAG, "即将发送的Wifi数据帧: " + sb.toString());
        return sb.toString();
    }

    /**
     * Each UTF-8 byte plus 0x33, kept to two hex digits, e.g. 'A' (0x41) becomes "74".
     */
    private String StringToHexString(String string) {
        byte[] pwd = string.getBytes(StandardCharsets.UTF_8);
        dataSegLength = pwd.length; // 数据区长度
        StringBuilder sbData = new StringBuilder();
        for (int i = 0; i < pwd.length; i++) {
            try {
                // 每个字节加 0x33 后转16进制
                sbData.append(String.format("%02X", (pwd[i] + 0x33) & 0xFF));
            } catch (Exception e) {
                Log.e("InitWifiMeterActivity", "转换字符串成16进制格式出错: ");
                e.printStackTrace();
            }
        }
        return sbData.toString();
    }

    /**
     * Encodes raw bytes with no offset, for example 'A' becomes "41". A multi-byte UTF-8 character
     * counts as several bytes, so "é" becomes "C3A9" and sets dataSegLength to 2.
     */
    private String StringToHexStringMRU(String string) {
        byte[] pwd = string.getBytes(StandardCharsets.UTF_8);
        dataSegLength = pwd.length; // 数据区长度
        StringBuilder sbData = new StringBuilder();
        for (int i = 0; i < pwd.length; i++) {
            try {
                // 直接用原字节转16进制
                sbData.append(String.format("%02X", pwd[i] & 0xFF));
            } catch (Exception e) {
                Log.e("InitWifiMeterActivity", "转换字符串成16进制格式出错: ");
                e.printStackTrace();
            }
        }
        return sbData.toString();
    }

    /**
     * The result return call back.
     */
    public interface OnResultBack {
        /**
         * Response.
         *  @param result
         *            true when the meter was configured, otherwise false.
         * @param msg
         *            The meter sub address, or a timeout message.
         */
        void onResponse(boolean result, String msg);
    }
}
