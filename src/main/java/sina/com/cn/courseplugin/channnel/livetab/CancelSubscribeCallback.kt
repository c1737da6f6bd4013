/*
 * Handles the response to a request that cancels a live-notice reservation. It updates the
 * notice's is_order flag, reports the outcome to the supplied callback, then shows a toast.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

/**
 * Success sets is_order to "0" and passes true; failure leaves is_order unchanged and passes
 * false.
 */
class CancelSubscribeCallback constructor(val advanceNotice: MAdvanceNotice, val callback: (Boolean, MAdvanceNotice) -> Unit) : ResponseCallback<LiveSubscribedRspModel?>() {
    override fun onFailure(code: Int, msg: String) {
        callback(false, advanceNotice)
        ToastUtil2.showRequestFailed()
    }

    override fun onSuccess(rspModel: LiveSubscribedRspModel?) {
        // The flag is changed before the callback runs, so the callback already sees the updated
        // notice.
        advanceNotice.is_order = "0"
        callback(true, advanceNotice)
        ToastUtil2.showToast("已取消预约")
    }
}
