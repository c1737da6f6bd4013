/*
 * Holds the string constants used as analytics event names, grouped by screen in the block
 * comments: the watchlist tab and its empty state, single-stock detail, sector and
 * opportunity-calendar clicks, and the yesterday's-limit-up ranking subpage. Each value is a const
 * val, so callers get the literal text compiled in. YesterdaySurveyActivity passes the
 * BEHAVIOUR_SUBPAGE_TAB_* values straight to ReportEvent.setEventName, so editing a value changes
 * the name under which that event is reported.
 */
package com.sina.lcs.aquote.constant

object StockSensorConstant {
    /**
     * 自选
     */
    const val OPTION_STOCK_TAB = "自选tab" // 自选tab
    /**
     * Four separate names, one per state of the morning-eight watchlist item.
     */
    const val OPTION_STOCK_ZERO_TO_EIGHT = "自选_自选早八点0点至8点状态" //自选tab_自选早八点0点至8点状态
    const val OPTION_STOCK_EIGHT_HAVE_UNREAD = "自选_自选早八点有更新未读状态" //自选tab_自选早八点有更新未读状态
    const val OPTION_STOCK_EIGHT_READ = "自选_自选早八点已读状态" //自选tab_自选早八点已读状态
    const val OPTION_STOCK_EIGHT_NO_UNREAD = "自选_自选早八点无更新状态" //自选tab_自选早八点无更新状态
    const val OPTION_STOCK_DIAGNOSE_ENTRY = "自选_诊股入口" //自选tab_诊股入口
    const val OPTION_STOCK_GRADE = "自选_自选评分" //自选tab_自选评分
    const val OPTION_STOCK_LOGIN = "自选_登录" // 自选tab_登录
    const val OPTION_STOCK_KEY_DELETE = "自选_一键删除" // 自选tab_一键删除
    const val OPTION_STOCK_SEARCH = "自选_搜索" //自选_搜索
    const val OPTION_STOCK_EMPTY_SCAN_ICON = "自选_自选空态页_扫描图片" //自选_自选空态页_扫描图片
    const val OPTION_STOCK_SEARCH_ADD = "自选_自选空态页_搜索添加" // 自选_自选空态页_搜索添加
    const val OPTION_STOCK_EMPTY_KEY_ADD = "自选_自选空态页_一键添加" //自选_自选空态页_一键添加
    const val OPTION_STOCK_RECENT_SCAN_STOCKS = "自选_自选空态页_最近浏览股票" //自选_自选空态页_最近浏览股票
    const val OPTION_STOCK_EMPTY_ADD_FROM_CAMERA = "自选_自选空态页_相册倒入" //自选_自选空态页_相册倒入

    const val OPTION_STOCK_DETAIL = "自选_股票"
    const val OPTION_STOCK_IGNORE = "自选_忽略"

    /**
     * 个股
     */
    const val QUOTATION_STOCK_DETAIL = "个股_个股详情页访问"
    /**
     * 板块
     */
    const val QUOTATION_PLATE_CONCEPT = "行情_板块tab_概念板块_点击板块"
    const val QUOTATION_PLATE_DISTRICT = "行情_板块tab_地区板块_点击板块"
    const val QUOTATION_PLATE_INDUSTRY = "行情_板块tab_行业板块_点击板块"
    const val QUOTATION_CALENDER_DATE = "机会日历_日期点击"
    const val QUOTATION_CALENDER_ADD_REMIND = "机会日历_添加提醒"
    const val QUOTATION_CALENDER_CANCEL_REMIND = "机会日历_取消提醒"
    const val QUOTATION_CALENDER_STOCK_DETAIL = "机会日历_点击股票"

    /**
     * 昨日涨停今日表现
     */
    const val BEHAVIOUR_SUBPAGE_TAB_UP = "昨日涨停今日表现二级页_涨幅榜tab"
    const val BEHAVIOUR_SUBPAGE_TAB_DOWN = "昨日涨停今日表现二级页_跌幅榜tab"

    const val BEHAVIOUR_SUBPAGE_TAB_HANDOFF = "昨日涨停今日表现二级页_换手率榜tab"

    /**
     * One name covering stocks in all three ranking tabs, unlike the per-tab names above.
     */
    const val BEHAVIOUR_SUBPAGE_TAB_HANDOFF_STOCK = "昨日涨停今日表现二级页_涨幅跌幅换手率榜股票"
}
