/*
 * Forwards a click on one row of the choose adapter to the adapter's item listener. It passes the
 * row's view and the position captured when this listener was created, and does nothing when no
 * item listener is set.
 */
package sina.com.cn.courseplugin.channnel.dialog

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ItemClickListener(
    private val adapter: CourseChooseDialog.ChooseAdapter,
    private val viewHolder: RecyclerView.ViewHolder,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.mOnItemClickListener?.onItemClick(adapter, viewHolder.itemView, position)
    }

}
