/*
 * Dismisses the fragment's playback prompt after three one-second waits, returning early if the
 * prompt is closed before then.
 */
package com.sina.licaishi.ui.activity.live.ui

import kotlinx.coroutines.delay

/**
 * 回看询问弹窗关闭倒计时
 */
suspend fun LiveVideoFragment.dismissPlayBackDialog() {
    delay(1000L)
    if (!mPlayBackDialog!!.isShowing) {
        return
    }
    delay(1000L)
    if (!mPlayBackDialog!!.isShowing) {
        return
    }

    delay(1000L)
    if (mPlayBackDialog!!.isShowing) {
        mPlayBackDialog?.dismiss()
    }
}
