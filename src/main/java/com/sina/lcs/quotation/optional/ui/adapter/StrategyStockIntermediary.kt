/*
 * Binds recommended strategy stocks into RecyclerView rows. Each row shows the name, relation
 * text, a formatted price and change rate, the trading status, up to three circular avatar images
 * and an add button. Tapping a row opens the stock detail screen and reports an event. The add
 * button does the same for stocks already added; otherwise it opens the add screen for the current
 * group. On success it marks the item, rebinds its row, notifies the optional CallBack and posts
 * an add event on EventBus.
 */
package com.sina.lcs.quotation.optional.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.pelrezo.framework.network.volley.ApiEvent
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.optional.StockUtil
import com.sina.lcs.quotation.optional.constant.OptEventConstant
import com.sina.lcs.quotation.optional.model.NStrategyStock
import com.sina.lcs.quotation.util.MyStockHelper
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus

class StrategyStockIntermediary(mGroupId: String, mGroupName: String, context: Context) : BaseIntermediary<NStrategyStock>(context) {

    /**
     * Replaced by refreshData(groupId, groupName, list). The add-button listener reads these
     * fields when clicked, not when bound, so a group change affects rows that are already on
     * screen.
     */
    private var mGroupId = mGroupId
    private var mGroupName = mGroupName
    /**
     * Optional listener set by setCallBack. When it is null, a successful add still updates the
     * row and posts the EventBus event.
     */
    private var mCallBack: CallBack? = null

    /**
     * Called after a successful add, with the position captured at bind time and the item already
     * set to is_user_stock = 1.
     */
    interface CallBack {
        fun onUpdate(position: Int, model: NStrategyStock)
    }

