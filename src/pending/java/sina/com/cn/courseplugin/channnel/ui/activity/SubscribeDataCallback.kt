/*
 * Stores the subscription list from a request on the portrait video activity. A null result
 * becomes an empty list, and a failure leaves the current list unchanged.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import com.pelrezo.framework.network.volley.ResultCallback
import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe

class SubscribeDataCallback internal constructor(activity: PortraitVideoActivity) : ResultCallback<List<NCourseSubscribe>> {
    private val activity: PortraitVideoActivity = activity

    override fun onSuccess(data: List<NCourseSubscribe>?) {
        activity.run {
            this.courseSubscribes = (data ?: mutableListOf()) as MutableList<NCourseSubscribe>
        }
    }

    override fun onFailure(code: Int, msg: String?) {
    }
}
