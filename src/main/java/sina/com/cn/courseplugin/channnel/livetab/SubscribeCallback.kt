/*
 * Handles the response to a reservation request. On success it marks the notice reserved and
 * notifies the caller. It then either opens LiveSubscribedDialogFragment when is_bind_weixin is 0,
 * or shows a toast.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Bundle
import android.view.View
import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment
import com.sina.licaishi.lcs_share.utils.BaseShareUtil
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

/**
 * Success sets is_order to "1" and passes true to the callback before any UI is shown; failure
 * passes false.
 */
class SubscribeCallback constructor(val advanceNotice: MAdvanceNotice, val callback: (Boolean, MAdvanceNotice) -> Unit, val adapter: LiveTabMultiTypeAdapter, val view: View) : ResponseCallback<LiveSubscribedRspModel>() {
    override fun onFailure(code: Int, msg: String) {
        callback(false, advanceNotice)
        ToastUtil2.showRequestFailed()
    }

    override fun onSuccess(rspModel: LiveSubscribedRspModel) {
        advanceNotice.is_order = "1"
        callback(true, advanceNotice)
        // Any value other than 0 falls through to the toast.
        if (rspModel.is_bind_weixin == 0) {
            LiveSubscribedDialogFragment().apply {
                arguments = Bundle().apply { putString("key_account", "example_account") }
                // The dialog's listener opens a mini program through BaseShareUtil, using this
                // callback's view context.
                setDialogFragmentListener { BaseShareUtil.AwakeMiniProgram(this@SubscribeCallback.view.context, "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "pages/goContact/main?ContactNumber=10") }
            }.let {
                // The dialog is shown through the child fragment manager of the adapter's
                // fragment, which is why the adapter is a constructor parameter.
                it.show(adapter.fragment.childFragmentManager, null)
            }
        } else {
            ToastUtil2.showToast("预约成功，开播前会短信提醒你")
        }
    }
}
