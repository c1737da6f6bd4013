/*
 * Immutable holder for one task group's string fields and id lists, with data-class equality.
 */
package com.sina.licaishi.ui.activity.live.beans

data class TaskGroupInfo(
    val end_time: String,
    val gift_ids: List<Any>,
    val id: String,
    val image: String,
    val name: String,
    val start_time: String,
    val task_conf_ids: List<String>,
    val type: String
)
