/*
 * Holds compile-time string constants used as event labels. Each value joins underscore-separated
 * segments: a leading section, usually a page, then the action. Subject detail-page events come
 * first, then entries into the subject list and detail page, then live-page events. Callers pass
 * these values as plain strings, so changing a value changes the label that is emitted.
 */
package com.sina.licaishi_library.constant

object ReportSensorConstant {
    const val SUBJECT_CLICK_TO_PLAY_VIDEO = "主题_主题详情页_播放视频"
    const val SUBJECT_CLICK_TO_SHARE = "主题_主题详情页_分享"
    const val SUBJECT_CLICK_TO_PUBLICIZE_VIDEO = "主题_主题详情页_播放宣传视频"
    const val SUBJECT_CLICK_TO_STOCK_DETAIL = "主题_主题详情页_进入个股详情页"
    const val SUBJECT_CLICK_TO_STOCK_POOL = "主题_主题详情页_进入全部股票池"
    const val SUBJECT_CLICK_TO_TOGGLE_DIR = "主题_主题详情页_切换目录"
    const val SUBJECT_FROM_STOCK_POOL_STOCK_DETAIL = "主题_主题详情页_股票池_进入个股详情页"
    const val SUBJECT_FROM_STOCK_POOL_STOCK_SCORE = "主题_主题详情页_股票池_股票评分"
    const val SUBJECT_FROM_STOCK_POOL_ADD_STOCK = "主题_主题详情页_股票池_一键添加自选"
    const val SUBJECT_CLICK_DEEP_ARTICLE = "主题_点击深度好文"
    const val SUBJECT_CLICK_TO_STOCK_CONTENT = "主题_主题详情页_点击内容"
    const val SUBJECT_TO_SUBJECT_LIST = "主题_进入全部列表"
    const val FROM_HOME_TO_SUBJECT_DETAIL = "首页_主题_进入主题详情页"
    const val FROM_SUBJECT_LIST_TO_SUBJECT_DETAIL = "主题_主题列表_进入主题详情页"
    const val LIVE_DETAIL_REVIEW_LOOK = "大直播_往期回看"
    const val LIVE_DETAIL_SEND_CHAT_CONTENT = "大直播_发送聊天"
    const val LIVE_DETAIL_EMOTION= "大直播_表情按钮"
    const val LIVE_DETAIL_SEND_STOCK= "大直播_股票按钮"
}
