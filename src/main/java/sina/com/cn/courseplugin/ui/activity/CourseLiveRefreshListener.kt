/*
 * Pull-to-refresh handler for the live detail page; each pull calls the activity's loadData to
 * fetch again.
 */
package sina.com.cn.courseplugin.ui.activity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

//下拉刷新
internal class CourseLiveRefreshListener(private val activity: CourseLiveDetailActivity) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.loadData()
    }
}
