/*
 * Tells ListAdapter that two tasks are the same row when their id and task_type match.
 */
package com.sina.licaishi.ui.activity.live.ui.task

import androidx.recyclerview.widget.DiffUtil
import com.sina.licaishi.ui.activity.live.beans.Task

class TaskDiffCallback : DiffUtil.ItemCallback<Task>() {
    override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
        return oldItem.id == newItem.id && oldItem.task_type == newItem.task_type
    }

    override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
        // Only progress and prize state count here, so changes to other fields don't rebind.
        return oldItem.complete_num == newItem.complete_num && oldItem.grant_prize == newItem.grant_prize
    }

}
