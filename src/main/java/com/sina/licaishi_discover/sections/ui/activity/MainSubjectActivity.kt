/*
 * Pages through the full subject list in a two-column grid, loading more as the user scrolls.
 * getAllSubjects fetches the current page and routes the result by page number. Page 1 shows a
 * full-screen progress view and replaces the data. Later pages append to the data and stop loading
 * more once the item count reaches the reported total. The page counter is shared state that only
 * a successful response moves forward.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.android.uilib.recyclerview.GridSpaceDecoration
import com.android.uilib.util.NoMoreUtil
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.MainSubjectsModel
import com.sina.licaishi_discover.sections.ui.adatper.MainSubjectIntermediary
import com.pelrezo.framework.network.volley.ResponseCallback

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main_subject.*

@Route(path = "/news/subject/main")
@NBSInstrumented
class MainSubjectActivity : AppCompatActivity() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    // Holds the next page to request. It starts at 1 and only onSuccess advances it, so after a
    // failure the next call asks for the same page again.
    private var page:Int = 1
    private lateinit var intermediary: MainSubjectIntermediary
    private lateinit var adapter:RecyclerViewHeaderFooterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MainSubjectActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_main_subject, R.drawable.bg_white, true)
        initView()
        // The retry action on the error view calls the same fetch. After a first-page failure page
        // is still 1, so it reloads from the start.
        progress_layout.setOnRefreshListener {
            getAllSubjects()
        }
        getAllSubjects()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Requests page number page and routes the result by that value. Page 1 resets the list, and
    // later pages append. The caller must not let two requests overlap, because both would read
    // the same page value.
    private fun getAllSubjects(){
        // Only the first load covers the screen with a progress view. Later pages rely on the
        // refresh layout's own load-more indicator.
        if(page == 1){
            progress_layout.showProgress()
        }
        DiscoverApis.getAllSubjects("MainSubjectActivity",this,this,page,object: ResponseCallback<MainSubjectsModel>() {
            override fun onSuccess(result: MainSubjectsModel) {
                progress_layout.showContent()
                // A first-page result removes any "no more" footer, turns load-more back on and
                // replaces the data with a copy of the result list.
                if(page == 1){
                    adapter.removeFooter(adapter.footerView)
                    refresh_layout.setEnableLoadMore(true)
                    intermediary.refreshData(ArrayList(result.list))
                }else {
                    intermediary.loadmore(result.list)
                    refresh_layout.finishLoadMore()
                    // End detection needs an exact match. With total = 25, once the loaded pages
                    // add up to 25 items the footer is added and load-more is turned off. If the
                    // counts never become equal, load-more stays on.
                    if(intermediary.mDatas.size == result.total){
                        adapter.addFooter(NoMoreUtil(this@MainSubjectActivity).view)
                        refresh_layout.setEnableLoadMore(false)
                    }
                }
                // Runs for first and later pages alike. After page 1 succeeds, the next load-more
                // asks for page 2.
                page++
            }
            override fun onFailure(code: Int, msg: String?) {
                // A first-page failure shows the error view with its retry. A later-page failure
                // only stops the load-more spinner, and page keeps its value for the next attempt.
                if(page == 1){
                    progress_layout.showError()
                }else {
                    refresh_layout.finishLoadMore()
                }
            }
        })
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { v ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        title = ""
        // Two-column grid, with spacing of 15dp and 12dp passed to GridSpaceDecoration after
        // conversion to pixels.
        recycler_view.layoutManager = GridLayoutManager(this,2)
        recycler_view.addItemDecoration(GridSpaceDecoration(DimensionUtil.dp2px(this,15f),DimensionUtil.dp2px(this,12f)))
        intermediary = MainSubjectIntermediary(this)
        adapter = RecyclerViewHeaderFooterAdapter(this,intermediary)
        // The intermediary keeps a reference to the wrapping adapter, and the adapter delegates to
        // the intermediary, so both must exist before the RecyclerView gets the adapter.
        intermediary.setAdapter(adapter)
        recycler_view.adapter = adapter
        refresh_layout.setEnableLoadMore(true)
        // Pull-to-refresh is off. Scrolling to the bottom is the only way to request further
        // pages.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnLoadMoreListener { getAllSubjects() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MainSubjectActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    // Like the other lifecycle overrides, this wraps the super call with NBS begin and end calls
    // so the instrumentation can time it.
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainSubjectActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainSubjectActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainSubjectActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainSubjectActivity::class.java.name)
        super.onStop()
    }
}
