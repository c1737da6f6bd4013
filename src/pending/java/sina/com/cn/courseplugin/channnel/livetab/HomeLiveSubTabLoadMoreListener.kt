/*
 * Load-more handler that asks the owning fragment for the next page by calling load with reload
 * set to false.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class HomeLiveSubTabLoadMoreListener(private val fragment: HomeLiveSubTabFragment) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.load(reload = false)
    }
}
