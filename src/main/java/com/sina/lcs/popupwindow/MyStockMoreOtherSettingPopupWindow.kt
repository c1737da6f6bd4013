/*
 * Shows a full-screen, transparent settings popup for a stock chart: a choice of adjustment mode
 * (fqIndex 0, 1 or 2) and two switches, showTradeDetail and showAxis. Constructor values seed this
 * state, initView draws it, updateUibyLineType picks which rows suit the chart's line type, and
 * initListener wires the taps that change it. Taps change only the fields and the on-screen marks.
 * Callers read the result through the public getters, whose setters are private. The caller
 * positions the menu with updatePopContentPosition, which acts only once, and can call
 * updateUibyLineType again when the line type changes.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.nortevio.chart.model.LineType
import com.reporter.ClickEvent
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil

class MyStockMoreOtherSettingPopupWindow constructor(
    mContext: Context,
    relativeView: View,
    lineIndex: Int = 0,
    fqIndex: Int = 0,
    showTradeDetail: Boolean = false,
    showAxis: Boolean = true
) : PopupWindow() {
    private var lineIndex = 0
    //复权方式index，0 前复权，1 后复权，2 不复权
    var fqIndex = 0
        private set
    //是否显示逐笔交易
    var showTradeDetail = false
        private set
    //是否显示坐标轴
    var showAxis = true
        private set
    /**
     * Guards updatePopContentPosition so the container margins are computed once per popup
     * instance.
     */
    private var hasUpdate = false
    /**
     * Kept as fields because member functions cannot see the constructor parameters;
     * updateFqSelected and updatePopContentPosition read them from here.
     */
    private var mContext: Context? = null
    private var mRelativeView: View? = null

    init {
        contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.lcs_quotation_mystock_more_othher_setting_layout, null, false)
        // This must be set before initView, because updateFqSelected reads this field to colour
        // and tint the selected row.
        this.mContext = mContext
        this.mRelativeView = relativeView
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)
        isOutsideTouchable = true
        isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // These assignments override the field initializers above, which run first because they
        // are declared before this init block.
        this.lineIndex = lineIndex
        this.fqIndex = fqIndex
        this.showTradeDetail = showTradeDetail
        this.showAxis = showAxis
        // initView sets the switches before initListener attaches their listeners, so the starting
        // state sends no ClickEvent.
        initView()
        updateUibyLineType(lineIndex)
        initListener()
    }

    private fun initListener() {
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }
        //复权，前复权
        contentView.findViewById<TextView>(R.id.tvFqForward).setOnClickListener {
            // The guard skips the redraw when this option is already selected. No event is sent
            // for changes to the adjustment mode.
            if (fqIndex != 0) {
                fqIndex = 0
                updateFqSelected(fqIndex)
            }
        }
        //复权，后复权
        contentView.findViewById<TextView>(R.id.tvFqAfter).setOnClickListener {
            if (fqIndex != 1) {
                fqIndex = 1
                updateFqSelected(fqIndex)
            }
        }
        //复权，不复权
        contentView.findViewById<TextView>(R.id.tvFqNone).setOnClickListener {
            if (fqIndex != 2) {
                fqIndex = 2
                updateFqSelected(fqIndex)
            }
        }
        //显示逐笔交易
        contentView.findViewById<Switch>(R.id.swTradeDetail)
            .setOnCheckedChangeListener { _, b ->
                showTradeDetail = b
                // Runs on every toggle, and the event value reports the new state as "1" for on
                // and "0" for off.
                val event = ClickEvent()
                event.setEventName("多股同列-显示设置-逐笔开关点击")
                event.setEventValue(if (showTradeDetail) "1" else "0")
                event.send()
            }
        //显示坐标轴
        contentView.findViewById<Switch>(R.id.swAxis).setOnCheckedChangeListener { _, b ->
            showAxis = b
            val event = ClickEvent()
            event.setEventName("多股同列-显示设置-坐标轴开关点击")
            event.setEventValue(if (showAxis) "1" else "0")
            event.send()
        }
    }

    private fun initView() {
        updateFqSelected(fqIndex)
        contentView.findViewById<Switch>(R.id.swTradeDetail).isChecked = showTradeDetail
        contentView.findViewById<Switch>(R.id.swAxis).isChecked = showAxis
    }

    /**
     * Marks exactly one of the three adjustment rows. The selected row gets the theme colour and a
     * tinted check icon on its right, and the other two get grey #77808F text and no icon. The
     * parameter shadows the field, so the caller passes the value to draw.
     */
    private fun updateFqSelected(fqIndex: Int) {
        // Any value other than 0 or 1 falls to the else branch, so for example fqIndex 5 marks the
        // third row.
        when (fqIndex) {
            0 -> {
                contentView.findViewById<TextView>(R.id.tvFqForward).let {
                    mContext?.run { it.setTextColor(ContextCompat.getColor(this, R.color.lcs_color_theme)) }
                    var drawableRight = mContext?.run {
                        ContextCompat.getDrawable(this, R.mipmap.lcs_quotation_icon_fq_selected)
                            ?.apply { setTint(ContextCompat.getColor(this@run, R.color.lcs_color_theme)) }
                    }
                    // setCompoundDrawables draws using the drawable's own bounds, so the 17 by 12
                    // dp size must be set here, which is 51 by 36 px at density 3. If mContext is
                    // null, the drawable stays null and the icon is cleared.
                    drawableRight?.setBounds(0, 0, ScreenUtil.dip2px(mContext, 17f).toInt(), ScreenUtil.dip2px(mContext, 12f).toInt())
                    it.setCompoundDrawables(null, null, drawableRight, null)
                }
                contentView.findViewById<TextView>(R.id.tvFqAfter).let {
                    it.setTextColor(Color.parseColor("#77808F"))
                    it.setCompoundDrawables(null, null, null, null)
                }
                contentView.findViewById<TextView>(R.id.tvFqNone).let {
                    it.setTextColor(Color.parseColor("#77808F"))
                    it.setCompoundDrawables(null, null, null, null)
                }
            }
            1 -> {
                contentView.findViewById<TextView>(R.id.tvFqForward).let {
                    it.setTextColor(Color.parseColor("#77808F"))
                    it.setCompoundDrawables(null, null, null, null)
                }
                contentView.findViewById<TextView>(R.id.tvFqAfter).let {
                    mContext?.run { it.setTextColor(ContextCompat.getColor(this, R.color.lcs_color_theme)) }
                    var drawableRight = mContext?.run {
                        ContextCompat.getDrawable(this, R.mipmap.lcs_quotation_icon_fq_selected)
                            ?.apply { setTint(ContextCompat.getColor(this@run, R.color.lcs_color_theme)) }
                    }
                    drawableRight?.setBounds(0, 0, ScreenUtil.dip2px(mContext, 17f).toInt(), ScreenUtil.dip2px(mContext, 12f).toInt())
                    it.setCompoundDrawables(null, null, drawableRight, null)
                }
                contentView.findViewById<TextView>(R.id.tvFqNone).let {
                    it.setTextColor(Color.parseColor("#77808F"))
                    it.setCompoundDrawables(null, null, null, null)
                }
            }
            else -> {
                contentView.findViewById<TextView>(R.id.tvFqForward).let {
                    it.setTextColor(Color.parseColor("#77808F"))
                    it.setCompoundDrawables(null, null, null, null)
                }
                contentView.findViewById<TextView>(R.id.tvFqAfter).let {
                    it.setTextColor(Color.parseColor("#77808F"))
                    it.setCompoundDrawables(null, null, null, null)
                }
                contentView.findViewById<TextView>(R.id.tvFqNone).let {
                    mContext?.run { it.setTextColor(ContextCompat.getColor(this, R.color.lcs_color_theme)) }
                    var drawableRight = mContext?.run {
                        ContextCompat.getDrawable(this, R.mipmap.lcs_quotation_icon_fq_selected)
                            ?.apply { setTint(ContextCompat.getColor(this@run, R.color.lcs_color_theme)) }
                    }
                    drawableRight?.setBounds(0, 0, ScreenUtil.dip2px(mContext, 17f).toInt(), ScreenUtil.dip2px(mContext, 12f).toInt())
                    it.setCompoundDrawables(null, null, drawableRight, null)
                }
            }
        }
    }


    /**
     * Sets the menu container's margins from mRelativeView on the first call and does nothing on
     * later calls, so later moves of the anchor are not followed.
     */
    fun updatePopContentPosition() {
        if (!hasUpdate) {
            hasUpdate = true
            val rl = contentView.findViewById<LinearLayout>(R.id.llContainer)
            val mLayoutParams = rl.layoutParams as FrameLayout.LayoutParams
            val rect = Rect()
            // With no anchor the rect keeps its zero values, which gives a topMargin of 6 dp minus
            // the status bar height.
            mRelativeView?.getGlobalVisibleRect(rect)
            // Example at density 3: anchor bottom 300 px plus 18 px minus a 72 px status bar gives
            // a topMargin of 246.
            mLayoutParams.topMargin = (rect.bottom + ScreenUtil.dip2px(mContext, 6f)).toInt() - StatusBarUtil.getStatusBarHeight(mContext)
            // width is the screen width set in init, so the container's left edge sits 134 dp in
            // from the right edge; for example, 1080 minus 402 gives 678 px.
            mLayoutParams.leftMargin = (width - ScreenUtil.dip2px(mContext, 134f)).toInt()
            contentView.findViewById<LinearLayout>(R.id.llContainer).layoutParams = mLayoutParams
        }
    }

    /**
     * Shows or hides the adjustment rows and the display rows for the chart type at lineIndex in
     * MyStockMoreLineTypePopupWindow.lineTypes.
     */
    fun updateUibyLineType(lineIndex: Int = 0) {
        this.lineIndex = lineIndex
        // An index outside the list falls back to LineType.avg, so -1, or an index equal to the
        // list size, is treated like avg and hides the adjustment rows.
        val lineType = if (lineIndex in 0..(MyStockMoreLineTypePopupWindow.lineTypes.size - 1)) {
            MyStockMoreLineTypePopupWindow.lineTypes[lineIndex]
        } else {
            LineType.avg
        }
        // Types are compared by name, so avg and avg5d hide the whole adjustment section and show
        // both display rows.
        if (TextUtils.equals(lineType.name, LineType.avg.name) || TextUtils.equals(lineType.name, LineType.avg5d.name)) {
            //分时，五日，隐藏复权层
            contentView.findViewById<TextView>(R.id.tvFqTitle).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqDivide1).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqForward).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqDivide2).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqAfter).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqDivide3).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqNone).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFqDivide4).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvShowTitle).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvShowDivide1).visibility = View.VISIBLE
            contentView.findViewById<RelativeLayout>(R.id.rlShowSetting1).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvShowDivide2).visibility = View.VISIBLE
            contentView.findViewById<RelativeLayout>(R.id.rlShowSetting2).visibility = View.VISIBLE
        } else {
            //K线，显示复权层
            contentView.findViewById<TextView>(R.id.tvFqTitle).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqDivide1).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqForward).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqDivide2).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqAfter).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqDivide3).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqNone).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFqDivide4).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvShowTitle).visibility = View.VISIBLE
            // For other types the adjustment rows are shown, rlShowSetting1 and its divider are
            // hidden, and rlShowSetting2 stays visible.
            contentView.findViewById<TextView>(R.id.tvShowDivide1).visibility = View.GONE
            contentView.findViewById<RelativeLayout>(R.id.rlShowSetting1).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvShowDivide2).visibility = View.VISIBLE
            contentView.findViewById<RelativeLayout>(R.id.rlShowSetting2).visibility = View.VISIBLE
        }
    }
}
