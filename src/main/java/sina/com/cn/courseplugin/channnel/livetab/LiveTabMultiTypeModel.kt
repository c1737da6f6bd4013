/*
 * Holds the optional data for one live-tab list item, where any part may be null, plus a mutable
 * dataChange flag. Equality and hashing are written by hand so that the liveInfo array is compared
 * by its content rather than by reference, which the generated data-class versions would not do.
 */
package sina.com.cn.courseplugin.channnel.livetab

import sina.com.cn.courseplugin.model.MRecommendationPlanner

data class LiveTabMultiTypeModel(
        val banner: List<NBanner>? = null,
        val liveInfo: Array<MLiveInfo>? = null,
        val focusAdvanceNotice: List<MAdvanceNotice>? = null,
        val goldDurationAdvanceNotice: MPro.GoldDurationAdvanceNotice? = null,
        val normalAdvanceNotice: MAdvanceNotice? = null,
        var starRecommend: List<MRecommendationPlanner>? = null,
        var dataChange: Boolean = true
) {
    // dataChange does not take part in equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LiveTabMultiTypeModel

        if (banner != other.banner) return false
        // Arrays need contentEquals here. Two null arrays count as equal, while one null and one
        // non-null array do not.
        if (liveInfo != null) {
            if (other.liveInfo == null) return false
            if (!liveInfo.contentEquals(other.liveInfo)) return false
        } else if (other.liveInfo != null) return false
        if (focusAdvanceNotice != other.focusAdvanceNotice) return false
        if (goldDurationAdvanceNotice != other.goldDurationAdvanceNotice) return false
        if (normalAdvanceNotice != other.normalAdvanceNotice) return false
        if (starRecommend != other.starRecommend) return false

        return true
    }

    /**
     * Fields are combined in declaration order with the factor 31, and overflow wraps. For
     * example, with only banner non-null the result is banner.hashCode() times 31^5.
     */
    override fun hashCode(): Int {
        var result = banner?.hashCode() ?: 0
        // contentHashCode keeps the hash consistent with the content comparison in equals, and a
        // null field adds 0.
        result = 31 * result + (liveInfo?.contentHashCode() ?: 0)
        result = 31 * result + (focusAdvanceNotice?.hashCode() ?: 0)
        result = 31 * result + (goldDurationAdvanceNotice?.hashCode() ?: 0)
        result = 31 * result + (normalAdvanceNotice?.hashCode() ?: 0)
        result = 31 * result + (starRecommend?.hashCode() ?: 0)
        return result
    }
}
