/*
 * Shows a scrolling list of grouped wealth-college content that loads page by page from
 * DiscoverApis, with pull-to-refresh and load-more handled by an LcsRefreshLayout. onCreate sets
 * up a translucent status bar, reports a visit event, wires up the views in initView and then
 * fetches the first page through loadData. loadData replaces the adapter's content. loadMore reads
 * the adapter's last group sequence and appends the next page. Both sets of callbacks stop the
 * refresh or load-more spinner and toggle the shared footer decoration and the load-more switch. A
 * scroll listener sums vertical movement to swap the floating back button for a solid header bar.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.WealthCollegeZoneModel
import com.sina.licaishi_discover.model.WealthCollegeZoneMore
import com.sina.licaishi_discover.sections.ui.adatper.WealthCollegeAdapter
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.ui.YinBaseActivity
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.ToastUtil2

/**
 * ARouter registers this activity under this path, so other modules open it by path rather than by
 * class reference.
 */
@Route(path = "/wealth_college/home")
@NBSInstrumented
class WealthCollegeActivity : YinBaseActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Running sum of every dy that onScrolled reports, which gives the list's vertical offset in
     * pixels since the listener was added; nothing in this class resets it.
     */
    var totalYScroll: Int = 0
    /**
     * Records which header state was last applied, so the scroll listener changes views and the
     * status-bar theme only when the offset crosses the threshold, not on every scroll event.
     */
    var showTopBar: Boolean = false
    var mAdapter: WealthCollegeAdapter? = null
    /**
     * A single decoration instance is added to the RecyclerView and flipped by both load
     * callbacks, so it has to remain the same object that was attached.
     */
    var noMoreFooterDecoration: NoMoreDataFooterDecoration = NoMoreDataFooterDecoration()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that layout inflation and view setup fall inside
        // the traced span, which activityCreateEndIns closes at the end.
        NBSTraceEngine.startTracing(WealthCollegeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wealth_college)
        StatusBarUtil.setTranslucentStatus(this)
        // The non-dark status-bar theme matches the starting state, where showTopBar is false and
        // the solid header is hidden.
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        ClickEvent().apply {
            setEventName("财富学院访问")
        }.report()
        // initView has to run before initData because the load callbacks use mAdapter and the
        // refresh layout that initView configures.
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        loadData()
    }

    private fun initView() {
        val height = StatusBarUtil.getStatusBarHeight(this)
        val layoutParams1: RelativeLayout.LayoutParams =
            findViewById<ImageView>(R.id.iv_back).layoutParams as RelativeLayout.LayoutParams //取控件当前的布局参数
        // Moves the floating back button below the status bar. For example, a 72 px status bar
        // plus 4 dp at density 3 (12 px) gives an 84 px top margin.
        layoutParams1.topMargin = (height + ScreenUtil.dp2px(this, 4f)).toInt()
        val layoutParams2: RelativeLayout.LayoutParams =
            findViewById<RelativeLayout>(R.id.rl_head_block).layoutParams as RelativeLayout.LayoutParams//取控件当前的布局参数
        // The solid header covers the status bar plus 40 dp of bar, and the top padding keeps its
        // children out of the status-bar strip.
        layoutParams2.height = (height + ScreenUtil.dp2px(this, 40f)).toInt()
        findViewById<RelativeLayout>(R.id.rl_head_block).setPadding(0, height, 0, 0)
        // Both back buttons finish the activity; only one is visible at a time, depending on
        // showTopBar.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mAdapter = WealthCollegeAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(noMoreFooterDecoration)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalYScroll += dy
                    // Worked threshold: at density 3, 151 dp is 453 px, so the header appears once
                    // totalYScroll exceeds 453 and hides again when it drops to 453 or below.
                    if (ScreenUtil.dp2px(this@WealthCollegeActivity, 151f) < totalYScroll
                    ) {
                        if (!showTopBar) {
                            findViewById<RelativeLayout>(R.id.rl_head_block).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
                            StatusBarUtil.setStatusBarDarkTheme(this@WealthCollegeActivity, true)
                            showTopBar = true
                        }
                    } else {
                        if (showTopBar) {
                            findViewById<RelativeLayout>(R.id.rl_head_block).visibility =
                                View.GONE
                            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
                            StatusBarUtil.setStatusBarDarkTheme(this@WealthCollegeActivity, false)
                            showTopBar = false
                        }

                    }
                }
            }
        )
        // Load-more starts enabled; the load callbacks turn it off when a page comes back empty or
        // there is no sequence left to continue from.
        findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        findViewById<LcsRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadData()
        }
        findViewById<LcsRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun loadData() {
        // Fetches the first page and passes it to the adapter's setData. Every callback path calls
        // finishRefresh, so the pull-to-refresh spinner always stops.
        DiscoverApis.loadWealthCollegeData(this, object : ResponseCallback<WealthCollegeZoneModel>() {
            override fun onFailure(code: Int, message: String?) {
                findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil2.showToast(message)
                } else {
                    ToastUtil2.showDefaultError()
                }
            }

            override fun onSuccess(model: WealthCollegeZoneModel?) {
                findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                // A null model, a null group_list or an empty group_list all count as no data,
                // which disables load-more and shows the no-more footer. Otherwise both are
                // re-enabled, so a refresh after an empty result can page again.
                if (model == null || model.group_list == null || model.group_list.isEmpty()) {
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                    noMoreFooterDecoration.setNoMoreData(true)
                } else {
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                    noMoreFooterDecoration.setNoMoreData(false)
                }
                // setData runs in both branches, so a null model is passed to the adapter as well.
                mAdapter?.setData(model)
            }
        })
    }

    private fun loadMore() {
        // groupLastSequence is the cursor for the next page, and null becomes an empty string. An
        // empty cursor ends paging without a request: it stops the load-more spinner and disables
        // further load-more.
        val sequence = mAdapter?.groupLastSequence ?: ""
        if (sequence.isNullOrEmpty()) {
            findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            return
        }
        DiscoverApis.loadMoreWealthCollegeData(this,
            sequence, object : ResponseCallback<WealthCollegeZoneMore>() {
                override fun onFailure(code: Int, message: String?) {
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil2.showToast(message)
                    } else {
                        ToastUtil2.showDefaultError()
                    }
                }

                override fun onSuccess(model: WealthCollegeZoneMore?) {
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    // A missing or empty page marks the end, which disables load-more and shows
                    // the no-more footer. A non-empty page is appended with add and leaves
                    // load-more enabled for the next cursor.
                    if (model == null || model.group_list == null || model.group_list.isEmpty()) {
                        findViewById<LcsRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
                        noMoreFooterDecoration.setNoMoreData(true)
                    } else {
                        mAdapter?.add(model.group_list)
                        noMoreFooterDecoration.setNoMoreData(false)
                    }
                }
            })
    }

    override fun onEventReceived(event: ApiEvent?) {
        // An ApiEvent with code 9015 reloads the list from the first page; a null event does not
        // match.
        if (event?.code == 9015) {
            loadData()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key press is reported to the instrumentation before normal handling, and the result
        // from super is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, WealthCollegeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // Restart and resume wrap super with begin and end instrumentation calls, so the time
        // spent in the framework callback falls between them.
        NBSAppInstrumentation.activityRestartBeginIns(WealthCollegeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WealthCollegeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        // Start and stop report the activity to the application state monitor before calling
        // super, and start also marks its end afterward.
        NBSApplicationStateMonitor.getInstance().activityStarted(WealthCollegeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WealthCollegeActivity::class.java.name)
        super.onStop()
    }

}
