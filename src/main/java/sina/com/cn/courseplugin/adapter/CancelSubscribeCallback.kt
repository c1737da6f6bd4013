package sina.com.cn.courseplugin.adapter

import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

/**
 * pos is the index at request time. If the list has shrunk by then, getOrNull skips the update and
 * the toast.
 */
class CancelSubscribeCallback(
        private val holder: CourseVideoListAdapter.CourseVideoListHolder,
        private val pos: Int
): ResultCallback<LiveSubscribedRspModel>{
    override fun onSuccess(t: LiveSubscribedRspModel?) {
        CourseVideoListAdapter.getDisplayList(holder.adapter).getOrNull(pos)?.let {
            // "0" marks the item as not subscribed.
            it.is_order = "0"
            holder.adapter.notifyItemChanged(pos)
            ToastUtil2.show("已取消预约")
        }
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        ToastUtil2.showFailure()
    }
}
