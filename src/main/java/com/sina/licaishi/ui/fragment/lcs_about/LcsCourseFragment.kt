/*
 * Shows a planner's courses in a refreshable RecyclerView, fetched one page at a time from the
 * discover API. initData first wires the adapter, refresh listeners and click reporting. It then
 * reads the planner uid and name from the arguments and loads page 1. Pull-to-refresh resets the
 * shared page counter to 1, and load-more advances it. A failed load-more rolls the counter back,
 * so the next attempt asks for the same page.
 */
package com.sina.licaishi.ui.fragment.lcs_about

import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.sina.licaishi.R
import com.sina.licaishi.ui.adapter.LcsCourseAdapter
import com.sina.licaishi.ui.fragment.BaseFragment
import com.sina.licaishi_discover.api.DiscoverApis
import com.sina.licaishi_discover.model.MyCourseModel
import com.pelrezo.framework.network.volley.ResponseCallback
import kotlinx.android.synthetic.main.lcs_fragment_planner_course.*

class LcsCourseFragment:BaseFragment() {

    private lateinit var puid: String
    private lateinit var pname: String
    // 1-based number of the page last requested.
    private var page:Int = 1
    // Only attached inside initView, so addOnScrollListener has to be called before initData runs
    // for it to take effect.
    private var onScrollListener: RecyclerView.OnScrollListener? = null



    private var adapter:LcsCourseAdapter = LcsCourseAdapter()

    override fun getContentViewLayoutId(): Int {
       return R.layout.lcs_fragment_planner_course
    }

    override fun initData() {
        initView()
        // Missing arguments become empty strings, so the lateinit fields are always set before the
        // request and click reports read them.
        puid = getArguments()?.getString("p_uid") ?: ""
        pname = getArguments()?.getString("p_name") ?: ""
        getCourse(true)
    }
    override fun reloadData() {
        getCourse(true)
    }

    // With refresh, page becomes 1 and the results replace the adapter data. Otherwise page is
    // incremented and the results are appended. For example, after page 2 a load-more asks for 3;
    // if that fails, page returns to 2.
    private fun getCourse(refresh: Boolean) {
        if(refresh){
            page = 1
        }else{
            page++
        }

        DiscoverApis.getPlannerCourse(LcsCourseFragment::class.java.simpleName,this,activity,page.toString(),puid,object :ResponseCallback<MyCourseModel>(){
            override fun onSuccess(result: MyCourseModel?) {
                // A null context means the fragment is detached, so its views must not be touched.
                if(context == null) return
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
                // A null result still stops both spinners but leaves the adapter and page
                // unchanged.
                result ?:return
                result?.data?.run {
                    if(refresh){
                        adapter.setData(this)
                    }else{
                        adapter.loadmore(this)
                    }
                }
                // Once the page just loaded equals the reported total, for example page 3 of pages
                // 3, further load-more is disabled.
                if(page == result.pages){
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }

            }

            override fun onFailure(code: Int, message: String?) {
                // The rollback happens before the detached check, so the counter stays right even
                // when the views are gone.
                if(!refresh) page--
                if(context == null) return
                refresh_layout.finishRefresh()
                refresh_layout.finishLoadMore()
            }

        })
    }

    private fun initView() {
        rv_course.adapter = adapter
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadData()
            }
        })
        onScrollListener?.run {
            rv_course.addOnScrollListener(this)
        }
        adapter.setItemClickCallback {
            val event: ReportEvent = ClickEvent()
            event.setEventName("理财师主页_课程tab_课程")
            event.setContentTitle(it.title)
            event.setContentId(it.id)
            event.setPlannerUid(puid)
            event.setPlannerName(pname)
            event.report()
        }
    }

    private fun loadMore() {
        getCourse(false)
    }
    fun addOnScrollListener(listener: RecyclerView.OnScrollListener){
        this.onScrollListener = listener

    }
}
