/*
 * Binds a mixed quote list for the US and HK market pages: industry group headers, single stock
 * rows, a rise/fall breadth bar for the selected market index, and a strip of top index tiles.
 * convert picks the binding from each entity's class, reads views from the holder and wires taps
 * to the public listener fields the host assigns. Two pieces of shared state tie the rows
 * together. currentIndex is changed by tapping an unselected top tile through refreshRiseIndexes,
 * and it picks whose breadth counts the FHSLevel2 row reads into rise, fall and equal. Full
 * refreshes asked for through refreshStocks wait in needRefresh while the list scrolls or a finger
 * rests on a stock row; the scroll listener or the row touch listener replays them later.
 */
package com.sina.lcs.quotation.adapter

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.lcs_quote_service.model.HKIndex
import com.sina.lcs.lcs_quote_service.model.USIndex
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.HgtListActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.WebViewActivity
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.item.FHSTopLevel1
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.lcs.quotation.widget.ColorItem
import com.sina.lcs.quotation.widget.QuoteRectangleLayout
import com.sina.lcs.quotation.widget.RiseFallBar
import com.sina.lcs.stock_chart.db.ConvertDataHelper

/**
 * The RecyclerView passed in is used only to register the scroll listener that replays deferred
 * refreshes; rows are bound from the mutable list handed to the base adapter.
 */
