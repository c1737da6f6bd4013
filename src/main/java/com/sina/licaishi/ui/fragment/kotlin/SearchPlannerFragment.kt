/*
 * Shows user search results in a RecyclerView inside a refresh layout. The results are either
 * fetched by keyword through CommenApi or taken from a list passed in the arguments. initData
 * calls initView, which reads the arguments and sets up the list. loadSearch then resets paging
 * and sends the first request, and handleRspData fills the adapter and either sets the next page
 * or turns off load-more. loadMoreSearch appends later pages. Each callback compares its tag with
 * mKeyWords, so responses for an older keyword are dropped. The host activity drives searches
 * through onNewKeyword, updateKeyword and setData.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.model.MSearchAll
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity
import com.sina.licaishi.ui.adapter.SearchPlannerAdapter
import com.sina.licaishi.ui.interfaces.DataListener
import com.sina.licaishilibrary.model.MUserModel
import com.sina.licaishilibrary.model.VMUserModel
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.KeyedResultCallback
import kotlinx.android.synthetic.main.fragment_search_planner.*
import java.io.Serializable

class SearchPlannerFragment : BaseFragment() {
    private val TAG = "SearchPlannerFragment"
    private var mPlannerAdapter: SearchPlannerAdapter? = null
    private var dataListener: DataListener<List<MUserModel>>? = null
    /**
     * Chooses between searchAll and searchMuser, controls whether the list can scroll, and is
     * passed to the adapter. It keeps the list type unless the KEY_QUERY_TYPE argument is
     * non-empty.
     */
    private var queryType: String = TYPE_QUERY_LIST
    /**
     * When false, loadSearch and loadMoreSearch return at once. onNewKeyword sets it back to true.
     */
    private var autoLoadData = true


    private var mIsScrollUpEventSubmited = false

    private var mKeyWords: String = ""
    /**
     * Next page to request. resetSearch sets it to 1, handleRspData sets it to 2 after a first
     * page with more pages, and each successful loadMoreSearch adds one.
     */
    private var mPage: Int = 1
    private val PAGE_NUM: Int = 20
    /**
     * Read by the load-more listener. If false, a pull-up does not request another page.
     */
    private var mIsNeedLoadMore: Boolean = true

    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_search_planner
    }

    /**
     * initView must run first, because it reads autoLoadData from the arguments and creates the
     * adapter that both branches below use.
     */
    override fun initData() {
        initView()
        if (autoLoadData) {
            loadSearch()
        } else {
            // The safe cast gives null when the argument is missing or not a List, and then the
            // adapter is left empty.
            var mDataList: List<MUserModel>? = arguments?.getSerializable(KEY_DATA_LIST) as? List<MUserModel>
            mDataList?.let {
                mPlannerAdapter?.setData(it)
            }
        }
    }

    private fun initView() {
        val arguments = arguments
        arguments?.let {
            val tmpQueryType = arguments.getString(KEY_QUERY_TYPE)
            if (!TextUtils.isEmpty(tmpQueryType)) {
                queryType = tmpQueryType.toString()
            }
            autoLoadData = arguments.getBoolean(KEY_AUTO_LOAD_DATA, true)
        }

        // LinearLayoutManager 重写 canScrollVertically，仅列表类型可纵向滚动
        val layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            // Only the list type scrolls by itself; any other query type returns false.
            override fun canScrollVertically(): Boolean {
                return queryType == TYPE_QUERY_LIST
            }
        }
        // 如果是查询所有或不自动加载，则禁止 RecyclerView 嵌套滚动和加载更多
        if (queryType == TYPE_QUERY_ALL || !autoLoadData) {
            // resetSearch switches load-more back on, but for the all type the List handler turns
            // it off again after each result.
            rv_planner.setHasFixedSize(true)
            rv_planner.isNestedScrollingEnabled = false
            mIsNeedLoadMore = false
            srl_planner.setEnableLoadMore(false)
        }
        rv_planner.layoutManager = layoutManager
        // The host must be a SearchHomeActivity, otherwise this cast throws. The scroll listener
        // makes the same cast.
        mPlannerAdapter = SearchPlannerAdapter(activity as SearchHomeActivity, queryType)
        mPlannerAdapter?.setKeyWords(mKeyWords)
        rv_planner.adapter = mPlannerAdapter
        // Pull-down refresh is off. Retrying goes through progress_layout instead.
        srl_planner.setEnableRefresh(false)
        srl_planner.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (mIsNeedLoadMore) {
                    loadMoreSearch()
                }
            }
        })
        rv_planner.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> Unit
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mIsScrollUpEventSubmited = false
                    }
                }
            }

            // onListScrollUp fires at most once until the list goes IDLE, which clears the flag.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moved up, which reports the scroll to the host.
                if (dy > 0) {
                    if (!mIsScrollUpEventSubmited) {
                        (activity as SearchHomeActivity).onListScrollUp()
                        mIsScrollUpEventSubmited = true
                    }
                }
            }
        })
        // A retry from the progress layout reruns the whole first-page search, starting again from
        // page 1.
        progress_layout.setOnRefreshListener {
            loadSearch()
        }
        hideEmptyView()
    }


    // 加载更多搜索
    private fun loadMoreSearch() {
        // A fragment showing passed-in data never pages, even if the load-more listener fires.
        if (!autoLoadData) {
            return
        }
        val logLastQuery: String = "============loadMoreSearch($mKeyWords, $mPage)"

        // If the keyword changed while this request was in flight, the tag no longer matches. Only
        // the loading animation is ended and the page is not appended.
        CommenApi.searchMuser(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<VMUserModel> {
            override fun onSuccess(tag: String, result: VMUserModel?) {
                if (mKeyWords != tag) {
                    srl_planner?.finishLoadMore()
                    return
                }
                val num = result?.data?.size
                        ?: 0
                // An empty page ends the load as failed and leaves mPage unchanged.
                if (num <= 0) {
                    //如果没数据了
                    srl_planner.finishLoadMore(false)
                    return
                }
                srl_planner?.finishLoadMore(true)
                rv_planner?.setVisibility(View.VISIBLE)

                val logLastQuery1 = "============onSuccess($mKeyWords, $mPage)"
                mPlannerAdapter?.add(result?.data)
                // With pages = 3, the first page sets mPage to 2. The next load sees 2 < 3 and
                // moves to 3. The load after that sees 3 >= 3, so it adds the footer and stops
                // paging.
                if (mPage >= result!!.pages) {
                    mIsNeedLoadMore = false
                    mPlannerAdapter?.addFooter()
                    //隐藏上拉加载更多
                    srl_planner?.setEnableLoadMore(false)
                } else {
                    mPage++
                }
            }

            override fun onFailure(code: Int, s: String) {
                // mPage is not advanced, so the next pull-up asks for the same page again.
                srl_planner?.finishLoadMore(false)
            }
        })
    }


    // 加载搜索
    private fun loadSearch() {
        if (!autoLoadData) {
            return
        }
        //显示加载中
        progress_layout?.showProgress()
        hideEmptyView()
        resetSearch()
        // With no keyword, the cleared list is shown and no request is sent.
        if (TextUtils.isEmpty(mKeyWords)) {
            progress_layout?.showContent()
            return
        }
        // The listener hears about the query before the request goes out.
        dataListener?.onQuery()
        if (queryType == TYPE_QUERY_ALL) {
            // searchAll answers with an MSearchAll, and only its planner list is shown, as a
            // single page.
            CommenApi.searchAll(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<MSearchAll> {

                override fun onSuccess(tag: String, result: MSearchAll?) {
                    if (result == null) {
                        //展示空结果
                        showEmptyView()
                        if (dataListener != null) {
                            dataListener?.onEmpty()
                        }
                        return
                    }
                    handleRspData(tag, result.planner)
                }

                override fun onFailure(code: Int, s: String) {
                    // On failure the error view is shown. The empty view and the listener are not
                    // used.
                    progress_layout?.showError()
                }

            })
        } else {
            CommenApi.searchMuser(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<VMUserModel> {

                override fun onSuccess(tag: String, result: VMUserModel?) {
                    if (result == null) {
                        //展示空结果
                        showEmptyView()
                        if (dataListener != null) {
                            dataListener?.onEmpty()
                        }
                        return
                    }
                    handleRspData(tag, result)
                }

                override fun onFailure(code: Int, s: String) {
                    progress_layout?.showError()
                }

            })
        }
    }

    /**
     * Handles the first page of a searchMuser result, which includes a page count.
     */
    private fun handleRspData(tag: String, result: VMUserModel) {
        if (mKeyWords != tag) {
            return
        }
        progress_layout?.showContent()
        //展示空结果
        if (result.data == null || result.data.isEmpty()) {
            showEmptyView()
            dataListener?.onEmpty()
            return
        }
        hideEmptyView()
        dataListener?.rspData(result?.data)
        // Clears the adapter and sets mPage back to 1 again before the new data is set. mPage is
        // then set to 2 below when more pages exist.
        resetSearch()
        mPlannerAdapter?.setKeyWords(mKeyWords)
        mPlannerAdapter?.setData(result?.data)
        // For example, pages = 1 adds the footer and turns off load-more, while pages = 5 leaves
        // load-more on with mPage = 2.
        if (result.pages < 2) {
            mIsNeedLoadMore = false
            mPlannerAdapter?.addFooter()
            //隐藏上拉加载更多
            srl_planner?.setEnableLoadMore(false)
        } else {
            mPage = 2
        }
    }

    /**
     * A plain list carries no page count, so load-more is always turned off after it.
     */
    private fun handleRspData(tag: String, result: List<MUserModel>) {
        if (mKeyWords != tag) {
            return
        }
        progress_layout?.showContent()
        //展示空结果
        if (result == null || result.isEmpty()) {
            showEmptyView()
            dataListener?.onEmpty()
            return
        }
        hideEmptyView()
        dataListener?.rspData(result)
        resetSearch()
        mPlannerAdapter?.setKeyWords(mKeyWords)
        mPlannerAdapter?.setData(result)
        mIsNeedLoadMore = false
        //隐藏上拉加载更多
        srl_planner?.setEnableLoadMore(false)
    }

    /**
     * 重置参数
     */
    private fun resetSearch() {
        // Turns load-more back on in all cases. The response handlers turn it off again when there
        // is nothing more to load.
        mIsNeedLoadMore = true
        mPage = 1

        mPlannerAdapter?.clear()
        srl_planner?.setEnableLoadMore(true)
    }


    //展示空结果页
    private fun showEmptyView() {
        // The empty text and the refresh layout are always shown one at a time.
        tv_empty_result?.setVisibility(View.VISIBLE)
        srl_planner?.visibility = View.GONE
    }

    //隐藏空结果页
    private fun hideEmptyView() {
        tv_empty_result?.setVisibility(View.GONE)
        srl_planner?.setVisibility(View.VISIBLE)
    }

