/*
 * Shows up to six stock entries in a grid plus a "more" link, in one of two modes chosen by a
 * boolean: signal and non-signal. The constructor inflates the grid layout, wires the more link,
 * and builds six StockViewHolder instances over fixed view ids. onBind stores a list, and initData
 * hands its first six entries to those holders in order. Each holder renders name, change and tag
 * or description, reports a click event and opens stock detail on tap, and rewrites the change
 * text and color when its base class calls updateData. The view keeps its own mode flag, and each
 * holder keeps the one it was built with.
 */
package com.sina.lcs.aquote.home.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.home.model.MCommonStockInfo
import com.sina.lcs.aquote.quote.HSNewSignalStockRankActivity
import com.sina.lcs.aquote.quote.enums.HSRankType
import com.sina.lcs.aquote.viewholder.StockAutoSubscribeViewHolder
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.NMarketChanceModel
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.constant.ColorValue
import java.util.regex.Pattern

class SubNewStockView : LinearLayout {
    /**
     * 是否是买卖信号，默认是买卖信号
     */
    private var isSignal = true;

    /**
     * 新股排行
     */
    private var tvMore: TextView? = null

    /**
     * 新股排行
     */
    private var hsRankType: HSRankType = HSRankType.BEHAVIOUR

    /**
     * Last list given to onBind; initData reads it, and a null list binds nothing.
     */
    private var marketChanceModel: List<NMarketChanceModel>? = null

    /**
     * Holders 1 to 6 serve list positions 0 to 5 and the view ids ending in the same digit.
     */
    private var stockViewHolder1: StockViewHolder

    private var stockViewHolder2: StockViewHolder

    private var stockViewHolder3: StockViewHolder

    private var stockViewHolder4: StockViewHolder

    private var stockViewHolder5: StockViewHolder

    private var stockViewHolder6: StockViewHolder

    /**
     * The isSignal argument goes only to the holders; this view's own isSignal field keeps its
     * default until onBind sets it.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        isSignal: Boolean
    ) : super(context) {
        // Inflating with attachToRoot true puts the grid's children under this view, so initView
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(
            R.layout.lcs_quotation_shape_new_fragment_grid,
            this,
            true
        )
        initView()

        stockViewHolder1 = StockViewHolder(
            findViewById(R.id.tv_name1),
            findViewById<NumberTextView>(R.id.tv_up1),
            findViewById(R.id.tv_source1),
            findViewById(R.id.sp_click1),
            isSignal,
            lifecycleOwner,
            this
        )

        stockViewHolder2 = StockViewHolder(
            findViewById(R.id.tv_name2),
            findViewById<NumberTextView>(R.id.tv_up2),
            findViewById(R.id.tv_source2),
            findViewById(R.id.sp_click2),
            isSignal,
            lifecycleOwner,
            this
        )

        stockViewHolder3 = StockViewHolder(
            findViewById(R.id.tv_name3),
            findViewById<NumberTextView>(R.id.tv_up3),
            findViewById(R.id.tv_source3),
            findViewById(R.id.sp_click3),
            isSignal,
            lifecycleOwner,
            this
        )

        stockViewHolder4 = StockViewHolder(
            findViewById(R.id.tv_name4),
            findViewById<NumberTextView>(R.id.tv_up4),
            findViewById(R.id.tv_source4),
            findViewById(R.id.sp_click4),
            isSignal,
            lifecycleOwner,
            this
        )

        stockViewHolder5 = StockViewHolder(
            findViewById(R.id.tv_name5),
            findViewById<NumberTextView>(R.id.tv_up5),
            findViewById(R.id.tv_source5),
            findViewById(R.id.sp_click5),
            isSignal,
            lifecycleOwner,
            this
        )

        stockViewHolder6 = StockViewHolder(
            findViewById(R.id.tv_name6),
            findViewById<NumberTextView>(R.id.tv_up6),
            findViewById(R.id.tv_source6),
            findViewById(R.id.sp_click6),
            isSignal,
            lifecycleOwner,
            this
        )
    }


    /**
     * 初始化 view
     */
    private fun initView() {
        this.tvMore = findViewById(R.id.tv_more)
        tvMore?.let {
            // The event name and the IsSignal extra read isSignal at click time, so they follow
            // the latest onBind.
            it.setOnClickListener {
                val event: ReportEvent = ClickEvent()
                event.setEventName(
                    if (isSignal) {
                        "\u884c\u60c5_\u6caa\u6df1_\u5e02\u573a\u673a\u4f1a_\u67e5\u770b\u66f4\u591a_\u4e70\u5356\u4fe1\u53f7"
                    } else {
                        "\u884c\u60c5_\u6caa\u6df1_\u5e02\u573a\u673a\u4f1a_\u67e5\u770b\u66f4\u591a_\u65b0\u80a1\u6b21\u65b0\u80a1"
                    }
                )
                event.report()

                // The activity gets the mode only through the "IsSignal" boolean extra.
                val intent = Intent(context, HSNewSignalStockRankActivity::class.java)
                intent.putExtra("IsSignal", isSignal)
                context?.startActivity(intent)

            }
        }
    }