class FHSQuoteListAdapter(
    data: MutableList<MultiItemEntity>,
    private val recycleview: RecyclerView
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    private val TAG: String = "FHSQuoteListAdapter"
    /**
     * Host callbacks are all optional, and a tap does nothing while its callback is null.
     * itemClickListener serves both stock rows and SH or SZ index tiles.
     */
    var itemClickListener: ((Stock) -> Unit)? = null
    var titleClickListener: ((Industry) -> Unit)? = null
    var usIndexClickListener: ((USIndex) -> Unit)? = null
    var hkIndexClickListener: ((HKIndex) -> Unit)? = null
    /**
     * Receives the new currentIndex each time refreshRiseIndexes switches the selected tile.
     */
    var marketClickListener: ((Int) -> Unit)? = null
    /**
     * Breadth counts of the selected index, overwritten on each FHSLevel2 bind. They keep their
     * last values when currentIndex matches no branch or reading the index data throws.
     */
    var rise: Float = 0f
    var fall: Float = 0f
    var equal: Float = 0f
    /**
     * Starts at 0, so the first tile is selected until refreshRiseIndexes changes it. Only 0, 1
     * and 2 match a branch in the breadth binding.
     */
    private var currentIndex: Int = 0//当前美三指数或者港三指数的下标
    /**
     * Set true on ACTION_DOWN over a stock row and cleared on move, up or cancel. While it is
     * true, refreshStocks defers the full rebind.
     */
    private var isFingerDown = false
    /**
     * Computed once when the adapter is built, so a later change of targetApp is not picked up by
     * this field.
     */
    var isVip = LcsQuotationHttpServiceHelper.getInstance().lcsQuotationService.targetApp == 1
    /**
     * Marks a full refresh that refreshStocks skipped. Each replay path clears it just before
     * notifyDataSetChanged, so one skipped batch is replayed once.
     */
    private var needRefresh = false
    /**
     * Mirrors the last state from the scroll listener. It starts at 0, which equals
     * SCROLL_STATE_IDLE, so refreshes go through at once before any scroll happens.
     */
    private var recycleviewScrollState = 0
    init {
        // The base adapter inflates the layout registered under the number each entity reports as
        // its item type, so these numbers must match the entities' types.
        addItemType(1, R.layout.lcs_quotation_item_group_fhs)
        addItemType(2, R.layout.lcs_quotation_optional_quote_list)
        addItemType(3, R.layout.lcs_quotation_item_top_fhs)
        addItemType(4, R.layout.lcs_quotation_item_group_tab)
        addItemType(5, R.layout.lcs_quotation_stock_tips)
        // Replays a deferred refresh when scrolling settles to idle, but only if no finger rests
        // on a row; in that case the row touch listener's ACTION_UP replays it instead.
        recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                recycleviewScrollState = newState
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isFingerDown && needRefresh) {
                    needRefresh = false
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * The binding is chosen by the item's runtime class, not by its item type number. An item of
     * none of the four classes gets nothing bound, so its recycled view keeps its earlier content.
     * Every view access is null-safe, so a null holder binds nothing.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when {
            item is FHSLevel0 -> {
                val ecLevel0 = item
                val tv_title = helper?.getView<TextView>(R.id.tv_group_title)
                tv_title?.text = ecLevel0.industry.name
                // A tap on the "all" area reports the group's event with more set to true, then
                // hands the industry to titleClickListener.
                helper?.getView<View>(R.id.tv_all)
                    ?.setOnClickListener {
                        statistic(ecLevel0.industry.name, true)
                        titleClickListener?.let { l ->
                            l(ecLevel0.industry)
                        }
                    }
                val ivState = helper?.getView<ImageView>(R.id.iv_state)
                // The arrow image follows isExpanded on each bind, so it must be rebound after the
                // expanded state changes.
                ivState?.setImageResource(if (ecLevel0.isExpanded) R.drawable.icon_quote_down else R.drawable.icon_quote_up)
                helper?.getView<View>(R.id.view_left_click)?.setOnClickListener { _ ->

                }
            }
            item is FHSLevel1 -> {
                val ecLevel1 = item

                val tvStockName = helper?.getView<TextView>(R.id.tv_stock_name)
                val tvCurrentPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)
                val tvStockCode = helper?.getView<TextView>(R.id.tv_stock_id)
                val tvUpDropPercent = helper?.getView<TextView>(R.id.tv_quoted_price_change)
                val icon = helper?.getView<ImageView>(R.id.iv)
                // The row is bound from the stock QuotationHelper resolves for the entity's
                // result, not from the entity's own result object.
                val stock =
                    QuotationHelper.getInstance().getStock(ecLevel1.result)
                //没有实时行情时,用静态数据
                if (stock.dynaQuotation == null) {
                    // When no live quote exists yet, cached static values looked up by market and
                    // symbol are copied into the resolved stock, so the row still has data to
                    // show.
                    val staticData = GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(stock.market, stock.symbol))
                    ConvertDataHelper.setValuesForStock(stock, staticData)
                }
                tvStockName?.text = stock.name
                tvStockCode?.text = stock.symbol
                bindIconImageView(icon, stock)
                bindStockCurrentPrice(tvCurrentPrice, stock)
                bindStockUpDownPercent(tvUpDropPercent, stock)
                // The tag is reset on every bind, replacing the symbol left by the row this holder
                // showed before.
                helper?.itemView?.tag = stock.symbol
                // The click closure captures the stock resolved in this bind, so a tap reports
                // that object even after the data is refreshed and before the row is rebound.
                helper?.itemView?.setOnClickListener {
                    itemClickListener?.let { it(stock) }
                }

                // A new touch listener per bind tracks the finger for refreshStocks. It returns
                // false, so the click listener above still receives the tap.
                helper?.itemView?.setOnTouchListener(NormalChildTouchListener())
            }
            item is FHSLevel2 -> {//美三指数与港三指数
                val ecTop = item
                val riseColor = ContextCompat.getColor(
                    mContext,
                    R.color.lcs_quotation_quote_rise_bg
                )
                val fallColor = ContextCompat.getColor(
                    mContext,
                    R.color.lcs_quotation_quote_fall_bg
                )
                val equalColor = ContextCompat.getColor(
                    mContext,
                    R.color.lcs_quotation_quote_equal_bg
                )
                //上涨文字颜色
                val upTextRiseColor =
                    ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
                //下跌文字颜色
                val fallTextColor =
                    ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_green)
                // An exception from reading the nested index fields or binding views is printed
                // and swallowed, leaving the row partly bound instead of crashing the list.
                try {
                    // currentIndex picks the index: 0 reads DJI or hsi, 1 reads ixic or hscei, 2
                    // reads inx or hscci, with the first of each pair used when isUs is true. For
                    // example, isUs false and currentIndex 1 take the counts from hscei.
                    when (currentIndex) {
                        0 -> {
                            rise = if (ecTop.isUs) ecTop.marketIndexItem.DJI.rise else ecTop.marketIndexItem.hsi.rise
                            fall = if (ecTop.isUs) ecTop.marketIndexItem.DJI.fall else ecTop.marketIndexItem.hsi.fall
                            equal = if (ecTop.isUs) ecTop.marketIndexItem.DJI.equal else ecTop.marketIndexItem.hsi.equal
                        }
                        1 -> {
                            rise = if (ecTop.isUs) ecTop.marketIndexItem.ixic.rise else ecTop.marketIndexItem.hscei.rise
                            fall = if (ecTop.isUs) ecTop.marketIndexItem.ixic.fall else ecTop.marketIndexItem.hscei.fall
                            equal = if (ecTop.isUs) ecTop.marketIndexItem.ixic.equal else ecTop.marketIndexItem.hscei.equal
                        }
                        2 -> {
                            rise = if (ecTop.isUs) ecTop.marketIndexItem.inx.rise else ecTop.marketIndexItem.hscci.rise
                            fall = if (ecTop.isUs) ecTop.marketIndexItem.inx.fall else ecTop.marketIndexItem.hscci.fall
                            equal = if (ecTop.isUs) ecTop.marketIndexItem.inx.equal else ecTop.marketIndexItem.hscci.equal
                        }
                    }
                    val colorArray = arrayListOf(
                        ColorItem(
                            riseColor,
                            rise,
                            mContext.resources.getString(R.string.lcs_quotation_quote_up, rise.toInt()),
                            upTextRiseColor,
                            3
                        ),
                        ColorItem(
                            fallColor,
                            fall,
                            mContext.resources.getString(R.string.lcs_quotation_quote_down, fall.toInt()),
                            fallTextColor,
                            5
                        ),
                        ColorItem(equalColor, equal, "", Color.rgb(0, 0, 0), 5)
                    )
                    // The counts are Floats and shown truncated by toInt, so a rise of 12.9
                    // displays as 12.
                    helper?.getView<TextView>(R.id.tv_rise_num)?.text = rise.toInt().toString()
                    helper?.getView<TextView>(R.id.tv_fail_num)?.text = fall.toInt().toString()

                    // The bar gets the same truncated counts as the text views, so bar and numbers
                    // agree.
                    helper?.getView<RiseFallBar>(R.id.cv_up_down)
                        ?.setData(RiseFallBar.Data(rise.toInt(), fall.toInt(), equal.toInt()))

                    // isUs is read at tap time from the bound ecTop to pick the page, its title
                    // and the reported event name; the page then opens in WebViewActivity.
                    helper?.getView<LinearLayout>(R.id.lcs_gmg_open_etf)?.setOnClickListener {
                        val url: String
                        val title: String
                        if (ecTop.isUs) {
                            url = "http://quote.example/wap/EFTHelp?type=us"
                            title = "了解美股ETF"
                            val event: ReportEvent = ClickEvent()
                            event.setEventName("行情_美股页_点击 了解ETF")
                            event.report()
                        } else {
                            url = "http://quote.example/wap/EFTHelp?type=hk"
                            title = "了解港股ETF"
                            val event: ReportEvent = ClickEvent()
                            event.setEventName("行情_港股页_点击了解ETF")
                            event.report()
                        }
                        mContext.startActivity(WebViewActivity.build(mContext, url, title))
                    }
                    // Reports the click event first, then opens HgtListActivity.
                    helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.setOnClickListener {
                        val event: ReportEvent = ClickEvent()
                        event.setEventName("行情_港股页_点击深沪港通")
                        event.report()
                        HgtListActivity.startAction(mContext)
                    }
                    // Both branches set visibility because a recycled holder may still carry the
                    // other market's state.
                    if (ecTop.isUs) {//美股，则隐藏底部沪深港通布局
                        helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.visibility = View.GONE
                    } else {//港股
                        helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Top index tiles are bound by convertFHSTopChild, which also wires the tile taps that
            // change currentIndex.
            item is FHSTopLevel1 -> {
                val ecTop = item
                convertFHSTopChild(helper, ecTop)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Returns early when the holder is no longer tied to an adapter position, since indexing
        // the data with NO_POSITION would fail.
        var positio = holder.adapterPosition
        if (positio == RecyclerView.NO_POSITION) return
        val level1 = getData()[positio]
    }

    /**
     * 用新的行情替换列表中同代码股票的条目并刷新该条目
     */
    fun refreshStockQuotation(stock: Stock) {
        // A linear scan stops at the first FHSLevel1 whose result symbol matches. Rows match by
        // symbol alone, so a symbol listed twice updates only its first row.
        for (i in data.indices) {
            val itemEntity: MultiItemEntity = getData()[i];
            //查询并更新列表数据
            if (itemEntity is FHSLevel1) {
                val top1 = itemEntity
                if (top1.result != null && top1.result.symbol == stock.symbol) {
                    //展示涨跌值和现价
                    val newTop1 = FHSLevel1()
                    newTop1.title = top1.title
                    newTop1.isLastInGroup = top1.isLastInGroup
                    newTop1.result = stock
                    getData()[i] = newTop1
                    // Only the matched row is rebound, with no deferral, unlike refreshStocks.
                    notifyItemChanged(i)
                    break
                }
            }

        }
    }

    fun refreshStocks() {
        // A full rebind is deferred while the list is not idle or a finger is down on a stock row.
        // needRefresh records the skipped refresh, and NormalChildTouchListener replays it on
        // ACTION_UP or ACTION_CANCEL, or the scroll listener replays it when the list turns idle.
        if (recycleviewScrollState == RecyclerView.SCROLL_STATE_IDLE && !isFingerDown) {
            notifyDataSetChanged()
        } else {
            needRefresh = true
        }
    }

    private fun bindIconImageView(iconImage: ImageView?, stock: Stock?) {
        // The icon is cleared first, so a null stock or one that is neither a US nor an HK listing
        // shows no label instead of the recycled row's old one.
        iconImage?.setImageDrawable(null)
        // A null stock returns right after the icon is cleared. If both exchange flags were true,
        // the US label would win.
        val isUs = stock?.isUsExchange ?: return
        if (isUs) {
            iconImage?.setImageResource(R.drawable.lcs_quotation_label_us)
        } else if (stock.isHkExchange) {
            iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk)
        }
    }

    private fun bindStockCurrentPrice(currentPrice: TextView?, result: Stock?) {
        // A missing quote or lastPrice falls back to 0.0. The price string is built before the
        // null-view check below.
        val price = FdStockUtils.formatNum(result?.dynaQuotation?.lastPrice ?: 0.0, false, 3)
        val context = currentPrice?.context ?: return
        // The color comes from the whole stock through FdStockUtils, the same call the percent
        // binding uses, so price and percent share one color.
        val priceColor = FdStockUtils.getPriceColor(context, result)
        currentPrice.text = price
        currentPrice.setTextColor(priceColor)
    }

    private fun bindStockUpDownPercent(changePercent: TextView?, result: Stock?) {
        // Either price defaults to 0f when any link in its chain is null. The pair is then handed
        // to FdStockUtils.getUpDropPercent.
        val lastPrice = result?.dynaQuotation?.lastPrice?.toFloat() ?: 0f
        val preClosePrice = result?.statistics?.preClosePrice?.toFloat() ?: 0f
        val upDropPercent = FdStockUtils.getUpDropPercent(lastPrice, preClosePrice, 2)
        val context = changePercent?.context ?: return
        val priceColor = FdStockUtils.getPriceColor(context, result)
        changePercent.text = upDropPercent
        changePercent.setTextColor(priceColor)
    }

    /**
     * One tile is bound per existing child of the fhs_top_index container, so the layout's child
     * count decides how many indexes show, not the list size. indexList must hold at least that
     * many entries, or indexing throws. Every child is cast to QuoteRectangleLayout.
     */
    private fun convertFHSTopChild(helper: BaseViewHolder?, top: FHSTopLevel1) {
        val ll_rlmarketblock =
            helper?.getView<LinearLayout>(R.id.fhs_top_index)
                ?: return
        val childCount = ll_rlmarketblock.childCount
        // A container with no children leaves the row unbound.
        if (childCount <= 0) {
            return
        }
        for (i in 0 until childCount) {
            // itemIndex is captured per loop pass, so each tile's click closure compares
            // currentIndex with its own position.
            val itemIndex = i;
            val newtop = top.indexList[i]
            // The tile background is chosen by FdStockUtils from the sign and size of upDrop as a
            // Float.
            val priceBg = FdStockUtils.getPriceBackgroundColor(mContext, newtop.upDrop.toFloat())
            //名称
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).getStockNameText()
                .setText(newtop.name)

            //现价
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).getCurrentPriceText()
                .setText(FdStockUtils.formatNum(newtop.price,false, 2))

            //升跌值
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).getUpDownText()
                .setText(FdStockUtils.formatNumber(newtop.upDrop,false, 2, true))

            //升跌百分比
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).getUpDownPercentText()
                .setText(FdStockUtils.formatPercent(newtop.upDropPercent,false, 2))
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).rlmarketblock.background =
                priceBg
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).setOnClickListener {
                // Clearing exchange changes the object held in top.indexList itself, so the
                // cleared value remains after this tap.
                if (newtop.market.equals("SH", ignoreCase = true)
                    || newtop.market.equals("SZ", ignoreCase = true)
                ) {
                    newtop.exchange = null
                    itemClickListener?.let { it(newtop.toStock()) }
                }
                //点击美三指数或者港三指数，
                if ("HKINDEX" == newtop.market) {
                    //当前点击的是美三指数还是港三指数的下标相同，则响应打开港三指数
                    if (currentIndex == itemIndex) {
                        hkIndexClickListener?.invoke(newtop.toHkIndex())
                    } else {//如果不同，则刷新美三指数或者港三指数
                        // Example: with currentIndex 0, tapping tile 2 only selects it and
                        // refreshes the rows; tapping tile 2 again then calls
                        // hkIndexClickListener.
                        refreshRiseIndexes(itemIndex)
                    }
                }
                if ("USINDEX" == newtop.market) {
                    //当前点击的是美三指数还是港三指数的下标相同，则响应打开美三指数
                    if (currentIndex == itemIndex) {
                        usIndexClickListener?.invoke(newtop.toUsIndex())
                    } else {//如果不同，则刷新美三指数或者港三指数
                        refreshRiseIndexes(itemIndex)
                    }
                }
            }
            (ll_rlmarketblock.getChildAt(i) as QuoteRectangleLayout).setOnTouchListener(
                FHSTopChildTouchListener()
            )
        }
    }

    /**
     * Rebinds only adapter position 0.
     */
    fun refreshTopIndexes() {
        notifyItemChanged(0)
    }

    /**
     * 切换选中的指数下标，刷新前两个条目
     */
    fun refreshRiseIndexes(position: Int) {
        // Positions 1 and 0 are notified before currentIndex changes. The rebind runs on a later
        // layout pass, so it still reads the new value. The listener then receives the new index.
        notifyItemChanged(1)
        notifyItemChanged(0)
        currentIndex = position
        marketClickListener?.invoke(currentIndex)
    }

    /**
     * Binds a stock row the same way as the FHSLevel1 branch of convert: resolve the stock, fall
     * back to cached static data, then set name, symbol, icon, price, percent, tag, click and
     * touch listener.
     */
    private fun convertNormalChild(
        helper: BaseViewHolder?,
        item: FHSLevel1
    ) {
        val tv_stockName = helper?.getView<TextView>(R.id.tv_stock_name)
        val tv_currentPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)

        val tv_stockCode = helper?.getView<TextView>(R.id.tv_stock_id)

        val tv_upDropPercent = helper?.getView<TextView>(R.id.tv_quoted_price_change)
        val icon = helper?.getView<ImageView>(R.id.iv)
        val stock =
            QuotationHelper.getInstance().getStock(item.result)
        //没有实时行情时,用静态数据
        if (stock.dynaQuotation == null) {
            val staticData = GlobalCommonStockCache.getInstance().getInfo(MCommonStockInfo.CombineKey(stock.market, stock.symbol))
            ConvertDataHelper.setValuesForStock(stock, staticData)
        }
        tv_stockName?.setText(stock.name)
        tv_stockCode?.text = stock.symbol
        bindIconImageView(icon, stock)
        bindStockCurrentPrice(tv_currentPrice, stock)
        bindStockUpDownPercent(tv_upDropPercent, stock)
        helper?.itemView?.tag = stock.symbol
        helper?.itemView?.setOnClickListener {
            itemClickListener?.let { it(stock) }
        }
        helper?.itemView?.setOnTouchListener(NormalChildTouchListener())
    }

    /**
     * Same header binding as the FHSLevel0 branch. Setting even an empty listener makes the left
     * area clickable, so it takes taps without acting on them.
     */
    private fun convertTitle(helper: BaseViewHolder?, ecLevel0: FHSLevel0) {
        val tv_title = helper?.getView<TextView>(R.id.tv_group_title)
        tv_title?.text = ecLevel0.industry.name
        helper?.getView<View>(R.id.tv_all)
            ?.setOnClickListener {
                statistic(ecLevel0.industry.name, true)
                titleClickListener?.let { l ->
                    l(ecLevel0.industry)
                }
            }
        val ivState = helper?.getView<ImageView>(R.id.iv_state)
        ivState?.setImageResource(if (ecLevel0.isExpanded) R.drawable.icon_quote_down else R.drawable.icon_quote_up)
        helper?.getView<View>(R.id.view_left_click)
            ?.setOnClickListener { }
    }

    /**
     * Same breadth binding as the FHSLevel2 branch of convert: currentIndex picks the index within
     * the US or HK data, and any exception is printed and swallowed.
     */
    private fun convertOpenNormalChild(
        helper: BaseViewHolder?,
        ecTop: FHSLevel2
    ) {
        val riseColor =
            ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
        val fallColor =
            ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_fall_bg)
        val equalColor =
            ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_equal_bg)
        //上涨文字颜色
        val upTextRiseColor =
            ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_rise_bg)
        //下跌文字颜色
        val fallTextColor =
            ContextCompat.getColor(mContext, R.color.lcs_quotation_quote_green)
        try {
            when (currentIndex) {
                0 -> {
                    rise = if (ecTop.isUs) ecTop.marketIndexItem.DJI.rise else ecTop.marketIndexItem.hsi.rise
                    fall = if (ecTop.isUs) ecTop.marketIndexItem.DJI.fall else ecTop.marketIndexItem.hsi.fall
                    equal = if (ecTop.isUs) ecTop.marketIndexItem.DJI.equal else ecTop.marketIndexItem.hsi.equal
                }
                1 -> {
                    rise = if (ecTop.isUs) ecTop.marketIndexItem.ixic.rise else ecTop.marketIndexItem.hscei.rise
                    fall = if (ecTop.isUs) ecTop.marketIndexItem.ixic.fall else ecTop.marketIndexItem.hscei.fall
                    equal = if (ecTop.isUs) ecTop.marketIndexItem.ixic.equal else ecTop.marketIndexItem.hscei.equal
                }
                2 -> {
                    rise = if (ecTop.isUs) ecTop.marketIndexItem.inx.rise else ecTop.marketIndexItem.hscci.rise
                    fall = if (ecTop.isUs) ecTop.marketIndexItem.inx.fall else ecTop.marketIndexItem.hscci.fall
                    equal = if (ecTop.isUs) ecTop.marketIndexItem.inx.equal else ecTop.marketIndexItem.hscci.equal
                }
            }

            val colorArray = arrayListOf(
                ColorItem(
                    riseColor,
                    rise,
                    mContext.resources.getString(R.string.lcs_quotation_quote_up, rise.toInt()),
                    upTextRiseColor,
                    3
                ),
                ColorItem(
                    fallColor,
                    fall,
                    mContext.resources.getString(R.string.lcs_quotation_quote_down, fall.toInt()),
                    fallTextColor,
                    5
                ),
                ColorItem(equalColor, equal, "", Color.rgb(0, 0, 0), 5)
            )
            // As in convert, the Float counts are truncated for display.
            helper?.getView<TextView>(R.id.tv_rise_num)?.text = rise.toInt().toString()
            helper?.getView<TextView>(R.id.tv_fail_num)?.text = fall.toInt().toString()

            helper?.getView<RiseFallBar>(R.id.cv_up_down)
                ?.setData(RiseFallBar.Data(rise.toInt(), fall.toInt(), equal.toInt()))

            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_etf)?.setOnClickListener {
                val url: String
                val title: String
                if (ecTop.isUs) {
                    url = "http://quote.example/wap/EFTHelp?type=us"
                    title = "了解美股ETF"
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("行情_美股页_点击 了解ETF")
                    event.report()
                } else {
                    url = "http://quote.example/wap/EFTHelp?type=hk"
                    title = "了解港股ETF"
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("行情_港股页_点击了解ETF")
                    event.report()
                }
                mContext.startActivity(WebViewActivity.build(mContext, url, title))
            }
            helper?.getView<LinearLayout>(R.id.lcs_gmg_open_hsgt)?.setOnClickListener {
                val event: ReportEvent = ClickEvent()
                event.setEventName("行情_港股页_点击深沪港通")
                event.report()
                HgtListActivity.startAction(mContext)
            }
            if (ecTop.isUs) {//美股，则隐藏底部沪深港通布局
                helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.visibility = View.GONE
            } else {//港股
                helper?.getView<LinearLayout>(R.id.ll_etf_hsg)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a group name to a click event, with more choosing the "更多" variant. A name other than
     * the five listed reports nothing. Both header bindings pass true.
     */
    internal fun statistic(industryName: String, more: Boolean) {
        when (industryName) {
            "纽交所" -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName(if (more) "行情_美股页_纽交所_更多" else "行情_美股页_纽交所")
                event.report()
            }
            "美交所" -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName(if (more) "行情_美股页_美交所_更多" else "行情_美股页_美交所")
                event.report()
            }
            "纳斯达克" -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName(if (more) "行情_美股页_纳斯达克_更多" else "行情_美股页_纳斯达克")
                event.report()
            }
            "主板涨幅榜" -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName(if (more) "行情_港股页_主板涨幅榜_更多" else "行情_港股页_主板涨幅榜")
                event.report()
            }
            "主板跌幅榜" -> {
                val event: ReportEvent = ClickEvent()
                event.setEventName(if (more) "行情_港股页_主板跌幅榜_更多" else "行情_港股页_主板跌幅榜")
                event.report()
            }
        }
    }


    /**
     * Tracks the finger on a stock row for refreshStocks. An inner class, so it can read and write
     * the adapter's isFingerDown and needRefresh.
     */
    private inner class NormalChildTouchListener : View.OnTouchListener {
        private var moveX = 0f
        private var moveY = 0f
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isFingerDown = true
                    moveX = event.x
                    moveY = event.y
                }
                // Any move clears isFingerDown, so a drag no longer holds back refreshStocks and
                // only the scroll state decides. A deferred refresh is not replayed here.
                MotionEvent.ACTION_MOVE -> {
                    isFingerDown = false
                }
                // Up and cancel replay a deferred refresh at once, without checking whether the
                // list is still scrolling.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    isFingerDown = false
                    //手指抬起后补上滑动期间积压的刷新
                    if (needRefresh) {
                        needRefresh = false
                        notifyDataSetChanged()
                    }
                }
                else -> {
                }
            }
            // Returning false leaves the event to the row's own click handling.
            return false
        }
    }

    /**
     * Records the down position for a top tile and returns false, so the tile's click listener
     * still fires. It never sets isFingerDown, so touching a tile does not defer refreshStocks.
     */
    internal class FHSTopChildTouchListener : View.OnTouchListener {
        private var moveX = 0f
        private var moveY = 0f
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveX = event.x
                    moveY = event.y
                }
                else -> {
                }
            }
            return false
        }
    }
}
