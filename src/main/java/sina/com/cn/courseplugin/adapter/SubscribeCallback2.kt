/*
 * On success, this marks the subscribed course row as ordered, redraws it, then shows either a
 * dialog leading to the mini program or a toast. On failure it only shows the failure toast. The
 * dialog's listener reads ctx back from this callback.
 */
package sina.com.cn.courseplugin.adapter

import android.content.Context
import android.os.Bundle

import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment
import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel

class SubscribeCallback2(
        private val holder: CourseVideoListAdapter.CourseVideoListHolder,
        pos: Int,
        val ctx: Context
): ResultCallback<LiveSubscribedRspModel>{
    /**
     * Taken at construction, so pos must index the display list as it stands at request time; out
     * of range gives null.
     */
    private val item = CourseVideoListAdapter.getDisplayList(holder.adapter).getOrNull(pos)

    override fun onSuccess(t: LiveSubscribedRspModel?) {
        // Skips everything when the item at pos is no longer in the display list.
        val list = CourseVideoListAdapter.getDisplayList(holder.adapter)
        // Looking the item up again keeps the redraw on the right row if rows moved before the
        // reply.
        val current = list.indexOf(item)
        list.getOrNull(current)?.let {
            it.is_order = "1"
            holder.adapter.notifyItemChanged(current)

            // A null response goes to the toast branch, because null == 0 is false.
            if(t?.is_bind_weixin == 0){
                val mLiveSubscribedDialogFragment = LiveSubscribedDialogFragment()
                val mBundle = Bundle()
                mBundle.putString("key_account", "example_account")
                mLiveSubscribedDialogFragment.arguments = mBundle
                mLiveSubscribedDialogFragment.setDialogFragmentListener(MiniProgramOpenListener(this))
                mLiveSubscribedDialogFragment.show(holder.adapter.fragmentManager, null)
            }else{
                ToastUtil2.show("预约成功，开播前会短信提醒你")
            }
        }
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        ToastUtil2.showFailure()
    }
}
