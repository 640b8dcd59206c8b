/*
 * Passes the text to hodi.common.StringEncrypt.Encrypt and lets its exceptions through.
 */
package cn.dravonia.hodicloudnetworkservice.utils;

/**
 * 口令编码, 与 hodi.common.StringEncrypt 是同一种。
 */
public class StringEncrypt {

    public static String Encrypt(String text) throws Exception {
        return hodi.common.StringEncrypt.Encrypt(text);
    }
}
