/*
 * Fixed Chinese text labels for visits to pages and tabs: the big-live page and its four tabs,
 * video play and recommend lists, news, view, dynamic and subject detail pages, live pages,
 * advisor home tabs, topic discussions and the points store.
 */
package com.sina.licaishi_discover.constant

object VisitSensorConstant {
    //大直播页
    const val VISIT_LIVE_DETAIL_PAGE = "大直播页访问"
    /**
     * The brief, program and review tab strings, like the two advisor home tab strings below, are
     * identical to ones in LeaveSensorConstant.
     */
    const val VISIT_LIVE_BREIF_TAB_PAGE = "大直播_简介tab"
    const val VISIT_LIVE_PROGRAM_TAB_PAGE = "大直播_节目单tab"
    const val VISIT_LIVE_REVIEW_TAB_PAGE = "大直播_往期tab"
    const val VISIT_LIVE_CIRCLE_TAB_PAGE = "大直播_聊天tab"

    const val VISIT_VIDEO_PLAY_PAGE = "视频_播放页面访问"
    const val VISIT_VIDEO_RECOMMEND_LIST_PAGE = "视频_推荐列表访问"
    const val VISIT_NEW_DETAIL_PAGE = "新闻详情页访问"
    const val VISIT_VIEW_DETAIL_PAGE = "观点详情页访问"
    const val VISIT_DYNAMIC_PAGE = "动态详情页访问"
    const val VISIT_LCS_LIVE_PAGE = "视频直播页访问"
    const val VISIT_LCS_LIVE_TAB_PAGE = "理财师主页_直播tab"
    const val VISIT_LCS_VIDEO_TAB_PAGE = "理财师主页_视频tab"
    const val VISIT_SUBJECT_DETAIL_PAGE = "主题详情页访问"
    const val VISIT_TOPIC_DISCUSS_PAGE = "话题讨论_讨论式话题访问"
    const val VISIT_TOPIC_VOTE_PAGE = "话题讨论_投票式话题访问"
    const val VISIT_INTEGRAL_STORE_VISIT = "积分商城访问"
}
