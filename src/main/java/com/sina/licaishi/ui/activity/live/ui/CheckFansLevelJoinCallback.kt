/*
 * Handles the server reply to a fans-club join request made directly from LiveGiftFragment. On
 * success it refreshes the fans-club data and the Ying coin balance, shows a toast and dismisses
 * the fragment. Code -2003 opens a top-up alert answered by CheckFansLevelJoinDialogCallBack.
 * Other codes toast the server message.
 */
package com.sina.licaishi.ui.activity.live.ui

import com.sina.licaishi.commonuilib.dialog.DialogUtil
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

class CheckFansLevelJoinCallback(
    private val fragment: LiveGiftFragment,
) : ResponseCallback<Boolean>() {
    override fun onSuccess(o: Boolean?) {
        fragment.liveVM.getFansClub()
        fragment.liveVM.fetchYingCoins()
        ToastUtil2.showSuccess("加入粉丝团成功")
        fragment.dismiss()
    }

    override fun onFailure(code: Int, msg: String?) {
        // -2003: balance too low, offer to top up
        if (code == -2003) {
            // The flag is set here and cleared by the alert's buttons, so only one top-up alert
            // shows at a time.
            if (fragment.isDialogShow) return
            fragment.isDialogShow = true
            DialogUtil.showAlertDailog(
                fragment.context,
                "",
                "盈元宝不足，是否前往充值",
                "立即充值",
                "取消",
                CheckFansLevelJoinDialogCallBack(fragment)
            ).setCanceledOnTouchOutside(false)
        } else {
            ToastUtil2.showError(msg)
        }
    }

}
