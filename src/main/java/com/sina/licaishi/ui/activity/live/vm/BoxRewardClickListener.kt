/*
 * Turns the reward dialog's receive click into a true value on the view model's liveOpenGiftClick.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.sina.licaishi.dialog.LiveNewRewardGiftDialog

internal class BoxRewardClickListener(private val viewModel: LiveViewModel) : LiveNewRewardGiftDialog.rewardClickListener {
    override fun onReceiveClick() {
        viewModel.liveOpenGiftClick.value = true
    }
}
