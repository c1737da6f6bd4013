/*
 * A ConstraintLayout card that shows the top buy and top sell broker seats from one
 * NWinnerListModel and opens detail pages on taps. The constructor inflates the layout and then
 * wires every click listener once. The listeners never capture a model; they read the winnerRank
 * field at tap time, so whatever onBind stored last drives both navigation and event reporting.
 * onBind fills the two cards from the first entry of the buy and sell lists. A tap anywhere in
 * either card goes through turnToLinkDetailActivity, which reports events and then navigates.
 */
package com.sina.lcs.aquote.home.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.reporter.ClickEvent
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NWinnerListModel
import com.sina.lcs.quotation.util.QuotationHelper
import com.pelrezo.framework.util.ToastUtil2

class WinnerView : ConstraintLayout {

    /**
     * Null until onBind runs. While it is null, every click listener below does nothing.
     */
    private var winnerRank: NWinnerListModel? = null

    constructor(context: Context) : super(context) {
        // The layout is attached to this view, so initView can only find its children after this
        // inflate call.
        LayoutInflater.from(context).inflate(R.layout.lcs_quotation_item_stock_major_rank, this, true)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_today_update).setOnClickListener(View.OnClickListener {
            // The date link works only when the bound model has a non-empty tdate. In that case
            // both events are reported and the page opens with tdate appended as the date query
            // value.
            if (winnerRank != null && !TextUtils.isEmpty(winnerRank!!.tdate)) {
                val clickEvent = ClickEvent()
                clickEvent.setEventName("行情_沪深_市场机会_查看更多_龙虎动态")
                clickEvent.report()
                val clickEvent3 = ClickEvent()
                clickEvent3.setEventName("行情首页沪深tab_龙虎榜_点击查看XX日龙虎榜")
                clickEvent3.report()
                QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(
                    context, "http://stock.example/wap/dragonAndTiger.html#/dynamicStar?date=" + winnerRank!!.tdate
                )
            }
        })

        // One listener is shared by all eight views of the buy card. getOrNull(0) makes an empty
        // buy list or a null model a silent no-op.
        val inClick = View.OnClickListener {
            val tradeModel = winnerRank?.buy?.getOrNull(0)
            if (tradeModel != null) {
                turnToLinkDetailActivity(tradeModel)
            }
        }
        findViewById<View>(R.id.v_in).setOnClickListener(inClick)
        findViewById<ImageView>(R.id.iv_in).setOnClickListener(inClick)
        findViewById<TextView>(R.id.tv_stock_in).setOnClickListener(inClick)
        findViewById<TextView>(R.id.tv_title_in).setOnClickListener(inClick)
        findViewById<TextView>(R.id.tv_price_in).setOnClickListener(inClick)
        findViewById<TextView>(R.id.tv_price_unit_in).setOnClickListener(inClick)
        findViewById<TextView>(R.id.tv_buy_in).setOnClickListener(inClick)
        findViewById<TextView>(R.id.tv_operation_in).setOnClickListener(inClick)


