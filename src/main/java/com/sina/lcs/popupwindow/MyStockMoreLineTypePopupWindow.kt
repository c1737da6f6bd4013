/*
 * Drives a full-screen, transparent popup for choosing a chart line type from TextViews in
 * llContainer, each tagged with its index into lineTypes. Construction inflates the layout, colors
 * the option equal to lineIndex with the theme color and the others black, then attaches the
 * handlers. Choosing another option updates lineIndex, redraws the colors and dismisses, after
 * which getLineType or getLineTypeIndex reports the choice. showAvg5LineType toggles one option
 * together with its divider, and updatePopContentPosition moves the list below relativeView on its
 * first call only.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.nortevio.chart.model.LineType
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil

class MyStockMoreLineTypePopupWindow(mContext: Context, relativeView: View, lineIndex: Int) : PopupWindow() {

    private var mContext: Context? = mContext
    private var mRelativeView: View? = relativeView

    /**
     * Starts as the constructor's lineIndex; callers see it only through getLineTypeIndex and
     * getLineType.
     */
    private var lineIndex: Int = 0

    init {
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_linetype_layout, null, false)
        this.lineIndex = lineIndex

        // The same full-screen sizing applies here: a Context that is not an Activity fails at
        // this cast.
        this.width = ScreenUtil.getScreenWidth(mContext as Activity)
        this.height = ScreenUtil.getScreenHeight(mContext as Activity)
        this.isOutsideTouchable = true
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(0))

        dealLineTypeSelectedStatus()
        initListener()
    }

    private fun dealLineTypeSelectedStatus() {
        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount

        if (childCount > 0) {
            for (index in 0 until childCount) {
                val childAt = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(index)

                // Each option carries its line type index as a String tag
                if (childAt.tag != null && childAt is TextView) {
                    // For example, with lineIndex 6 the option tagged "6" is highlighted, which
                    // getLineType maps to LineType.k1d.
                    if ((childAt.tag as? String)?.toInt() == lineIndex) {
                        childAt.setTextColor(mContext?.resources?.getColor(R.color.lcs_color_theme)!!)
                    } else {
                        childAt.setTextColor(mContext?.resources?.getColor(R.color.lcs_color_black)!!)
                    }
                }
            }
        }
    }

    private fun initListener() {
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }

        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount

        if (childCount > 0) {
            for (index in 0 until childCount) {
                val itemView = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(index)
                if (itemView.tag != null) {
                    if (itemView is TextView) {
                        itemView.setOnClickListener {
                            // An option whose tag is not a String counts as index 0, the plain
                            // average line.
                            val index = (itemView.tag as? String)?.toInt() ?: 0
                            // Re-selecting the current option neither redraws nor dismisses.
                            if (index != lineIndex) {
                                lineIndex = index
                                dealLineTypeSelectedStatus()
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    fun getLineType(): LineType {
        // Any index outside 0..8 yields LineType.avg, which is also lineTypes[0].
        return if (lineIndex in 0 until lineTypes.size) {
            lineTypes[lineIndex]
        } else {
            LineType.avg
        }
    }

    /**
     * Returns the raw stored value, which may lie outside lineTypes, while getLineType maps such
     * values to avg.
     */
    fun getLineTypeIndex(): Int {
        return lineIndex
    }

    /**
     * Shows or hides tvAvgK5d and tvAvg5Divide together; GONE removes both from layout so the
     * other options close up. Hiding them leaves lineIndex untouched, so an earlier choice of 1
     * still reports LineType.avg5d.
     */
    fun showAvg5LineType(showAvg5: Boolean) {
        if (showAvg5) {
            contentView.findViewById<TextView>(R.id.tvAvgK5d).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvAvg5Divide).visibility = View.VISIBLE
        } else {
            contentView.findViewById<TextView>(R.id.tvAvgK5d).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvAvg5Divide).visibility = View.GONE
        }
    }

    private var hasUpdate: Boolean = false
    /**
     * The body runs once per popup; later calls keep the first margins.
     */
    fun updatePopContentPosition() {
        if (!hasUpdate) {
            hasUpdate = true

            val linearLayout = contentView.findViewById<LinearLayout>(R.id.linear)
            val linearParams = linearLayout.layoutParams as FrameLayout.LayoutParams
            val rect = Rect()
            this.mRelativeView?.getGlobalVisibleRect(rect)
            // Subtracting the status bar height turns the screen-based anchor bottom into an
            // offset for the list. For example, 500 + 18 for 6dp - 60 gives a top margin of 458.
            linearParams.topMargin = (rect.bottom + ScreenUtil.dip2px(mContext, 6F)).toInt() - StatusBarUtil.getStatusBarHeight(mContext)
            // For example, an anchor at left 40 with width 120, and 165 for 55dp, gives 40 + 60 -
            // 165 = -65.
            linearParams.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dip2px(mContext, 55F)).toInt()
            linearLayout.layoutParams = linearParams
        }
    }

    companion object {
        /**
         * Tag order runs 0 avg, 1 avg5d, 2 k5m through 8 k1M, so inserting an entry shifts the
         * meaning of every later tag.
         */
        val lineTypes = arrayOf(
                LineType.avg, LineType.avg5d,
                LineType.k5m, LineType.k15m,
                LineType.k30m, LineType.k60m,
                LineType.k1d, LineType.k1w,
                LineType.k1M)
    }
}
