/*
 * Binds a grouped stock quote list to a RecyclerView, with title rows, stock rows and "more" rows,
 * each drawn according to the item's class in convert. Stock rows show name, symbol, an exchange
 * label, the last price and the percent change against the previous close, colored through
 * FdStockUtils. refreshStocks holds back whole-list redraws while the list scrolls or a finger
 * rests on a stock row. The scroll listener or the row's touch listener applies the pending redraw
 * once both have cleared. refreshStockQuotation swaps one row's stock and redraws only that row.
 */
package com.sina.lcs.quotation.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.lcs_quote_service.fd.Industry
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.item.FHSLevel0
import com.sina.lcs.quotation.item.FHSLevel1
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.util.FdStockUtils
import com.sina.lcs.quotation.util.QuotationHelper

class HSTQuoteListAdapter(data: MutableList<MultiItemEntity>, recycleview: RecyclerView) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    private var recycleview:RecyclerView
    private val TAG = "FHSQuoteListAdapter"
    /**
     * Set when a full refresh is asked for at a bad moment, and cleared after the deferred
     * notifyDataSetChanged runs.
     */
    private var needRefresh = false
    /**
     * Last scroll state reported by the listener; it starts at 0, which is
     * RecyclerView.SCROLL_STATE_IDLE.
     */
    private var recycleviewScrollState = 0
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on a stock row, and blocks immediate
     * refreshes while set.
     */
    private var isFingerDown: Boolean = false
    /**
     * Called with the row's Stock when a stock row is tapped.
     */
    var itemClickListener: ((Stock)->Unit)?=null
    /**
     * Called with the FHSLevel2 item's industry when its "more" area is tapped.
     */
    var titleClickListener: ((Industry)->Unit)?=null
    init {
        // Types 1 and 4 reuse the same layout, and convertTitle and convertMoreChild toggle its
        // cut line and more area.
        addItemType(1, R.layout.lcs_quotation_group_hst_more)
        addItemType(2, R.layout.lcs_quotation_optional_quote_list)
        addItemType(4, R.layout.lcs_quotation_group_hst_more)
        this.recycleview=recycleview;
        this.recycleview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleviewScrollState = newState;
                // A refresh postponed while scrolling is applied once the list is idle and untouched
                if(recycleviewScrollState==RecyclerView.SCROLL_STATE_IDLE &&needRefresh&&!isFingerDown){
                    notifyDataSetChanged()
                    needRefresh=false;
                }
            }
        })
    }

    private fun setNormalChildDivider(divider: View, lastInGroup: Boolean) {
    }

    /**
     * Dispatches on the item's class, so any other class leaves the recycled view as it was.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (item) {
            is FHSLevel0 -> convertTitle(helper, item)
            is FHSLevel1 -> convertNormalChild(helper, item)
            is FHSLevel2 -> convertMoreChild(helper, item)
        }
    }

    private fun convertTitle(helper: BaseViewHolder?, item: FHSLevel0) {
        helper?.getView<View>(R.id.v_bottom_cut_line)?.visibility = View.VISIBLE
        helper?.getView<View>(R.id.ll_more)?.visibility = View.GONE
    }

    private fun convertMoreChild(helper: BaseViewHolder?, item: FHSLevel2) {
        helper?.getView<View>(R.id.v_bottom_cut_line)?.visibility = View.GONE
        helper?.getView<View>(R.id.ll_more)?.visibility = View.VISIBLE
        helper?.getView<View>(R.id.ll_more)?.setOnClickListener {
                titleClickListener?.invoke(item.industry);
        };
    }

    private fun convertNormalChild(helper: BaseViewHolder?, item: FHSLevel1) {
        val tvSockName = helper?.getView<TextView>(R.id.tv_stock_name)
        val tvLatestQuotedPrice = helper?.getView<TextView>(R.id.tv_lastest_quoted_price)
        val tvStockId = helper?.getView<TextView>(R.id.tv_stock_id)
        val tvPriceChange = helper?.getView<TextView>(R.id.tv_quoted_price_change)
        val iconImage = helper?.getView<ImageView>(R.id.iv)
        // The row shows the Stock that QuotationHelper returns for the item's result, not the
        // result object itself.
        val stock = QuotationHelper.getInstance().getStock(item.result)
        tvSockName?.text = stock.name
        tvStockId?.text = stock.symbol
        bindIconImageView(iconImage,stock)
        bindStockCurrentPrice(tvLatestQuotedPrice,stock)
        bindStockUpDownPercent(tvPriceChange,stock)
        helper?.itemView?.tag=stock.symbol;
        // The listener captures this stock, so only a rebind changes which Stock a tap reports.
        helper?.itemView?.setOnClickListener {
            itemClickListener?.invoke(stock);
        };
        // Track whether a finger is on an item so refreshes can be postponed
        helper?.itemView?.setOnTouchListener { _, event ->
            when(event?.actionMasked){
                 MotionEvent.ACTION_DOWN->{
                     isFingerDown=true;
                 }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                    isFingerDown=false;
                    // Lifting the finger applies a deferred refresh, but only if the list is not
                    // scrolling.
                    if(recycleviewScrollState==RecyclerView.SCROLL_STATE_IDLE &&needRefresh){
                        notifyDataSetChanged()
                        needRefresh=false;
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the click listener above still
            // fires.
            false
        };
    }

    private fun bindIconImageView(iconImage: ImageView?,stock: Stock?){
        // The label is cleared first so a recycled view never keeps a previous row's label. No
        // label is set when the stock or its US flag is null, or when the market is neither SH nor
        // SZ.
        iconImage?.setImageDrawable(null)
        val usExchange: Boolean? = stock?.isUsExchange
        if(usExchange==null) {
            return;
        }
        if(usExchange){
            iconImage?.setImageResource(R.drawable.lcs_quotation_label_us);
        }else{
            // stock is non-null here because usExchange was read from it.
            val hkExchange: Boolean=stock!!.isHkExchange
            if(hkExchange){
                iconImage?.setImageResource(R.drawable.lcs_quotation_label_hk);
            }else{
                // The market is compared ignoring case, so "sh" matches too.
                if("SH".equals(stock.market,true)){
                    iconImage?.setImageResource(R.drawable.lcs_quotation_label_sh);
                }else if("SZ".equals(stock.market,true)){
                    iconImage?.setImageResource(R.drawable.lcs_quotation_label_sz);
                }
            }
        }

    }

    private fun bindStockCurrentPrice(currentPrice: TextView?,result: Stock?){
        // A missing quote shows as 0.0, formatted to three decimals.
        var curPrice=result?.dynaQuotation?.lastPrice?:0.0
        val fqSymbol=FdStockUtils.formatNum(curPrice,false,3);
        // If the view or its context is null, the method returns without setting text or color.
        var curPriceColor=FdStockUtils.getPriceColor(currentPrice?.context?:return,result);
        currentPrice.setText(fqSymbol);
        currentPrice.setTextColor(curPriceColor);
    }
    private fun bindStockUpDownPercent(changePercent: TextView?,result: Stock?){
        // Reads the last price and the previous close as floats, each 0 when absent, and
        // FdStockUtils.getUpDropPercent turns them into the percent text.
        val lastClosePrice=result?.dynaQuotation?.lastPrice?.toFloat()?:0f;
        val lastPrePrice=result?.statistics?.preClosePrice?.toFloat()?:0f;
        val chg= FdStockUtils.getUpDropPercent(lastClosePrice,lastPrePrice,2)
        val color: Int=FdStockUtils.getPriceColor(changePercent?.context ?:return, result);
        changePercent.setText(chg);
        changePercent.setTextColor(color);

    }

    /**
     * For example, a call mid-fling only sets needRefresh. When the state becomes idle with no
     * finger down, the scroll listener runs notifyDataSetChanged and clears the flag.
     */
    fun refreshStocks() {
        if(recycleviewScrollState==RecyclerView.SCROLL_STATE_IDLE &&!isFingerDown){
            notifyDataSetChanged();
        }else{
            needRefresh=true;
        }
    }
    /**
     * Scans rows in order and updates only the first FHSLevel1 whose result symbol equals the
     * given stock's, and does nothing if none matches. Unlike refreshStocks, it redraws at once,
     * even while scrolling.
     */
    fun refreshStockQuotation(stock: Stock){
        for(index in data.indices){
            val obj=data[index];
            if(obj is FHSLevel1){
                val result=obj.result;

                if(result!=null&&result.symbol==stock.symbol){
                    // A new item is built rather than editing obj; it copies title and
                    // isLastInGroup and carries the new stock.
                    val tempLevel1=FHSLevel1();
                    tempLevel1.title=obj.title;
                    tempLevel1.isLastInGroup=obj.isLastInGroup;
                    tempLevel1.result=stock;
                    data.set(index, tempLevel1);
                    notifyItemChanged(index);
                    break;
                }
            }
        }

    }

    /**
     * Reapplies the divider rule for stock rows each time a row comes on screen.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.adapterPosition
        // A holder no longer tied to a position reports NO_POSITION (-1), which would be an
        // invalid index into data.
        if (position == RecyclerView.NO_POSITION) return
        val item = data[position];
        val view = holder.getView<View>(R.id.v_bottom_cut_line)
        if (item is FHSLevel1 && view != null) {
            setNormalChildDivider(view, item.isLastInGroup)
        }
    }
}
