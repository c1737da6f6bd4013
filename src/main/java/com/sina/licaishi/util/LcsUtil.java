package com.sina.licaishi.util;

/**
 * The app's helpers for planners, guides, times and logins.
 */
public class LcsUtil {

    private static final String BASE62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The decimal value of a base-62 token (digits, then a-z, then A-Z), as the share token in a
     * copied text carries a planner's id.
     */
    public static String convertBase62ToDecimal(String token) {
        long value = 0;
        for (int i = 0; i < token.length(); i++) {
            int digit = BASE62.indexOf(token.charAt(i));
            if (digit < 0) {
                throw new NumberFormatException("not base 62: " + token);
            }
            value = value * 62 + digit;
        }
        return String.valueOf(value);
    }
}
