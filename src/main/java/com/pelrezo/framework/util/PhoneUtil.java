package com.pelrezo.framework.util;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers typed by the user.
 */
public class PhoneUtil {
    /** A mainland mobile number: 11 digits starting with 1 and a digit 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }
}
