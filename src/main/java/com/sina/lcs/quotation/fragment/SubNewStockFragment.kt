/*
 * Shows a grid of up to six stocks in one of two modes chosen by isSignal: a signal mode and a
 * second mode. onCreateView inflates the grid and caches the "more" label. The host then calls
 * onBind with the models and the mode, which stores both and runs initData. initData wires the
 * "more" click and passes each of the first six models, with its cell's views, to rendering, which
 * picks the fields and colors by mode. Clicks report an event chosen by isSignal as read at click
 * time, then open the rank screen or the stock detail page.
 */
package com.sina.lcs.quotation.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickReport
import com.reporter.ReportEvent
import com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NMarketChanceModel
import com.sina.lcs.quotation.mvp.BaseFragmentPresenter
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.stock_chart.constant.ColorValue

@NBSInstrumented class SubNewStockFragment : BaseFragment<BaseFragmentPresenter<*, *>>() {


    private var rView: View? = null
    private var tvMore: TextView? = null
    private var marketChanceModel: List<NMarketChanceModel>? = null
    /**
     * Assigned by onBind, BEHAVIOUR in signal mode and MACDCROSS otherwise; go2Rank does not pass
     * it to the rank screen.
     */
    private var hsRankType: HSRankType = HSRankType.BEHAVIOUR
    /**
     * Shared mode flag read by go2Rank, rendering and the click lambdas; true until onBind says
     * otherwise.
     */
    private var isSignal: Boolean = true
    /**
     * Reports the "view more" event for the current mode, then starts the rank activity with the
     * flag under the extra "IsSignal"; with no attached context, context is null and the activity
     * is not started.
     */
    private fun go2Rank() {
        if (isSignal) {
            val clickReport: ReportEvent = ClickReport()
            clickReport.setEventName("行情_沪深_市场机会_查看更多_买卖信号")
            clickReport.report()
        } else {
            val clickReport: ReportEvent = ClickReport()
            clickReport.setEventName("行情_沪深_市场机会_查看更多_新股次新股")
            clickReport.report()
        }
        val intent = Intent(context, HSNewSignalStockRankActivity::class.java)
        intent.putExtra("IsSignal",isSignal)
        context?.startActivity(intent)
    }

    private fun initView() {
        tvMore = rView?.findViewById(R.id.tv_more)
    }

