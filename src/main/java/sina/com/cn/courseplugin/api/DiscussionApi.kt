package sina.com.cn.courseplugin.api

import androidx.fragment.app.FragmentActivity
import com.pelrezo.framework.network.util.connectivity.NetworkStatus
import com.pelrezo.framework.network.volley.ResultCallback
import sina.com.cn.courseplugin.channnel.model.CourseDiscussionModel
import sina.com.cn.courseplugin.channnel.model.NDiscussionModel

/**
 * The discussion area's data, from the discussionArea answer: the planners seen lately
 * (browse_planner) as the recent list and the live circles (live_circle) as the hot list.
 */
object DiscussionApi {
    fun getDiscussionData(activity: FragmentActivity, callback: DataCallback<CourseDiscussionModel>) {
        DiscussionRequests.loadDiscussionList(activity, object : ResultCallback<NDiscussionModel> {
            override fun onSuccess(data: NDiscussionModel?) {
                callback.doWork(CourseDiscussionModel(data?.browse_planner?.filterNotNull(), data?.live_circle?.filterNotNull()))
            }

            override fun onFailure(code: Int, message: String?) {
                callback.onError(ApiException(code, message, !NetworkStatus.isNetworkAvailable(activity)))
            }
        })
    }
}
