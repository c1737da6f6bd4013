/*
 * Fixed Chinese text labels for the mine page: one for visiting it and one for each entry on it,
 * such as login, scan, messages, services, courses, follows, settings, banner and quick entries.
 */
package com.sina.licaishi_discover.constant

object MineSensorConstant {
    const val VISIT_USER_MINE_PAGE = "我的访问"
    const val MINE_LOGIN = "我的_登录"
    const val MINE_SCAN = "我的_扫一扫"
    const val MINE_MSG = "我的_消息"
    const val MINE_SERVICE = "我的_我的服务"
    const val MINE_COURSE = "我的_我的课程"
    const val MINE_FOLLOW = "我的_我的关注"
    const val MINE_VIEW = "我的_我的观点"
    const val MINE_ASK = "我的_我的问答"
    const val MINE_INREGRAL_STORE_GUESS ="我的_猜涨跌"
    const val MINE_QUICK_BANNER ="我的_banner"
    const val MINE_TRADE = "我的_模拟交易"
    const val MINE_TODAY_DISCUSSION = "我的_今日讨论"
    const val MINE_ADVICE = "我的_投诉建议"
    const val MINE_SETTING = "我的_设置"
    const val MINE_QUICK_ENTRY = "我的_快捷入口下"
}
