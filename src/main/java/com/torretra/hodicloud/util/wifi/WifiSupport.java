/*
 * Static helpers that all go through the application context's WifiManager. To connect,
 * getExistingConfig first looks for a saved network by its quoted SSID. If there is none,
 * getWifiCipher maps a scan capabilities string to a cipher type and createWifiConfig builds a new
 * config. addNetWork then registers the config if it has no id and enables it. Scan lists can be
 * passed through noSameName to drop blank and duplicate names.
 */
package com.torretra.hodicloud.util.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * WiFi helpers over the platform WifiManager: scan results, the current connection, saved
 * networks and joining one. SSIDs from WifiInfo and WifiConfiguration are in double quotes,
 * those of ScanResult are not.
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private static WifiManager getWifiManager(Context context) {
        // Uses the application context so the manager is not tied to an activity's lifetime.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * 扫描结果，没有时为空列表
     */
    public static List<ScanResult> getWifiScanResult(Context context) {
        List<ScanResult> list = getWifiManager(context).getScanResults();
        // The empty list lets callers iterate without a null check.
        return list == null ? new ArrayList<ScanResult>() : list;
    }

    /**
     * 去掉同名和无名的热点，同名的保留信号最强的一个
     */
    public static List<ScanResult> noSameName(List<ScanResult> oldSr) {
        // LinkedHashMap keeps each name at the position where it first appeared, even when a
        // stronger entry later replaces it.
        Map<String, ScanResult> byName = new LinkedHashMap<>();
        for (ScanResult result : oldSr) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult same = byName.get(result.SSID);
            // level is RSSI in dBm, so a larger value is stronger. For example, an entry at -50
            // replaces one at -70.
            if (same == null || same.level < result.level) {
                byName.put(result.SSID, result);
            }
        }
        return new ArrayList<>(byName.values());
    }

    /**
     * 信号强度分5级 0-4
     */
    public static int getLevel(int rssi) {
        // For example, an RSSI of -50 gives 4 and -100 gives 0.
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    public static boolean isOpenWifi(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static void openWifi(Context context) {
        getWifiManager(context).setWifiEnabled(true);
    }

    public static void closeWifi(Context context) {
        getWifiManager(context).setWifiEnabled(false);
    }

    /**
     * 已保存的网络配置，没有时返回null
     */
    public static WifiConfiguration getExistingConfig(String ssid, Context context) {
        List<WifiConfiguration> configs = getWifiManager(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved configs store the SSID in double quotes, so the plain name is wrapped
                // before comparing. No match returns null.
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 连接到该网络：已保存的用其networkId，否则先添加
     */
    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        int netId = config.networkId;
        // -1 marks a config the system does not know yet, such as a new one from createWifiConfig.
        // A config from getExistingConfig already carries its id.
        if (netId == -1) {
            // If adding fails, the -1 it returns is passed on unchanged to enableNetwork.
            netId = wifiManager.addNetwork(config);
        }
        // Passing true disables the other networks so that this one is chosen.
        return wifiManager.enableNetwork(netId, true);
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        // WEP is checked before WPA. A null string, or one with neither keyword, counts as open.
        // For example, "[WPA2-PSK-CCMP][ESS]" gives WPA.
        if (capabilities == null) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("PSK") || capabilities.contains("WPA")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform expects the SSID in double quotes, which is the same form getExistingConfig
        // compares against.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            // A quoted WEP key is read as an ASCII key, not hex, and key slot 0 is the one used
            // for sending.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            // A quoted pre-shared key is treated as a passphrase, not as a raw hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // An open network is set to no key management.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * 由本机IP得到热点(网关)地址 a.b.c.1，ipAddress为小端序
     */
    public static String getServerIP(int ipAddress) {
        // The lowest byte holds the first octet. For example, 0x0A02A8C0 gives 192.168.2.1. The
        // last octet is always replaced by 1.
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + ".1";
    }
}
