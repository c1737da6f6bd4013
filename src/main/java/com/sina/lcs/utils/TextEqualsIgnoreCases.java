/*
 * Case-insensitive string equality: two nulls count as equal, and a single null counts as unequal.
 */
package com.sina.lcs.utils;

public class TextEqualsIgnoreCases {
    public static boolean equals(String first, String second) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null) {
            return false;
        }
        if (second == null) {
            return false;
        }
        return first.equalsIgnoreCase(second);
    }
}
