/*
 * Hex conversions for protocol bytes: the array conversions pass through to DataConvert, and
 * single bytes are formatted here.
 */
package hodi.protocol;

import hodi.common.utilities.DataConvert;

/**
 * 十六进制文本与字节的转换
 */
public class StringUtils {

    /**
     * 无空格的十六进制文本(大小写均可)转为字节数组，如"1a2B"得到{0x1A,0x2B}
     */
    public static byte[] HexStringToByteArray(String hex) {
        return DataConvert.HexStringToByteArray(hex);
    }

    /**
     * 一个字节转为两位大写十六进制，如(byte)0xFE得到"FE"
     */
    public static String ByteToHex(byte b) {
        // The mask turns the byte into an unsigned int from 0 to 255, so (byte)0xFE prints as FE.
        return String.format("%02X", b & 0xFF);
    }

    /**
     * 字节数组转为以空格分隔的十六进制文本，用于日志
     */
    public static String ByteArrayToHexString(byte[] b) {
        return DataConvert.ByteArrayToHexString(b);
    }
}
