/*
 * Shows a paged list of recommended teachers loaded through FindApi.findTeacherNew, with
 * pull-to-refresh, load-more, back, search and a followed-list link that asks for login first.
 * Every load goes through findTeacher: page one replaces the adapter's data, later pages are
 * appended, and the progress layout then switches to content, empty or error. The page field is
 * the only paging state. Refresh, retry and the 9001 ApiEvent reset it to defaultPage, load-more
 * increments it before requesting, and rollBackPage undoes that increment when a request yields
 * nothing. A one-time guide overlay appears on the first window focus, and analytics events are
 * reported for the page view, clicks and stop.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.reporter.PageLeaveEvent
import com.reporter.EventReporter
import com.sina.licaishi.commonuilib.adapter.NoMoreDataFooterDecoration
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.FindApi
import com.sina.licaishi_discover.model.MFindLcsNew
import com.sina.licaishi_discover.sections.ui.decoration.VerticalItemDecoration
import com.sina.licaishi_discover.sections.ui.viewhodler.FindLcsAdapter
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.PrefUtil
import kotlinx.android.synthetic.main.activity_find_lcs.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindLcsActivity : BaseDisActivity() {
    private var mFindLcsAdapter: FindLcsAdapter? = null
    private val defaultPage = 1
    /**
     * Last requested page. Load-more moves it ahead before the reply arrives, so a failed or null
     * reply must roll it back.
     */
    private var page = defaultPage
    /**
     * Page length. A reply shorter than this marks the end of the list.
     */
    private var pageSize = 10
    /**
     * findTeacher sets this footer's noMoreData flag so the end marker shows after the last page.
     */
    private val noMoreDataFooterDecoration = NoMoreDataFooterDecoration()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_lcs)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        initView()
        initData()
        setViewListener()
        // Receives ApiEvent messages on the main thread until the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus gain, but shows the guide only while the stored flag is unset.
        if (hasFocus && !PrefUtil.getBoolean(this, "find_lcs_guide")) {
            findViewById<ConstraintLayout>(R.id.find_lcs_guide_cl).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.lcs_guide_find_teacher_content_tv).setOnClickListener {
                if (!ModuleProtocolUtils.isToLogin(this)) {
                    val reportEvent = com.reporter.ReportEvent()
                    reportEvent.setEventName("找老师_我的关注")
                    EventReporter.reportAction(reportEvent)
                    val commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(this)
                    commonModuleProtocol.turnToMyFollowActivity(this)
                }
                // The overlay is hidden whether or not login was required, and the click is then
                // reported as a jump.
                findViewById<ConstraintLayout>(R.id.find_lcs_guide_cl).visibility = View.GONE
                var reportEvent2 = com.reporter.ClickEvent()
                reportEvent2.setEventName("找老师_我的关注_引导浮窗")
                reportEvent2.setElementContent("跳转")
                EventReporter.report(reportEvent2)
            }
            findViewById<ImageView>(R.id.lcs_guide_find_teacher_close_iv).setOnClickListener {
                findViewById<ConstraintLayout>(R.id.find_lcs_guide_cl).visibility = View.GONE
                var reportEvent2 = com.reporter.ClickEvent()
                reportEvent2.setEventName("找老师_我的关注_引导浮窗")
                reportEvent2.setElementContent("关闭")
                EventReporter.report(reportEvent2)
            }
            // Writes the same key that is checked above, right after the overlay is wired, so
            // later focus gains skip the guide once the stored value reads as set.
            PrefUtil.setPrefBoolean(this, "find_lcs_guide", 1)
        }
    }

    private fun setViewListener() {
        mRefreshLayout.setOnRefreshListener {
            resetPage()
            findTeacher(defaultPage, pageSize)
        }
        mRefreshLayout.setOnLoadMoreListener {
            // Increments page before the call. With page 2 shown this requests page 3, and
            // rollBackPage returns it to 2 if the request fails or returns null.
            findTeacher(++page, pageSize, true)
        }
        ivBack.setOnClickListener {//返回
            finish()
        }
        tvMyFollow.setOnClickListener {//我的关注
            if (!ModuleProtocolUtils.isToLogin(this)) {
                val reportEvent = com.reporter.ReportEvent()
                reportEvent.setEventName( "找老师_我的关注")
                EventReporter.reportAction(reportEvent)
                val commonModuleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(this)
                commonModuleProtocol.turnToMyFollowActivity(this)
            }
        }
        // Retry from the progress layout, for example from the error view, restarts from page one.
        mProgressLayout.setOnRefreshListener {
            resetPage()
            findTeacher(defaultPage, pageSize)
        }
    }

    private fun resetPage() {
        this.page = defaultPage
    }

    private fun rollBackPage(failedPage: Int, isLoadMore: Boolean) {
        // Rolls back only if no refresh has reset page since the request was made. After a reset
        // to 1, a late failure for page 3 leaves page at 1.
        if (isLoadMore && this.page == failedPage) {
            this.page = failedPage - 1
        }
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = linearLayoutManager
        mFindLcsAdapter = FindLcsAdapter()
        mRecyclerView.adapter = mFindLcsAdapter
        mRecyclerView.addItemDecoration(VerticalItemDecoration(Color.parseColor("#E6E6E6"), 1, 0, 0, false))
        mRecyclerView.addItemDecoration(noMoreDataFooterDecoration)
        // The progress view stays until the first findTeacher reply switches to content, empty or
        // error.
        mProgressLayout.showProgress()
    }

    private fun initData() {
        resetPage()
        findTeacher(defaultPage, pageSize)
        var reportEvent = com.reporter.ReportEvent()
        reportEvent.setEventName("找老师页面访问" )
        EventReporter.reportPageView(reportEvent)
    }

    /**
     *@Description 找老师推荐数据
     */
    private fun findTeacher(
        page: Int,
        pageSize: Int,
        isLoadMore: Boolean = false
    ) {
        FindApi.findTeacherNew("FindLcsActivity",
            this, this, page, pageSize, object : ResponseCallback<List<MFindLcsNew>?>() {
                override fun onSuccess(models: List<MFindLcsNew>?) {
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                    if (models == null) {
                        rollBackPage(page, isLoadMore)
                        // Shows the error view only when nothing is listed yet, so a failed
                        // load-more keeps the existing rows.
                        if (mFindLcsAdapter != null && mFindLcsAdapter!!.list.isEmpty()) {
                            mProgressLayout.showError()
                        }
                        return
                    }
                    // For example, 7 rows with pageSize 10 disable load-more and show the no-more
                    // footer. Exactly 10 rows keep it enabled, so one more request that returns
                    // nothing may follow.
                    if (models?.size!! < pageSize) {
                        mRefreshLayout.setEnableLoadMore(false)
                        this@FindLcsActivity.noMoreDataFooterDecoration.noMoreData = true
                    } else {
                        mRefreshLayout.setEnableLoadMore(true)
                        this@FindLcsActivity.noMoreDataFooterDecoration.noMoreData = false
                    }
                    if (isLoadMore) {
                        mFindLcsAdapter?.addData(models)
                    } else {
                        mFindLcsAdapter?.refreshData(models)
                    }
                    // Checked after the data update, so an empty first page shows the empty view.
                    if (mFindLcsAdapter?.list.isNullOrEmpty()) {
                        mProgressLayout.showEmpty()
                    } else {
                        mProgressLayout.showContent()
                    }
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    mProgressLayout?.showError()
                    rollBackPage(page, isLoadMore)
                    // Finishes only the indicator that this request started.
                    if (isLoadMore) {
                        mRefreshLayout?.finishLoadMore()
                    } else {
                        mRefreshLayout?.finishRefresh()
                    }
                }
            })
    }

    /*点击搜索框*/
    fun onClickSearch(view: View) {
        //搜索框
        val reportEvent = com.reporter.ClickEvent()
        reportEvent.setEventName( "找老师_搜索框")
        EventReporter.report(reportEvent)

        val baseApp = ModuleProtocolUtils.getBaseApp(this)
        // Opens search with the PLANNER type when the base app and its protocol are non-null, and
        // otherwise does nothing.
        baseApp?.commonModuleProtocol?.turntosearch(this, "PLANNER")
    }

    override fun onStop() {
        super.onStop()
        val reportEvent = PageLeaveEvent()
        reportEvent.setEventName("找老师页面离开")
        // mStayInterval is kept by the base activity.
        reportEvent.setStayInterval(mStayInterval)
        EventReporter.report(reportEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /***
     * 接收刷新事件，重新加载第一页
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ApiEvent?) {
        if (event == null) return
        when (event.code) {
            // Code 9001 reloads the first page and replaces the list. Other codes are ignored.
            9001 -> {
                resetPage()
                findTeacher(defaultPage, pageSize)
            }
        }
    }
}
