/*
 * Shows the live room's task list as a single scrolling RecyclerView, with a row of tabs that
 * moves with it. Task groups come from the activity-scoped LiveViewModel. Each group becomes a
 * "head<i>" row followed by its tasks, and the list ends with one "footer" row. The tab row and
 * the scroll listener both use the "head<i>" type strings to map between the tab at index i and
 * that group's header position. Tapping a task goes through mCallback, which either claims the
 * prize or runs the task's router actions.
 */
package com.sina.licaishi.ui.activity.live.ui.task

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.switchScreenOrientation
import com.sina.licaishi.ui.activity.live.beans.Task
import com.sina.licaishi.ui.activity.live.beans.TaskGroup
import com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment
import com.sina.licaishi.ui.activity.live.ui.createInputDialog
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

import kotlinx.android.synthetic.main.item_task_indicator.view.*
import kotlinx.android.synthetic.main.portrait_fragment_task.*

class TaskFragment : Fragment() {

    // Scoped to the activity, so this fragment shares the model with anything else in that
    // activity that uses LiveViewModel; the first access throws if the fragment is not attached.
    private val liveViewModel by lazy { ViewModelProvider(activity!!).get(LiveViewModel::class.java) }

    // Highlights tab selectedPos and dims all the others. Each tab child must be a ViewGroup
    // holding the title TextView at index 0 and the indicator view at index 1.
    internal fun setupTabs(selectedPos: Int) {

        // Nothing changes when the view is gone or the index is past the last tab; the scroll
        // listener can ask for a group whose tab has not been inflated yet.
        if (tabLayout != null && tabLayout.childCount > selectedPos) {
            val layout = tabLayout
            for (i in 0 until layout.childCount) {
                val vg = layout.getChildAt(i) as ViewGroup
                val tv = vg.getChildAt(0) as TextView
                val v = vg.getChildAt(1)
                if (i == selectedPos) {
                    tv.setTextColor(Color.parseColor("#FF333333"))
                    v.visibility = View.VISIBLE
                } else {
                    tv.setTextColor(Color.parseColor("#FFA5A5A5"))
                    v.visibility = View.GONE
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The fragment removes itself on every configuration change instead of re-laying itself
        // out. commitNow runs the removal synchronously, and allowing state loss avoids a throw if
        // state was already saved.
        parentFragmentManager()?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
    }

    // Passed to TaskAdapter, which calls it when a task is tapped.
    private val mCallback = object : TaskItemCallback {

        override fun executeTask(task: Task) {
            // An unparsable count becomes 0, so a task whose two counts both fail to parse looks
            // complete (0 == 0).
            val completeNum = try { task.complete_num.toInt() } catch (e: Throwable) { 0 }
            val num = try { task.num.toInt() } catch (e: Throwable) { 0 }
            // A grant_prize of "1" ends here, with no report and no action.
            if (task.grant_prize == "1") return
            // Example: grant_prize "0", complete_num "3", num "3" goes down the claim path. Any
            // other grant_prize value, or counts that differ, falls to the else branch.
            if (task.grant_prize == "0" && completeNum == num) {
                // 领取
                val comment = ClickEvent().apply { setEventName("视频直播页_任务_已完成任务点击"); setTitle(task.name); setExtra(task.task_type) }
                EventReporter.report(comment)
                liveViewModel.receivePrize(task)
            } else {
                // 待完成
                val comment = ClickEvent().apply { setEventName("视频直播页_任务_未完成任务点击"); setTitle(task.name); setExtra(task.task_type) }
                EventReporter.report(comment)
                val router = task.router
                if (router != null && router.action_target == "live_room") {
                    // Actions run in queue order; unrecognised names are skipped.
                    for (action in router.action_queue) {
                        when (action) {
                            "show_chat_input" -> {
                                // Returning here leaves executeTask entirely, so any actions
                                // queued after this one do not run when a login is needed.
                                if (CircleUtils.isToLogin(context)) return
                                val list = liveViewModel.fastSpeakList
                                this@TaskFragment.activity?.let { activity ->
                                    val inputDialog = createInputDialog(activity, liveViewModel)
                                    inputDialog.show()
                                    // The fast-reply list is filled in only when the dialog has
                                    // none of its own and the model has entries.
                                    if (inputDialog.isSpeakListEmpty && list.size > 0) inputDialog.setFastResponseList(list)
                                }
                            }
                            "show_gift_hud" -> {
                                LiveGiftFragment.newInstance("alivc_live_room", emptyList())
                                        .show(activity!!.supportFragmentManager, "gift")
                            }
                            "show_share_hud" -> {
                                // Drops out of full screen before the share sheet opens.
                                activity?.let { if (it.isFullScreen()) it.switchScreenOrientation() }
                                liveViewModel.share(activity!!.supportFragmentManager, "planner_live")
                            }
                            "hide_hud" -> { parentFragmentManager()?.popBackStack() }
                            "jump_page" -> {
                                // Among jump_page routers, only type "yb_purchase" opens a page.
                                if (router.type == "yb_purchase") {
                                    ModuleProtocolUtils.getCommonModuleProtocol(context).turn2ChargeActivity(context)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null activity also selects the landscape layout, because only an explicit false
        // chooses portrait.
        return if (activity?.isFullScreen() == false)
            inflater.inflate(R.layout.portrait_fragment_task, container, false)
        else
            inflater.inflate(R.layout.landscape_fragment_task, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Falls back to empty strings when the user info LiveData has no value yet.
        val comment = ClickEvent().apply { setEventName("视频直播页_任务页离开"); setUserName(liveViewModel.liveUserInfoLv.value?.nickName ?: ""); setExtra(liveViewModel.liveUserInfoLv.value?.userId ?: "") }
        EventReporter.report(comment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch is requested before the observer below is attached; LiveData still hands the
        // latest value to the observer once it starts observing.
        liveViewModel.getTasks()

        taskRv.run {
            // The custom scroller snaps the target row to the top edge, so a tab tap brings its
            // header to the top instead of just into view.
            layoutManager = object : LinearLayoutManager(context) {

                override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, target: Int) {
                    val smoothScroller = object : LinearSmoothScroller(context) {
                        protected override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }
                    }
                    smoothScroller.targetPosition = target
                    startSmoothScroll(smoothScroller)
                }
            }
            adapter = TaskAdapter(mCallback)
        }
        taskRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val adapter = recyclerView.adapter as TaskAdapter
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
                // Nearest group header in the scroll direction, starting at the first visible item
                val headPos = when {
                    dy > 0 -> {
                        val currentList = adapter.currentList
                        var pos = -1
                        for (i in firstVisiblePos until currentList.size) {
                            if (currentList[i].type.startsWith("head")) {
                                pos = i
                                break
                            }
                        }
                        pos
                    }
                    else -> {
                        val currentList = adapter.currentList
                        var pos = -1
                        for (i in firstVisiblePos downTo 0) {
                            if (currentList[i].type.startsWith("head")) {
                                pos = i
                                break
                            }
                        }
                        pos
                    }
                }
                if (headPos == -1) return
                // A tab is selected only when a header is the first visible row. Example: a header
                // typed "head2" at the top gives substring(4) = "2", so setupTabs(2) runs.
                if (headPos == firstVisiblePos) {
                    val parseInt = adapter.currentList[headPos].type.substring(4).toInt()
                    setupTabs(parseInt)
                }
            }
        })
        liveViewModel.tasksLv.observe(viewLifecycleOwner) { taskGroups: List<TaskGroup>? ->
            if (taskGroups == null) return@observe
            val list = mutableListOf<Task>()
            // Tabs are rebuilt from empty, so the tab at index i lines up with the header
            // "head<i>" appended in the same pass.
            tabLayout.removeAllViews()

            taskGroups.forEachIndexed { i, taskGroup ->
                val mTitle = taskGroup.task_info.name
                val iconUrl = taskGroup.task_info.image
                // This synthetic header row carries only the group's icon, the title and the
                // "head<i>" type.
                list.add(Task("", "", "", "",
                        "", "", iconUrl, "", mTitle, "", "", null,
                        "", "", "head${i}", ""))
                list.addAll(taskGroup.task_list)

                // Inflating with attachToRoot = true appends the tab, so after removeAllViews the
                // new tab sits at child index i.
                LayoutInflater.from(activity).inflate(R.layout.item_task_indicator, tabLayout, true)
                tabLayout.getChildAt(i).run {
                    tabTitle.text = taskGroup.task_info.name
                    setOnClickListener {
                        val indexOfChild = tabLayout.indexOfChild(it)
                        val adapter = taskRv.adapter as TaskAdapter
                        // pos is -1 when no matching header exists in the submitted list.
                        val pos = adapter.currentList.indexOfFirst { task -> task.type == "head$indexOfChild" }
                        val layoutManager = taskRv.layoutManager as LinearLayoutManager

                        taskRv.smoothScrollToPosition(pos)
                    }
                }
            }
            // The closing footer row comes after the last group.
            list.add(Task("", "", "", "",
                    "", "", "", "", "", "", "", null,
                    "", "", "footer", ""))
            // Each fresh list starts with the first tab selected.
            setupTabs(0)
            val adapter = taskRv.adapter as TaskAdapter
            adapter.submitList(list)
        }
        // Reports the visit once per view creation, paired with the leave event sent from
        // onDestroyView.
        val comment = ClickEvent().apply { setEventName("视频直播页_任务页访问"); setUserName(liveViewModel.liveUserInfoLv.value?.nickName ?: ""); setExtra(liveViewModel.liveUserInfoLv.value?.userId ?: "") }
        EventReporter.report(comment)
    }
}
