/*
 * A search-results screen that fetches viewpoint items for a keyword and shows them in a paged
 * list, or shows a list of recommendations passed in when it is built. The arguments set the query
 * type and whether it searches at all, and initView reads them before anything loads. loadSearch
 * clears the list, requests the first page and sends the result through handleRspData.
 * handleRspData sets mPage for the next page and decides whether loadMoreSearch may run. Callbacks
 * whose tag differs from the current mKeyWords are dropped, so a reply for an older keyword never
 * replaces newer results.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.lcs.quotation.widget.ProgressLayout
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout
import com.sina.licaishi.model.MSearchAll
import com.sina.licaishi.model.SearchViewpointModel
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity
import com.sina.licaishi.ui.adapter.kotlin.SearchViewpointAdapter
import com.sina.licaishi.ui.interfaces.DataListener
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.KeyedResultCallback
import kotlinx.android.synthetic.main.fragment_search_viewpoint.*
import java.io.Serializable

class SearchViewpointFragment : BaseFragment() {

    companion object {

        const val KEY_QUERY_TYPE = "key_query_type"
        const val TYPE_QUERY_LIST = "512"
        const val TYPE_QUERY_ALL = "1023"
        const val KEY_DATA_LIST = "key_data_list"
        const val KEY_AUTO_LOAD_DATA = "key_auto_load_data" //自动加载搜索数据

        /**
         * Creates a fragment that searches with the given query type; autoLoadData keeps its
         * default of true.
         */
        fun build(queryType: String): SearchViewpointFragment{
            val instance = SearchViewpointFragment()
            val bundle = Bundle()
            bundle.putString(KEY_QUERY_TYPE,queryType)
            instance.arguments = bundle
            return instance
        }

        /**
         * 用于显示推荐数据
         */
        fun build(autoLoadData: Boolean,data: List<ReCommendModel>): SearchViewpointFragment{
            val instance = SearchViewpointFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA_LIST,data as Serializable)
            bundle.putBoolean(KEY_AUTO_LOAD_DATA,autoLoadData)
            instance.arguments = bundle
            return instance
        }

        /**
         * Without arguments the query type stays TYPE_QUERY_LIST and searching is enabled.
         */
        fun build(): SearchViewpointFragment{
            return SearchViewpointFragment()
        }
    }

    private val TAG = "SearchViewpointFragment"

    private var queryType = TYPE_QUERY_LIST
    private var mHighlightTexNum: Int = 0       //需要高亮处理的文字的数量
    private var mKeyWords: String = ""          //关键词
    private var mViewpointAdapter: SearchViewpointAdapter? = null   //list视点adapter
    /**
     * Set on the first upward scroll and cleared when scrolling stops, so the activity is told
     * once per gesture, not once per scroll frame.
     */
    private var mIsScrollUpEventSubmited: Boolean = false
    private var dataListener: DataListener<MutableList<ReCommendModel>>? = null
    private var autoLoadData: Boolean = true

    private fun initView() {

        arguments?.let {
            val type = it.getString(KEY_QUERY_TYPE)
            if(!TextUtils.isEmpty(type))
                // A missing or empty type keeps the default TYPE_QUERY_LIST.
                queryType = type.toString()

            autoLoadData = it.getBoolean(KEY_AUTO_LOAD_DATA, true)
        }

        // Screen width in dp minus 28, divided by 8 with integer division. For example, a 360 dp
        // screen gives (360 - 28) / 8 = 41.
        mHighlightTexNum = (DimensionUtils.px2dp(activity, DimensionUtils.getScreenWidth(activity)) - 28) / 8

        val linearLayoutManager = object :LinearLayoutManager(context,RecyclerView.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                // Only the list type scrolls itself; other types lay out every row inside the
                // parent's scrolling.
                return TYPE_QUERY_LIST == queryType
            }
        }

        // The "all" query type and the recommendation mode show one fixed block, so paging and
        // nested scrolling are turned off here, before any data arrives.
        if(TYPE_QUERY_ALL == queryType || !autoLoadData){
            rv_viewpoint.setHasFixedSize(true)
            rv_viewpoint.isNestedScrollingEnabled = false
            mIsNeedLoadMore = false
            srl_viewpoint.setEnableLoadMore(false)
        }

        rv_viewpoint.layoutManager = linearLayoutManager
        mViewpointAdapter = SearchViewpointAdapter(activity as SearchHomeActivity, rv_viewpoint)
        mViewpointAdapter?.setKeyWords(mKeyWords)
        rv_viewpoint.adapter = mViewpointAdapter

        //load more
        srl_viewpoint.setEnableRefresh(false)
        srl_viewpoint.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The layout can still fire after paging has ended, so this flag is the final
                // gate.
                if (mIsNeedLoadMore) {
                    loadMoreSearch()
                }

            }

        })


        rv_viewpoint.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrollUpEventSubmited = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    //向上滑动
                    if (!mIsScrollUpEventSubmited) {
                        (activity as SearchHomeActivity).onListScrollUp()
                        mIsScrollUpEventSubmited = true
                    }
                }
            }

        })

        // The progress layout's retry action runs the whole search again from page one.
        progress_layout.setOnRefreshListener {
            loadSearch()
        }
        hideEmptyView()
    }

    /**
     * 加载更多
     */
    private var mPage = 1
    private val PAGE_NUM = 20   //列表页每页的数据数
    private var mIsNeedLoadMore = true
    private fun loadMoreSearch() {
        if(!autoLoadData) return

        CommenApi.searchViewpoint(mKeyWords, mHighlightTexNum, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<SearchViewpointModel> {
            override fun onFailure(errorCode: Int, message: String) {
                srl_viewpoint?.finishLoadMore(false)
            }

            override fun onSuccess(tag: String, result: SearchViewpointModel?) {
                // The keyword changed while this page was loading, so the page is discarded but
                // the spinner is still stopped.
                if (mKeyWords != tag) {
                    srl_viewpoint?.finishLoadMore(true)
                    return
                }
                if (result!!.data.size <= 0) {
                    srl_viewpoint.finishLoadMore(false)
                } else {
                    srl_viewpoint?.finishLoadMore(true)
                    rv_viewpoint?.visibility = View.VISIBLE
                    mViewpointAdapter?.loadMore(result.data)
                    // With pages = 3, page 2 arrives with mPage 2 and moves it to 3. Page 3 then
                    // meets mPage >= pages, which adds the footer and ends paging.
                    if (mPage >= result.pages) {
                        mIsNeedLoadMore = false
                        mViewpointAdapter?.addFooter()
                        srl_viewpoint?.setEnableLoadMore(false)
                    } else {
                        mPage++
                    }
                }
            }

        })
    }

    /**
     * Each call starts over from page one: it clears the list, then sends a request chosen by
     * query type. Both replies go through handleRspData.
     */
    private fun loadSearch(){
        if(!autoLoadData) return

        progress_layout?.showProgress()
        hideEmptyView()
        resetSearch()
        // An empty keyword leaves a cleared list showing content, with no request and no listener
        // callback.
        if(TextUtils.isEmpty(mKeyWords)){
            progress_layout?.showContent()
            return
        }

        dataListener?.onQuery()
        if(TYPE_QUERY_ALL == queryType){
            CommenApi.searchAll(mKeyWords, mHighlightTexNum, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<MSearchAll> {

                override fun onFailure(errorCode: Int, message: String) {
                    progress_layout?.showError()
                }
                override fun onSuccess(tag: String, result: MSearchAll) {
                    // Only the view part of the combined result is used; without it the search
                    // counts as empty.
                    if (null == result.view) {
                        showEmptyView()
                        dataListener?.onEmpty()
                        return
                    }
                    handleRspData(tag,result.view)

                }

            })
        }else{

            CommenApi.searchViewpoint(mKeyWords, mHighlightTexNum, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<SearchViewpointModel> {

                override fun onFailure(errorCode: Int, message: String) {
                    progress_layout?.showError()
                }
                override fun onSuccess(tag: String, result: SearchViewpointModel?) {
                    if (null == result) {
                        showEmptyView()
                        dataListener?.onEmpty()
                        return
                    }
                    handleRspData(tag,result)

                }

            })
        }

    }

    /**
     * Puts paging back to its starting state. It runs before a request and again in handleRspData,
     * just before the new rows are set.
     */
    private fun resetSearch() {
        mIsNeedLoadMore = true
        mPage = 1
        mViewpointAdapter?.clear()
        rv_viewpoint?.recycledViewPool?.clear()
        srl_viewpoint?.setEnableLoadMore(true)
    }

    private fun hideEmptyView() {
        tv_empty_result?.visibility = View.GONE
        srl_viewpoint?.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        tv_empty_result?.visibility = View.VISIBLE
        srl_viewpoint?.visibility = View.GONE
    }

    /**
     * Builds the views first, so the adapter exists before the preset list is handed to it.
     */
    override fun initData() {
        initView()
        if(autoLoadData) {
            loadSearch()
        }else{
            arguments?.let {
                mViewpointAdapter?.let { adapter->
                    adapter.refreshData(ArrayList<ReCommendModel>((it.getSerializable(KEY_DATA_LIST) as List<ReCommendModel>)))
                }
            }
        }
    }

    /**
     * Runs a new search only when the keyword is non-empty and has changed. An empty keyword only
     * clears the stored text and leaves the shown results.
     */
    fun onNewKeyword(keyword: String) {
        if(TextUtils.isEmpty(keyword)){
            mKeyWords = ""
            return
        }

        if(keyword == mKeyWords) return
        mKeyWords = keyword
        loadSearch()
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_search_viewpoint
    }

    override fun reloadData() {
        loadSearch()
    }

    fun setData(data: List<ReCommendModel>){
        mViewpointAdapter?.refreshData(ArrayList<ReCommendModel>(data))
    }

    fun setDataListener(listListener: DataListener<MutableList<ReCommendModel>>?) {
        dataListener = listListener
    }

    /**
     * Like onNewKeyword, but it only changes the adapter's highlight words and does not search.
     */
    fun updateKeyword(keyword: String){
        if(TextUtils.isEmpty(keyword)){
            mKeyWords = ""
            return
        }
        if(keyword == mKeyWords) return
        mKeyWords = keyword
        mViewpointAdapter?.setKeyWords(keyword)
    }

    /**
     * Handles the first page of a list-type search. Stale tags return early, and an empty or
     * missing data list shows the empty view and notifies the listener.
     */
    private fun handleRspData(tag: String, result: SearchViewpointModel?){
        if(mKeyWords != tag) return
        progress_layout?.showContent()
        "=====searchViewpoint=onSuccess==" + result?.data?.size
        if (null == result || null == result.data || 0 >= result.data.size) {
            showEmptyView()
            dataListener?.onEmpty()
            return
        }
        hideEmptyView()
        dataListener?.rspData(result.data)
        // This reset also clears anything a load-more may have added, so the adapter holds only
        // this first page.
        resetSearch()
        mViewpointAdapter?.setKeyWords(mKeyWords)
        mViewpointAdapter?.refreshData(result.data)
        // With pages = 1, all results are already shown, so the footer goes in and paging stops.
        // With pages of 2 or more, the next request asks for page 2.
        if (result.pages < 2) {
            mIsNeedLoadMore = false
            mViewpointAdapter?.addFooter()
            srl_viewpoint?.setEnableLoadMore(false)
        } else {
            mPage = 2
        }
    }

    /**
     * Handles the "all" query type: the block is shown once and paging always stays off, whatever
     * size the result has.
     */
    private fun handleRspData(tag: String, result: MutableList<ReCommendModel>?){
        if(mKeyWords != tag) return
        progress_layout?.showContent()
        "=====searchViewpoint=onSuccess==" + result?.size
        if (null == result || 0 >= result.size) {
            showEmptyView()
            dataListener?.onEmpty()
            return
        }
        hideEmptyView()
        dataListener?.rspData(result)
        resetSearch()
        mViewpointAdapter?.setKeyWords(mKeyWords)
        mViewpointAdapter?.refreshData(result)
        mIsNeedLoadMore = false
        srl_viewpoint?.setEnableLoadMore(false)
    }

}
