/*
 * Handles the two buttons of an alert raised from LiveGiftFragment. Both buttons clear the
 * fragment's isDialogShow flag so that a later alert can open. Confirm opens the wallet dialog
 * with the fragment's lcsId, lcsName and the view model's wallet listener, then dismisses the
 * fragment.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class BalancePayDialogCallBack(private val fragment: LiveGiftFragment) :
    DialogUtil.DialogCallBack {
    override fun onCancel(view: View) {
        fragment.isDialogShow = false
    }

    override fun onConfirm(view: View) {
        fragment.isDialogShow = false
        // If isToLogin returns true, the method stops here, so neither the wallet dialog nor the
        // dismiss happens.
        if (CircleUtils.isToLogin(fragment.context))
            return
        ModuleProtocolUtils.getCommonModuleProtocol(fragment.context)
            .startWalletDialig(
                fragment.context,
                fragment.fragmentManager,
                fragment.liveVM.mWalletDialogListener,
                fragment.lcsId,
                fragment.lcsName
            )
        fragment.dismiss()
    }

}
