/*
 * On a SmartRefreshLayout pull-to-refresh, reloads the channel page with true and then posts a
 * fixed string event on the default EventBus.
 */
package sina.com.cn.courseplugin.channnel

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

internal class SmartRefreshListener(private val courseFragment: CourseChannelFragment):OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        courseFragment.loadChannelPage(true)
        // Posted after the reload call; subscribers receive a plain String, so they must match on
        // this exact text.
        EventBus.getDefault().post("OnDiscoverTabTopRefresh")
    }
}
