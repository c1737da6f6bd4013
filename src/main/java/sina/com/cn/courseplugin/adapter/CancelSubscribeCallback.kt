package sina.com.cn.courseplugin.adapter

import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

/**
 * pos is the index at request time; the item there is looked up again on success. If it is no
 * longer in the list, the update and the toast are skipped.
 */
class CancelSubscribeCallback(
        private val holder: CourseVideoListAdapter.CourseVideoListHolder,
        pos: Int
): ResultCallback<LiveSubscribedRspModel>{
    private val item = CourseVideoListAdapter.getDisplayList(holder.adapter).getOrNull(pos)

    override fun onSuccess(t: LiveSubscribedRspModel?) {
        val list = CourseVideoListAdapter.getDisplayList(holder.adapter)
        val current = list.indexOf(item)
        list.getOrNull(current)?.let {
            // "0" marks the item as not subscribed.
            it.is_order = "0"
            holder.adapter.notifyItemChanged(current)
            ToastUtil2.show("已取消预约")
        }
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        ToastUtil2.showFailure()
    }
}
