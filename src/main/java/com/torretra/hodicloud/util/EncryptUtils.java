/*
 * Passes the text straight to StringEncrypt.Encrypt and rethrows any failure to the caller.
 */
package com.torretra.hodicloud.util;

import hodi.common.StringEncrypt;

/**
 * 密码加密，与服务端约定的同一种编码
 */
public class EncryptUtils {

    public static String Encrypt(String text) throws Exception {
        return StringEncrypt.Encrypt(text);
    }
}
