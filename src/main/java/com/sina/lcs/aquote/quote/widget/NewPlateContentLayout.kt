/*
 * Fills a fixed grid of up to nine sector rows (positions 0 to 8) in an inflated layout. Each row
 * shows a name and a percent change coloured by its sign. Tapping a row notifies the stored outer
 * listener, reports an event chosen by plateType and opens InPlateRankActivity for that item. The
 * public setOnClickListener override only stores the listener instead of attaching it to the
 * layout, and setPlateType may be called at any time before a tap because the type is read when
 * the tap happens.
 */
package com.sina.lcs.aquote.quote.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortevio.data.quote.PlateComData
import com.reporter.ReportEvent
import com.reporter.EventReporter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.aquote.home.InPlateRankActivity
import com.sina.lcs.aquote.quote.QuoteUtil
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.view.NumberTextView
import com.sina.lcs.stock_chart.constant.ColorValue

class NewPlateContentLayout : ConstraintLayout {

    /**
     * Outer listener that is told about every row tap, always with a null view, before the row's
     * own reporting and navigation run.
     */
    private var onClickListener: View.OnClickListener? = null
    private var plateType = 0 // 1 行业板块，2 概念板块，3 地区板块
    /**
     * This is the only constructor, so the view must be built with an AttributeSet, as XML
     * inflation does. Inflating with this as the root attaches the layout's children directly, so
     * the findViewById calls in setContentData find the numbered row ids.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.quote_new_plate_content_custom, this)
    }

    /**
     * List index i fills the views whose ids end in i, and entries past index 8 match no branch
     * and are ignored. A null entry skips its row, which keeps the text, colour and listener from
     * any earlier call. A null or empty list returns without touching any view.
     */
    fun setContentData(list: List<PlateComData.ItemsBean?>?) {
        if (list == null || list.isEmpty()) return
        for (i in list.indices) {
            val item = list[i]
            when (i) {
                0 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click0), item)
                    findViewById<TextView>(R.id.tv_group_name0).text = item.name
                    // The value is multiplied by 100 before formatting with two decimals, so an
                    // upDown of 0.0123 is passed to formatPercent as 1.23.
                    findViewById<NumberTextView>(R.id.tv_plate_range0).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    // Zero is tested after conversion to Float, and otherwise the sign picks the
                    // colour. For example, 0.05 gives the rise colour, -0.02 gives the fall colour
                    // and 0.0 gives the equal colour.
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range0).setTextColor(color)
                }
                1 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click1), item)
                    findViewById<TextView>(R.id.tv_group_name1).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range1).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range1).setTextColor(color)
                }
                2 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click2), item)
                    findViewById<TextView>(R.id.tv_group_name2).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range2).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range2).setTextColor(color)
                }
                3 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click3), item)
                    findViewById<TextView>(R.id.tv_group_name3).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range3).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range3).setTextColor(color)
                }
                4 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click4), item)
                    findViewById<TextView>(R.id.tv_group_name4).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range4).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range4).setTextColor(color)
                }
                5 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click5), item)
                    findViewById<TextView>(R.id.tv_group_name5).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range5).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range5).setTextColor(color)
                }
                6 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click6), item)
                    findViewById<TextView>(R.id.tv_group_name6).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range6).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range6).setTextColor(color)
                }
                7 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click7), item)
                    findViewById<TextView>(R.id.tv_group_name7).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range7).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range7).setTextColor(color)
                }
                8 -> {
                    item ?: continue
                    setOnClickListener(findViewById<TextView>(R.id.tv_click8), item)
                    findViewById<TextView>(R.id.tv_group_name8).text = item.name
                    findViewById<NumberTextView>(R.id.tv_plate_range8).text = QuoteUtil.formatPercent(item.upDown * 100, 2)
                    val color = if (item.upDown.toFloat() == 0f) black else if (item.upDown > 0) red else green
                    findViewById<NumberTextView>(R.id.tv_plate_range8).setTextColor(color)
                }
            }
        }
    }

    /**
     * Because super is never called, the layout itself gets no listener. A tap on the empty
     * container area does nothing, and the stored listener fires only through the row click views.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        this.onClickListener = onClickListener
    }

    /**
     * The row click handlers read plateType when the tap happens, so changing it here also affects
     * rows that are already bound. Any value other than 1, 2 or 3, including the default 0,
     * reports no event but still opens the rank screen.
     */
    fun setPlateType(type: Int = 0) {
        this.plateType = type
    }

    /**
     * Each call replaces the listener on that row view, so calling setContentData again does not
     * stack handlers. The item is captured here, so a tap uses the data that was bound last for
     * that row.
     */
    private fun setOnClickListener(clickView: View, itemsBean: PlateComData.ItemsBean) {
        clickView.setOnClickListener {
            // The outer listener is called before reporting and navigation, and it receives null
            // rather than the tapped view.
            onClickListener?.onClick(null)
            //自己处理点击
            when (plateType) {
                1 -> {
                    ReportEvent().apply {
                        eventId = "行情_板块tab_行业板块_点击板块"
                        EventReporter.report(this)
                    }
                }
                2 -> {
                    ReportEvent().apply {
                        eventId = "行情_板块tab_概念板块_点击板块"
                        EventReporter.report(this)
                    }
                }
                3 -> {
                    ReportEvent().apply {
                        eventId = "行情_板块tab_地区板块_点击板块"
                        EventReporter.report(this)
                    }
                }
            }

            // The code, the name and the plate type read at tap time are passed as extras, so the
            // rank screen gets the values in effect at the moment of the tap.
            context.startActivity(Intent(context, InPlateRankActivity::class.java).apply {
                putExtra("plate_key", itemsBean.code)
                putExtra("plate_name_key", itemsBean.name)
                putExtra("plate_type", plateType)
            })
            // The auto-track helper is handed the tapped row view after the activity start has
            // been requested.
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    /**
     * These are the rise, fall and unchanged colours that setContentData picks between by the sign
     * of upDown. They are read from ColorValue once, when the view is created.
     */
    private var red = ColorValue.COLOR_RISE
    private var green = ColorValue.COLOR_FALL
    private var black = ColorValue.COLOR_EQUAL

}