    /**
     * Inflates with the parent so layout params apply, but does not attach, because RecyclerView
     * adds the view itself.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.item_strategy_stock, viewGroup, false)
        return StrategyStockViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val vh = viewHolder as StrategyStockViewHolder
        val item = getItem(position) ?: return
        var price: String
        // This changes the model, so later binds of the same item already see "0.00". The rate
        // then becomes "0.00%".
        if (item.changepercent == "0") {
            item.changepercent = "0.00"
        }
        var rate = item.changepercent + "%"

        // A price that parses to zero shows "--" for both price and rate, so "0" shows dashes
        // rather than "0.00".
        if (item.price?.toDoubleOrNull() == 0.0) {
            price = "--"
            rate = "--"
        } else if (item?.price != "--") {
            price = "--"
            try {
                val decimalFormat = DecimalFormat("#0.00")
                price = decimalFormat.format(item?.price?.toDouble())
            } catch (e: Exception) {
            }
        } else {
            // A price of exactly "--" is shown as an empty string, while the rate keeps its
            // percent text.
            price = ""
        }
        vh.mTvStockName.text = item.name
        vh.mTvDesc.text = item.stock_relation?.text
        QuoteUtil.setStockColor(vh.mTvPrice,vh.mTvPercent,price,rate)
        // For an abnormal status, the text set above is overwritten. A "停牌" status keeps the
        // formatted price and puts the status in the rate field. Any other status shows "--" as
        // the price and the status text as the rate.
        if (!StockUtil.isStockNormalByQuote(item.stockType, item.state_code)) {
            if ("停牌" == StockUtil.getStockInfoByQuote(item.stockType, item.state_code)) {
                vh.mTvPercent.text = "停牌"
                vh.mTvPrice.text = price
            } else {
                vh.mTvPrice.text = "--"
                vh.mTvPercent.text = StockUtil.getStockInfoByQuote(item.stockType, item.state_code)
            }
        }
        // is_user_stock == 1 selects the added background, text and gray color. Any other value,
        // including null, gets the add style.
        vh.mTvAddStock.background = ContextCompat.getDrawable(mContext, if (item.is_user_stock == 1) R.drawable.bg_shape_strategy_added_option else R.drawable.bg_shape_strategy_add_option)
        vh.mTvAddStock.text = if (item.is_user_stock == 1) "已添加" else "+ 自选"
        vh.mTvAddStock.setTextColor(mContext.resources.getColor(if (item.is_user_stock == 1) R.color.lcs_color_gray3 else R.color.lcs_color_theme))
        vh.itemView.setOnClickListener {
            StockDetailNavHelper.startStockDetailActivity(mContext, item.symbol)
            ReportEvent().apply {
                page = "自选_空态_策略推荐卡片股_股票_股票详情"
                setStockCode(item.symbol)
                stockName = item.name
            }
                    .also { EventReporter.report(it) }
        }
        vh.mTvAddStock.setOnClickListener {
            // Without a symbol the click does nothing: no navigation and no report.
            if (item.symbol.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // An already-added stock just opens its detail page, with the same report as a row
            // click.
            if (item.is_user_stock == 1) {
                StockDetailNavHelper.startStockDetailActivity(mContext, item.symbol)
                ReportEvent().apply {
                    page = "自选_空态_策略推荐卡片股_股票_股票详情"
                    setStockCode(item.symbol)
                    stockName = item.name
                }
                        .also { EventReporter.report(it) }
            } else {
                ReportEvent().apply {
                    page = "自选_空态_策略推荐卡片股_股票_加自选"
                    setStockCode(item.symbol)
                    stockName = item.name
                }
                        .also { EventReporter.report(it) }
                MyStockHelper.turntoAddCustomChooseActivity(mContext, mGroupId, mGroupName, item.symbol
                        ?: return@setOnClickListener, true, false, object : MyStockHelper.CallBack {
                    override fun onCallback(isSuccess: Boolean, symbol: String) {
                        // State changes only on success. The model is marked as added and the row
                        // is rebound through refreshItemData before listeners are notified.
                        if (isSuccess) {
                            item.is_user_stock = 1
                            refreshItemData(item, position)
                            mCallBack?.onUpdate(position, item)
                            EventBus.getDefault().post(ApiEvent(OptEventConstant.OPTION_STOCK_ADD_STOCK, symbol))
                        }
                    }
                })
            }
        }
        // The image container is hidden when there is no relation at all.
        vh.mImgList.visibility = if (item.stock_relation == null) View.GONE else View.VISIBLE
        // Without an image list, binding stops here and avatar visibility keeps whatever a
        // previous bind of this recycled holder set.
        val size = item.stock_relation?.image?.size ?: return
        vh.apply {

            // With 5 images the first three are shown, with 2 the third is hidden, and with 1 only
            // the first is shown. The first avatar's visibility is never changed here. A null URL
            // returns early and leaves the later avatars unset.
            when {
                size >= 3 -> {
                    mLcsAvatar2.visibility = View.VISIBLE
                    mLcsAvatar3.visibility = View.VISIBLE
                    setImageView(mLcsAvatar1, item.stock_relation?.image?.get(0) ?: return)
                    setImageView(mLcsAvatar2, item.stock_relation?.image?.get(1) ?: return)
                    setImageView(mLcsAvatar3, item.stock_relation?.image?.get(2) ?: return)
                }
                size >= 2 -> {
                    mLcsAvatar2.visibility = View.VISIBLE
                    setImageView(mLcsAvatar1, item.stock_relation?.image?.get(0) ?: return)
                    setImageView(mLcsAvatar2, item.stock_relation?.image?.get(1) ?: return)
                    mLcsAvatar3.visibility = View.GONE
                }
                else -> {
                    mLcsAvatar2.visibility = View.GONE
                    mLcsAvatar3.visibility = View.GONE
                    // getOrNull keeps an empty list from throwing. With size 0, avatars 2 and 3
                    // are hidden and binding returns here.
                    setImageView(mLcsAvatar1, item.stock_relation?.image?.getOrNull(0) ?: return)
                }
            }
        }
    }

    /**
     * All avatars are loaded as circular images through LcsImageLoader.
     */
    private fun setImageView(imgView: ImageView, url: String) {
        LcsImageLoader.loadCircleImage(imgView, url)
    }

    /**
     * Looks up each row view once per inflated item, so rebinding does not search the hierarchy
     * again.
     */
    inner class StrategyStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mImgList: View = itemView.findViewById(R.id.rl_img)
        val mTvDesc: TextView = itemView.findViewById(R.id.tv_title)
        val mTvStockName: TextView = itemView.findViewById(R.id.tv_stock_name)
        val mTvPrice: TextView = itemView.findViewById(R.id.tv_price)
        val mTvPercent: TextView = itemView.findViewById(R.id.tv_percent)
        val mTvAddStock: TextView = itemView.findViewById(R.id.tv_add_stock)
        val mLcsAvatar1: ImageView = itemView.findViewById(R.id.iv_lcs_avatar1)
        val mLcsAvatar2: ImageView = itemView.findViewById(R.id.iv_lcs_avatar2)
        val mLcsAvatar3: ImageView = itemView.findViewById(R.id.iv_lcs_avatar3)
    }

    /**
     * Sets the group that later add-button clicks will use, then hands the list to the base
     * class's refreshData.
     */
    fun refreshData(groupId: String, groupName: String, list: MutableCollection<NStrategyStock>?) {
        this.mGroupId = groupId
        this.mGroupName = groupName
        refreshData(list)
    }

    fun setCallBack(callBack: CallBack) {
        mCallBack = callBack
    }

}