// method for outer class


    fun onNewKeyword(keyword: String) {
        // An empty keyword only clears the stored keyword. The list stays and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            mKeyWords = ""
            return
        }
        // Repeating the current keyword does not fetch again.
        if (keyword == mKeyWords) {
            return
        }
        // Lets a fragment built with passed-in data start fetching from now on.
        autoLoadData = true
        mKeyWords = keyword
        loadSearch()
    }

    /**
     * Changes the keyword and its highlighting without a request. Responses still in flight for
     * the old keyword will now be dropped by the tag check.
     */
    fun updateKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            mKeyWords = ""
            return
        }
        if (keyword == mKeyWords) {
            return
        }
        mKeyWords = keyword
        mPlannerAdapter?.setKeyWords(mKeyWords)
    }

    /**
     * Replaces the adapter contents without touching paging or the empty view. Before initView has
     * run, there is no adapter and nothing happens.
     */
    fun setData(data: List<MUserModel>) {
        mPlannerAdapter?.setData(data)
    }

    override fun reloadData() {
        loadSearch()
    }

    fun setDataListener(dataListener: DataListener<List<MUserModel>>?) {
        this.dataListener = dataListener
    }

    companion object {
        const val KEY_QUERY_TYPE = "key_query_type"
        const val TYPE_QUERY_ALL = "1023"
        const val TYPE_QUERY_LIST = "256" //default
        const val KEY_DATA_LIST = "key_data_list"
        const val KEY_AUTO_LOAD_DATA = "key_auto_load_data"

        /**
         * No arguments, so the fragment uses the list type and loads automatically.
         */
        fun build(): SearchPlannerFragment {
            val fragment = SearchPlannerFragment()
            return fragment
        }

        fun build(queryType: String): SearchPlannerFragment {
            val args = Bundle()
            val fragment = SearchPlannerFragment()
            args.putString(KEY_QUERY_TYPE, queryType)
            fragment.arguments = args
            return fragment
        }

        /**
         * The list must be Serializable at runtime, or the cast throws. The query type stays as
         * the list type.
         */
        fun build(autoLoadData: Boolean, data: List<MUserModel>): SearchPlannerFragment {
            val fragment = SearchPlannerFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA_LIST, data as Serializable)
            bundle.putBoolean(KEY_AUTO_LOAD_DATA, autoLoadData)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the overload above, but also sets the query type that initView reads.
         */
        fun build(queryType: String, autoLoadData: Boolean, data: List<MUserModel>): SearchPlannerFragment {
            val fragment = SearchPlannerFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA_LIST, data as Serializable)
            bundle.putBoolean(KEY_AUTO_LOAD_DATA, autoLoadData)
            bundle.putString(KEY_QUERY_TYPE, queryType)
            fragment.arguments = bundle
            return fragment
        }
    }


}
