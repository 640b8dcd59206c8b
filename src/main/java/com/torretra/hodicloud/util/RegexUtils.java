/*
 * Delegates to ValidationUtils, so this check and the one before registration always use the same
 * phone number rule.
 */
package com.torretra.hodicloud.util;

import com.torretra.msqframework.utils.ValidationUtils;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 手机号码，与注册提交前的ValidationUtils校验一致
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        return ValidationUtils.isPhoneNumberValid(phoneNumber);
    }
}
