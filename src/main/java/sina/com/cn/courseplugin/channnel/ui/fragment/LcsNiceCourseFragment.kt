/*
 * A fragment with a ViewPager of course tabs that keeps each tab's child fragment up to date and
 * reports user actions as events. When a page is selected, the listener stores its position,
 * passes that index to updateTabContent, and reports the tab's title. updateTabContent finds the
 * page's child fragment by its adapter tag and sends it the shared course data. On resume, the
 * stored position is restored so the pager does not reopen on the first tab.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.reporter.EventReporter
import com.reporter.ReportEvent
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NChannelCourse
import sina.com.cn.courseplugin.channnel.view.WrapContentHeightViewPager
import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew

class LcsNiceCourseFragment : BaseCourseFragment() {

    private val logTag = "LcsNiceCourseFragment"
    private var course:NChannelCourse?=null
    private var currentPosition:Int = 0

    /**
     * 刷新选项卡
     * index 需要刷新的选项卡下标
     * refresh 是否需要请求新数据
     */
    private fun updateTabContent(index: Int, refresh: Boolean) {
        // The tag follows the FragmentPagerAdapter naming for created pages, "android:switcher:" +
        // pager view id + ":" + index; for example, pager id 5 and index 2 give
        // "android:switcher:5:2". The result is null for a page that has not been created yet, and
        // requireView throws if the fragment has no view.
        val fragment = childFragmentManager?.findFragmentByTag("android:switcher:" + requireView().findViewById<WrapContentHeightViewPager>(R.id.mViewPager).id + ":" + index)
        if (course != null && fragment != null) {
            // Index 0 is the recommend page; every other index is matched to the course.tab entry
            // at the same index.
            if (index == 0) {
                // recommend
                if (fragment is ChannelRecommendFragment) {
                    fragment.refreshRecommend(course)
                }
            } else {
                // course list
                if (null == course) {
                    return
                }
                if (course?.tab?.isEmpty() == true) {
                    return
                }

                // This stops an index past the tab list: with 3 tabs, index 3 returns here without
                // loading.
                if (index >= course?.tab?.size ?: 0) {
                    return
                }

                // A tab with no group_id loads nothing, because the list fragment needs the id to
                // ask for its courses.
                var groupId = course?.tab?.get(index)?.group_id
                if (groupId == null) {
                    return
                }
                if (fragment is CourseListFragment) {
                    fragment.loadCourses(groupId, refresh)
                }
            }
        }
    }

    private fun setViewListener() {
        // The expand and collapse buttons act the same way: each reports the same event and opens
        // the same activity.
        requireView().findViewById<LinearLayout>(R.id.mMyCourseExpand).setOnClickListener {
            var reportEvent = ReportEvent()
            reportEvent.setEventName("学炒股_我的课程_查看全部")
            EventReporter.report(reportEvent)
            startActivity(Intent(context, MyCourseActivityNew::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.mMyCourseCollapse).setOnClickListener {
            var reportEvent = ReportEvent()
            reportEvent.setEventName("学炒股_我的课程_查看全部")
            EventReporter.report(reportEvent)
            startActivity(Intent(context, MyCourseActivityNew::class.java))
        }

        requireView().findViewById<WrapContentHeightViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // The position is saved for onResume, and refresh is false, so the page loads its
            // courses without forcing a new request.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                updateTabContent(position, false)

                var reportEvent = ReportEvent()
                reportEvent.setEventName("学炒股_tab点击")
                reportEvent.setTitle(course?.tab?.get(position)?.title)
                EventReporter.report(reportEvent)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_fragment_nice_course
    }

    /**
     * Listeners are attached here and not at construction, because requireView needs the inflated
     * layout.
     */
    override fun initData() {
        setViewListener()
    }

    override fun onResume() {
        super.onResume()
        // Position 0 is where the ViewPager starts anyway, so only a later tab needs to be set
        // again.
        if(currentPosition > 0) {
            // The nullable view is checked first, so requireView below cannot throw while the view
            // is missing.
            val figure: View? = view?.findViewById(R.id.mViewPager)
            if(figure!=null) {
                requireView().findViewById<WrapContentHeightViewPager>(R.id.mViewPager).setCurrentItem(currentPosition)
            }
        }

        // A page view is reported on every resume, including when returning from the course
        // activity.
        var reportEvent = ReportEvent()
        reportEvent.setEventName("发现页面访问")
        reportEvent.markPageView()
        EventReporter.reportPageView(reportEvent)

    }
}
