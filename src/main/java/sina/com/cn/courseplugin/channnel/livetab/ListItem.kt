package sina.com.cn.courseplugin.channnel.livetab

import sina.com.cn.courseplugin.model.MRecommendationPlanner

/**
 * One row of a live sub-tab: the first section present decides how it shows (banners, a pair of
 * lives, the focused notices, a gold-time group, one notice, recommended planners).
 * needRefresh tells the holder the data is new; the adapter clears it after binding. isAtten
 * marks planner rows refreshed after a follow.
 */
class ListItem(
        val banners: List<NBanner>? = null,
        val liveInfos: Array<MLiveInfo?>? = null,
        val focusNotices: List<MAdvanceNotice>? = null,
        val goldDurationNotice: MPro.GoldDurationAdvanceNotice? = null,
        val normalNotice: MAdvanceNotice? = null,
        var starRecommends: List<MRecommendationPlanner>? = null
) {
    var needRefresh: Boolean = true
    var isAtten: Boolean = false
}
