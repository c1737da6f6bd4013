/*
 * Chinese event names for Sensors analytics, covering the points store page, the sign-in popup and
 * its rise/fall choices, the guess rise/fall page and the study sign-in welfare popup; each value
 * is the literal event name.
 */
package com.sina.lcs.lcs_integral_store.tools

object IntegralSensorConstants {

    // Sensors analytics event names
    const val VISIT_INTEGRAL_STORE_PAGE = "积分商城页面访问"
    const val INTEGRAL_INTEGRAL_EXCHANGE_RECORD = "积分商城_兑换记录"
    const val INTEGRAL_INTEGRAL_STORE_SIGN = "积分商城_签到"
    const val INTEGRAL_SIGN_CLOSE = "签到弹窗_关闭"
    const val INTEGRAL_SIGN_RISE = "签到弹窗_看涨"
    const val INTEGRAL_SIGN_FALL = "签到弹窗_看跌"
    const val INTEGRAL_INTEGRAL_EXCHANGE_REPORT = "积分商城_兑换记录_研报查看"
    const val INTEGRAL_INTEGRAL_STORE_ACTIVITY_CENTER = "积分商城_活动中心"
    const val INTEGRAL_INTEGRAL_STORE_LOOK_GOODS = "积分商城_查看商品"
    const val INTEGRAL_INTEGRAL_STORE_DAILY_TASK = "积分商城_日常任务"
    const val INTEGRAL_INTEGRAL_RULE = "积分商城_规则"
    const val INTEGRAL_INTEGRAL_STORE_SCORE_CLICK = "积分商城_积分点击"
    /**
     * Names from here down belong to the guess rise/fall page, except the last one, which is for
     * the welfare popup.
     */
    const val VISIT_INTEGRAL_GUESS_PAGE = "猜涨跌页面访问"
    const val INTEGRAL_INTEGRAL_LIST = "猜涨跌_积分明细"
    const val INTEGRAL_INTEGRAL_INDEX = "猜涨跌_上证指数"
    const val INTEGRAL_INTEGRAL_OPTIONAL = "猜涨跌_自选"
    const val INTEGRAL_INTEGRAL_LOGIN = "猜涨跌_登录"
    const val INTEGRAL_INTEGRAL_RISE = "猜涨跌_看涨"
    const val INTEGRAL_INTEGRAL_FALL = "猜涨跌_看跌"
    /**
     * TrackConstants has a constant with the same name but a different value, so a file importing
     * both objects must qualify it.
     */
    const val MINE_INTEGRAL_CHECK = "猜涨跌_查看奖品"
    const val VISIT_INTEGRAL_WELFARE_DIALOG = "学炒股_签到福利弹窗"

}
