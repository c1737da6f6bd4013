/*
 * Handles a timer tick by moving the banner list in the fragment's root view forward one item; it
 * skips the tick when the banner page size is below 2 or while the fragment is marked as
 * scrolling.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import sina.com.cn.courseplugin.R

internal class BannerAutoScrollConsumer(val fragment: LcsCourseBannerFragment) : Consumer<Long?> {
    override fun accept(l: Long?) {
        if (LcsCourseBannerFragment.PAGE_SIZE_BANNER < 2) {
            return
        }
        // The list is looked up by id on every tick, and a missing view leaves lm null so the tick
        // does nothing.
        val lm = fragment.rootView.findViewById<RecyclerView>(R.id.rv_banner)?.layoutManager as LinearLayoutManager?
        lm?.let {
            val pos = it.findFirstVisibleItemPosition()
            if (fragment.scrolling) {
                return
            } else {
                fragment.rootView.findViewById<RecyclerView>(R.id.rv_banner).smoothScrollToPosition(pos + 1)
            }
        }
    }
}
