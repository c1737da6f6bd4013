/*
 * Network callback for a reservation request. On success it sets is_order to "1" and reports true
 * to the caller. If the response shows is_bind_weixin as 0, it opens a dialog on the adapter
 * fragment's child fragment manager whose open action launches a mini program; otherwise it shows
 * a confirmation toast. On failure it reports false and shows an error toast.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.os.Bundle
import android.view.View

import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment
import com.sina.licaishi.lcs_share.utils.BaseShareUtil
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

class SubscribeResponseListener(private val adapter: LiveTabMultiTypeAdapter, private val advanceNotice: MAdvanceNotice, private val callback: (Boolean, MAdvanceNotice) -> Unit, private val view: View) : ResultCallback<LiveSubscribedRspModel> {
    override fun onSuccess(model: LiveSubscribedRspModel) {
        advanceNotice.is_order = "1"
        // The callback runs before the dialog or toast, so the caller's view updates whatever the
        // binding state.
        callback.invoke(true, advanceNotice)
        if (model.is_bind_weixin == 0) {
            LiveSubscribedDialogFragment().also {
                val bundle = Bundle()
                // The dialog reads this account string from its arguments bundle under
                // key_account.
                bundle.putString("key_account", "example_account")
                it.arguments = bundle
                it.setDialogFragmentListener(object : LiveSubscribedDialogFragment.DialogFragmentListener {
                    override fun onOpenWX(value: String?) {
                        BaseShareUtil.AwakeMiniProgram(view.context, "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "pages/goContact/main?ContactNumber=10")
                    }
                })
            }.show(adapter.fragment.childFragmentManager, null)
        } else ToastUtil2.showToast("预约成功，开播前会短信提醒你")
    }

    override fun onFailure(code: Int, message: String) {
        callback.invoke(false, advanceNotice)
        ToastUtil2.showError()
    }
}
