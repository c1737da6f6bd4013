/*
 * Shows search results for the keyword the host SearchHomeActivity passes in, either fetching them
 * page by page through CommenApi or displaying a list handed over in the arguments bundle. The
 * companion build methods fill the arguments, initView reads them back to fix queryType and
 * autoLoadData, and initData then either starts a search or fills the adapter directly. A keyword
 * set through onNewKeyword triggers loadSearch, whose callback goes through handleRspData, which
 * drops responses whose tag differs from the keyword, fills SearchStockAdapter and sets mPage and
 * mIsNeedLoadMore for later loadMoreSearch calls. Row clicks open detail screens, and the
 * adapter's add button puts the symbol into the user's optional stock list.
 */
package com.sina.licaishi.ui.fragment.kotlin

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.home.model.NSearchResultModel
import com.sina.lcs.aquote.home.model.SearchResultData
import com.sina.lcs.aquote.home.model.TDStock
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.model.StockAddModel
import com.sina.lcs.quotation.optional.SPUtil
import com.sina.lcs.quotation.optional.dialog.OptionDialogUtil
import com.sina.lcs.quotation.optional.net.ConsumerError
import com.sina.lcs.quotation.optional.net.ConsumerResult
import com.sina.lcs.quotation.optional.net.IMOptStockImpl
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.commonuilib.dialog.AutoDismissDialog
import com.sina.licaishi.model.MSearchAll
import com.sina.licaishi.report.SearchReport
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity
import com.sina.licaishi.ui.adapter.SearchStockAdapter
import com.sina.licaishi.ui.interfaces.DataListener
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.KeyedResultCallback
import kotlinx.android.synthetic.main.fragment_search_stock.*
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class SearchStockFragment : BaseFragment(), SearchStockAdapter.StockAddingListener, SearchStockAdapter.OnItemClickListener {

    private val TAG = "SearchStockFragment"
    private var autoDismissDialog: AutoDismissDialog? = null

    private var autoLoadData = true
    /**
     * Replaced by a non-empty KEY_QUERY_TYPE argument; only TYPE_QUERY_LIST keeps vertical
     * scrolling, and TYPE_QUERY_ALL switches loadSearch to searchAll.
     */
    private var queryType: String = TYPE_QUERY_LIST
    /**
     * Told when a query starts, comes back empty or returns rows; it stays null until
     * setDataListener is called, so every use goes through ?.
     */
    private var dataListener: DataListener<List<NSearchResultModel>>? = null


    companion object {
        const val KEY_QUERY_TYPE = "key_query_type"
        const val TYPE_QUERY_LIST = "255"
        const val TYPE_QUERY_ALL = "1023"

        const val KEY_AUTO_LOAD_DATA = "key_auto_load_data"
        const val KEY_DATA_LIST = "key_data_list"

        /**
         * No arguments, so initView keeps TYPE_QUERY_LIST and auto loading.
         */
        fun build(): SearchStockFragment {
            return SearchStockFragment()
        }

        /**
         * Only the type goes into the arguments, so autoLoadData stays true.
         */
        fun build(queryType: String): SearchStockFragment {
            val f = SearchStockFragment()
            val bundle = Bundle()
            bundle.putString(KEY_QUERY_TYPE, queryType)
            f.arguments = bundle
            return f
        }

        /**
         * Makes a display-only fragment: with autoLoadData false, initData shows data instead of
         * searching, and loadSearch and loadMoreSearch return at once. The cast requires the list
         * instance to be Serializable.
         */
        fun build(autoLoadData: Boolean, data: List<NSearchResultModel>): SearchStockFragment {
            val f = SearchStockFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_DATA_LIST, data as Serializable)
            bundle.putBoolean(KEY_AUTO_LOAD_DATA, autoLoadData)
            f.arguments = bundle
            return f
        }
    }

    // 每次滑动只通知一次上滑事件
    private var mIsScrollUpEventSubmited: Boolean = false

    // 个股结果
    private var mStockAdapter: SearchStockAdapter? = null

    /**
     * Current keyword; when it is empty no request is sent, and a response whose tag differs from
     * it is dropped.
     */
    private var mKeyWords: String = ""

    /**
     * Next page for loadMoreSearch; handleRspData sets it to 2 after the first page, and each
     * later page raises it until it reaches the server's page count.
     */
    private var mPage: Int = 1

    private val PAGE_NUM: Int = 20

    // true 可以加载更多
    private var mIsNeedLoadMore: Boolean = true

    override fun getContentViewLayoutId(): Int = R.layout.fragment_search_stock

    /**
     * initView must run first because it reads autoLoadData from the arguments; before that the
     * field still holds its default true.
     */
    override fun initData() {
        initView();
        if (autoLoadData) loadSearch() else {
            if (arguments != null) {
                @Suppress("UNCHECKED_CAST")
                if (mStockAdapter != null) mStockAdapter!!.setData(arguments!!.getSerializable(KEY_DATA_LIST) as List<NSearchResultModel>)
            }

        }
    }

    private fun initView() {
        if (arguments != null) {
            // default TYPE_QUERY_LIST
            val type = arguments!!.getString(KEY_QUERY_TYPE)
            if (!TextUtils.isEmpty(type)) queryType = type.toString()
            // Auto loading stays on unless the arguments bundle sets KEY_AUTO_LOAD_DATA to false.
            autoLoadData = arguments!!.getBoolean(KEY_AUTO_LOAD_DATA, true)
        }
        // Vertical scrolling is allowed only for TYPE_QUERY_LIST; any other query type leaves the
        // list unable to scroll.
        val manager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = queryType == TYPE_QUERY_LIST
        }
        val isDisableScroll = TYPE_QUERY_ALL == queryType
        // Both a TYPE_QUERY_ALL search and a preloaded list turn off nested scrolling and
        // load-more, so such lists show a single page.
        if (isDisableScroll || !autoLoadData) {
            rv_stocks.setHasFixedSize(true)
            rv_stocks.isNestedScrollingEnabled = false
            mIsNeedLoadMore = false
            srl_stocks.setEnableLoadMore(false)
        }
        rv_stocks.layoutManager = manager
        mStockAdapter = SearchStockAdapter(activity, this, this)
        rv_stocks.adapter = mStockAdapter
        // Pull-to-refresh is off; the refresh layout serves only for load-more, and only while
        // mIsNeedLoadMore is true.
        srl_stocks.setEnableRefresh(false)
        srl_stocks.setOnLoadMoreListener {
            if (mIsNeedLoadMore) {
                loadMoreSearch()
            }
        }

        // 上滑时通知 SearchHomeActivity
        rv_stocks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Resetting on idle lets each new drag report one upward scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrollUpEventSubmited = false
                }
            }

            // A positive dy means the content moved up; the host is told once per gesture.
            // Requires the host activity to be SearchHomeActivity.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    if (!mIsScrollUpEventSubmited) {
                        (activity as SearchHomeActivity).onListScrollUp()
                        mIsScrollUpEventSubmited = true
                    }
                }
            }

        })

        progress_layout.setOnRefreshListener { loadSearch() }
        hideEmptyView();
    }

    override fun onItemClickListener(data: NSearchResultModel?) {
        if (activity != null && data != null) {
            // The keyword goes into history for every clicked row, before any navigation.
            addHistKeyword()

            // A row the fund check handles opens the fund page and skips both the stock navigation
            // and the click report.
            if (LcsUtil.turn2FundDetailActivity(activity, data.id)) {                 //是否是基金
                return
            }

            if ("symbol" == data.type) {
                // TD markets use their own detail screen; the TDStock is built with the code
                // passed in three of its positions.
                if (Stock.isTD(data.market)) {
                    val tdStock = TDStock(data.code, data.code, data.name, data.market, data.code)
                    StockDetailNavHelper.startTDStockDetailActivity(activity, tdStock)
                } else {
                    ActivityTurn2Control.turn2StockDetailActivity(activity, data.id)
                }
            } else if ("plate" == data.type) {
                ActivityTurn2Control.turn2BKDetailActivity(activity, data.id)
            }

            // Reported for symbol, plate and any other type alike, even when no screen was opened.
            SearchReport.onClickSearchResult("股票", mKeyWords)
        }
    }

    /**
     * 刷新
     */
    private fun loadSearch() {
        if (!autoLoadData) return
        progress_layout?.showProgress()

        hideEmptyView()
        // Clearing here means a new keyword never shows the previous keyword's rows while loading,
        // and mPage goes back to 1 so the request asks for the first page.
        resetSearch()

        // With no keyword the list stays cleared and the progress view gives way to the empty
        // content, with no request and no dataListener call.
        if (TextUtils.isEmpty(mKeyWords)) {
            progress_layout?.showContent()
            return
        }
        dataListener?.onQuery()
        if (queryType == TYPE_QUERY_ALL) {
            // Only the symbol list of the searchAll result is used, through the list overload of
            // handleRspData.
            CommenApi.searchAll(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<MSearchAll> {
                override fun onFailure(code: Int, message: String) {
                    progress_layout?.showError()
                }

                override fun onSuccess(tag: String, result: MSearchAll?) {
                    if (result == null) {
                        showEmptyView()
                        dataListener?.onEmpty()
                        return
                    }
                    handleRspData(tag, result.symbol)
                }
            })
        } else {
            CommenApi.search(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<SearchResultData> {
                override fun onFailure(code: Int, message: String) {
                    progress_layout?.showError()
                }

                override fun onSuccess(tag: String, result: SearchResultData?) {
                    if (result == null) {
                        showEmptyView()
                        dataListener?.onEmpty()
                        return
                    }
                    handleRspData(tag, result)
                }
            })
        }
    }

    private fun loadMoreSearch() {
        if (!autoLoadData) return
        // Requests mPage, which earlier handling already moved past the loaded page. Example with
        // pages = 3: the first load sets mPage to 2; this call fetches page 2 and sets 3; the next
        // fetches page 3, finds 3 >= 3 and turns load-more off with a footer.
        CommenApi.search(mKeyWords, 0, mKeyWords, mPage, PAGE_NUM, queryType, object : KeyedResultCallback<SearchResultData> {
            override fun onFailure(code: Int, message: String) {
                srl_stocks?.finishLoadMore(false)
            }

            override fun onSuccess(tag: String, result: SearchResultData?) {
                // A response for a keyword other than the current one ends the spinner as failed
                // and is not added.
                if (mKeyWords != tag) {
                    srl_stocks?.finishLoadMore(false)
                    return
                }
                // The !! operators throw if the result or its data list is null.
                val size = result!!.data!!.size
                // An empty page ends the spinner as failed and leaves mPage unchanged, so the next
                // pull asks for the same page again.
                if (size <= 0) {
                    srl_stocks.finishLoadMore(false);
                    return;
                } else {
                    srl_stocks?.finishLoadMore(true);
                }
                rv_stocks?.visibility = View.VISIBLE
                mStockAdapter?.add(result.data)
                if (mPage >= result.pages) {
                    mIsNeedLoadMore = false
                    mStockAdapter?.addFooter()
                    srl_stocks?.setEnableLoadMore(false)
                } else {
                    mPage++
                }
            }

        })
    }

    /**
     * Applies the first page of a plain search response.
     */
    private fun handleRspData(tag: String, result: SearchResultData) {
        if (mKeyWords != tag) return
        progress_layout?.showContent()
        if (result.data == null || result.data!!.isEmpty()) {
            showEmptyView()
            dataListener?.onEmpty()
            return
        }
        hideEmptyView()
        dataListener?.rspData(result.data)
        // resetSearch runs again so the adapter is empty and mPage is 1 just before the new rows
        // are set.
        resetSearch()

        mStockAdapter?.setKeyWords(mKeyWords)
        mStockAdapter?.setData(result.data)
        val totalPageNum: Int = result.pages
        // Example: pages = 1 adds the footer and disables load-more; pages = 4 sets mPage to 2 so
        // the next loadMoreSearch asks for page 2.
        if (totalPageNum < 2) {
            mIsNeedLoadMore = false
            mStockAdapter?.addFooter()
            srl_stocks?.setEnableLoadMore(false)
        } else {
            mPage = 2
        }
    }

    /**
     * searchAll path: the results come as one block with no paging, so load-more is always
     * switched off once rows arrive.
     */
    private fun handleRspData(tag: String, result: List<NSearchResultModel>) {
        if (mKeyWords != tag) return
        progress_layout?.showContent()
        if (result.isNullOrEmpty()) {
            showEmptyView()
            dataListener?.onEmpty()
            return
        }
        hideEmptyView()
        dataListener?.rspData(result)
        resetSearch()

        mStockAdapter?.setKeyWords(mKeyWords)
        mStockAdapter?.setData(result)
        mIsNeedLoadMore = false
        srl_stocks?.setEnableLoadMore(false)

    }

    // 重置状态，以便重新开始搜索
    private fun resetSearch() {
        // Load-more is enabled here for every search; the response handlers switch it off again
        // where paging ends.
        mIsNeedLoadMore = true
        mPage = 1
        mStockAdapter?.clear()
        srl_stocks?.setEnableLoadMore(true)
    }

    override fun reloadData() {
        loadSearch()
    }

    /**
     * Hiding the refresh layout hides the list inside it as well.
     */
    private fun showEmptyView() {
        tv_empty_result?.visibility = View.VISIBLE
        srl_stocks?.visibility = View.GONE
    }

    private fun hideEmptyView() {
        tv_empty_result?.visibility = View.GONE
        srl_stocks?.visibility = View.VISIBLE
    }


    /**---------------------加自选--------------------- */

    fun addStock(symbol: String) {
        if (autoDismissDialog != null) {
            autoDismissDialog!!.dismiss()
        }
        // The symbol is added under group id "-1"; the outcome arrives later through the two
        // consumers below.
        val addAFuture = IMOptStockImpl.getOptionStockController().addStock("-1", symbol)
        addAFuture.subscribe(object : ConsumerResult<StockAddModel?> {
            override fun accept(data: StockAddModel?) {
                if (data != null) {
                    // On success a local flag is stored, ApiEvent 10086 carrying the symbol is
                    // posted on EventBus, and the success dialog's button opens the group move
                    // screen for the first entry of group_list, which must not be empty.
                    SPUtil.setParam(context!!, "local_optional_change", true)
                    EventBus.getDefault().post(ApiEvent(10086, symbol))
                    OptionDialogUtil.showSuccessDialog(context) { dialog, which -> MyStockHelper.turnToOptionGroupMoveActivity(context!!, symbol, data.group_list[0].group_id) }
                }
            }
        }, object : ConsumerError<Throwable?>() {
            public override fun onError(errorCode: Int, message: String) {
                OptionDialogUtil.showErrorDialog(message)
            }
        })
    }

    /**
     * Detached fragments and null symbols are ignored; otherwise the add request, keyword history
     * and click report run in that order, without waiting for the add to finish.
     */
    override fun onStockAddOptinal(symbol: String?, stockname: String?, position: Int) {
        if (activity == null) return
        if (symbol == null) return
        addStock(symbol);
        addHistKeyword()

        val event: ReportEvent = ClickEvent()
        event.setEventName("搜索_搜索结果列表_加自选")
        event.report()

    }

    /**
     * Requires the host to be SearchHomeActivity; the keyword is recorded under the "STOCK" type.
     */
    private fun addHistKeyword() {
        (activity as SearchHomeActivity).addHistKeyword(mKeyWords, "STOCK")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps a dialog from outliving the fragment's view.
        autoDismissDialog?.dismiss()
    }

    /**
     * An empty keyword only clears mKeyWords; rows already shown stay until the next search.
     * Repeating the current keyword does nothing, so the same search is not sent twice.
     */
    fun onNewKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            mKeyWords = ""
            return
        }
        if (keyword == mKeyWords) return
        mKeyWords = keyword
        loadSearch()
    }

    fun setDataListener(dataListener: DataListener<List<NSearchResultModel>>?) {
        this.dataListener = dataListener
    }

    /**
     * Replaces the rows directly, without touching mKeyWords, paging or the empty view.
     */
    fun setData(data: List<NSearchResultModel>) {
        mStockAdapter?.setData(data)
    }

    /**
     * Same rules as onNewKeyword but starts no search; the keyword is used by the next loadSearch,
     * such as from reloadData or the progress layout's refresh.
     */
    fun updateKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            mKeyWords = ""
            return
        }
        if (keyword == mKeyWords) return
        mKeyWords = keyword
    }
}
