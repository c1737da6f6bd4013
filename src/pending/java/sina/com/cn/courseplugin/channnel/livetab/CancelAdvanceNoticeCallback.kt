/*
 * Network callback for cancelling a reservation. On success it sets is_order to "0", reports true
 * to the caller and shows a toast. On failure it reports false and leaves is_order unchanged.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

class CancelAdvanceNoticeCallback(private val advanceNotice: MAdvanceNotice, private val callback: (Boolean, MAdvanceNotice) -> Unit) : ResultCallback<LiveSubscribedRspModel> {
    override fun onSuccess(model: LiveSubscribedRspModel?) {
        advanceNotice.is_order = "0"
        callback.invoke(true, advanceNotice)
        ToastUtil2.showToast("已取消预约")
    }

    override fun onFailure(code: Int, message: String) {
        callback.invoke(false, advanceNotice)
        ToastUtil2.showError()
    }
}
