package com.pelrezo.framework.util;

/**
 * Checks of what the user typed (see {@link PhoneUtil}).
 */
public class ValidateUtil {

    public static boolean isMobileNumber(String phone) {
        return PhoneUtil.isMobileNumber(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return PhoneUtil.isPhoneNumber(phone);
    }
}
