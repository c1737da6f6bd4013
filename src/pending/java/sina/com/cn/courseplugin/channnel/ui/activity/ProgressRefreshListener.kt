/*
 * Forwards a refresh request from the ProgressLayout to the discussion activity's reloadData, the
 * same call used by pull-to-refresh and the retry button.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import com.sina.licaishi.commonuilib.view.ProgressLayout

internal class ProgressRefreshListener(activity: DiscussionAreaActivity) : ProgressLayout.OnRefreshListener {
    private val activity: DiscussionAreaActivity = activity
    override fun onRefresh() {
        activity.run {
            this.reloadData()
        }
    }
}
