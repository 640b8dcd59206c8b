/*
 * Checks phone numbers against a fixed 11-digit pattern.
 */
package com.torretra.msqframework.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidationUtils {

    // 中国大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumberValid(String phoneNumber) {
        // null returns false instead of throwing; a second digit of 2, or any length other than
        // 11, fails.
        return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
    }
}
