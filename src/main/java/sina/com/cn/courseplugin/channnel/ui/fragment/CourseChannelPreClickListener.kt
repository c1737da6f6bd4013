/*
 * Handles a tap on an upcoming live item. Nothing happens while AppUtils.isLoginRequired returns
 * true; otherwise an unbound phone opens the fragment's auth dialog, and a bound one loads the
 * live order for liveId.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.channnel.adapter.LcsCourseChannelPreAdapter
import sina.com.cn.courseplugin.tools.AppUtils

class CourseChannelPreClickListener(private val fragment: CourseChannelPreFragment): LcsCourseChannelPreAdapter.OnPreClickListener {
    override fun onPreClick(liveId: String, position: Int) {
        if (!AppUtils.isLoginRequired(fragment.context)) {
            if (!LcsCourseHelper.getInstance().courseService.isBoundPhone(fragment.context)) {
                fragment.buildAuthDialog()
            } else {
                CourseApi.loadLiveOrder(fragment, liveId)
            }
        }

    }
}
