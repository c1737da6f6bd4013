/*
 * Shows one paged stock ranking list, chosen by the launching Intent. The Intent is first turned
 * into a request type plus sub-type fields (rank_type, good_shape_type, ipo_type), and these
 * shared fields are what every loadData call sends to CommonApi.getHSStockQuotationNew along with
 * the current page. Each response is searched for the entry whose type equals requestType, and the
 * NPageStockModel picked for the current HSRankType fills HSRankItemAdapter, which sits inside a
 * load-more adapter that pages by footer. onCreate must resolve the Intent before building views,
 * and onResume starts the first load whenever the list is still empty.
 */
package com.sina.lcs.aquote.quote

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.aquote.application.BaseActivity
import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.baseui.dx_recyclerview.FcRecycleView
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.lcs_quote_service.astock.model.AResult
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.api.CommonApi
import com.sina.lcs.quotation.model.AllStockRankRsult
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel
import com.sina.lcs.quotation.widget.ProgressLayout
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.httpserver.ApiClientFactory
import com.pelrezo.framework.network.httpserver.Domain
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

/**
 * Is the refresh listener for pull-to-refresh, which reloads page 1, and the load-more listener
 * for the adapter footer, which asks for the next page.
 */
class NewStockRankActivity : BaseActivity(), LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {
    private var adapter: HSRankItemAdapter? = null
    private lateinit var mRecyclerView: FcRecycleView
    /**
     * Is sent as the first request argument and is also the key used to pick the matching entry
     * out of each response.
     */
    private var requestType: String? = null
    /**
     * Is the numeric rank type that HSRankType.getFromType resolves in initIntent; it comes
     * straight from the Intent or is derived from good_shape_type.
     */
    private var hsRankTpye = 0
    private lateinit var mTvRate: TextView
    private var mHSRankType: HSRankType? = null
    /**
     * Is the "type" extra; 0 selects the generic extras, and any other value selects the
     * good-shape launch mode.
     */
    private var type = 0
    /**
     * Defaults to LOSS_RANK (1) when the Intent carries no value, and is sent to the server as a
     * string.
     */
    private var rank_type = LOSS_RANK
    /**
     * good_shape_type and ipo_type stay 0 unless the request type needs them; both are always
     * sent.
     */
    private var good_shape_type = 0
    private var ipo_type = 0
    private var mTitle: String? = null
    private var loadMoreCombinationFcAdapter: LoadMoreCombinationFcAdapter<*>? = null
    /**
     * Is the page most recently asked for; num fixes the page size at 20.
     */
    private var page = 1
    private val num = 20
    private var smartRefreshLayouts: SmartRefreshLayout? = null
    private var subscriber: DisposableSubscriber<AResult<AllStockRankRsult>>? = null
    private lateinit var mProgressWidget: ProgressLayout
    /**
     * Holds up to three header labels, applied in order to the price, percent and rate columns.
     */
    private var mTypeNames: Array<String>? = null
    /**
     * Maps rank_type to a field of the ranking: 1 is up_five, 2 up_ten, 3 down_five, 4 down_ten
     * and 5 limit_up; any other value, or a missing ranking, gives null.
     */
    private fun  getNPageStockModel(hsStockModel: NHSStockModel): NPageStockModel? {
        val ranking: NHSStockModel.StockRankingBean = hsStockModel.getRanking() ?: return null
        var stockModel: NPageStockModel? = null
        when (rank_type) {
            LOSS_RANK -> stockModel = ranking.up_five
            2 -> stockModel = ranking.up_ten
            3 -> stockModel = ranking.down_five
            4 -> stockModel = ranking.down_ten
            5 -> stockModel = ranking.limit_up
        }
        return stockModel
    }

    /**
     * Only rank_type 1, 3 and 5 replace the title; any other value keeps the title read from the
     * Intent.
     */
    private fun getRankingTitle(){
        when (rank_type) {
            LOSS_RANK -> mTitle = "连涨表现"
            3 -> mTitle = "连跌表现"
            5 -> mTitle = "涨停表现"
        }
    }

