/*
 * When the first-charge dialog closes, shows a recharge-success dialog with the given num. That
 * dialog's own dismissal is handled by FirstChargeDismissListener on the same FragmentManager.
 */
package com.sina.licaishi.ui.activity.live.vm

import androidx.fragment.app.FragmentManager
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.sina.licaishi.ui.dialog.RechargeSuccDialog

internal class FirstChargeDialogCallback(private val fm: FragmentManager, private val num: String) : LiveGiftAndFirstChargeDialog.onFirstChargeCallBack {
    override fun onDissMiss() {
        var rechargeSuccDialog = RechargeSuccDialog()
        rechargeSuccDialog.show(fm, "RechargeDialog", num, FirstChargeDismissListener(fm))
    }

    override fun onJoinClick() {

    }

}
