/*
 * Fixed Chinese text labels for leaving pages: the big-live page and three of its tabs, the video,
 * topic, news and dynamic detail pages, and two advisor home tabs.
 */
package com.sina.licaishi_discover.constant

object LeaveSensorConstant {
    //大直播页
    const val LEAVE_FROM_BIG_LIVE_PAGE = "大直播页离开"
    /**
     * These tab labels are the same strings as those in VisitSensorConstant, so the text alone
     * does not tell a leave from a visit.
     */
    const val LEAVE_FROM_BIG_LIVE_BRIEF_PAGE = "大直播_简介tab"
    const val LEAVE_FROM_BIG_LIVE_PROGRAM_PAGE = "大直播_节目单tab"
    const val LEAVE_FROM_BIG_LIVE_REVIEW_PAGE = "大直播_往期tab"

    const val LEAVE_FROM_VIDEO_PAGE = "视频页面离开_播放时长"
    const val LEAVE_FROM_TOPIC_DETAIL_PAGE = "主题详情页离开"
    const val LEAVE_FROM_NEWS_DETAIL_PAGE= "新闻详情页离开"
    const val LEAVE_FROM_DYNAMIC_DETAIL_PAGE = "动态详情页离开"
    const val LEAVE_FROM_LCS_HOME_LIVE_TAB_PAGE = "理财师主页_直播tab"
    const val LEAVE_FROM_LCS_HOME_VIDEO_TAB_PAGE = "理财师主页_视频tab"
}