    /**
     * The good-shape and ipo groups copy rank_type into their own sub-type field, so for example
     * MACDCROSS with rank_type 2 sends good_shape_type 2. A value matching no branch leaves
     * requestType unchanged.
     */
    private fun getRequestParam(hsRankTpye: Int) {
            if (hsRankTpye == HSRankType.TURNOVER.type) {
                requestType = "turnover"
            } else if (hsRankTpye == HSRankType.HANDOFF.type) {
                requestType = "turnover_rate"
            } else if (hsRankTpye == HSRankType.RATIO.type) {
                requestType = "quantity"
            } else if (hsRankTpye == HSRankType.RISE.type) {
                requestType = "ranking"
                getRankingTitle()
            } else if (hsRankTpye == HSRankType.MACDCROSS.type) {
                requestType = "good_shape_stock"
                good_shape_type = rank_type
            } else if (hsRankTpye == HSRankType.MACDAWAY.type) {
                requestType = "good_shape_stock"
                good_shape_type = rank_type
            } else if (hsRankTpye == HSRankType.KDJCROSS.type) {
                requestType = "good_shape_stock"
                good_shape_type = rank_type
            } else if (hsRankTpye == HSRankType.KDJAWAY.type) {
                requestType = "good_shape_stock"
                good_shape_type = rank_type
            } else if (hsRankTpye == HSRankType.BEHAVIOUR.type) {
                requestType = "ipo"
                ipo_type = rank_type
            }  else if (hsRankTpye == HSRankType.CONSTANT_RISE.type) {
                requestType = "ipo"
                ipo_type = rank_type
            }  else if (hsRankTpye == HSRankType.PRICE_LIMIT.type) {
                requestType = "ipo"
                ipo_type = rank_type
            } else if (hsRankTpye == HSRankType.IPO_TUMBLE.type) {
                requestType = "ipo"
                ipo_type = rank_type
            }
    }

    private fun initIntent() {
        hsRankTpye = 0
        if (intent != null) {
            type = intent.getIntExtra("type", 0)
            // In the generic mode every parameter is read from extras, and getRequestParam derives
            // the request fields from them.
            if (type == 0) {
                hsRankTpye = intent.getIntExtra(RANK_TYPE, 0)
                rank_type = intent.getIntExtra(RANKING_TYPE, 1)
                mTypeNames = intent.getStringArrayExtra(RANK_TYPES)
                mTitle = intent.getStringExtra(RANK_TITLE)
                getRequestParam(hsRankTpye)
            } else {
                // In the good-shape mode rank_type is forced to 0, and RANK_TYPE is read as a
                // string rather than an int.
                requestType = "good_shape_stock"
                rank_type = 0
                val extra = intent.getStringExtra(RANK_TYPE)
                // Only "1" to "4" set a sub-type; any other string leaves good_shape_type at 0.
                if ("1" == extra) {
                    good_shape_type = 1
                } else if ("2" == extra) {
                    good_shape_type = 2
                } else if ("3" == extra) {
                    good_shape_type = 3
                } else if ("4" == extra) {
                    good_shape_type = 4
                }
                mTitle = intent.getStringExtra(RANK_TITLE)
                // For example, extra "3" gives good_shape_type 3 and hsRankTpye 9.
                hsRankTpye = good_shape_type + 6
            }
        }
        // initView and onInitToolBar dereference the result with !!, so they rely on this lookup
        // finding a type.
        mHSRankType = HSRankType.getFromType(hsRankTpye)
    }

    /**
     * Tapping the refresh view on the empty or error screen shows the spinner again and reloads
     * from page 1.
     */
    private fun initProgressWidget() {
        //空数据点击屏幕刷新点击
        mProgressWidget.findViewById<View>(R.id.tv_refresh).setOnClickListener {
            mProgressWidget.showProgress()
            loadData(true)
        }
    }

