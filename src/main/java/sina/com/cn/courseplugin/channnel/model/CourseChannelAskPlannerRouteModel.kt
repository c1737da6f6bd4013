/*
 * Serializable route data: a type, related content id, a text index and an optional string list.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

data class CourseChannelAskPlannerRouteModel(
    var type: String? = null,
    var relation_id: String? = null, // 关联的内容Id
    var index: String? = null,
    var speechList: MutableList<String>? = null,
) : Serializable