    fun initData() {
        // Entries past index 5 are skipped, and with fewer than six the remaining holders keep
        // what they last showed; a four-item list rebinds holders 1 to 4 only.
        marketChanceModel?.forEachIndexed { index, model ->
            when (index) {
                0 -> {
                    stockViewHolder1.onBind(model)
                }
                1 -> {
                    stockViewHolder2.onBind(model)
                }
                2 -> {
                    stockViewHolder3.onBind(model)
                }
                3 -> {
                    stockViewHolder4.onBind(model)
                }
                4 -> {
                    stockViewHolder5.onBind(model)
                }
                5 -> {
                    stockViewHolder6.onBind(model)
                }
            }
        }

    }

    /**
     * Sets the mode and the list, then rebinds at once; the holders' own isSignal is not touched
     * here, so their rendering follows the mode given to the constructor.
     */
    fun onBind(chanceModel: List<NMarketChanceModel>, isSignal: Boolean = true) {
        this.isSignal = isSignal
        hsRankType = if (isSignal) HSRankType.BEHAVIOUR else HSRankType.MACDCROSS
        this.marketChanceModel = chanceModel
        initData()
    }

    /**
     * Binds one grid cell from an NMarketChanceModel and reports instrument and market to its base
     * class only in signal mode.
     */
    private class StockViewHolder : StockAutoSubscribeViewHolder<NMarketChanceModel> {

        var tv_name: TextView
        var tv_up: TextView
        var tv_source: TextView
        var spClick: View
        var isSignal: Boolean

        constructor(
            tv_name: TextView,
            tv_up: TextView,
            tv_source: TextView,
            spClick: View,
            isSignal: Boolean,
            lifecycleOwner: LifecycleOwner,
            itemView: View
        ) : super(lifecycleOwner, itemView) {
            this.tv_name = tv_name
            this.tv_up = tv_up
            this.tv_source = tv_source
            this.spClick = spClick
            this.isSignal = isSignal
        }

        /**
         * 获取保留下来的部分
         */
        private fun keepDigitalOrChar(value: String, oldString: String?): String? {
            // Concatenates every match of the pattern in order. Null or empty input gives null,
            // and input with no match gives an empty string. For "sz000001", "[0-9]" yields
            // "000001" and "[a-zA-Z]" yields "sz".
            if (TextUtils.isEmpty(oldString)) return null
            val stringBuffer = StringBuffer()
            val pa = Pattern.compile(value)
            val matcher = pa.matcher(oldString)
            while (matcher.find()) {
                val group = matcher.group()
                stringBuffer.append(group)
            }
            return stringBuffer.toString()
        }

        override fun getInstrument(): String? {
            // In non-signal mode both instrument and market are null; in signal mode they are the
            // digits and the letters of the bound symbol.
            return if (!isSignal) null else keepDigitalOrChar("[0-9]", result?.symbol)
        }

