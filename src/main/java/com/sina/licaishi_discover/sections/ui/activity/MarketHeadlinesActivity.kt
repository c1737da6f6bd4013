/*
 * Shows a paged list of market headlines fetched through DiscoverApis.getHomeMarketData into a
 * MarketHeadlinesAdapter. onCreate shows the progress view and loads page 1; pull-to-refresh
 * reloads page 1 and load-more requests the next page. The page field is shared between loadData
 * and its callbacks: it is advanced before each request and rolled back when a load-more fails.
 * Successful responses replace the adapter's items on refresh and append them on load-more.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.sections.ui.adatper.MarketHeadlinesAdapter
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils

/**
 * 市场头条
 */
@NBSInstrumented
class MarketHeadlinesActivity : BaseDisActivity() {
    @JvmField
    public var _nbs_trace: NBSTraceUnit? = null

    private val adapter = MarketHeadlinesAdapter()
    /**
     * 1-based number of the most recently requested page.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MarketHeadlinesActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(
            this,
            R.layout.activity_market_headlines,
            R.drawable.bg_white,
            true
        )
        initView()
        // The progress view stays up until the first callback switches it to content or error.
        findViewById<ProgressLayout>(R.id.progress_layout).showProgress()
        loadData(true)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // An empty title keeps the action bar from showing a label beside the up arrow.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter.showTime = true
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        findViewById<LcsRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })
    }

    /**
     * Example: with page at 3, a load-more sets page to 4 and requests "4"; if it fails while page
     * is still 4, page returns to 3 so the next load-more asks for 4 again. If a refresh or
     * another load-more changed page before the failure arrived, page no longer equals
     * requestedPage and is left as it is.
     */
    private fun loadData(refresh: Boolean) {
        if (refresh)
            page = 1
        else
            page++
        val requestedPage = page
        DiscoverApis.getHomeMarketData(
            MarketHeadlinesActivity::class.java.simpleName, this, this,
            page.toString(), object : VolleyCallback<HomeIndexModel>() {
                override fun onFailure(errCode: Int, errMsg: String?) {
                    // Both finishers are called because the callback does not track whether a
                    // refresh or a load-more started the request.
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    if (refresh) {
                        // A failed refresh switches the progress layout to its error state, even
                        // if earlier pages were already shown.
                        findViewById<ProgressLayout>(R.id.progress_layout).showError()
                    } else if (page == requestedPage) {
                        page--
                    }
                    LogUtils.log(errMsg)
                }

                override fun onSuccess(responseInfo: HomeIndexModel?) {
                    // Content is shown on every success, even when the response carries no
                    // headlines.
                    findViewById<ProgressLayout>(R.id.progress_layout).showContent()
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    findViewById<LcsRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                    // A null response or missing market_headlines or data leaves the adapter
                    // unchanged, while a load-more still keeps its advanced page number.
                    val data = responseInfo?.market_headlines?.data
                    if (data != null) {
                        if (refresh)
                            adapter.refresh(data)
                        else
                            adapter.loadMore(data)
                    }
                }

            })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            MarketHeadlinesActivity::class.java.getName()
        )

        return super.onKeyDown(keyCode, event)

    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MarketHeadlinesActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MarketHeadlinesActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance()
            .activityStarted(MarketHeadlinesActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance()
            .activityStopped(MarketHeadlinesActivity::class.java.getName())
        super.onStop()
    }
}
