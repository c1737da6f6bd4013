/*
 * Routes SmartRefreshLayout gestures to the course loader: pull-down reloads from page 1, and
 * load-more requests the current page counter.
 */
package sina.com.cn.courseplugin.ui.activity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class MyCourseRefreshListener(private val activity: MyCourseActivityNew) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // This does not reset the page; the page comes from the last success.
        MyCourseActivityNew.loadCoursesFor(activity, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        MyCourseActivityNew.loadCoursesFor(activity, true)
    }
}