    private fun initView() {
        // This is only the first choice of text; the rank_type checks below can overwrite it.
        mTvRate.text = if (mHSRankType!!.type == 0) "历史涨跌" else mHSRankType!!.columnName
        val layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager
        adapter = HSRankItemAdapter(this)
        // Wrapping the item adapter adds a footer row that shows the loading state and calls
        // onLoadMore.
        loadMoreCombinationFcAdapter =LoadMoreCombinationFcAdapter<Any?>(this, adapter)
        loadMoreCombinationFcAdapter!!.setOnLoadMoreListener(this)
        mRecyclerView.adapter = loadMoreCombinationFcAdapter
        smartRefreshLayouts!!.setOnRefreshListener(this)
        initProgressWidget()
        // The rate column is hidden for the good-shape types and BEHAVIOUR, whatever text it is
        // later given.
        if (mHSRankType == HSRankType.BEHAVIOUR || mHSRankType == HSRankType.MACDCROSS || mHSRankType == HSRankType.MACDAWAY
            || mHSRankType == HSRankType.KDJCROSS || mHSRankType == HSRankType.KDJAWAY ) {
            mTvRate.visibility = View.GONE
        }   else mTvRate.visibility = View.VISIBLE

        // rank_type 1, 3 or 5 overrides the column text chosen above, but the visibility set above
        // still applies.
        if (rank_type == LOSS_RANK) {
            mTvRate.text = "连涨天数"
        } else if (rank_type == 3) {
            mTvRate.text = "连跌天数"
        } else if (rank_type == 5) {
            mTvRate.text = "历史涨停"
        }
        // A missing or empty entry hides its column, so a two-element array hides tv_rate.
        if (mTypeNames != null) {
            setTypeName(findViewById(R.id.tv_price), mTypeNames?.getOrNull(0))
            setTypeName(findViewById(R.id.tv_percent), mTypeNames?.getOrNull(1))
            setTypeName(findViewById(R.id.tv_rate), mTypeNames?.getOrNull(2))
        }
    }

