/*
 * Encrypts text with AES in CBC mode under a fixed key and IV and returns the ciphertext as
 * uppercase hex, two characters per byte.
 */
package hodi.common;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码及认证信息的加密：AES/CBC/PKCS5Padding，固定密钥和向量，结果为大写十六进制文本。
 * 同一明文总得到同一密文，服务端比较密文即可；十六进制可直接放进URL和请求头。
 * cn.dravonia.hodicloudnetworkservice.utils.StringEncrypt 和 com.torretra.hodicloud.util.EncryptUtils 都调用这里。
 */
public class StringEncrypt {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "StringEncryptKey".getBytes(UTF8);
    private static final byte[] IV = "StringEncrypt-IV".getBytes(UTF8);

    public static String Encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // PKCS5 padding rounds up to the next 16-byte block: a 5-byte UTF-8 input gives 16 bytes,
        // or 32 hex characters, while a 16-byte input gives 32 bytes, or 64 characters.
        byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
        StringBuilder sb = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
