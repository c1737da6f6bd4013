package sina.com.cn.courseplugin.channnel.livetab

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts a subscribe request for the notice stored in the tapped view's tag. The button is
 * restyled only if the callback reports success.
 */
internal class SubscribeClickListener(private val holder: FocusAdvanceNoticeViewHolder, private val subscribeFun: (View, RecyclerView.ViewHolder, MAdvanceNotice, (Boolean, MAdvanceNotice) -> Unit) -> Unit) : View.OnClickListener{
    override fun onClick(v: View?) {
        // A null view does nothing.
        v?.let {
            val model = it.tag as MAdvanceNotice
            // The callback's model replaces the tag's model here, so the new button style follows
            // the is_order value of the notice that subscribeFun hands back.
            subscribeFun(it, holder, model) { result, model ->
                if (result){
                    FocusAdvanceNoticeViewHolder.updateSubscribeState(holder, v, model.is_order == "1")
                }
            }
        }
    }
}
