/*
 * Handles the exit-reminder dialog buttons with the same steps as
 * LiveExitConfirmShowWindowCallback. Each button reports a ClickEvent with the title, planner name
 * and planner uid, opens the floating window through fragment.showWindow() and finishes the
 * activity. The follow button also sends an "add" follow request for planner_id. Neither path
 * destroys the player or resets LCSApp's state.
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
class LiveExitConfirmShowWindowCallbackAlt
(
 private val title: String,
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
        // The floating window is opened before finish is requested on the host activity.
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

        // The follow response is ignored, since both handlers are empty and the screen finishes
        // without waiting.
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
