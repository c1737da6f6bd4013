/*
 * Handles the server reply to a fans-club join request made while a LiveGiftAndFirstChargeDialog
 * is open. On success it refreshes the fans-club data and closes both that dialog and the
 * fragment. Code -2003 opens a top-up alert, guarded by isDialogShow and answered by
 * CheckFansLevel2JoinDialogCallBack. Any other failure shows the server message.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import kotlin.jvm.internal.Ref

class CheckFansLevel2JoinCallback(
    private val fragment: LiveGiftFragment,
    private val dialogFragment: Ref.ObjectRef<LiveGiftAndFirstChargeDialog>,
) : ResponseCallback<Boolean>() {
    override fun onSuccess(o: Boolean?) {
        fragment.liveVM.getFansClub()
        dialogFragment.element.dismiss()
        fragment.dismiss()
        ToastUtil2.showSuccess("加入粉丝团成功")
    }

    override fun onFailure(code: Int, msg: String?) {
        // -2003: balance too low, offer to top up
        if (code == -2003) {
            // isDialogShow stays true until an alert button clears it, so repeated -2003 replies
            // cannot stack alerts.
            if (fragment.isDialogShow) return
            fragment.isDialogShow = true
            DialogUtil.showAlertDailog(
                fragment.context,
                "",
                "盈元宝不足，是否前往充值",
                "立即充值",
                "取消",
                CheckFansLevel2JoinDialogCallBack(fragment)
            ).setCanceledOnTouchOutside(false)
        } else {
            ToastUtil2.showError(msg)
        }
    }

}
