/*
 * Immutable, serializable record whose fields all have defaults, so it can be built with no
 * arguments.
 */
package sina.com.cn.courseplugin.channnel.model

import java.io.Serializable

/**
 * comments defaults to null rather than an empty list.
 */
data class NDiscussionHotModel(
    val people_num:Int=0,
    val title:String?=null,
    val image:String?=null,
    val name:String?=null,
    val p_uid:String?=null,
    val circle_id:String?=null,
    val start_time:String?=null,
    val tag:String?=null,
    val comments:List<String>?=null

): Serializable
