/*
 * Opens the current box in the live room. It asks the repo for the reward by the box's type and
 * round, then reports an opened or not-opened event, split between type 1 and all other boxes. On
 * success it shows the reward dialog. Returned data becomes the new box and its timing is stored
 * on the app; no data sets boxGone.
 */
package com.sina.licaishi.ui.activity.live.vm

import androidx.fragment.app.FragmentManager
import com.reporter.DefaultReportEvent
import com.reporter.ReportManager
import com.sina.licaishi.LCSApp
import com.sina.licaishi.dialog.LiveNewRewardGiftDialog
import com.sina.licaishi.ui.activity.live.beans.BoxDataBean
import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.pelrezo.framework.util.ToastUtil2

suspend fun LiveViewModel.openBoxReward(fm: FragmentManager) {
    val id = boxLv.value?.type
    val img = boxLv.value?.img
    val reward = boxLv.value?.reward
    // If boxLv is empty, type and round turn into the text "null", and plannerId!! throws when no
    // planner is set.
    val openResp = LiveRepo.getBoxReward(
        "$id",
        "${boxLv.value?.round}", plannerId!!
    )
    if (openResp?.isSuccessful == true) {
        val userInfo = liveUserInfoLv.value
        val v = boxLv.value
        // A box of type 1 is reported under the new-user event name. Any other type, or a missing
        // box, is reported under the second name.
        if (v?.type == 1) {
            var event = DefaultReportEvent()
            event.setEventName("视频直播页_新用户宝箱")
            event.setNickName(userInfo?.nickName ?: "")
            event.setUserId(userInfo?.userId ?: "")
            event.setAction("开启")
            event.setRound("${boxLv.value?.round}")
            ReportManager.report(event)
        } else {
            var event = DefaultReportEvent()
            event.setEventName("视频直播页_老用户宝箱")
            event.setNickName(userInfo?.nickName ?: "")
            event.setUserId(userInfo?.userId ?: "")
            event.setAction("开启")
            event.setRound("${boxLv.value?.round}")
            ReportManager.report(event)
        }
        val dialog = LiveNewRewardGiftDialog()
        // Image and reward were read before the request. The last argument is true when no further
        // box came back.
        dialog.show(
            fm, "LiveActivity",
            "$img", "$reward", object : LiveNewRewardGiftDialog.rewardClickListener {
                override fun onReceiveClick() {
                    liveOpenGiftClick.value = true
                }
            }, openResp.data == null
        )

        if (openResp.data == null) {
            boxGone.value = true
        } else {
            LCSApp.getInstance().startTime = (openResp.data as BoxDataBean).sts
            LCSApp.getInstance().realDuration = (openResp.data as BoxDataBean).duration
            boxLv.value = openResp.data as BoxDataBean
        }
    } else {
        // This also runs for a null response. It reports the not-opened action with the same split
        // by type.
        val userInfo = liveUserInfoLv.value
        val v = boxLv.value
        if (v?.type == 1) {
            var event = DefaultReportEvent()
            event.setEventName("视频直播页_新用户宝箱")
            event.setNickName(userInfo?.nickName ?: "")
            event.setUserId(userInfo?.userId ?: "")
            event.setAction("未开启")
            event.setRound("${boxLv.value?.round}")
            ReportManager.report(event)
        } else {
            var event = DefaultReportEvent()
            event.setEventName("视频直播页_老用户宝箱")
            event.setNickName(userInfo?.nickName ?: "")
            event.setUserId(userInfo?.userId ?: "")
            event.setAction("未开启")
            event.setRound("${boxLv.value?.round}")
            ReportManager.report(event)
        }
        ToastUtil2.showToast("领取失败，请稍后重试")
    }
}
