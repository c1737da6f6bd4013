/*
 * Handles the exit-reminder dialog buttons but keeps playback going in a floating window instead
 * of closing it. Each button reports a ClickEvent with the title, planner name and planner uid,
 * then calls fragment.showWindow() before finishing the activity. The follow button also sends an
 * "add" follow request for planner_id. Unlike the close-only callback, it leaves the player view
 * and LCSApp's circleId and timing fields untouched.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.dialog.LcsLiveVideoConfirmDialog
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ResponseCallback

/**
 * 退出提醒弹窗回调，退出前调用 showWindow
 */
class LiveExitConfirmShowWindowCallback
(private val title: String,
 private val p_name: String,
 private val plannerInfo: LcsNewPageModel.PlannerBean.PlannerInfoBean?,
 private val fragment: LiveVideoFragment,
 private val planner_id: String) : LcsLiveVideoConfirmDialog.LcsLiveVideoClickCallBack {
    override fun onNegetiveClick() {
        ClickEvent().apply {
            setEventName("视频直播页_退出提醒弹窗_退出")
            setTitle(title)
            setPlannerName(p_name)
            setPlannerUid(plannerInfo?.p_uid)
        }.let {
            EventReporter.report(it)
        }
        // showWindow is called while the fragment's activity is still running, before finish is
        // requested.
        fragment.showWindow()
        fragment.activity?.finish()
    }

    override fun onPositiveClick() {
        ClickEvent().apply {
            setEventName(
                    "视频直播页_退出提醒弹窗_关注"
            )
            setTitle(title)
            setPlannerName(p_name)
            setPlannerUid(plannerInfo?.p_uid)
        }.let {
            EventReporter.report(it)
        }

        // The follow request is not awaited. Its handlers do nothing and showWindow and finish
        // follow right away.
        UserApi.userPlanner(
                "LiveActivity", fragment, planner_id, "add",
                object : ResponseCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                    }

                    override fun onFailure(errorcode: Int, reason: String) {
                    }
                })
        fragment.showWindow()
        fragment.activity?.finish()
    }
}