        override fun getMarket(): String? {
            return if (!isSignal) null else keepDigitalOrChar("[a-zA-Z]", result?.symbol)
        }


        private fun setPrice(textView: TextView, info: MCommonStockInfo?) {
            // When the cache gives no value for info, the method returns and leaves the current
            // text and color in place.
            val price =
                GlobalCommonStockCache.getInstance().getUDR(info) ?: return
            // Any minus sign picks the fall color, otherwise rise, so "-1.20%" is fall and "0.00%"
            // is rise.
            val color = if (price.contains("-")) ColorValue.COLOR_FALL else ColorValue.COLOR_RISE
            textView.text = price
            textView.setTextColor(color)
        }

        fun rendering(
            tv_name: TextView,
            tv_up: TextView,
            tv_source: TextView,
            spClick: View,
            data: NMarketChanceModel?,
        ) {
            // A null model or name shows "--" in the equal color; a real name gets a fixed dark
            // color.
            val name = data?.name ?: "--"
            tv_name.text = name
            if ("--" != tv_name.text) {
                tv_name.setTextColor(Color.parseColor("#0E1B34"))
            } else {
                tv_name.setTextColor(ColorValue.COLOR_EQUAL)
            }

            // Signal mode shows chg, and the other mode shows rate.
            val chg = if (isSignal) data?.chg else data?.rate
            // An empty or null value shows "--". The color below is recomputed from the new data.
            tv_up.text = if (TextUtils.isEmpty(chg)) "--" else chg

            // Signal mode colors by a minus sign in chg. The other mode colors by the color field,
            // not by the shown rate: "1" is rise, "-1" is fall, and anything else, null included,
            // is equal.
            val textColor =
                if (isSignal) {
                    if (data?.chg?.contains("-") == true) {
                        ColorValue.COLOR_FALL
                    } else {
                        ColorValue.COLOR_RISE
                    }
                } else when (data?.color) {
                    "1" -> {
                        ColorValue.COLOR_RISE
                    }
                    "-1" -> {
                        ColorValue.COLOR_FALL
                    }
                    else -> {
                        ColorValue.COLOR_EQUAL
                    }
                }
            tv_up.setTextColor(textColor)
            // Signal mode shows tag, the other mode desc, with "--" and the equal color when it is
            // null.
            val text = if (isSignal) {
                data?.tag ?: "--"
            } else {
                data?.desc ?: "--"
            }
            tv_source.text = text
            if ("--" != tv_source.text) {
                tv_source.setTextColor(Color.parseColor("#B1B9C8"))
            } else {
                tv_source.setTextColor(ColorValue.COLOR_EQUAL)
            }
            // The listener is replaced on each render and captures this render's data. The event
            // is reported before navigation, and a null symbol is passed on as is.
            spClick.setOnClickListener {
                //埋点
                if (isSignal) {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("\u884c\u60c5_\u6caa\u6df1_\u5e02\u573a\u673a\u4f1a\u4e2a\u80a1_\u4e70\u5356\u4fe1\u53f7")
                    event.setStockName(data?.name)
                    event.setStockSymbol(data?.symbol)
                    event.report()
                } else {
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("\u884c\u60c5_\u6caa\u6df1_\u5e02\u573a\u673a\u4f1a\u4e2a\u80a1_\u65b0\u80a1\u6b21\u65b0\u80a1")
                    event.setStockName(data?.name)
                    event.setStockSymbol(data?.symbol)
                    event.report()
                }
                val symbol = data?.symbol
                StockDetailNavHelper.startStockDetailActivity(
                    it.context,
                    symbol
                )
            }
        }


        override fun updateData(commonStockInfo: MCommonStockInfo?) {
            // Replaces the text that rendering wrote into tv_up with the cache value and its sign
            // color.
            setPrice(tv_up, commonStockInfo)
        }

        override fun onBind(t: NMarketChanceModel?) {
            super.onBind(t)
            // Renders from result, the value held by the base class, after super.onBind(t) has
            // run.
            this.rendering(tv_name, tv_up, tv_source, spClick, result)
        }

    }


}
