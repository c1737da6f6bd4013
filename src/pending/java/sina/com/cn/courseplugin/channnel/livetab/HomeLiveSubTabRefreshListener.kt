/*
 * Pull-to-refresh handler that reloads the fragment from scratch and passes the fragment's own
 * dataCallback to receive the result.
 */
package sina.com.cn.courseplugin.channnel.livetab

import com.sina.licaishi.commonuilib.view.ProgressLayout

internal class HomeLiveSubTabRefreshListener(private val fragment: HomeLiveSubTabFragment) : ProgressLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.load(reload = true, callback = fragment.dataCallback)
    }
}
