/*
 * Builds server addresses from BuildConfig values and, as a side effect, passes the SSL setting to
 * the network library's Config.
 */
package com.torretra.hodicloud;

import cn.dravonia.hodicloudnetworkservice.utils.Config;

public class Global {
    public static final String TEST_BACK_PORT = ":6301";//测试服务器
    /**
     * Each call first copies BuildConfig.SSL_ENABLE into Config, then returns SERVER_IP followed
     * by ":6401".
     */
    public static String getRequestServerAddress() {
        Config.setSSL_ENABLE(BuildConfig.SSL_ENABLE);
        return getDefaultServerIP() + getDefaultServerPort();
    }

    public static String getDefaultServerIP() {
        return BuildConfig.SERVER_IP;
    }

    public static String getDefaultServerPort() {
        return BuildConfig.SERVER_PORT;
    }

    /**
     * With the current SERVER_IP, which includes a scheme, the equality check is false, so the
     * bare SERVER_IP is returned.
     */
    public static String getCallbackAddress(){
        String address = getDefaultServerIP();
        if(BuildConfig.SERVER_IP.equals("cloud.meter-test.example")){
            address += TEST_BACK_PORT;
        }
        return address;
    }
}
