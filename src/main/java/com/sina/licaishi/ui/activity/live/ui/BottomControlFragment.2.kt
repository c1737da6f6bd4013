package com.sina.licaishi.ui.activity.live.ui

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.transition.Slide

import cn.com.syl.client.fast.R

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishicircle.AlivcLiveRoom.InputDialog
import com.sina.licaishicircle.util.SoftKeyboardListener
import com.sina.licaishilibrary.interf.OnSendMessageCallBack
import com.sina.licaishilibrary.model.WebSocketMessage

fun createInputDialog(activity: FragmentActivity, liveViewModel: LiveViewModel): InputDialog {
    // These values are read once when the dialog is built, so the badge page gets them as they
    // were at that moment.
    val isActive = liveViewModel.userActiveInfoLv.value?.is_active ?: 0
    val noticeString = liveViewModel.lcsNewPageModelLv.value?.user_active_info?.notice_string ?: ""
    val liveUserInfo = liveViewModel.liveUserInfoLv.value
    return InputDialog(activity, "1234567").apply {
        setOnTextSendListener(object : InputDialog.OnTextSendListener {
            override fun onTextSend(msg: String?, isFast: Boolean) {
                // Quick-pick messages are reported with the text and the user's identity; typed
                // messages send only the event name.
                if (isFast) {
                    EventReporter.report(ClickEvent().apply {
                        setEventName("视频直播_发言_快捷发言内容")
                        setContent(msg)
                        setUserId(liveUserInfo?.userId ?: "")
                        setNickName(liveUserInfo?.nickName ?: "")
                    })
                } else {
                    ClickEvent().apply {
                        setEventName("视频直播_发言")
                    }.send()
                }
                // This event is reported on every send, quick or typed.
                EventReporter.report(ClickEvent().apply {
                    setEventName("视频直播页_发言")
                    setContent(liveUserInfo?.title)
                })
                // A null message still reports the events above but sends nothing.
                msg?.let {
                    liveViewModel.sendMsgByNet(it, object : OnSendMessageCallBack<WebSocketMessage> {
                        override fun onFail(replyModel: WebSocketMessage?) {
                            // -1401: the user has to bind an account before sending
                            when (replyModel?.code) {
                                -1401 -> {
                                    BindHandler.startBindActivity(activity)
                                }
                            }
                        }

                        override fun onSuccess(replyModel: WebSocketMessage?) {
                        }

                    })
                }

            }

            override fun onMedalClick() {
                val liveBadgeFragment = BadgeFragment.newInstance(
                    liveUserInfo?.userId ?: "", 2, isActive, noticeString
                )
                // Full screen slides the badge page in from the end edge; otherwise it comes from
                // the bottom, after a "clear_pop" event is posted.
                if (activity?.isFullScreen == true) {
                    liveBadgeFragment.enterTransition = Slide(Gravity.END)
                } else {
                    liveBadgeFragment.enterTransition = Slide(Gravity.BOTTOM)
                    liveViewModel.eventLv.value = EventData("clear_pop", null)
                }
                // Back pops the badge page; the commit still runs after state is saved, at the
                // risk of being lost on restore.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.popLayerContainer, liveBadgeFragment)
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    ?.addToBackStack(null)?.commitAllowingStateLoss()
            }

            override fun onFansMedalClick() {
            }
        })
        setMedal(liveViewModel.userActiveInfoLv.value, liveViewModel.fansClubLv.value)
        val softKeyboardListener = SoftKeyboardListener(activity)
        softKeyboardListener.setOnSoftKeyBoardChangeListener(object :
            SoftKeyboardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            // Hiding the keyboard closes an open dialog, then drops the listener so this runs only
            // once.
            override fun keyBoardHide() {
                if (isShowing) {
                    dismiss()
                    softKeyboardListener.setOnSoftKeyBoardChangeListener(null)
                }
            }
        })
    }
}
