/*
 * Handles the result of the discussion area's data request. Both outcomes first stop the
 * pull-to-refresh. Success then shows the empty view, or shows content and fills the activity's
 * planner and live-circle sections. Failure shows the error view.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.volley.ResultCallback
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NDiscussionModel

class DiscussionDataCallback internal constructor(activity: DiscussionAreaActivity) : ResultCallback<NDiscussionModel?> {
    private val activity: DiscussionAreaActivity = activity

    override fun onSuccess(discDTO: NDiscussionModel?) {
        activity.run {
            // Ends any pull-to-refresh before switching the progress layout to empty or content.
            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
            // Treated as empty only when the whole model is null, or when both lists are present
            // and empty. A null list next to an empty one still shows content; for example,
            // browse_planner null with live_circle empty passes both nulls on to the show methods.
            if (discDTO == null || (discDTO.browse_planner != null && discDTO.browse_planner!!.isEmpty() && discDTO.live_circle != null && discDTO.live_circle!!.isEmpty())) {
                findViewById<ProgressLayout>(R.id.mProgressLayout).showEmpty()
                return
            }
            findViewById<ProgressLayout>(R.id.mProgressLayout)?.showContent()
            showBrowsePlanners(discDTO.browse_planner)
            showLiveCircles(discDTO.live_circle)
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.run {
            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
            findViewById<ProgressLayout>(R.id.mProgressLayout)?.showError()
        }
    }
}
