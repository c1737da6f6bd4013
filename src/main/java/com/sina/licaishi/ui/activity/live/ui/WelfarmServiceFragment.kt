/*
 * Shows a list of fortune-circle items for a live page, in a portrait or landscape layout chosen
 * by the `orientation` argument. Data comes from a `LiveViewModel` shared with the host activity:
 * the adapter is built once in `onViewCreated`, then refilled whenever `welfareFortuneLv` emits.
 * When the list is empty, an empty-state view is shown in place of the list. Tapping an item
 * reports a click event, opens the circle's page and closes a `WelfarmNewFragment` parent. The
 * remaining lifecycle overrides only pass each phase to the performance and analytics trackers.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleMiddleActivity
import sina.com.cn.courseplugin.ui.baseCommon.RecycleviewItemDecoration

@NBSInstrumented
class WelfarmServiceFragment: Fragment() {
    /**
     * Taken from the activity's `ViewModelProvider`, so this fragment reads the same live data as
     * the host activity and any other fragment there using that scope.
     */
    private lateinit var liveViewModel: LiveViewModel
    private lateinit var mWelfarmServiceRv: RecyclerView
    /**
     * Empty-state view; exactly one of it and the RecyclerView is visible after each emission.
     */
    private lateinit var mEmptyRl: View
    /**
     * 0 means portrait and any other value means landscape; it picks both the layout and the click
     * event name.
     */
    private var orientation = 0

    /**
     * 设置页面元素
     */
    private fun setUpView(root: View) {
        // Both layouts must define these ids, because `findViewById` runs against whichever layout
        // was inflated.
        mWelfarmServiceRv = root.findViewById(R.id.welfare_service_rv)
        mEmptyRl = root.findViewById(R.id.welfare_service_empty_rl)
    }


    companion object {
        /**
         * The orientation goes into the arguments `Bundle` rather than a field, so it is still
         * readable in `onCreateView` after the system recreates the fragment.
         */
        fun newInstance(orientation: Int): Fragment {
            return WelfarmServiceFragment().apply {
                arguments = Bundle().apply {
                    putInt("orientation", orientation)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.javaClass.name, "com.sina.licaishi.ui.activity.live.ui.WelfarmServiceFragment", container)
        // With no arguments or no key, this falls back to 0, so the portrait layout is used.
        orientation = arguments?.getInt("orientation") ?: 0
        // 0 为竖屏布局，其他为横屏布局
        val view = if (orientation == 0) {
            inflater.inflate(R.layout.fragment_welfarm_service_portol, container, false)
        } else {
            inflater.inflate(R.layout.fragment_welfarm_service_landscape, container, false)
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.javaClass.name, "com.sina.licaishi.ui.activity.live.ui.WelfarmServiceFragment")
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView(view)
        // The `!!` throws if the fragment is not attached to an activity when its view is created.
        liveViewModel = ViewModelProvider(activity!!).get(LiveViewModel::class.java)
        mWelfarmServiceRv.layoutManager = LinearLayoutManager(context)
        mWelfarmServiceRv.addItemDecoration(RecycleviewItemDecoration(0))
        // This is a one-time snapshot: later changes to `liveUserInfoLv` are not pushed to the
        // adapter here.
        val liveInfo = liveViewModel.liveUserInfoLv.value
        val adapter = WelfareServiceAdapter(liveInfo)
        adapter.setListener(object : WelfareServiceAdapter.ServiceClickListener {
            override fun mServiceCoverClick(id: String) {
                // The click can arrive after the fragment has detached; without this return, the
                // `activity!!` below would throw.
                activity ?: return
                // Read again at click time, so the report uses the current user info; null fields
                // are sent as empty strings.
                val liveUserInfo = liveViewModel.liveUserInfoLv.value
                // Both branches send the same fields and differ only in the event name, which
                // depends on the orientation.
                if (orientation == 0) {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("\u89c6\u9891\u76f4\u64ad_\u7cbe\u9009\u5185\u5bb9_\u8d22\u5bcc\u5708")
                    event.setUserName(liveUserInfo?.nickName ?: "")
                    event.setUserId(liveUserInfo?.userId ?: "")
                    event.setContentId(id)
                    EventReporter.report(event)
                } else {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("\u89c6\u9891\u76f4\u64ad_\u5168\u5c4f_\u7cbe\u9009\u5185\u5bb9_\u8d22\u5bcc\u5708")
                    event.setUserName(liveUserInfo?.nickName ?: "")
                    event.setUserId(liveUserInfo?.userId ?: "")
                    event.setContentId(id)
                    EventReporter.report(event)
                }
                // The clicked id is passed under the extra key `furtune_circle_id`, which the
                // opened activity must read with that exact spelling.
                val intent = Intent(activity, LcsFortuneCircleMiddleActivity::class.java)
                intent.putExtra("furtune_circle_id", id)
                activity!!.startActivity(intent)
                // Only a `WelfarmNewFragment` parent is dismissed after the page opens; any other
                // parent stays as it is.
                val parentFragment = parentFragment
                if (parentFragment != null && parentFragment is WelfarmNewFragment) {
                    parentFragment.dismiss()
                }
            }
        })
        mWelfarmServiceRv.adapter = adapter
        // The observer is tied to `viewLifecycleOwner`, so it is removed when this view is
        // destroyed and is added again on the next `onViewCreated`. For example, an emission of
        // three items shows the list and refreshes it fully, while an emission of zero items shows
        // only the empty view and leaves the old data in the adapter.
        liveViewModel.welfareFortuneLv.observe(viewLifecycleOwner, Observer{
            if (it.size > 0) {
                mEmptyRl.visibility = View.GONE
                mWelfarmServiceRv.visibility = View.VISIBLE
                val serviceAdapter = mWelfarmServiceRv.adapter as WelfareServiceAdapter
                serviceAdapter.setData(it)
                serviceAdapter.notifyDataSetChanged()
            } else {
                mEmptyRl.visibility = View.VISIBLE
                mWelfarmServiceRv.visibility = View.GONE
            }
        })
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before `super.onCreate`, so the tracked span covers the whole creation.
        NBSTraceEngine.startTracingInFragment(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this.javaClass.name)
    }


    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // Passes the current visibility, so the pause is recorded as either a visible or a hidden
        // page.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.javaClass.name, this.isVisible())
        super.onPause()
        // 神策页面统计
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.javaClass.name, "com.sina.licaishi.ui.activity.live.ui.WelfarmServiceFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(this.javaClass.name, "com.sina.licaishi.ui.activity.live.ui.WelfarmServiceFragment")
        // 神策页面统計
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted(this.javaClass.name, "com.sina.licaishi.ui.activity.live.ui.WelfarmServiceFragment")
        super.onStart()
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentStartEnd(this.javaClass.name, "com.sina.licaishi.ui.activity.live.ui.WelfarmServiceFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint goes to both trackers, which count page views by visibility as well as by
        // resume and pause.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.javaClass.getName())
        super.setUserVisibleHint(isVisibleToUser)
        // 神策页面统计
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
}
