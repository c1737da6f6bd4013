/*
 * Handles a tap on a notice's subscribe button by passing the clicked view, the holder and the
 * notice from the view's tag to subscribeFun. The tag must hold an MAdvanceNotice, or the cast
 * throws.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.view.View
import android.widget.TextView

import sina.com.cn.courseplugin.R

class SubscribeClickListener2(
        private val holder: GoldDurationAdvanceNoticeViewHolder,
        private val subscribeFun: (View, GoldDurationAdvanceNoticeViewHolder, MAdvanceNotice, (Boolean, MAdvanceNotice) -> Unit) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        v?.let {
            subscribeFun(it, holder, v.tag as MAdvanceNotice) { isSuccess, advanceNotice ->
                if (isSuccess) {
                    with(v.findViewById<TextView>(R.id.tv_subscribe)) {
                        GoldDurationAdvanceNoticeViewHolder.applySubscribeState(holder, v, this, advanceNotice.is_order == "1")
                    }
                }
            }
        }
    }
}
