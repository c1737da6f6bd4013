/*
 * English event identifiers for the same points store interactions as IntegralSensorConstants: the
 * not-logged-in dialog, exchange records, the sign-in popup choices and the guess rise/fall page.
 */
package com.sina.lcs.lcs_integral_store.tools

object TrackConstants {

    const val MINE_DETAIL_RECORD = "mine_detail_record"
    const val MINE_INTEGRAL_DETAIL = "mine_integral_detail"
    /**
     * Closing the not-logged-in dialog and choosing to sign in from it are tracked as a pair.
     */
    const val MINE_INTEGRAL_DIALOG_LOGIN_CLOSE = "mine_notloggedin_close"

    const val MINE_INTEGRAL_DIALOG_LOGIN = "mine_notloggedin_sign"
    const val MINE_INTEGRAL_EXCHANGE_RECORD = "mine_click_integral_record"
    const val MINE_INTEGRAL_EXCHANGE_REPORT = "mine_click_integral_report"

    const val MINE_GIFT_EXCHANGE = "mine_gift_exchange"
    const val MINE_INTEGRAL_BAR = "mine_integral_bar"
    const val MINE_SIGN_FALL = "mine_sign_fall"

    const val MINE_SIGN_RISE = "mine_sign_rise"
    const val MINE_SIGN_CLOSE = "mine_sign_close"
    const val MINE_INTEGRAL_GIFT = "mine_integral_gift"

    const val MINE_INTEGRAL_RULE = "mine_integral_rule"

    /**
     * Guess rise/fall page actions, matching the entries in IntegralSensorConstants.
     */
    const val MINE_INTEGRAL_INDEX = "mine_integral_index"
    const val MINE_INTEGRAL_OPTIONAL = "mine_integral_optional"
    const val MINE_INTEGRAL_LOGIN = "mine_integral__sign"
    const val MINE_INTEGRAL_RISE = "mine_integral_rise"
    const val MINE_INTEGRAL_FALL = "mine_integral_fall"
    const val MINE_INTEGRAL_CHECK = "mine_integral_check"
}
