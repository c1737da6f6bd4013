/*
 * Shows past live broadcasts in two lists: columns on the left and the selected column's episodes
 * on the right, loaded page by page through LiveApi. initData sets up the right list and sends the
 * first request with a null column id. The first success builds the left adapter and wires column
 * clicks. Episodes, last loaded page and page count are cached per column id in three maps, so
 * switching back to a column reuses its list instead of fetching again. Load-more fetches the next
 * page for the selected column; tapping an episode asks the host activity to play it, and the
 * share button opens a share dialog.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.R
import com.sina.licaishi.api.LiveApi
import com.sina.licaishi.model.kotlin.BigLiveHistoryModel
import com.sina.licaishi.ui.activity.kotlin.LcsLiveDetailActivity
import com.sina.licaishi.ui.adapter.kotlin.ReviewLeftAdapter
import com.sina.licaishi.ui.adapter.kotlin.ReviewRightAdapter
import com.sina.licaishi.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

class ReviewFragment : BaseFragment() {

    /**
     * Created in initView; the safe calls let callbacks do nothing while it is still null.
     */
    private var reviewRightAdapter: ReviewRightAdapter? = null

    /**
     * Name of the selected column, passed to playback and used as a prefix in share text.
     */
    private var selectColumn:String?=null
    /**
     * Id of the selected column and the key into the three maps below; each successful response
     * overwrites it with the server's choice_column.
     */
    private var selectId: String = ""
    /**
     * Page counter for load-more: the listener increments it before each request, and a column
     * switch restores it from rightPageMap.
     */
    private var page: Int = 1
    /**
     * Episodes loaded so far, per column id.
     */
    private var rightMap = HashMap<String, ArrayList<BigLiveHistoryModel.columnListModel>>()
    /**
     * Last page loaded, per column id.
     */
    private var rightPageMap = HashMap<String, Int>()
    /**
     * Total page count reported by the server, per column id.
     */
    private var rightPagesMap = HashMap<String, Int?>()

    /**
     * A null or empty columnId is sent as an empty string. A null columnId also marks the first
     * load, which builds the left list.
     */
    private fun getBigLiveHistory(columnId: String?, pageIndex: Int) {
        LiveApi.getBigLiveHistory(ReviewFragment::class.java.getSimpleName(), this, activity, if(TextUtils.isEmpty(columnId)) "" else columnId, pageIndex.toString(), object : ResponseCallback<BigLiveHistoryModel>() {
            // Stops both the refresh and the load-more spinners while the view still exists; the
            // toast is shown only while attached.
            override fun onFailure(code: Int, msg: String?) {
                if (view?.findViewById<View>(R.id.refresh_right) != null) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).finishLoadMore()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).finishRefresh()
                }
                if (context != null) {
                    ToastUtil2.showToast(msg)
                }
            }

            override fun onSuccess(t: BigLiveHistoryModel?) {
                // The fragment's view is gone, so the response has nothing to update.
                if (view == null) return
                val column = t?.column
                if (t == null || column==null ||column.size == 0) {
                    view!!.findViewById<ProgressLayout>(R.id.mProgressLayout).showEmpty()
                } else {
                    view!!.findViewById<ProgressLayout>(R.id.mProgressLayout).showContent()
                    // The response names its own column, so the cache key comes from the server
                    // rather than from columnId.
                    selectId = t!!.choice_column!!
                    selectColumn = getSelectedName(selectId, t!!.column)
                    // Page above 1 with items: append to the cached list. Page 1: replace it. Page
                    // above 1 with no items: stop the spinner and return without recording the
                    // page.
                    if (pageIndex > 1 && t.column_list!!.size > 0) {
                        val list = rightMap[selectId]
                        list?.addAll(t!!.column_list!!)
                        rightMap[selectId] = list!!
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).finishLoadMore()
                    } else if (pageIndex == 1) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).finishRefresh()
                        rightMap[selectId] = t!!.column_list!!
                    } else {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).finishLoadMore()
                        return
                    }
                    rightPageMap[selectId] = pageIndex
                    rightPagesMap[selectId] = t!!.pages?.toInt()
                    // Load-more stays on only while pages remain. For example, page 2 of 3 enables
                    // it and page 3 of 3 disables it.
                    if (pageIndex < t!!.pages!!.toInt()) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).setEnableLoadMore(true)
                    } else {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).setEnableLoadMore(false)
                    }
                    // Only the call from initData passes null, so the left adapter and its
                    // listener are created once.
                    if (columnId == null) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).finishRefresh()
                        val adapter = ReviewLeftAdapter(context!!, t!!.column!!, selectId)
                        view!!.findViewById<RecyclerView>(R.id.recycle_left).setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                        view!!.findViewById<RecyclerView>(R.id.recycle_left).setAdapter(adapter)
                        adapter.setOnItemSelectListenner(object : ReviewLeftAdapter.OnItemSelectListener {
                            override fun onItemSelect(view: View, position: Int) {
                                // Resumes from the clicked column's last loaded page, or 1 if it
                                // was never loaded.
                                page = rightPageMap[t!!.column!![position].id!!] ?: 1
                                // index of the column that was selected before this click
                                var temp = 0
                                // Finds the index of the previously selected column; it stays 0 if
                                // none matches.
                                var k = 0
                                val len = t!!.column!!.size
                                while (k < len) {
                                    if (t!!.column!![k].id == selectId) {
                                        temp = k
                                    }
                                    k++
                                }
                                selectId = t!!.column!![position].id!!
                                selectColumn = t!!.column!![position].name
                                // Given both positions so the adapter can update the old and the
                                // new selection.
                                adapter.refresh(temp, position, selectId)
                                // A column with no cache is fetched; a cached one is shown at once
                                // without a request.
                                if (rightMap[selectId] == null) {
                                    getBigLiveHistory(selectId, pageIndex)
                                } else {
                                    reviewRightAdapter?.refresh(rightMap[selectId], -1)
                                }
                                // For cached columns, load-more follows the stored counts; for
                                // uncached ones it is set when the response arrives.
                                if (rightPageMap[selectId] != null && rightPagesMap[selectId] != null) {
                                    if (rightPageMap[selectId]!! < rightPagesMap[selectId]!!) {
                                        this@ReviewFragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).setEnableLoadMore(true)
                                    } else {
                                        this@ReviewFragment.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).setEnableLoadMore(false)
                                    }
                                }
                            }
                        })
                        // First load fills the right list with the default column's episodes.
                        reviewRightAdapter?.refresh(t!!.column_list, -1)
                    } else if (pageIndex > 1) {
                        // Later pages add to the list instead of replacing it.
                        reviewRightAdapter?.addData(t!!.column_list)
                    } else {
                        reviewRightAdapter?.refresh(t!!.column_list, -1)
                    }
                }
            }
        })
    }

    /**
     * Linear search that returns the name of the first column whose id matches, or null when the
     * list is null or nothing matches.
     */
    private fun getSelectedName(selectId: String?, column: ArrayList<BigLiveHistoryModel.columnModel>?): String? {
        if(column!=null){
            for( model in column){
                if(TextUtils.equals(model.id,selectId)){
                    return model.name;
                }
            }
        }
        return null;
    }

    override fun reloadData() {

    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_live_review
    }

    /**
     * initView must run first so reviewRightAdapter exists when the response arrives.
     */
    override fun initData() {
        initView()
        getBigLiveHistory(null, page)
    }

    private fun initView() {
        reviewRightAdapter = ReviewRightAdapter(context!!, null)
        view!!.findViewById<RecyclerView>(R.id.recycle_right).setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        view!!.findViewById<RecyclerView>(R.id.recycle_right).setAdapter(reviewRightAdapter)
        reviewRightAdapter?.setOnItemClickListener(object : ReviewRightAdapter.OnItemClickListener {
            // Casts the host to LcsLiveDetailActivity, so this fragment works only inside that
            // activity. It starts playback with the video id, title and selected column, then
            // reports the click with the episode title.
            override fun onClick(view: View, column: BigLiveHistoryModel.columnListModel?) {
                (activity as LcsLiveDetailActivity).playWithVod(column?.video_id!!, column!!.title, selectColumn, selectId)
                val event = ReportEvent()
                event.setEventName("大直播_往期回看")
                event.setContent(column!!.title)
                EventReporter.report(event)
            }

            // The share URL carries the episode's video id. The description is "column|title" when
            // a column name is known, otherwise the title alone.
            override fun onShareClicked(temp: BigLiveHistoryModel.columnListModel?) {
                if(temp==null) return
                val title = temp!!.title
                val url = "http://share.example/FE_vue_wap/h5LivePage.html#/h5LivePage?video_id=" + temp.video_id
                var shareContent = title
                if (!TextUtils.isEmpty(selectColumn)) {
                    shareContent = "$selectColumn|$title";
                }
                var builder = ShareProxy.Builder()
                        .setTitle("我发现了一档不错的节目，一起来看吧！")
                        .setDescription(shareContent)
                        .setMomentTitle(shareContent)
                        .setUrl(url)
                builder.setThumbBitmapResId(context!!, R.mipmap.img_share_live).create()
                        .show(fragmentManager!!)
            }
        })
        // Pull-to-refresh is off, so only load-more triggers requests. The pre-increment means the
        // first load-more after page 1 asks for page 2.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).setEnableRefresh(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_right).setOnLoadMoreListener { getBigLiveHistory(selectId, ++page) }
    }

     override fun onResume() {
        super.onResume()
        // Page visit event, paired with the leave event in onStop.
        val event = PageVisitEvent()
        event.setEventName("大直播_往期tab")
        EventReporter.reportPage(event)
    }

     override fun onStop() {
        super.onStop()
        val event = PageLeaveEvent()
        event.setEventName("大直播_往期tab")
        // mStayInterval is inherited from BaseFragment.
        event.setStayInterval(mStayInterval)
        EventReporter.reportPage(event)
    }

    /**
     * Delegates to the right adapter's resetRefresh; it does nothing if initView has not run.
     */
    fun resetAdapter(){
        reviewRightAdapter?.resetRefresh()
    }
}
