/*
 * Handles a periodic tick by moving a RecyclerView forward one item, but only while the owning
 * fragment reports itself visible to the user.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer

internal class AutoScrollConsumer<T>(private val fragment: DiscussionHotChatFragment, private val recyclerView: RecyclerView) : Consumer<Long?> {
    override fun accept(l: Long?) {
        if (fragment.userVisibleHint) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.let {
                val position = it.findFirstVisibleItemPosition()
                // Targets one past the first visible item; when nothing is visible the position is
                // -1, so the target becomes 0.
                recyclerView.smoothScrollToPosition(position + 1)
            }
        }
    }

}
