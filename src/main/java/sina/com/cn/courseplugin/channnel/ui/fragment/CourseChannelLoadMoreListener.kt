/*
 * Load-more handler that fetches nothing: it finds the fragment's refresh_layout by id and calls
 * finishLoadMore, so the load-more indicator ends at once.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.ui.view.SmartRefreshHorizontal

class CourseChannelLoadMoreListener(private val fragment: CourseChannelPreFragment): OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        (fragment.view?.findViewById<SmartRefreshHorizontal>(R.id.refresh_layout) as SmartRefreshHorizontal).finishLoadMore()
    }
}
