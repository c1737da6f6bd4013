/*
 * Shows the user's followed list as a paged RecyclerView with pull-to-refresh, load-more and a
 * retry-capable progress overlay. onResume, pull-to-refresh and the overlay's retry all reset
 * `page` and request the first page, while load-more increments `page` and then requests it.
 * getData's callback either replaces the list (refresh) or appends to it (load more) through
 * MyFollowIntermediary. It also toggles the empty view and marks the end of data once the returned
 * page index reaches the page count. The shared `page` field is advanced before each load-more
 * request and rolled back if that request fails.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.FollowApi
import com.sina.licaishi_discover.model.NMyFollowModel
import com.sina.licaishi_discover.sections.ui.viewhodler.MyFollowIntermediary
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.activity_my_follow.*

/**
 * 我的关注
 */
@NBSInstrumented
class MyFollowActivity : BaseDisActivity(){

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    // Created in initView and given the adapter that wraps it, so it must exist before any getData
    // callback calls refreshData or addData.
    private var mIntermediary: MyFollowIntermediary? = null

    private val defaultPage = 1
    // Holds the last page requested, so after a refresh it is 1 and the first load-more asks for
    // page 2.
    private var page = defaultPage
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_follow)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        initView()
        initData()
        setViewListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initData() {

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        // The list is reloaded from the first page every time the screen resumes, including when
        // returning from another screen, with the progress overlay covering it until the callback
        // runs.
        mProgressLayout.showProgress()
        resetPage()
        getData(defaultPage, pageSize)
        // A visit event is sent on every resume, and onStop sends the matching leave event with
        // the stay interval.
        val reportEvent = ReportEvent()
        reportEvent.pageName = "我的关注页面访问"
        EventReporter.report(reportEvent)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
        val reportEvent1 = PageLeaveEvent()
        reportEvent1.pageName = "我的关注页面离开"
        reportEvent1.stayInterval = mStayInterval
        EventReporter.reportLeave(reportEvent1)
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        mIntermediary = MyFollowIntermediary(this)
        mRecyclerView?.layoutManager = layoutManager
        // The adapter and the intermediary reference each other: the adapter takes the
        // intermediary, and the intermediary gets the adapter back on the next line.
        val adapter = RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary)
        mIntermediary?.mAdapter = adapter
        mRecyclerView?.adapter = adapter
    }

    private fun resetPage() {
        page = defaultPage
    }

    private fun setViewListener() {
        mRefreshLayout.setOnRefreshListener {
            resetPage()
            getData(defaultPage, pageSize)
        }

        mRefreshLayout.setOnLoadMoreListener {
            // The prefix increment updates the field before the call, so the requested page and
            // `page` agree, and onFailure can step back by one.
            getData(++page, pageSize, true)
        }

        ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Retry from the error state shown when a first-page request fails.
        mProgressLayout.setOnRefreshListener {
            resetPage()
            getData(defaultPage, pageSize)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    // The `page` parameter shadows the field, which is why onFailure writes the field through the
    // qualified this.
    private fun getData(page: Int, pageSize: Int, isLoadMore: Boolean = false){
        FollowApi.getMyFollowList("MyFollowActivity", this, this, page, pageSize, object : ResponseCallback<NMyFollowModel>(){
            override fun onSuccess(model: NMyFollowModel) {
                // A missing page or pages value counts as 1, so 1 >= 1 treats the response as the
                // last page.
                val pageIndex = model.page ?: 1
                val pageCount = model.pages ?: 1
                mProgressLayout?.showContent()
                if (isLoadMore){
                    mRefreshLayout?.finishLoadMore()
                    model.data?.apply {
                        // An empty load-more page appends nothing and leaves the no-more-data
                        // state as it was.
                        if (isNotEmpty()){
                            mIntermediary?.addData(this)
                            // For example, page 3 of pages 3 stops further load-more, while page 2
                            // of 3 keeps it enabled.
                            if (pageIndex >= pageCount){
                                mRefreshLayout?.finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }else{
                    if (!isLoadMore) {
                        // Clears a no-more-data state left by an earlier request, so load-more
                        // works again after a refresh.
                        mRefreshLayout?.resetNoMoreData()
                    }
                    mRefreshLayout?.finishRefresh()
                    // A null or empty list shows the empty view, while the list is still passed to
                    // refreshData below.
                    if (model.data?.isNotEmpty() == true){
                        mEmptyView?.visibility = View.GONE
                    }else{
                        mEmptyView?.visibility = View.VISIBLE
                    }
                    mIntermediary?.refreshData(model.data)
                    if (pageIndex >= pageCount){
                        mRefreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            override fun onFailure(errorCode: Int, errorMsg: String?) {
                if (isLoadMore){
                    // Uses the requested page, so a failed request for page 3 sets the field back
                    // to 2 and the next load-more asks for 3 again.
                    this@MyFollowActivity.page = page - 1
                    mRefreshLayout?.finishLoadMore()
                }else{
                    // A failed first-page load shows the error state, whose retry listener is set
                    // in setViewListener.
                    mProgressLayout?.showError()
                    mRefreshLayout?.finishRefresh()
                }
            }
        })
    }

}
