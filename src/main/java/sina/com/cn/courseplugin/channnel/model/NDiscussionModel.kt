/*
 * Holds two nullable lists, each element also nullable, both defaulting to null.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

data class NDiscussionModel(
    val browse_planner:List<NDiscussionRecentModel?>?=null,
    val live_circle:List<NDiscussionHotModel?>?=null
): Serializable
