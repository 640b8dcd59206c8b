package cn.dravonia.hodicloudnetworkservice.utils;

/**
 * SSL_ENABLE starts false; the setter and direct writes both change it for every reader.
 */
public class Config {

    public static boolean SSL_ENABLE = false;

    public static void setSSL_ENABLE(boolean s) {
        SSL_ENABLE = s;
    }

    /**
     * 服务器替换地址 scheme://host:port, 取自系统属性 hodicloud.server, 未设置时为 null。
     * 设置后 NetworkBase 用它换掉每个请求地址的 scheme://host:port。
     */
    public static String getServerOverride() {
        return System.getProperty("hodicloud.server");
    }
}
