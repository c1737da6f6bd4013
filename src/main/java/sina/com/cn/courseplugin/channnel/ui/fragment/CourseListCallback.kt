/*
 * Callback for a course list load: success hands the list, possibly null, to the fragment's
 * intermediary; failure toasts an error only for refresh loads.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import com.pelrezo.framework.network.volley.ResultCallback
import com.pelrezo.framework.util.ToastUtil2
import sina.com.cn.courseplugin.channnel.model.NCourseModel

class CourseListCallback(private val fragment: CourseListFragment, private val isRefresh: Boolean?): ResultCallback<List<NCourseModel>> {
    override fun onSuccess(model: List<NCourseModel>?) {
        fragment.intermediary?.refreshData(model)
    }

    override fun onFailure(code: Int, msg: String?) {
        // A null isRefresh counts as false, so no toast appears.
        if (isRefresh != null && isRefresh) {
            ToastUtil2.showErrorToast(fragment.context)
        }
    }
}
