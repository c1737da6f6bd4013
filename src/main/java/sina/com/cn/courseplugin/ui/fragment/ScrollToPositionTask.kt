/*
 * Scrolls the fragment's video RecyclerView to a fixed position when run, so the fragment's view
 * must exist at that moment.
 */
package sina.com.cn.courseplugin.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import sina.com.cn.courseplugin.R

internal class ScrollToPositionTask(
    private val fragment: CourseVideoListFragment,
    private val position: Int
) : Runnable {
    override fun run() {
        fragment.requireView().findViewById<RecyclerView>(R.id.recycle_view)
            .scrollToPosition(position)
    }

}
