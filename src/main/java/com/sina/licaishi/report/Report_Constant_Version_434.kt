/*
 * Holds the event names used when reporting app start, the planner home page, notification pages
 * and flash detail clicks. Each value is the same Chinese label as its doc comment, so the
 * reported event name is that readable text.
 */
package com.sina.licaishi.report

object Report_Constant_Version_434 {

    /**
     * app启屏页跳过按钮
     */
    const val APP_START_JUMP_CLICK = "app启屏页跳过按钮"

    /**
     * app启动页点击
     */
    const val APP_START_SPLASH_CLICK = "app启动页点击"

    /**
     * 理财师主页
     */
    const val LCS_INDEX_PAGE_LEAVE = "理财师主页"

    /**
     * 小妹通知页访问
     */
    const val GIRL_MSG_PAGE_VISIT = "小妹通知页访问"

    /**
     * 小妹通知_推送卡片
     */
    const val GIRL_MSG_CARD_CLICK = "小妹通知_推送卡片"

    /**
     * 小妹通知_客服
     */
    const val GIRL_CUSTOMER_SERVICE_CLICK = "小妹通知_客服"

    /**
     * 快讯详情页_查看更多快讯
     */
    const val FLASH_DETAIL_LOOK_MORE_CLICK = "快讯详情页_查看更多快讯"


    /**
     * 服务通知列表页访问
     */
    const val SERVICE_MSG_PAGE_VISIT = "服务通知列表页访问"

    /**
     * 服务通知_消息入口
     */
    const val SERVICE_ENTRY_CARD_CLICK = "服务通知_消息入口"


}
