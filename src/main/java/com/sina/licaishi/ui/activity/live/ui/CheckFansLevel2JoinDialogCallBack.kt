/*
 * Answers the top-up alert raised by CheckFansLevel2JoinCallback. Both buttons clear isDialogShow
 * and re-enable gift sending. Confirm first checks login, then opens the wallet dialog with the
 * fragment's lcsId, lcsName and the view model's wallet listener, and finally dismisses the
 * fragment.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class CheckFansLevel2JoinDialogCallBack(private val fragment: LiveGiftFragment) :
    DialogUtil.DialogCallBack {

    override fun onCancel(view: View) {
        fragment.isDialogShow = false
        fragment.setCanSendGift(true)
    }

    override fun onConfirm(view: View) {
        fragment.isDialogShow = false
        // Returning here skips setCanSendGift and dismiss, so when login is required, gift sending
        // stays as it was.
        if (CircleUtils.isToLogin(fragment.context)) return
        ModuleProtocolUtils.getCommonModuleProtocol(fragment.context)
            .startWalletDialig(
                fragment.context,
                fragment.fragmentManager,
                fragment.liveVM.mWalletDialogListener,
                fragment.lcsId,
                fragment.lcsName
            )
        fragment.setCanSendGift(true)
        fragment.dismiss()
    }

}
