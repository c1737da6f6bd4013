package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * The discussion area: the planners seen lately and the hot live circles.
 */
data class CourseDiscussionModel(
        val recent: List<NDiscussionRecentModel>? = null,
        val hot: List<NDiscussionHotModel>? = null
) : Serializable
