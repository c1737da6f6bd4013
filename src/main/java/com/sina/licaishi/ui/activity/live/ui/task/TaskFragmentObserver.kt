/*
 * Turns each emitted list of task groups into one flat adapter list and a matching row of tabs.
 * For every group it adds a header row whose type is "head" plus the group's index, then that
 * group's tasks, and inflates one tab. A single "footer" row closes the list. Tapping a tab looks
 * up the header with the same index in the adapter's current list and smooth-scrolls the task list
 * to it. Tabs are removed and rebuilt on every change, so tab index i always pairs with header
 * "head$i".
 */
package com.sina.licaishi.ui.activity.live.ui.task

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.beans.Task
import com.sina.licaishi.ui.activity.live.beans.TaskGroup

internal class TaskFragmentObserver(private val fragment: TaskFragment) : Observer<List<TaskGroup>?> {
    override fun onChanged(taskList: List<TaskGroup>?) {
        // A null emission leaves the existing tabs and list untouched.
        if (taskList == null) return

        val goodList = ArrayList<Task>()
        // The tabs are cleared before the loop so that getChildAt(i) below returns the tab just
        // inflated for group i.
        fragment.requireView().findViewById<LinearLayout>(R.id.tabLayout).removeAllViews()

        taskList.forEachIndexed { i, goodsGroup ->
            val tabName = goodsGroup.task_info.let {
                it.name
            }
            val tabImg = goodsGroup.task_info.let {
                it.image
            }
            //添加标签
            goodList.add(Task("", "", "", "", "", "", tabImg, "", tabName, "", "", null, "", "", "head$i", ""))
            //添加该分组下的任务
            goodList.addAll(goodsGroup.task_list)


            //添加标签页
            LayoutInflater.from(fragment.activity).inflate(R.layout.item_task_indicator, fragment.requireView().findViewById<LinearLayout>(R.id.tabLayout), true)
            // With attachToRoot set to true, inflate returns the parent layout, not the new tab,
            // so the tab is fetched by index.
            val view = fragment.requireView().findViewById<LinearLayout>(R.id.tabLayout).getChildAt(i)
            val titleTv = view.findViewById<TextView>(R.id.tabTitle)
            titleTv.text = goodsGroup.task_info.name
            view.setOnClickListener {
                // The index is read when the tab is clicked, so it matches the tab's position at
                // that moment.
                val idx = fragment.requireView().findViewById<LinearLayout>(R.id.tabLayout).indexOfChild(it)
                var smoothTo = fragment.requireView().findViewById<RecyclerView>(R.id.taskRv).let { goodsRv ->
                    val goodsAdapter = goodsRv.adapter as TaskAdapter
                    var pos = -1

                    // This searches the adapter's current list, meaning the last submitted one.
                    // pos stays -1 when no row has the matching header type.
                    for (i in 0 until goodsAdapter.currentList.size) {
                        if (goodsAdapter.currentList[i].type == "head$idx") {
                            pos = i
                            break
                        }
                    }
                    pos
                }


                fragment.requireView().findViewById<RecyclerView>(R.id.taskRv).let { goodsRv2 ->
                    val linearLayoutManager = goodsRv2.layoutManager as LinearLayoutManager
                    goodsRv2.smoothScrollToPosition(smoothTo)
                }
            }
        }
        // One footer row follows all of the groups.
        goodList.add(Task("", "", "", "", "", "", "", "", "", "", "", null, "", "", "footer", ""))

        fragment.setupTabs(0)
        fragment.requireView().findViewById<RecyclerView>(R.id.taskRv).let {
            val goodsAdapter = it.adapter as TaskAdapter
            // Tabs and rows are built in the same pass, so the list submitted here has exactly one
            // header per tab.
            goodsAdapter.submitList(goodList)
        }
    }
}
