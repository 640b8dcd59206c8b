/*
 * Validates meter numbers as strings of exactly twelve digits.
 */
package com.uuzuche.lib_zxing;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类
 *
 */
public class RegexUtil {

    /**
     * 是否为表号（编号）
     */
    public static boolean isMeterNumber(String number) {
        Pattern p = Pattern.compile("^\\d{12}$");
        // A null number throws NullPointerException here.
        Matcher m = p.matcher(number);
        return m.matches();
    }
}
