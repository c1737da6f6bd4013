/*
 * Course detail callback for the subscribe fragment; failures do nothing.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import com.pelrezo.framework.network.volley.ResultCallback
import sina.com.cn.courseplugin.model.CourseDetailModel

class CourseSubscribeCallback(private val fragment: CourseSubscribeFragment): ResultCallback<CourseDetailModel> {
    override fun onFailure(code: Int, msg: String?) {
        return
    }

    override fun onSuccess(model: CourseDetailModel?) {
        // Without a context nothing happens; otherwise the model is stored even when null, and
        // only a non-null one reaches updateDetail.
        fragment.context ?: return
        fragment.courseDetail = model
        model?.let {
            fragment.updateDetail(it)
        }
    }

}
