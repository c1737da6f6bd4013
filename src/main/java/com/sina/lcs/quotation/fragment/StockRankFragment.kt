/*
 * Shows a paged ranking list of stocks for the rank type and subtype passed in the fragment
 * arguments. onViewCreated reads the arguments, wires the list and column headers, and must call
 * initIntent before initView because initView reads mTypeNames. onResume fetches the first page
 * whenever the list is empty, and load-more gestures fetch later pages. loadData shares the page
 * counter across calls and filters each response through StockRankPageVH.getSelectedList. It then
 * replaces or appends the adapter data, and progress_layout switches between content, empty and
 * error views.
 */
package com.sina.lcs.quotation.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.reporter.ReportEvent
import com.reporter.EventReporter
import com.sina.lcs.aquote.viewholder.StockRankPageVH
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.lcs_quote_service.model.FdResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.quote_fragment_stock_rank_new.*

/**
 * @description 个股排行
 */

class StockRankFragment : BaseFragment<BaseFragmentPresenter<*, *>>(), LoadMoreCombinationFcAdapter.OnLoadMoreListener {
    // Read from the arguments and sent unchanged both to the request and to getSelectedList;
    // Bundle.getInt yields 0 when a key is absent.
    private var rank_type: Int = 0
    private var rank_subtype: Int = 0
    // Assigned only inside initIntent when arguments exist, so reading it earlier, or with no
    // arguments, throws for an uninitialized lateinit property.
    private lateinit var mTypeNames: Array<String>
    private val adapter = HSRankItemAdapter(this)

    // One-based page index paired with a fixed page size of 20. For example, a refresh sets it to
    // 1, two load-mores raise it to 3, and a failed third load-more takes it from 4 back to 3.
    private var page = 1
    private val num = 20

    private fun initIntent() {
        arguments?.apply {
            rank_type = getInt(RANK_TYPE)
            rank_subtype = getInt(RANK_SUBTYPE)
            mTypeNames = getStringArray(RANK_TYPES)
        }
    }

    private fun initProgressWidget() {
        // The retry button shows the spinner and reloads from page 1.
        progress_layout.findViewById<View>(R.id.tv_refresh).setOnClickListener {
            progress_layout.showProgress()
            loadData(true)
        }
    }

    private fun initView() {
        smartRefreshLayout.setOnLoadMoreListener {
            loadData(false)
        }
        val layoutManager = LinearLayoutManager(context)
        recycler_view.layoutManager = layoutManager
        // The click callback reports an event only when rank_type is 512; clicks for other rank
        // types are not reported.
        adapter.setCallBack { stockCode, stockName ->
            //统计科创板排行个股点击
            if (rank_type == 512) {
                EventReporter.report(ReportEvent().apply {
                    setEventName("行情_科创_科创行情_个股")
                    setStockCode(stockCode)
                    setStockName(stockName)
                })
            }
        }
        recycler_view.adapter = adapter
        initProgressWidget()
        // Headers come from the first three names; an entry that is missing or empty hides its
        // column header.
        setTypeNames(mTypeNames)
    }

    // isRefresh true restarts at page 1 and replaces the list, while false requests the next page
    // and appends to it.
    private fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // The request runs on the IO scheduler and delivers on the main thread, and AutoDispose
        // ties the subscription to this fragment's lifecycle.
        ApiClientFactory.createService(CommonApi::class.java, Domain.APP)
                .getStockRankList(rank_type, rank_subtype, page, num)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Observer<FdResult<NHSStockModel.RankingBean>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(result: FdResult<NHSStockModel.RankingBean>) {
                        // Ends the load-more indicator for every response, whether it was a
                        // refresh or a load-more.
                        smartRefreshLayout.finishLoadMore()

                        if (result.isSuccess) {
                            result.data?.apply {
                                // The list chosen for this type and subtype may be null, and it is
                                // passed on to the adapter as is.
                                val selectedList = StockRankPageVH.getSelectedList(this, rank_type, rank_subtype)
                                if (isRefresh) {
                                    adapter.setDataList(selectedList?.data)
                                    // Row columns follow the same rule as the headers. For
                                    // example, names of price, change and an empty string give
                                    // true, true and false.
                                    adapter.setColoumVisiable(*booleanArrayOf(
                                            !TextUtils.isEmpty(mTypeNames.getOrNull(0)),
                                            !TextUtils.isEmpty(mTypeNames.getOrNull(1)),
                                            !TextUtils.isEmpty(mTypeNames.getOrNull(2))
                                    ))
                                } else {
                                    adapter.add(selectedList?.data)
                                }
                                // Only reached on success with non-null data; a failed refresh
                                // shows the error view in its own branch.
                                showContent()
                            }
                        } else if (!isRefresh) {
                            // Undoes the increment so the next load-more asks for the same page
                            // again; a failed refresh keeps page at 1.
                            page--
                        } else {
                            progress_layout.showError()
                        }
                    }

                    override fun onError(e: Throwable) {
                        smartRefreshLayout.finishLoadMore()
                        if (!isRefresh) {
                            page--
                        } else {
                            progress_layout.showError()
                        }
                    }
                })
    }

    private fun setRefreshing(refreshing: Boolean) {
    }

    private fun setTypeName(view: TextView, name: String?) {
        if (TextUtils.isEmpty(name)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = name
        }
    }

    private fun setTypeNames(names: Array<String>) {
        setTypeName(tv_price, names.getOrNull(0))
        setTypeName(tv_percent, names.getOrNull(1))
        setTypeName(tv_rate, names.getOrNull(2))
    }

    // Chooses the view from the adapter's total count, so an appended empty page still shows
    // content when earlier rows exist.
    private fun showContent() {
        setRefreshing(true)
        val itemCount = adapter.itemCount
        if (itemCount == 0) {
            progress_layout.showEmpty()
            progress_layout.setEmptyText("暂无数据")
        } else {
            progress_layout.showContent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.quote_fragment_stock_rank_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initIntent()
        // Starts on the content view; the first fetch happens later in onResume.
        progress_layout.showContent()
        initView()
    }

    companion object {
        const val RANK_TYPE = "rank_type"
        const val RANK_SUBTYPE = "rank_subtype"
        const val RANK_TYPES = "rank_types"
    }

    // Uses the same path as the smartRefreshLayout load-more gesture.
    override fun onLoadMore() {
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        // Fetching only while the adapter is empty keeps pages already loaded when the fragment
        // resumes.
        if (adapter.itemCount == 0) {
            loadData(true)
        }
    }
}
