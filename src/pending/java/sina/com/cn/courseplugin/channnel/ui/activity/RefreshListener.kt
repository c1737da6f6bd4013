/*
 * Connects pull-to-refresh on the discussion screen to reloadData. The refreshLayout argument is
 * not used, so the spinner stops only when other code calls finishRefresh, as
 * DiscussionDataCallback does.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class RefreshListener(activity: DiscussionAreaActivity) : OnRefreshListener {
    private val activity: DiscussionAreaActivity = activity
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.run {
            this.reloadData()
        }
    }
}
