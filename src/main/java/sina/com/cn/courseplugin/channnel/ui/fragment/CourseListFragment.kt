/*
 * Shows a vertical list of courses for one course group, with item clicks that report an event and
 * open the course detail screen. newInstance stores the group id in the arguments and onCreate
 * reads it back. onViewCreated then builds the RecyclerView: a CourseIntermediary is wrapped by a
 * RecyclerViewHeaderFooterAdapter, which is attached to the list and handed back to the
 * intermediary. Courses are fetched only when loadCourses is called, which sends the request
 * through CourseApi with a CourseListCallback bound to this fragment. The lifecycle overrides
 * forward their events to the NBS and Sensors tracking helpers around the super calls.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter
import kotlinx.android.synthetic.main.lcs_course_fragment_list_course.*
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.channnel.adapter.CourseIntermediary
import sina.com.cn.courseplugin.channnel.deco.CourseListDeco
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

@NBSInstrumented
class CourseListFragment : Fragment() {
    /**
     * Calls the NBS session hook before super and the Sensors tracker after it, with the same
     * visibility flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CourseListFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Read from the "course_group_id" argument in onCreate; it stays null when the fragment was
     * built without arguments.
     */
    private var courseGroupId: String? = null
    /**
     * Null until initView creates it. Until then, setViewListener and any other use through ?.
     * does nothing.
     */
    internal var intermediary: CourseIntermediary? = null
    /**
     * This wrapper, not the intermediary, is the adapter the RecyclerView actually uses.
     */
    private var headerFooterAdapter: RecyclerViewHeaderFooterAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(CourseListFragment::class.java.getName())
        super.onCreate(savedInstanceState)
        // With no arguments the block is skipped and courseGroupId keeps its null value.
        arguments?.apply {
            courseGroupId = getString("course_group_id")
        }
        NBSFragmentSession.fragmentOnCreateEnd(CourseListFragment::class.java.getName())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(CourseListFragment::class.java.getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment", container)
        // The inflated view is not attached to the container here (false); the fragment machinery
        // adds it. also() ends the NBS timing before returning it.
        return inflater.inflate(R.layout.lcs_course_fragment_list_course, container, false).also { NBSFragmentSession.fragmentOnCreateViewEnd(CourseListFragment::class.java.getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment") }
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CourseListFragment::class.java.getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(CourseListFragment::class.java.getName(), "sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before setViewListener, because the click listener is set on the
        // intermediary that initView creates.
        initView()
        initData()
        setViewListener()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView() {
        // Runs from onViewCreated, while the fragment is attached; outside that window context!!
        // would throw.
        context!!.apply {
            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            intermediary = CourseIntermediary(this)
            mRvCourseList.layoutManager = linearLayoutManager
            // The header/footer adapter wraps the intermediary and needs the layout manager as
            // well.
            headerFooterAdapter = RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary)
            intermediary?.apply {
                // Gives the intermediary a reference back to the wrapping adapter.
                mAdapter = headerFooterAdapter
            }
            mRvCourseList.adapter = headerFooterAdapter
            // Adds the decoration only when none is present, so running initView again on the same
            // RecyclerView does not stack decorations.
            if (mRvCourseList.itemDecorationCount == 0) mRvCourseList.addItemDecoration(CourseListDeco())
        }
    }

    /**
     * 发送请求
     */
    private fun requestCourses(id: String, showDialog: Boolean?) {
        // The fragment is passed both to the API call and to the callback; showDialog reaches the
        // callback unchanged, including null.
        CourseApi.loadCourseList(this, id, CourseListCallback(this, showDialog))
    }

    /**
     * Uses the groupId passed in, not courseGroupId, so callers choose which group to load.
     */
    fun loadCourses(groupId: String, showLoading: Boolean?) {
        requestCourses(groupId, showLoading)
    }

    private fun initData() {
    }

    private fun setViewListener() {
        intermediary?.apply {
            // The lambda receives the clicked item: its title goes into the report and its id
            // opens the detail screen.
            itemClickListener = {
                ReportManager.report(ReportEvent().apply {
                    eventName("学炒股_其他tab_课程点击")
                    title(it.title)
                })
                CourseDetailLoadingActivity.launch(activity, it.id)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) = CourseListFragment().apply {
            arguments = Bundle().apply {
                putString("course_group_id", param1)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    override fun onPause() {
        // Reports the pause with the current isVisible value before super.onPause changes any
        // state.
        NBSFragmentSession.getInstance().fragmentSessionPause(
            CourseListFragment::class.java.name, isVisible
        )
        super.onPause()
    }

    override fun onStart() {
        // The start-begin and start-end hooks bracket super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            CourseListFragment::class.java.name,
            "sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            CourseListFragment::class.java.name,
            "sina.com.cn.courseplugin.channnel.ui.fragment.CourseListFragment"
        )
    }
}
