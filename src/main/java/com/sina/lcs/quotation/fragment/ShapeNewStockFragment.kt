/*
 * Shows one paged stock ranking, picked by the rank type and sub-ranking passed in the arguments.
 * Those values become a request category ("good_shape_stock" or "ipo") and a sub-type. Pages are
 * fetched through the fragment-scoped ShapeNewStockVm, and its hsQuoteModel LiveData is observed.
 * The observer picks out the matching entry and the sub-list for the rank type. It then replaces
 * or appends adapter rows according to isRefresh, sets the load-more footer state and shows the
 * description once. initViewModel must run before getDataBindingConfig, and initView must create
 * the adapter before onResume or the observer use it.
 */
package com.sina.lcs.quotation.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.mvvm.DataBindingConfig
import com.mvvm.MvvmBaseFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.lcs.aquote.bean.MultiQuotationHsModel
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.aquote.viewmodel.ShapeNewStockVm
import com.sina.lcs.aquote.widgets.HsRankDescDialog
import com.sina.lcs.baseui.dx_recyclerview.adapter.LoadMoreCombinationFcAdapter
import com.sina.lcs.quotation.BR
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.adapter.HSRankItemAdapter
import com.sina.lcs.quotation.databinding.LcsQuotationFragmentNewShapeRankStockBinding
import com.sina.lcs.quotation.model.NHSStockModel
import com.sina.lcs.quotation.model.NPageStockModel

/**
 * 好形榜-新股
 */
class ShapeNewStockFragment : MvvmBaseFragment(), LoadMoreCombinationFcAdapter.OnLoadMoreListener, OnRefreshListener {
    /**
     * Rank type read from arguments and mapped to HSRankType; it decides the request category and
     * which sub-list of the response is shown.
     */
    private var rankType = 0
    /**
     * Sub-ranking selector, default 1. It is sent as the ranking parameter and also copied into
     * good_shape_type or ipo_type.
     */
    private var rankingType = 1

    /**
     * Set by loadData and read by the observer: true replaces the list and false appends to it.
     */
    private var isRefresh: Boolean = false

    private var shapeNewStockVm: ShapeNewStockVm? = null
    private lateinit var loadMoreCombinationFcAdapter: LoadMoreCombinationFcAdapter<*>
    private var adapter: HSRankItemAdapter? = null

    private var mHSRankType: HSRankType? = null

    /**
     * One-based page index, reset to 1 on refresh and incremented on each load-more.
     */
    private var page = 1

    private var mTypeNames: Array<String>? = null

    private val num = 20

    /**
     * Stays null unless rankType matches one of the eight types listed in getRequestParam.
     */
    private var requestType: String? = null
    private var good_shape_type: Int = 0
    private var ipo_type: Int = 0
    /**
     * First received sub-list that has a non-blank item. It is kept so the description is set only
     * once and the dialog can show its title and item.
     */
    private var stockModel: NPageStockModel? = null
    var layoutbind: LcsQuotationFragmentNewShapeRankStockBinding? = null

    /**
     * 约束描述长度
     */
    private fun getConstraintDesc(desc: String): String {
        // Measures the text with tvDescription's paint and returns it unchanged if that view or
        // paint is missing.
        var width: Float? = layoutbind?.tvDescription?.paint?.measureText(desc)
        if (width == null) return desc

        val length = DimensionUtil.getScreenWidth(context) - DimensionUtil.dp2px(context, 50f)
        if (length <= 0) return desc

        // The budget is two lines of (screen width − 50dp), minus 30dp. At 1080px wide and 3x
        // density this is (930 × 2) − 90 = 1770px.
        var maxWidth = (length * 2 - DimensionUtil.dp2px(context, 30f)).toFloat()

        if (width < maxWidth) {
            return desc
        } else {
            // Cuts the text in proportion, as if every character had the same width. With a width
            // of 2360px the factor is 0.75, so a 40-character text becomes 30 characters plus
            // "...".
            val factor = maxWidth * 1f / width
            return desc.substring(0, (desc.length * factor).toInt()) + "..."
        }
    }

    /**
     * Maps rankingType 1–5 to the up_five, up_ten, down_five, down_ten and limit_up lists. Any
     * other value, or a missing ranking, gives null.
     */
    private fun getNPageStockModel(hsStockModel: NHSStockModel): NPageStockModel? {
        if (hsStockModel.ranking == null) return null
        return when (rankingType) {
            1 -> hsStockModel.ranking.up_five
            2 -> hsStockModel.ranking.up_ten
            3 -> hsStockModel.ranking.down_five
            4 -> hsStockModel.ranking.down_ten
            5 -> hsStockModel.ranking.limit_up
            else -> null
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        loadData(true)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.lcs_quotation_fragment_new_shape_rank_stock, BR.vm, shapeNewStockVm!!)
    }

