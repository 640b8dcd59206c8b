/*
 * Null-or-empty check for strings; a string of spaces counts as non-empty.
 */
package com.torretra.msqframework.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null或空字符串时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
