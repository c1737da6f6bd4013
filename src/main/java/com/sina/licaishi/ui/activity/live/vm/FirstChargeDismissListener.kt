/*
 * When the first recharge-success dialog is dismissed, opens the live gift fragment for
 * alivc_live_room with an empty list, tagged gift.
 */
package com.sina.licaishi.ui.activity.live.vm

import androidx.fragment.app.FragmentManager
import com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment
import com.sina.licaishi.ui.dialog.RechargeSuccDialog

/**
 * 首次充值成功回调
 */
internal class FirstChargeDismissListener(private val fm: FragmentManager) : RechargeSuccDialog.onDissMissListener {
    override fun onDissmiss() {
        LiveGiftFragment.newInstance("alivc_live_room", arrayListOf()).show(fm, "gift")
    }
}
