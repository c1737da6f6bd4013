/*
 * Opens the live gift fragment, tagged gift, with an empty list once the payment success dialog is
 * dismissed.
 */
package com.sina.licaishi.ui.activity.live.vm

import androidx.fragment.app.FragmentManager
import com.sina.licaishi.ui.activity.live.ui.LiveGiftFragment
import com.sina.licaishi.ui.dialog.RechargeSuccDialog

internal class PaySuccDismissListener(private val fm: FragmentManager) : RechargeSuccDialog.onDissMissListener {
    override fun onDissmiss() {
        LiveGiftFragment.newInstance("alivc_live_room", arrayListOf()).show(fm, "gift")
    }
}
