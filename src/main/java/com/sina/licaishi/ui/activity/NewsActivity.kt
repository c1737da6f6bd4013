/*
 * Shows a paged, pull-to-refresh list of now-read news items in a RecyclerView. On creation,
 * NewsIntermediary is wired to a header/footer adapter, any list cached in shared preferences is
 * shown at once, and page 1 is requested. A refresh resets to page 1, replaces the list and
 * rewrites the cache. A load-more raises the page counter first and lowers it again if the call
 * fails or returns null. An empty later page adds a no-more footer and disables load-more until
 * the next refresh.
 */
package com.sina.licaishi.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.android.uilib.util.NoMoreUtil
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.quotation.util.SpUtils
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.ui.adapter.NewsIntermediary
import com.sina.licaishi_library.model.ReCommendNewModel
import com.pelrezo.framework.network.volley.VolleyCallback

@NBSInstrumented
class NewsActivity : AppCompatActivity() {
    private var adapter: RecyclerViewHeaderFooterAdapter? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    internal var data: List<ReCommendNewModel.NowReadBean> = ArrayList()
    private var newsIntermediary: NewsIntermediary? = null

    /**
     * The intermediary gets the adapter before loadCache runs, because loadCache hands cached rows
     * to newsIntermediary.
     */
    private fun initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        val recycle = findViewById<RecyclerView>(R.id.recyclerview)
        newsIntermediary = NewsIntermediary()
        recycle.layoutManager = LinearLayoutManager(this)
        adapter = RecyclerViewHeaderFooterAdapter(this, newsIntermediary)
        newsIntermediary!!.setAdapter(adapter!!)
        recycle.adapter = adapter
        loadCache()
    }

    /**
     * Reads the JSON array that a successful refresh last saved under "cache_nowread". An empty
     * value leaves the list untouched, and a parse error is printed and ignored.
     */
    private fun loadCache() {
        val result = SpUtils.getParam(this@NewsActivity, "cache_nowread", "") as String?
        if (TextUtils.isEmpty(result)) return

        try {
            val model = JSON.parseArray(result, ReCommendNewModel.NowReadBean::class.java)
            if (newsIntermediary != null) {
                newsIntermediary!!.refreshData(model)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the last page requested. For example, a failed load-more of page 3 leaves page at 2,
     * so the next attempt asks for 3 again.
     */
    private var page = 1
    private fun loadData(refresh: Boolean) {
        if (!refresh) {
            page++
        } else {
            // A refresh re-enables load-more and removes any no-more footer that an earlier empty
            // page added.
            if (smartRefreshLayout != null) {
                smartRefreshLayout!!.setEnableLoadMore(true)
            }
            if (adapter != null) {
                adapter!!.removeFooter(if (adapter == null) null else adapter!!.footerView)
            }
            page = 1
        }
        // The page number is sent as a string. Both callbacks read the refresh flag captured when
        // this call was made.
        UserApi.newsList(this@NewsActivity, "" + page, object : VolleyCallback<ReCommendNewModel?>() {
            public override fun onSuccess(model: ReCommendNewModel?) {
                // Both spinners stop whichever gesture started the request, before any early
                // return.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout!!.finishRefresh()
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout!!.finishLoadMore()
                }
                // A null body is handled like a failure: a load-more undoes its page increment.
                if (model == null) {
                    if (!refresh) page--
                    return
                }
                // On refresh, an empty page returns without touching the shown rows or the cache,
                // so cached rows stay visible.
                if (model.nowRead == null || model.nowRead.size == 0) { //非首页 && 服务器返回数据为空
                    if (!refresh) {
                        if (adapter != null) {
                            val noMore = NoMoreUtil(this@NewsActivity)
                            adapter!!.addFooter(noMore.view)
                        }
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout!!.setEnableLoadMore(false)
                        }
                    }
                    return
                }
                if (refresh) {
                    // Only a non-empty first page is cached, and it replaces the previous cache.
                    SpUtils.setParam(this@NewsActivity, "cache_nowread", JSON.toJSONString(model.nowRead))
                    if (newsIntermediary != null) {
                        newsIntermediary!!.refreshData(model.nowRead)
                    }
                } else {
                    if (newsIntermediary != null) {
                        // Later pages are appended instead of replacing the list.
                        newsIntermediary!!.loadMore(model.nowRead)
                    }
                }
            }

            // On failure the spinners stop and a load-more gives back its page number. The shown
            // list is left unchanged.
            override fun onFailure(error: Int, msg: String) {
                smartRefreshLayout!!.finishRefresh()
                smartRefreshLayout!!.finishLoadMore()
                if (!refresh) page--
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(NewsActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.red_F74143))
        setContentView(R.layout.activity_news)
        initView()
        // The first load starts before the listeners are set. After that, refresh and load-more
        // gestures call loadData with true and false.
        loadData(true)
        smartRefreshLayout!!.setOnRefreshListener { refreshLayout -> loadData(true) }
        smartRefreshLayout!!.setOnLoadMoreListener { refreshLayout -> loadData(false) }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, NewsActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(NewsActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NewsActivity::class.java.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(NewsActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(NewsActivity::class.java.getName())
        super.onStop()
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
}
