/*
 * Shows a course channel as swipeable pages. onCreate reads an NChannelCourse from the launching
 * intent, builds the pager adapter and a tab indicator from its tab list, then wires the back
 * button and the page listener. Selecting a page stores its index in currentPage, asks that page's
 * fragment to reload and sends a tab-click report. onResume moves the pager back to currentPage.
 * Each lifecycle method wraps its base call in NBS instrumentation calls.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.lcs_course_culling_list_layout.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.CourseChannelFragment
import sina.com.cn.courseplugin.channnel.adapter.ChannelPagerAdapter
import sina.com.cn.courseplugin.channnel.model.NChannelCourse
import sina.com.cn.courseplugin.channnel.ui.fragment.ChannelRecommendFragment
import sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment

@NBSInstrumented
class CourseCullingActivity : AppCompatActivity() {

    /**
     * Pager adapter, built once in setupViewPager from the course's tab list.
     */
    private var adapter:ChannelPagerAdapter?=null
    /**
     * Index of the last selected page. It starts at 0, is set in onPageSelected and is reapplied
     * in onResume.
     */
    private var currentPage: Int =  0

    /**
     * Course read from the intent in onCreate; refreshFragment and the tab report both read its
     * tab list.
     */
    private var course:NChannelCourse?= null

    companion object {
        /**
         * Builds a new CourseChannelFragment; it creates no instance of this activity.
         */
        @JvmStatic
        fun newInstance() = CourseChannelFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(CourseCullingActivity ::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setCommonUI(this, true)
        setContentView(R.layout.lcs_course_culling_list_layout)
        // The intent must carry a bundle under "course_culling_bundle" holding an NChannelCourse
        // under "course_culling"; a missing bundle or another type makes this line throw.
        course = intent.getBundleExtra("course_culling_bundle").getSerializable("course_culling") as NChannelCourse
        setupViewPager(course!!)
        setViewListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseCullingActivity ::class.java.name)
        super.onResume()
        // Only a page past the first is reapplied, because setupViewPager already placed the pager
        // on page 0.
        if (currentPage > 0 && mViewPager != null) {
            mViewPager?.currentItem = currentPage
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun setupViewPager(course:NChannelCourse){
        adapter = ChannelPagerAdapter(supportFragmentManager, course.tab, course)
        mViewPager?.adapter = adapter
        // Keeps two pages on each side of the current one alive, so nearby tabs keep their
        // fragments while swiping.
        mViewPager?.offscreenPageLimit = 2
        setupTabIndicator(course)
        mViewPager?.currentItem = currentPage
    }

    fun scrollIndicatorTo(pos: Int) {
        // Posts an IndicatorScrollTask for pos to the indicator's message queue, so it runs later
        // on the main thread and not inside this call.
        mTabIndicator?.post(IndicatorScrollTask(this,pos))
    }

    private fun setupTabIndicator(course:NChannelCourse) {
        mTabIndicator?.setBackgroundColor(Color.WHITE)
        val navigator = CommonNavigator(this)
        navigator.adjustMode = false// 不自适应调整宽度
        val adapter = TabNavigatorAdapter(this, course)
        navigator.adapter = adapter
        adapter.notifyDataSetChanged()
        mTabIndicator?.setNavigator(navigator)
        ViewPagerHelper.bind(mTabIndicator, mViewPager)
    }

    private fun setViewListener() {
       mIvBack.setOnClickListener(CloseClickListener(this))
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(pos: Int) {

            }

            override fun onPageSelected(pos: Int) {
                // A selected page is saved, its fragment reloads without a forced refresh, and the
                // tab's title is reported.
                currentPage = pos
                refreshFragment(pos, false)
                val reportEvent = ReportEvent()
                reportEvent.setEventName("学炒股_tab点击")
                reportEvent.setTitle(course?.tab?.get(pos)?.title)
                ReportSender.send(reportEvent)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
    }

    private fun refreshFragment(pos: Int, isRefresh: Boolean) {
        // Finds the page's fragment by the "android:switcher:<pager id>:<position>" tag; when no
        // fragment has that tag, nothing is reloaded.
        var fragment = supportFragmentManager.findFragmentByTag("android:switcher:" + mViewPager.id + ":" + pos)

        if (course != null  && fragment!= null) {
            // Page 0 is treated as the recommend page and gets the whole course; other pages load
            // by their tab's group id.
            if (pos == 0) {
                (fragment as? ChannelRecommendFragment)?.refreshRecommend(course)
            } else {
                val groupId = course?.tab?.let {
                    // Leaves the whole method when pos is past the tab list, for example with
                    // three tabs and pos 3.
                    if (it.size <= pos) {
                        return
                    }
                    return@let it[pos]
                }?.group_id
                (fragment as? CourseListFragment)?.apply {
                    if (groupId != null) {
                        loadCourses(groupId, isRefresh)
                    }
                }
            }
        }
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is reported to the NBS agent before the base handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseCullingActivity ::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseCullingActivity ::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseCullingActivity ::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()

    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseCullingActivity ::class.java.name)
        super.onStop()

    }

}
