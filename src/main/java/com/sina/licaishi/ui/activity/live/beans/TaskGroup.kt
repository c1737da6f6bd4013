/*
 * Combines a TaskGroupInfo, a list of Task values, and task_unlock.
 */
package com.sina.licaishi.ui.activity.live.beans

data class TaskGroup(
    val task_info: TaskGroupInfo,
    val task_list: List<Task>,
    val task_unlock: Int
)
