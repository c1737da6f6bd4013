/*
 * Applies a live-hall response to CourseLiveDetailActivity. On failure the error screen appears
 * only if nothing was loaded before. On success the content is shown, fragment 0 gets the pre list
 * with the stored pre id, and fragment 1 gets the back list.
 */
package sina.com.cn.courseplugin.ui.activity

import android.os.Handler

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout
import com.pelrezo.framework.network.volley.ResultCallback

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.RespCourseLiveHall
import sina.com.cn.courseplugin.ui.fragment.CourseVideoListFragment

class CourseLiveDataCallback(val activity: CourseLiveDetailActivity) : ResultCallback<RespCourseLiveHall> {
    override fun onFailure(code: Int, message: String?) {
        if (!activity.isLoaded()) {
            activity.findViewById<ProgressLayout>(R.id.progress_layout).showError()
        }
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun onSuccess(result: RespCourseLiveHall) {
        activity.findViewById<ProgressLayout>(R.id.progress_layout).showContent()
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        activity.setLoaded(true)
        activity.setLive(result.live)
        (activity.getFragments()[0] as CourseVideoListFragment).showListWithPreId(result.pre, activity.listExtra(result.pre), activity.getPreId())
        // The pre id is consumed once, so later refreshes don't apply it again.
        activity.setPreId(null)
        (activity.getFragments()[1] as CourseVideoListFragment).showList(result.back, activity.listExtra(result.back))
        if (activity.shouldRunDeferred()) {
            activity.setShouldRunDeferred(false)
            // The deferred flag is cleared first, and the action is posted to a Handler so it runs
            // after the lists are set.
            Handler().post(CourseLiveDeferredRunnable(this))
        }
    }

}
