/*
 * Turns a pull-to-refresh into a fragment.load call with refresh set, passing the fragment's own
 * dataCallback.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class RefreshListener(
    private val fragment: HomeLiveSubTabFragment
) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        fragment.load(refresh = true, callBack = fragment.dataCallback)
    }
}
