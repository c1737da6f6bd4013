/*
 * Shows the user's course list in a RecyclerView with pull-to-refresh, load-more and an error
 * retry screen. The page counter and adapter live here, but CourseListCallback reads and updates
 * them through the companion accessors, so each request's result decides the next page number.
 * onCreate sets up the views before the first load, and the activity reports visit and leave
 * events. The lifecycle overrides wrap the framework calls with NBS instrumentation hooks.
 */
package sina.com.cn.courseplugin.ui.activity

import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.CourseVisitReport
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.licaishi.commonuilib.view.ProgressLayout

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.adapter.MyCourseAdapter
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseActivity

@Route(path = "/course/mycourse/page")
@NBSInstrumented
class MyCourseActivityNew : CourseBaseActivity() {
    private var adapter = MyCourseAdapter()
    /**
     * Next page to request. It starts at 1, is reset on refresh, and is incremented by
     * CourseListCallback after each success.
     */
    private var page = 1

    private fun initView() {
        setTitle("我的课程")

        // One listener serves both pull-to-refresh and load-more, and the retry listener on the
        // progress layout also reloads from page 1.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(MyCourseRefreshListener(this))
        findViewById<RecyclerView>(R.id.rv_courses).adapter = adapter
        findViewById<ProgressLayout>(R.id.progress_layout).setOnRefreshListener(MyCourseProgressListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lcs_course_activity_mycourse_new)
        // The layout must be set before initView and loadData run, because both look up views by
        // id.
        initView()
        loadData()
        val event = CourseVisitReport()
        event.setEventName("我的课程页面访问")
        event.report()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        val event = CourseVisitReport()
        event.setEventName("我的课程页面离开")
        event.report()
    }

    fun loadData() {
        loadCourses(true)
    }

    private fun loadCourses(refresh: Boolean) {
        // A refresh restarts at page 1, while load-more reuses whatever page the last success
        // left.
        if (refresh) {
            page = 1
        }
        // The request carries the page as a string and a callback bound to this activity and mode.
        CourseApi.loadCourses(this.javaClass.simpleName, this, page.toString(), CourseListCallback(this, refresh))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    /**
     * Accessors that let callbacks and listeners reach the private adapter, page counter and
     * loader.
     */
    companion object {
        fun getAdapter(activity: MyCourseActivityNew): MyCourseAdapter {
            return activity.adapter
        }

        fun getPage(activity: MyCourseActivityNew): Int {
            return activity.page
        }

        fun setPage(activity: MyCourseActivityNew, tpage: Int) {
            activity.page = tpage
        }

        fun loadCoursesFor(activity: MyCourseActivityNew, refresh: Boolean) {
            activity.loadCourses(refresh)
        }
    }
}