    override fun initData() {
        // Needs arguments to be set; without RANKING_TYPE the sub-ranking defaults to 1.
        rankType = arguments!!.getInt(RANK_TYPE, 0)
        rankingType = arguments!!.getInt(RANKING_TYPE, 1)
        mTypeNames = arguments!!.getStringArray(RANK_TYPES)
        // Called after rankingType is read, because getRequestParam copies that value.
        getRequestParam(rankType)

        mHSRankType = HSRankType.getFromType(rankType)
        // These tvRate updates only take effect if layoutbind was already assigned in initView.
        layoutbind?.tvRate?.setText(
                if (mHSRankType!!.type == 0) "历史涨跌" else mHSRankType!!.columnName
        )

        if (mHSRankType == HSRankType.BEHAVIOUR
                || mHSRankType == HSRankType.MACDCROSS
                || mHSRankType == HSRankType.MACDAWAY
                || mHSRankType == HSRankType.KDJCROSS
                || mHSRankType == HSRankType.KDJAWAY) {
            layoutbind?.tvRate?.setVisibility(View.GONE)
        } else {
            layoutbind?.tvRate?.setVisibility(View.VISIBLE)
        }
        // Overrides the header chosen above for sub-rankings 1, 3 and 5; other values keep it.
        when (rankingType) {
            1 -> layoutbind?.tvRate?.setText("连涨天数")
            3 -> layoutbind?.tvRate?.setText("连跌天数")
            5 -> layoutbind?.tvRate?.setText("历史涨停")
        }

        shapeNewStockVm?.hsQuoteModel?.observe(this, Observer<List<MultiQuotationHsModel>?> { data ->
            var model: MultiQuotationHsModel? = null
            // Linear scan for the first entry whose type equals requestType; model stays null if
            // none matches.
            for (i in data!!.indices) {
                if (requestType == data[i].type) {
                    model = data[i]
                    break
                }
            }

            // Starts as an empty model. It keeps that value if the rank type has no branch below
            // or the chosen category object is null.
            var stockModel: NPageStockModel? = NPageStockModel()

            if (mHSRankType == HSRankType.MACDCROSS) {
                if (model?.good_shape_stock != null) stockModel = model?.good_shape_stock?.macd_jc
            } else if (mHSRankType == HSRankType.MACDAWAY) {
                if (model?.good_shape_stock != null) stockModel = model?.good_shape_stock?.macd_bdl
            } else if (mHSRankType == HSRankType.KDJCROSS) {
                if (model?.good_shape_stock != null) stockModel = model?.good_shape_stock?.kdj_jc
            } else if (mHSRankType == HSRankType.KDJAWAY) {
                if (model?.good_shape_stock != null) stockModel = model?.good_shape_stock?.kdj_bdl
            } else if (mHSRankType == HSRankType.BEHAVIOUR) {
                if (model?.ipo != null) stockModel = model?.ipo?.now
            } else if (mHSRankType == HSRankType.CONSTANT_RISE) {
                if (model?.ipo != null) stockModel = model?.ipo?.up_sum
            } else if (mHSRankType == HSRankType.PRICE_LIMIT) {
                if (model?.ipo != null) stockModel = model?.ipo?.up_rate
            } else if (mHSRankType == HSRankType.IPO_TUMBLE) {
                if (model?.ipo != null) stockModel = model?.ipo?.tumble_publish_price
            }

            // Only the first model with a non-blank item sets the description; later pages do not
            // change it.
            if (this.stockModel == null && stockModel?.item?.isNotBlank() == true) {
                this.stockModel = stockModel
                setDesc()
            }

            if (stockModel != null && stockModel.data != null) {
                if (isRefresh) {
                    adapter!!.setDataList(stockModel.data, mHSRankType)
                } else {
                    adapter!!.add(stockModel.data)
                }
                // When the current page equals the page count, the footer shows that everything is
                // loaded and stops offering more.
                if (stockModel.page == stockModel.pages) {
                    loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL)
                } else {
                    loadMoreCombinationFcAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING)
                }
                showContent()
            }


        })
    }

    /**
     * 获取请求参数
     */
    private fun getRequestParam(rankType: Int) {
        // The four MACD/KDJ types use the good-shape category and the four new-stock types use the
        // ipo category. Only the matching sub-type field gets rankingType; the other keeps its
        // default of 0.
        if (rankType == HSRankType.MACDCROSS.type
                || rankType == HSRankType.MACDAWAY.type
                || rankType == HSRankType.KDJCROSS.type
                || rankType == HSRankType.KDJAWAY.type) {
            requestType = "good_shape_stock"
            good_shape_type = rankingType
        } else if (rankType == HSRankType.BEHAVIOUR.type
                || rankType == HSRankType.CONSTANT_RISE.type
                || rankType == HSRankType.PRICE_LIMIT.type
                || rankType == HSRankType.IPO_TUMBLE.type) {
            requestType = "ipo"
            ipo_type = rankingType
        }
    }

    /**
     * 提示块刷新操作
     */
    private fun initProgressWidget() {
        // The progress widget's refresh button shows the spinner again and reloads from page 1.
        layoutbind?.progressWidget?.findViewById<View>(R.id.tv_refresh)?.setOnClickListener {
            layoutbind?.progressWidget?.showProgress()
            loadData(true)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        if (isRefresh) {
            page = 1
        } else {
            page += 1
        }

        // The result arrives through the hsQuoteModel observer, not as a return value.
        shapeNewStockVm?.getHSStockQuotationNew(requestType!!, rankingType.toString(), 0,
                good_shape_type, ipo_type, page, num, 1)
    }

    private fun setDesc() {
        layoutbind?.llDescription?.visibility = View.VISIBLE
        // Newlines are removed before truncation, so the measured width matches a single flowing
        // string.
        layoutbind?.tvDescription?.text = getConstraintDesc(stockModel?.item?.replace("\n", "", false) ?: "")
    }

    override fun initView() {
        if (mTypeNames != null && mTypeNames!!.size > 0) {
            val tvMID = requireView().findViewById<TextView>(R.id.tv_price)
            setTypeName(tvMID, mTypeNames?.getOrNull(0))
            val tvRight = requireView().findViewById<TextView>(R.id.tv_percent)
            setTypeName(tvRight, mTypeNames?.getOrNull(1))

            val tvExRight = requireView().findViewById<TextView>(R.id.tv_rate)
            setTypeName(tvExRight, mTypeNames?.getOrNull(2))
        }

        // layoutbind is assigned here, so earlier layoutbind?. calls do nothing.
        layoutbind = binding as LcsQuotationFragmentNewShapeRankStockBinding
        layoutbind?.progressWidget?.showProgress()
        // The refresh layout's own load-more is turned off; paging is driven by the wrapper
        // adapter's footer calling onLoadMore.
        layoutbind?.swipeContainerView?.setEnableLoadMore(false)
        val layoutManager = LinearLayoutManager(context)
        layoutbind?.recyclerView?.layoutManager = layoutManager

        adapter = HSRankItemAdapter(this)
        // Wraps HSRankItemAdapter so a load-more footer follows the ranking rows.
        loadMoreCombinationFcAdapter = LoadMoreCombinationFcAdapter<Any>(context, adapter)
        loadMoreCombinationFcAdapter.setOnLoadMoreListener(this)
        layoutbind?.recyclerView?.adapter = loadMoreCombinationFcAdapter

        layoutbind?.swipeContainerView?.setOnRefreshListener(this)
        initProgressWidget()
        layoutbind?.tvDescription?.setOnClickListener {
            // Opens the dialog only when the kept model has an item; otherwise the click returns
            // without doing anything.
            HsRankDescDialog.newInstance(stockModel?.title ?: "", stockModel?.item
                    ?: return@setOnClickListener).show(
                    childFragmentManager, "HsRankDescDialog")
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        // Passes the flag to the refresh layout's finishRefresh call.
        layoutbind?.swipeContainerView?.finishRefresh(refreshing)
    }

    override fun onLoadMore() {
        loadData(false)
    }

    private fun setTypeName(tv: TextView, str: String?) {
        if (TextUtils.isEmpty(str)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = str
        }
    }

    override fun initViewModel() {
        shapeNewStockVm = getFragmentScopeViewModel(ShapeNewStockVm::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the list is empty, so coming back to a filled list keeps its rows and
        // page.
        if (adapter!!.itemCount == 0) {
            loadData(true)
        }
    }

    /**
     * 展示内容
     */
    private fun showContent() {
        // Called only after data arrives. An empty adapter shows the "暂无数据" empty state and a
        // filled one shows the list.
        setRefreshing(true)
        if (adapter!!.itemCount == 0) {
            layoutbind?.progressWidget?.showEmpty()
            layoutbind?.progressWidget?.setEmptyText("暂无数据")
        } else {
            layoutbind?.progressWidget?.showContent()
        }
    }

    companion object {
        /**
         * Argument keys used when building this fragment; RANK_TYPES holds up to three header
         * titles applied to tv_price, tv_percent and tv_rate.
         */
        val RANK_TITLE = "rank_title"
        private val TAG = ShapeNewStockFragment::class.java.simpleName

        val RANK_TYPE = "rank_type"
        val RANKING_TYPE = "ranking_type"// 好形榜、新股子榜单
        /**
         * 尾部类型，一般作为顶部标题使用
         */
        val RANK_TYPES = "rank_types"
    }
}
