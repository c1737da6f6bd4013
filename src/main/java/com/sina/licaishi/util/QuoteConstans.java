package com.sina.licaishi.util;

/**
 * Types under which the once-a-day choices about stock prompts are kept per user (UserUtil's
 * getUserChooseStockPermission), as the quote pages' "TYPE_CHOOSE" and "TYPE_TOT".
 */
public class QuoteConstans {

    /** The daily prompt to turn on push notifications. */
    public static final String TYPE_PUSH = "TYPE_PUSH";
}
