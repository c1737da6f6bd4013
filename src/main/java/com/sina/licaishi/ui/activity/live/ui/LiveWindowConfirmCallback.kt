/*
 * Handles the two buttons of the exit reminder dialog on the live video screen. Each button
 * reports a click event with the title, the planner name and the planner user id. It then calls
 * showWindow on the fragment and finishes its activity. The positive button also sends a follow
 * request for plannerId before leaving.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.dialog.LcsLiveVideoConfirmDialog
import com.sina.licaishilibrary.model.LcsNewPageModel

class LiveWindowConfirmCallback(
    private val title: String,
    private val pName: String,
    private val plannerInfo: LcsNewPageModel.PlannerBean.PlannerInfoBean?,
    private val fragment: LiveVideoFragment,
    private val plannerId: String
): LcsLiveVideoConfirmDialog.LcsLiveVideoClickCallBack {

    override fun onNegetiveClick() {
        val clickEvent = ClickEvent()
        clickEvent.setEventName("视频直播页_退出提醒弹窗_退出")
        clickEvent.setTitle(title)
        clickEvent.setUserName(pName)
        // plannerInfo may be null, and then a null user id is reported.
        clickEvent.setUserId(plannerInfo?.p_uid)
        EventReporter.report(clickEvent)
        fragment.showWindow()
        fragment.activity?.finish()
    }

    override fun onPositiveClick() {
        val clickEvent = ClickEvent()
        clickEvent.setEventName("视频直播页_退出提醒弹窗_关注")
        clickEvent.setTitle(title)
        clickEvent.setUserName(pName)
        clickEvent.setUserId(plannerInfo?.p_uid)
        EventReporter.report(clickEvent)
        // The "add" action follows the planner, and LivePlannerAddCallback receives the result.
        UserApi.userPlanner(
            "LiveActivity",
            fragment, plannerId, "add",
            LivePlannerAddCallback()
        )
        fragment.showWindow()
        fragment.activity?.finish()
    }

}
