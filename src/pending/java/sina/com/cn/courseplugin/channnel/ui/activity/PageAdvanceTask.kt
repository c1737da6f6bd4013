/*
 * A Runnable that moves the course screen's ViewPager one page past the position it was created
 * with; for example, position 3 selects item index 4.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import androidx.viewpager.widget.ViewPager
import sina.com.cn.courseplugin.R

internal class PageAdvanceTask(activity: CourseCullingActivity, position: Int) : Runnable {
    private val activity: CourseCullingActivity
    private val position: Int

    init {
        this.activity = activity
        this.position = position
    }

    override fun run() {
        activity.apply{
             findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(position + 1)
        }
    }
}
