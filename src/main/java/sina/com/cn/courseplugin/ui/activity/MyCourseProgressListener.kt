/*
 * Error-screen retry for my courses: reloads the list from page 1 through the companion loader.
 */
package sina.com.cn.courseplugin.ui.activity

import com.sina.licaishi.commonuilib.view.ProgressLayout

/**
 * 进度监听
 */
internal class MyCourseProgressListener(private val activity: MyCourseActivityNew) : ProgressLayout.OnRefreshListener {
    override fun onRefresh() {
        MyCourseActivityNew.loadCoursesFor(activity, true)
    }
}
