/*
 * Shows broker trading results as a buy card and a sell card, each filled from the first entry of
 * the model's buy or sell list. onBind stores the model before anything else, and the listeners
 * set once in initView read that field at click time, so they need no rebinding. Tapping a card's
 * views reports click events and opens that broker's detail page, unless its code is empty or it
 * is the institutional seat. Tapping the update label opens a date-based page when the model has a
 * date.
 */
package com.sina.lcs.aquote.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.pelrezo.framework.util.ToastUtil2
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NWinnerListModel
import com.sina.lcs.quotation.model.NWinnerListModel.NBrokerTradeModel
import com.sina.lcs.quotation.util.QuotationHelper

class WinnerListVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var todayUpdate : TextView? =null

    /**
     * Holds the last model passed to onBind, even one with an empty date.
     */
    private var winnerRank: NWinnerListModel? = null

    init {
        initView(itemView)
    }

    private fun initView(itemView: View) {
        todayUpdate = itemView.findViewById(R.id.tv_today_update)


        itemView.findViewById<TextView>(R.id.tv_today_update).setOnClickListener {
            //埋点
            winnerRank?.let {
                // Without a date the tap does nothing, which matches onBind hiding the label in
                // that case.
                if (!TextUtils.isEmpty(it.tdate)) {
                    ClickEvent().apply {
                        eventId = "行情_沪深_市场机会_查看更多_龙虎动态"
                    }.report()

                    ClickEvent().apply {
                        eventId = "行情首页沪深tab_龙虎榜_点击查看XX日龙虎榜"
                    }.report()

                    // todayUpdate is set at the start of initView, so the !! holds whenever this
                    // runs; the bound model's date is appended as a query value.
                    QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(todayUpdate!!.context, "http://quotes.example/lcs/wap/dragonAndTiger.html#/dynamicStar?date=" + it.tdate)
                }
            }
        }
        // One listener shared by every view of the buy card; getOrNull makes a null model or an
        // empty buy list a no-op.
        val onClickListener = View.OnClickListener {
            (winnerRank?.buy?.getOrNull(0))?.let {
                turnToLinkDetailActivity(it)
            }
        }
        itemView.findViewById<View>(R.id.v_in).setOnClickListener(onClickListener)
        itemView.findViewById<ImageView>(R.id.iv_in).setOnClickListener(onClickListener)
        itemView.findViewById<TextView>(R.id.tv_stock_in).setOnClickListener(onClickListener)
        itemView.findViewById<TextView>(R.id.tv_title_in).setOnClickListener(onClickListener)
        itemView.findViewById<TextView>(R.id.tv_price_in).setOnClickListener(onClickListener)
        itemView.findViewById<TextView>(R.id.tv_price_unit_in).setOnClickListener(onClickListener)
        itemView.findViewById<TextView>(R.id.tv_buy_in).setOnClickListener(onClickListener)
        itemView.findViewById<TextView>(R.id.tv_operation_in).setOnClickListener(onClickListener)
        // Same for the sell card, using the first sell entry.
        val onClickListener2 = View.OnClickListener {
            (winnerRank?.sell?.getOrNull(0))?.let {
                turnToLinkDetailActivity(it)
            }
        }
        itemView.findViewById<View>(R.id.v_out).setOnClickListener(onClickListener2)
        itemView.findViewById<ImageView>(R.id.iv_out).setOnClickListener(onClickListener2)
        itemView.findViewById<TextView>(R.id.tv_stock_out).setOnClickListener(onClickListener2)
        itemView.findViewById<TextView>(R.id.tv_title_out).setOnClickListener(onClickListener2)
        itemView.findViewById<TextView>(R.id.tv_price_out).setOnClickListener(onClickListener2)
        itemView.findViewById<TextView>(R.id.tv_price_unit_out).setOnClickListener(onClickListener2)
        itemView.findViewById<TextView>(R.id.tv_buy_out).setOnClickListener(onClickListener2)
        itemView.findViewById<TextView>(R.id.tv_operation_out).setOnClickListener(onClickListener2)
    }

    /**
     * A null entry leaves the card's previous text in place.
     */
    private fun setBuyCardStatus(it: NBrokerTradeModel?) {
        if (it == null) return

        itemView.findViewById<TextView>(R.id.tv_title_in).text = it.company_name
        val v = itemView.findViewById<TextView>(R.id.tv_stock_in)
        setStock(v, it.stock_num)
        itemView.findViewById<TextView>(R.id.tv_price_in).text = it.buy_price
        itemView.findViewById<TextView>(R.id.tv_price_unit_in).text = " ${it.buy_unit}"
    }

    private fun setSellCardStatus(it: NBrokerTradeModel?) {
        if (it == null) return

        itemView.findViewById<TextView>(R.id.tv_title_out).text = it.company_name
        val v = itemView.findViewById<TextView>(R.id.tv_stock_out)
        setStock(v, it.stock_num)
        itemView.findViewById<TextView>(R.id.tv_price_out).text = it.sell_price
        itemView.findViewById<TextView>(R.id.tv_price_unit_out).text = " ${it.sell_unit}"
    }

    /**
     * Only the leading number is styled: for stockNum 12 the text is "12 支个股", and the red color
     * and 15dp size cover indices 0 to 2. For a negative number, toString includes the minus sign
     * in that range.
     */
    private fun setStock(tv: TextView, stockNum: Int) {
        val text = "$stockNum 支个股"
        val ssb = SpannableStringBuilder(text)
        @ColorInt
        val color = ContextCompat.getColor(itemView.context, R.color.red_f74143)
        var foregroundColorSpan = ForegroundColorSpan(color)
        ssb.setSpan(foregroundColorSpan, 0, stockNum.toString().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.setSpan(AbsoluteSizeSpan(15, true), 0, stockNum.toString().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        tv.text = ssb
    }

    private fun turnToLinkDetailActivity(it: NBrokerTradeModel) {
        // Entries without a company code neither report events nor navigate.
        if (TextUtils.isEmpty(it.company_code)) return

        ClickEvent().apply {
            eventId = "行情_沪深_市场机会个股_龙虎动态"
            companyName = it.company_name
            symbol = it.company_code
        }.report()

        // Type "buy" picks one event id, and any other value, including null, picks the other;
        // both events carry the code and the type.
        if (it.type == "buy"){
            ClickEvent().apply {
                eventId = "行情首页沪深tab_龙虎榜_出货王者tab_营业部卡片"
                setStockCode(it.company_code)
                opType = it.type
            }.report()
        }else{
            ClickEvent().apply {
                eventId = "行情首页沪深tab_龙虎榜_扫货王者tab_营业部卡片"
                setStockCode(it.company_code)
                opType = it.type
            }.report()
        }


        //机构专用席位没有历史数据，只提示不跳转
        if (!TextUtils.isEmpty(it.company_name) && "机构专用" == it.company_name) {
            ToastUtil2.showToast("该席位暂无法统计历史数据")
            return
        }

        // Reached only for a non-empty code that is not the institutional seat.
        val url = "http://quotes.example/lcs/wap/dragonAndTiger.html#/?is_anchor=1&company_code=${it.company_code}"
        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(itemView.context, url)
    }

    fun onBind(winnerRank: NWinnerListModel?) {
        this.winnerRank = winnerRank

        // With no model or no date, the label is hidden but keeps its space, and both cards keep
        // whatever text they showed before.
        if (winnerRank == null || TextUtils.isEmpty(winnerRank.tdate)) {
            val tvUpdate = itemView.findViewById<TextView>(R.id.tv_today_update)
            tvUpdate.visibility = View.INVISIBLE
            return
        }
        // Makes the label visible again for a row that was hidden at an earlier bind.
        todayUpdate?.visibility = View.VISIBLE

        // getOrNull turns an empty list into null, which the card setters skip.
        setBuyCardStatus(winnerRank.buy.getOrNull(0))

        setSellCardStatus(winnerRank.sell.getOrNull(0))

    }
}
