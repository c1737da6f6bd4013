/*
 * Serializable holder for a planner entry's title, id, name and an optional nested route.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

data class CourseChannelAskPlannerModel(
    var title: String? = null,
    var planner_id: String? = null,
    var planner_name: String? = null,
    var route: CourseChannelAskPlannerRouteModel? = null,
) : Serializable
