package sina.com.cn.courseplugin.channnel.ui.activity

import kotlinx.android.synthetic.main.lcs_course_culling_list_layout.mTabIndicator

/**
 * Moves the tab indicator of the course list screen to the tab at pos, once the pending layout
 * pass is done.
 */
internal class IndicatorScrollTask(private val activity: CourseCullingActivity, private val pos: Int) : Runnable {
    override fun run() {
        activity.mTabIndicator.onPageSelected(pos)
        activity.mTabIndicator.onPageScrolled(pos, 0f, 0)
    }
}
