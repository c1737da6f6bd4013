/*
 * Lists recommended items for one tag, which is identified by the type, relation_id and name
 * extras. Pages are fetched through DiscoverApis using a cursor, lastIndex. Pull-to-refresh resets
 * the cursor and replaces the list; load-more continues from the cursor and appends. On a refresh,
 * the first news item whose first symbol has a code is flagged before the list is handed to
 * NewsTagAdapter. Video plays from the adapter are reported. onStart and onStop send paired
 * page-visit and page-leave events titled with the tag name.
 */
package com.sina.licaishi.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.sections.ui.adatper.NewsTagAdapter
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.ReCommendNewModel
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import kotlinx.android.synthetic.main.activity_news_tag.*

@NBSInstrumented
class NewsTagActivity : AppCompatActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    // Paging cursor: an empty string on refresh, then the last_id of each successful response. It
    // becomes null if the response model is null.
    private var lastIndex: String? = null
    private var type: String? = null
    private var relation_id: String? = null
    private var name: String? = null
    private var mRecommendAdapter: NewsTagAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(NewsTagActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(
            this, R.layout.activity_news_tag,
            R.drawable.bg_white, true
        )
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Each extra may be null. The values are passed to the request unchanged, and name also
        // becomes the title text and the event title.
        type = intent?.getStringExtra("type")
        relation_id = intent?.getStringExtra("relation_id")
        name = intent?.getStringExtra("name")
        news_tag_title?.text = name
        // The first load is requested before the adapter exists. The callback reaches the adapter
        // only through a safe call, so a null adapter is skipped rather than crashing.
        loadData(true)
        mRecommendAdapter = NewsTagAdapter(recycle_view, this)
        recycle_view?.adapter = mRecommendAdapter
        mRecommendAdapter?.setVideoPlayListner(object : NewsTagAdapter.onVideoPlayListener {
            override fun onVideoPlay(playModel: DynamicDetailModel) {
                DiscoverApis.reportVideoPlay(
                    this::class.java.simpleName,
                    this@NewsTagActivity,
                    this@NewsTagActivity, playModel.video_id, playModel.p_uid
                )
            }

        })
        refresh_layout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }

        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // isRefresh chooses two things: whether the cursor restarts, and whether results replace the
    // list or are appended to it.
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            lastIndex = ""
        }
        var datas: MutableList<ReCommendModel> = mutableListOf()
        DiscoverApis.getTagSecondPageData(this::class.java.simpleName, this, this, type, relation_id, lastIndex, object : ResponseCallback<ReCommendNewModel>() {
            // Both the refresh and the load-more indicators are stopped, whichever one was
            // running. The error view appears only for a refresh, so a failed load-more keeps the
            // items already shown.
            override fun onFailure(code: Int, msg: String?) {
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                if (isRefresh) {
                    progress_layout.showError()
                }
                ToastUtil2.showToast(msg)
            }

            override fun onSuccess(model: ReCommendNewModel?) {
                progress_layout.showContent()
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                // The cursor is updated before the empty check, so an empty page still moves it
                // forward.
                lastIndex = model?.last_id
                // A null or empty page marks the end of the data and leaves the shown list
                // untouched. On a refresh, this means the old items stay.
                if (model?.data == null || model.data.size <= 0) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                    return
                }
                // The page is copied into recommend, so the scan below and the adapter work on the
                // same list.
                model.recommend = model.data
                if (isRefresh) {
                    datas.clear()
                    // The scan covers indices 0 to size-1 and stops at the first match. For types
                    // [video, new without symbols, new with code], only index 2 gets is_show set.
                    var i = 0
                    var len = model.recommend.size - 1
                    while (i <= len) {
                        if (model.recommend.get(i).type == "new" && model.recommend.get(i).newDetail.symbols != null && model.recommend.get(i).newDetail.symbols.isNotEmpty() && !TextUtils.isEmpty(
                                model.recommend.get(
                                    i
                                ).newDetail.symbols.get(0).code
                            )
                        ) {
                            model.recommend.get(i).newDetail.is_show = true
                            break
                        }
                        i++
                    }
                    datas.addAll(model.recommend)
                    // On a refresh the adapter receives the whole new page; on load-more it
                    // receives only the newly fetched items.
                    mRecommendAdapter?.refreshData(datas)
                } else {
                    refresh_layout.finishLoadMore()
                    mRecommendAdapter?.loadMore(model.recommend)
                }
            }

        })
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(NewsTagActivity::class.java.name)
        super.onStart()
        // Every start sends a visit event and every stop sends a leave event, both with the same
        // name and title, so each return to the screen counts again.
        val event: ReportEvent = PageVisitEvent()
        event.setEventName("首页_推荐_文章分类_文章列表页")
        event.setTitle(name)
        event.report()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(NewsTagActivity::class.java.name)
        super.onStop()
        val event: ReportEvent = PageLeaveEvent()
        event.setEventName("首页_推荐_文章分类_文章列表页")
        event.setTitle(name)
        event.report()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, NewsTagActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(NewsTagActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NewsTagActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }
}
