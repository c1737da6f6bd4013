/*
 * DiffUtil callback for Task that reports every old and new pair as different items. The list diff
 * therefore treats each update as a removal plus an insertion.
 */
package com.sina.licaishi.ui.activity.live

import androidx.recyclerview.widget.DiffUtil

import com.sina.licaishi.ui.activity.live.beans.Task

class SimpleDiffCallback : DiffUtil.ItemCallback<Task>() {
    override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {

        return false
    }

    override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {

        return false
    }
}