    /**
     * A refresh restarts at page 1; load more advances the page before the request, so it asks for
     * the next page. A failed request puts the page back to where it was.
     */
    private fun loadData(isRefresh: Boolean) {
        // Keeping the starting page lets showError undo the change if the request fails.
        val lastPage = page
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // The arguments are the request type, rank_type as text, a fixed 0, both sub-types, the
        // page, the page size of 20 and a fixed 1.
        ApiClientFactory.create(CommonApi::class.java, Domain.APP).getHSStockQuotationNew(requestType!!, ""+rank_type,0, good_shape_type, ipo_type, page, num,1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<DataWrapper<List<MultiQuotationHsModel>>>(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(object : Observer<DataWrapper<List<MultiQuotationHsModel>>> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(result: DataWrapper<List<MultiQuotationHsModel>>) {
                        // Unsuccessful responses and responses without data end the loading as a
                        // failed request does.
                        if (!result.isSuccessful) {
                            showError(isRefresh, lastPage)
                            return
                        }
                        val hsModels = result.data
                        if (null == hsModels) {
                            showError(isRefresh, lastPage)
                            return
                        }
                        // Takes the first entry whose type equals requestType; if none matches,
                        // multi stays null.
                        val sums = hsModels.size - 1
                        var multi: MultiQuotationHsModel? = null
                        for (i in 0..sums) {
                            if (requestType == result.data[i].type){
                                multi = result.data[i]
                                break
                            }
                        }
                        // Types absent from the when, and entries that lack the needed branch,
                        // keep this freshly built model, and the check below decides whether it
                        // carries data.
                        var stockModel: NPageStockModel? = NPageStockModel()
                        when(mHSRankType){
                            HSRankType.MACDCROSS -> if (multi?.good_shape_stock != null) stockModel = multi.good_shape_stock.macd_jc
                            HSRankType.MACDAWAY -> if (multi?.good_shape_stock != null) stockModel = multi.good_shape_stock.macd_bdl
                            HSRankType.KDJCROSS -> if (multi?.good_shape_stock != null) stockModel = multi.good_shape_stock.kdj_jc
                            HSRankType.KDJAWAY -> if (multi?.good_shape_stock != null) stockModel = multi.good_shape_stock.kdj_bdl
                            HSRankType.BEHAVIOUR -> if (multi?.ipo != null) stockModel = multi.ipo.now
                            HSRankType.CONSTANT_RISE -> if (multi?.ipo != null) stockModel = multi.ipo.up_sum
                            HSRankType.PRICE_LIMIT -> if (multi?.ipo != null) stockModel = multi.ipo.up_rate
                            HSRankType.IPO_TUMBLE -> if (multi?.ipo != null) stockModel = multi.ipo.tumble_publish_price
                            else -> {}
                        }

                        if (stockModel == null || stockModel.getData() == null) {
                            showError(isRefresh, lastPage)
                            return
                        }
                        // A refresh replaces the list and passes the rank type to the adapter,
                        // while load more appends to it.
                        if (isRefresh) {
                            adapter!!.setDataList(stockModel.getData(), mHSRankType)
                        } else {
                            adapter!!.add(stockModel.getData())
                        }
                        // When the returned page equals the page count, for example page 3 of 3,
                        // the footer is marked LOADED_ALL so it stops asking; otherwise it goes
                        // idle, ready for the next page.
                        if (stockModel.getPage() === stockModel.getPages()) {
                            loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL)
                        } else {
                            loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
                        }
                        showContent()
                    }

                    override fun onError(e: Throwable) {
                        showError(isRefresh, lastPage)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * The flag passed to SmartRefreshLayout.finishRefresh marks the refresh as succeeded or
     * failed.
     */
    private fun setRefreshing(refreshing: Boolean) {
        smartRefreshLayouts?.finishRefresh(refreshing)
    }

    private fun setTypeName(tv: TextView, str: String?) {
        if (TextUtils.isEmpty(str)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = str
        }
    }

    /**
     * After a successful page, an adapter that is still empty shows the empty view with its text
     * instead of the list.
     */
    private fun showContent() {
        setRefreshing(true)
        if (adapter!!.getItemCount() == 0) {
            mProgressWidget.showEmpty()
            mProgressWidget.setEmptyText("暂无数据")
        } else {
            mProgressWidget.showContent()
        }
    }

    private fun showError(isRefresh: Boolean, lastPage: Int) {
        // Puts back the page that the failed request started from.
        page = lastPage
        // Ends the pull-to-refresh animation, marked as failed.
        setRefreshing(false)
        // A failed load more leaves the footer to be tapped to ask again.
        if (!isRefresh) {
            loadMoreCombinationFcAdapter!!.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR)
        }
        // With nothing loaded, the error view replaces the spinner.
        if (adapter!!.getItemCount() == 0) {
            mProgressWidget.showError()
        } else {
            mProgressWidget.showContent()
        }
    }

    /**
     * initIntent runs before setContentView and the view lookups because initView needs
     * mHSRankType and the sub-type fields to already be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIntent()
        setContentView(R.layout.quote_activity_stock_rank_new)
        mTvRate = findViewById(R.id.tv_rate)
        mRecyclerView = findViewById(R.id.recycler_view)
        smartRefreshLayouts = findViewById(R.id.swipe_container_view)
        mProgressWidget = findViewById(R.id.progress_widget)
        mProgressWidget.showProgress()
        // The layout's own load-more is switched off, so paging runs only through the adapter
        // footer.
        smartRefreshLayouts!!.setEnableLoadMore(false)
        findViewById<View>(R.id.tv_rate).setOnClickListener {

        }
        initView()
        showSearchView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscriber != null) {
            subscriber!!.dispose()
        }
    }

    /**
     * RISE and the four good-shape types use mTitle, which comes from the Intent or from
     * getRankingTitle; the other types use the name of their HSRankType.
     */
    override fun onInitToolBar(toolbar: Toolbar) {
        super.onInitToolBar(toolbar)
        title = if(mHSRankType!!.type == HSRankType.RISE.type
            ||mHSRankType!!.type == HSRankType.MACDAWAY.type
            ||mHSRankType!!.type == HSRankType.MACDCROSS.type
            ||mHSRankType!!.type == HSRankType.KDJAWAY.type
            ||mHSRankType!!.type == HSRankType.KDJCROSS.type){
            mTitle
        }else mHSRankType!!.getName()
    }

    /**
     * Called by the adapter footer; loadData advances page before sending the request.
     */
    override fun onLoadMore() {
        loadData(false)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * Loads only while the list is empty, which covers the first start and a return after an error
     * left nothing shown; each resume in that state sends another request.
     */
    override fun onResume() {
        super.onResume()
        if (adapter!!.getItemCount() == 0) {
            loadData(true)
        }
    }

    /**
     * The public keys name the Intent extras a caller must supply; LOSS_RANK, 1, is both the
     * default rank_type and the first case in the rank_type checks.
     */
    companion object {
        private val TAG = NewStockRankActivity::class.java.simpleName
        val RANK_TYPE = "rank_type"
        val RANKING_TYPE = "ranking_type"
        val RANK_TYPES = "rank_types"
        val RANK_TITLE = "rank_title"
        private const val PROFIT_RANK = 0
        private const val LOSS_RANK = 1
    }
}