        // This mirrors the buy-card listener but reads the first entry of the sell list.
        val outClick = View.OnClickListener {
            val tradeModel = winnerRank?.sell?.getOrNull(0)
            if (tradeModel != null) {
                turnToLinkDetailActivity(tradeModel)
            }
        }
        findViewById<View>(R.id.v_out).setOnClickListener(outClick)
        findViewById<ImageView>(R.id.iv_out).setOnClickListener(outClick)
        findViewById<TextView>(R.id.tv_stock_out).setOnClickListener(outClick)
        findViewById<TextView>(R.id.tv_title_out).setOnClickListener(outClick)
        findViewById<TextView>(R.id.tv_price_out).setOnClickListener(outClick)
        findViewById<TextView>(R.id.tv_price_unit_out).setOnClickListener(outClick)
        findViewById<TextView>(R.id.tv_buy_out).setOnClickListener(outClick)
        findViewById<TextView>(R.id.tv_operation_out).setOnClickListener(outClick)
    }

    private fun setBuyCardStatus(tradeModel: NWinnerListModel.NBrokerTradeModel?) {
        // A null entry leaves whatever text the card already shows. The unit text gets a leading
        // space so it sits apart from the price.
        if (tradeModel == null) return
        findViewById<TextView>(R.id.tv_title_in).text = tradeModel.company_name
        findViewById<TextView>(R.id.tv_num_in).text = tradeModel.stock_num.toString()
        findViewById<TextView>(R.id.tv_price_in).text = tradeModel.buy_price
        findViewById<TextView>(R.id.tv_price_unit_in).text = " ${tradeModel.buy_unit}"

    }

    private fun setSellCardStatus(tradeModel: NWinnerListModel.NBrokerTradeModel?) {
        // This is the same as the buy card: a null entry keeps the old text, and only sell_price
        // and sell_unit are used.
        if (tradeModel == null) return
        findViewById<TextView>(R.id.tv_title_out).text = tradeModel.company_name
        findViewById<TextView>(R.id.tv_num_out).text = tradeModel.stock_num.toString()
        findViewById<TextView>(R.id.tv_price_out).text = tradeModel.sell_price
        findViewById<TextView>(R.id.tv_price_unit_out).text = " ${tradeModel.sell_unit}"
    }

    private fun setStock(tv: TextView, num: Int) {
        val strValue = StringBuilder().append(num).append(" 支个股").toString()
        val style = SpannableStringBuilder(strValue)
        val foregroundColorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_337EFD))
        style.setSpan(foregroundColorSpan, 0, num.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        val absoluteSizeSpan =
            AbsoluteSizeSpan(15, true)
        style.setSpan(absoluteSizeSpan, 0, num.toString().length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        tv.text = style
    }

    private fun turnToLinkDetailActivity(tradeModel: NWinnerListModel.NBrokerTradeModel) {
        // With an empty company_code nothing happens at all: no event is reported and no page
        // opens.
        if (TextUtils.isEmpty(tradeModel.company_code)) return
        val clickEvent = ClickEvent()
        clickEvent.setEventName("行情_沪深_市场机会个股_龙虎动态")
        clickEvent.setName(tradeModel.company_name)
        clickEvent.setCode(tradeModel.company_code)
        clickEvent.report()
        // Only the exact type "buy" takes the first branch. Any other value, null included,
        // reports the second event name.
        if (tradeModel.type == "buy") {
            val clickEvent1 = ClickEvent()
            clickEvent1.setEventName("行情首页沪深tab_龙虎榜_出货王者tab_营业部卡片")
            clickEvent1.setItemCode(tradeModel.company_code)
            clickEvent1.setItemType(tradeModel.type)
            clickEvent1.report()
        } else {
            val clickEvent1 = ClickEvent()
            clickEvent1.setEventName("行情首页沪深tab_龙虎榜_扫货王者tab_营业部卡片")
            clickEvent1.setItemCode(tradeModel.company_code)
            clickEvent1.setItemType(tradeModel.type)
            clickEvent1.report()
        }
        // The events above are already reported before this check. For this one fixed company
        // name, the tap ends with a toast and no navigation.
        if (!TextUtils.isEmpty(tradeModel.company_name)) {
            if ("机构专用" == tradeModel.company_name) {
                ToastUtil2.show("该席位暂无法统计历史数据")
                return
            }
        }
        // The detail URL is built by appending company_code to a fixed query string.
        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(
            context, "http://stock.example/wap/dragonAndTiger.html#/?is_anchor=1&company_code=" + tradeModel.company_code
        )
    }

    /**
     * The model is stored even when tdate is empty, so later taps on the cards still use it. Only
     * the date link is hidden in that case, and the cards are left unchanged.
     */
    fun onBind(winnerRank: NWinnerListModel?) {
        this.winnerRank = winnerRank
        if (winnerRank == null || TextUtils.isEmpty(winnerRank.tdate)) {
            // INVISIBLE, not GONE, keeps the link's space in the layout.
            findViewById<TextView>(R.id.tv_today_update).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_today_update).visibility = View.VISIBLE
            setBuyCardStatus(winnerRank.buy.getOrNull(0))
            setSellCardStatus(winnerRank.sell.getOrNull(0))
        }
    }

}
