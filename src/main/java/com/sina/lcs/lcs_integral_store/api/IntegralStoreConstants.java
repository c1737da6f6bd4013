/*
 * Holds fixed values shared across the integral-store module. IntegralStoreApi sends SYSTEM_ID
 * with four of its Domain.APIC1 requests.
 */
package com.sina.lcs.lcs_integral_store.api;

public class IntegralStoreConstants {
    public static final String WEB_TOKEN = "aGxnZZlobZxssWGWnGiZa5ecl5M=";
    public static final String type_up = "1";
    public static final String type_down = "2";
    public static final String SYSTEM_ID = "2";
    public static final int VISITOR_CODE = -1001;
    public static final int INTEGRAL_UNIT = 10;
    public static final String DAILY_POP_GUESS_DIALOG = "daily_pop_guess_dialog";

}
