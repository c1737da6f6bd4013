/*
 * Shows tasks in a RecyclerView, giving each item a header, task or empty footer row according to
 * the prefix of its type string. ListAdapter diffs each submitted list through TaskDiffCallback.
 * Task rows parse their progress counts to choose the button's label and background, and a tap
 * passes the bound task to callback.executeTask.
 */
package com.sina.licaishi.ui.activity.live.ui.task

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.BaseViewHolder
import com.sina.licaishi.ui.activity.live.beans.Task

class TaskAdapter(
        private val callback: TaskItemCallback,
        diffCallback: TaskDiffCallback = TaskDiffCallback()) : ListAdapter<Task, BaseViewHolder<Task>>(diffCallback) {

    private val VIEW_TYPE_TASK = 1
    private val VIEW_TYPE_TASK_HEADER = 2
    private val VIEW_TYPE_TASK_FOOTER = 3

    /**
     * The prefixes are tested in order, so a type starting with "head" always gets a header; every
     * other type becomes a plain task row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.type.startsWith("head") -> VIEW_TYPE_TASK_HEADER
            item.type.startsWith("footer") -> VIEW_TYPE_TASK_FOOTER
            else -> VIEW_TYPE_TASK
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Task>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * The else branch is unreachable while getItemViewType returns only these three constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Task> {
        return when (viewType) {
            VIEW_TYPE_TASK -> TaskViewHolder(parent, R.layout.item_task)
            VIEW_TYPE_TASK_HEADER -> TaskHeaderViewHolder(parent, R.layout.item_task_header)
            VIEW_TYPE_TASK_FOOTER -> object : BaseViewHolder<Task>(parent, R.layout.item_task_footer) {
                override fun bind(item: Task) {
                }

            }
            else -> throw IllegalStateException()
        }
    }

    inner class TaskHeaderViewHolder(private val parent: ViewGroup, id: Int) : BaseViewHolder<Task>(parent, id) {
        override fun bind(item: Task) {
            itemView.findViewById<TextView>(R.id.headerName).text = item.name
            Glide.with(parent).load(item.image).into(itemView.findViewById<ImageView>(R.id.headerIcon))
        }

    }

    inner class TaskViewHolder(val parent: ViewGroup, id: Int) : BaseViewHolder<Task>(parent, id) {
        override fun bind(task: Task) {
            // Unparsable counts fall back to 0 independently of each other
            var complete_num = 0
            var total_num = 0
            try {
                // toInt throws on text that isn't a whole number, such as "3.5", and the catch
                // keeps that count at 0 instead of failing the bind.
                complete_num = task.complete_num.toInt()
            } catch (th: Throwable) {
            }
            try {
                total_num = task.num.toInt()
            } catch (th: Throwable) {
            }
            // The title uses the raw count strings, so a row with 3 of 5 done reads "name3/5" even
            // when parsing fell back to 0.
            itemView.findViewById<TextView>(R.id.name).text = "${task.name}${task.complete_num}/${task.num}"
            itemView.findViewById<TextView>(R.id.desp).text = task.desc
            itemView.findViewById<TextView>(R.id.reward).text = "${task.data}盈币"
            // With grant_prize "0", a row with 0 of 5 done shows "去完成", 2 of 5 lies in 1 until 5
            // and shows "进行中", and 5 of 5 shows "领取奖励". A row with 6 of 5 matches no range and
            // falls back to "去完成". "1" shows "已完成", and any other value leaves the button blank.
            itemView.findViewById<TextView>(R.id.taskBtn).text =
                    when (task.grant_prize) {
                        "0" -> {
                            if (complete_num == 0) {
                                "去完成"
                            } else if (complete_num in 1 until total_num) {
                                "进行中"
                            } else if (complete_num == total_num) {
                                "领取奖励"
                            } else {
                                "去完成"
                            }
                        }
                        "1" -> {
                            "已完成"
                        }
                        else -> {
                            ""
                        }
                    }
            // The background follows the same branches as the label, so only a finished but
            // unclaimed task gets the red rectangle. Other "0" states are yellow, "1" is grey, and
            // unknown values use red_circle_corner_bg.
            itemView.findViewById<TextView>(R.id.taskBtn).background = ContextCompat.getDrawable(parent.context,
                    when (task.grant_prize) {
                        "0" -> {
                            if (complete_num == 0) {
                                R.drawable.yellow_circle_corner_rect
                            } else if (complete_num in 1 until total_num) {
                                R.drawable.yellow_circle_corner_rect
                            } else if (complete_num == total_num) {
                                R.drawable.red_circle_corner_rect
                            } else {
                                R.drawable.yellow_circle_corner_rect
                            }
                        }
                        "1" -> R.drawable.grey_circle_corner_rect
                        else -> R.drawable.red_circle_corner_bg
                    }
            )
            Glide.with(parent).load(task.image).into(itemView.findViewById<ImageView>(R.id.icon))

            // The listener is replaced on each bind, so a recycled row reports the task it now
            // shows.
            itemView.findViewById<TextView>(R.id.taskBtn).setOnClickListener {
                callback.executeTask(task)
            }
        }
    }

}
