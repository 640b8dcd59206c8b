package cn.dravonia.hodicloudnetworkservice.utils;

/**
 * SSL_ENABLE starts false; the setter and direct writes both change it for every reader.
 */
public class Config {

    public static boolean SSL_ENABLE = false;

    public static void setSSL_ENABLE(boolean s) {
        SSL_ENABLE = s;
    }
}
