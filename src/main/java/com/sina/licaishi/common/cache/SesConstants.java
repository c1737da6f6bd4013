/*
 * Integer flag values for stored settings, where 1 means true and -1 means false.
 */
package com.sina.licaishi.common.cache;

public class SesConstants {

    public static final int COMMON_VALUE_TRUE = 1;
    public static final int COMMON_VALUE_FALSE = -1;
}