    /**
     * Runs on every onBind and replaces the previous "more" listener; a null list renders nothing.
     */
    fun initData() {

        tvMore?.setOnClickListener {
            go2Rank()
        }
        // Fills up to six grid cells, one per model
        marketChanceModel?.forEachIndexed { index, nMarketChanceModel ->
            when (index) {
                0 -> {
                    rendering(
                        view?.findViewById(R.id.tv_name1)!!,
                        view?.findViewById(R.id.tv_up1)!!,
                        view?.findViewById(R.id.tv_source1)!!,
                        view?.findViewById(R.id.sp_click1)!!,
                        nMarketChanceModel
                    )
                }
                1 -> {
                    rendering(
                        view?.findViewById(R.id.tv_name2)!!,
                        view?.findViewById(R.id.tv_up2)!!,
                        view?.findViewById(R.id.tv_source2)!!,
                        view?.findViewById(R.id.sp_click2)!!,
                        nMarketChanceModel
                    )
                }
                2 -> {
                    rendering(
                        view?.findViewById(R.id.tv_name3)!!,
                        view?.findViewById(R.id.tv_up3)!!,
                        view?.findViewById(R.id.tv_source3)!!,
                        view?.findViewById(R.id.sp_click3)!!,
                        nMarketChanceModel
                    )
                }
                3 -> {
                    rendering(
                        view?.findViewById(R.id.tv_name4)!!,
                        view?.findViewById(R.id.tv_up4)!!,
                        view?.findViewById(R.id.tv_source4)!!,
                        view?.findViewById(R.id.sp_click4)!!,
                        nMarketChanceModel
                    )
                }
                4 -> {
                    rendering(
                        view?.findViewById(R.id.tv_name5)!!,
                        view?.findViewById(R.id.tv_up5)!!,
                        view?.findViewById(R.id.tv_source5)!!,
                        view?.findViewById(R.id.sp_click5)!!,
                        nMarketChanceModel
                    )
                }
                5 -> {
                    rendering(
                        view?.findViewById(R.id.tv_name6)!!,
                        view?.findViewById(R.id.tv_up6)!!,
                        view?.findViewById(R.id.tv_source6)!!,
                        view?.findViewById(R.id.sp_click6)!!,
                        nMarketChanceModel
                    )
                }
            }
        }

    }
    /**
     * isSignal is stored before initData runs, because rendering reads it to choose fields and
     * colors; the label is set only when tvMore was already found in onCreateView.
     */
    fun onBind(chanceModel: List<NMarketChanceModel>,isSignal: Boolean = true){
            this.isSignal = isSignal
            if (isSignal){
                tvMore?.text = "查看更多形态好股 >"
                hsRankType = HSRankType.BEHAVIOUR
            }else{
                tvMore?.text = "查看更多 >"
                hsRankType = HSRankType.MACDCROSS
            }
            marketChanceModel = chanceModel
            initData()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rView = inflater.inflate(R.layout.lcs_quotation_shape_new_fragment_grid, container, false)
        initView()
        return rView
    }
    fun rendering(
        tv_name: TextView,
        tv_up: TextView,
        tv_source: TextView,
        spClick: View,
        data: NMarketChanceModel?
    ) {
        // A null model shows "--" as its name.
        var s = data?.name ?: "--"

        tv_name.text = s
        // The test compares the shown text, so a name that is literally "--" also takes the
        // neutral color.
        if ("--" != tv_name.text) {
            tv_name.setTextColor(Color.parseColor("#333333"))
        } else {
            tv_name.setTextColor(ColorValue.COLOR_EQUAL)
        }
        // Signal mode shows chg, the other mode shows rate.
        val ss =
            if (isSignal)
                data?.chg
            else
                data?.rate
        // A null or empty value shows "--".
        if (ss !=null && !TextUtils.isEmpty(ss)){
            tv_up.text = ss
        } else {
            tv_up.text = "--"
        }
        val color =
            if (isSignal)
                // Signal mode colors by the text of chg alone: "-1.20%" contains "-" and falls,
                // "0.80%" rises, and a null chg also takes the rise color.
                if (data?.chg !=null && data.chg!!.contains("-"))
                    ColorValue.COLOR_FALL
                else
                    ColorValue.COLOR_RISE
            else
            when(data?.color){
                "-1" -> ColorValue.COLOR_FALL
                "1" -> ColorValue.COLOR_RISE
                else -> ColorValue.COLOR_EQUAL
            }
        tv_up.setTextColor(color)
        // The second line shows tag in signal mode and desc otherwise, falling back to "--".
        s = if (isSignal)
                data?.tag ?: "--"
            else
                data?.desc ?: "--"
        tv_source.text = s
        if ("--" != tv_source.text) {
            tv_source.setTextColor(Color.parseColor("#A5A5A5"))
        } else {
            tv_source.setTextColor(ColorValue.COLOR_EQUAL)
        }
        // The lambda keeps this cell's model, so the click reports that model's name and symbol,
        // and a null symbol is still passed to the detail screen.
        spClick.setOnClickListener {
            if (isSignal){
                val clickReport: ReportEvent = ClickReport()
                clickReport.setEventName("行情_沪深_市场机会个股_买卖信号")
                clickReport.setStockName(data?.name)
                clickReport.setStockSymbol(data?.symbol)
                clickReport.report()
            }else{
                val clickReport: ReportEvent = ClickReport()
                clickReport.setEventName("行情_沪深_市场机会个股_新股次新股")
                clickReport.setStockName(data?.name)
                clickReport.setStockSymbol(data?.symbol)
                clickReport.report()
            }
            StockDetailNavHelper.startStockDetailActivity(it.context, data?.symbol)
        }
    }
}
