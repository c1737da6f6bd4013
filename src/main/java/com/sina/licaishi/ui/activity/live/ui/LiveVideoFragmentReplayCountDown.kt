/*
 * Runs a three-second countdown on the replay-ended dialog, updating its text to 2s and then 1s
 * before dismissing it and setting isReplay to false. Before each step it checks that the confirm
 * flag is exactly false, replay is still true and the dialog exists and is showing. Any failed
 * check ends the countdown without changing anything.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import kotlinx.coroutines.delay

/**
 * 回看停止操作倒计时
 */
suspend fun LiveVideoFragment.runReplayCountDown(model: LiveViewModel) {
    delay(1000L)
    // A null flag also stops the countdown, because only an explicit false lets it continue.
    if (model.isReplayCountDownDialogConfirm.value != false) {
        return
    }
    if (model.isReplay.value != true) {
        return
    }
    if (mReplayCountDownDialog == null) {
        return
    }
    if (!mReplayCountDownDialog!!.isShowing) {
        return
    }

    mReplayCountDownDialog?.setText(
        "当前回看已结束\n" + "2s后 自动返回直播"
    )

    delay(1000L)
    if (model.isReplayCountDownDialogConfirm.value != false) {
        return
    }
    if (model.isReplay.value != true) {
        return
    }
    if (mReplayCountDownDialog == null) {
        return
    }
    if (!mReplayCountDownDialog!!.isShowing) {
        return
    }
    mReplayCountDownDialog?.setText(
        "当前回看已结束\n" + "1s后 自动返回直播"
    )

    delay(1000L)
    if (model.isReplayCountDownDialogConfirm.value != false) {
        return
    }

    if (model.isReplay.value != true) {
        return
    }
    if (mReplayCountDownDialog == null) {
        return
    }
    if (mReplayCountDownDialog!!.isShowing) {
        mReplayCountDownDialog?.dismiss()
        // Switching isReplay to false is what returns the view to live after the countdown ends.
        model.isReplay.value = false
    }
}
