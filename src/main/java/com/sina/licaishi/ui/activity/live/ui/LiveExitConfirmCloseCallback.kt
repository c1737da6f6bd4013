/*
 * Handles the two buttons of the exit-reminder dialog on the live video screen by closing the
 * screen outright, with no floating window. Both buttons report a ClickEvent with the title,
 * planner name and planner uid. Both then reset LCSApp's circleId, startTime and realDuration,
 * destroy the player view and finish the host activity. The follow button first sends an "add"
 * follow request for planner_id.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.dialog.LcsLiveVideoConfirmDialog
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ResponseCallback

/**
 *  退出直播 点击关注直接退出
 */
class LiveExitConfirmCloseCallback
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
            // plannerInfo may be null, in which case a null uid is passed to the event.
            setPlannerUid(plannerInfo?.p_uid)
        }.let {
            EventReporter.report(it)
        }
        // Clears the app-wide circle id and timing fields held on LCSApp before the screen goes
        // away.
        LCSApp.getInstance().circleId = ""
        LCSApp.getInstance().startTime = 0
        LCSApp.getInstance().realDuration = 0
        // The player view is destroyed before the activity is asked to finish.
        fragment.view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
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

        // The follow request is not awaited. Both result handlers are empty and the teardown below
        // runs at once, so the screen closes whatever the response is.
        UserApi.userPlanner(
                "LiveActivity", fragment, planner_id, "add",
                object : ResponseCallback<Any>() {
                    override fun onSuccess(data: Any?) {
                    }

                    override fun onFailure(errorcode: Int, reason: String) {
                    }
                })
        LCSApp.getInstance().circleId = ""
        LCSApp.getInstance().startTime = 0
        LCSApp.getInstance().realDuration = 0
        fragment.view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
        fragment.activity?.finish()
    }
}
