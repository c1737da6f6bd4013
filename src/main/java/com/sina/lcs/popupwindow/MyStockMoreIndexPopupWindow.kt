/*
 * Shows a full-screen, transparent popup that lists chart index options. Each option is a TextView
 * inside llContainer, tagged with its position in indexNames. The constructor inflates the layout,
 * highlights the option that matches indexPosition and attaches the click handlers. Tapping a
 * different option stores its tag as indexPosition, recolors the list and dismisses the popup.
 * Callers read the choice through indexPosition or getIndexName, and call updatePopContentPosition
 * to place the list under relativeView.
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
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil

class MyStockMoreIndexPopupWindow(mContext: Context, relativeView: View, indexPosition: Int) : PopupWindow() {

    private var mContext: Context? = mContext
    private var mRelativeView: View? = relativeView

    /**
     * Position in indexNames of the highlighted option; it changes only when the user taps a
     * different option.
     */
    var indexPosition: Int = 0
        private set

    init {
        this.contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_index_layout, null, false)
        this.indexPosition = indexPosition

        // Covering the whole screen lets tvBackground catch taps outside the option list. The cast
        // means mContext must be an Activity, or construction throws ClassCastException.
        this.width = ScreenUtil.getScreenWidth(mContext as Activity)
        this.height = ScreenUtil.getScreenHeight(mContext as Activity)
        this.isOutsideTouchable = true
        this.isFocusable = true
        // A colour value of zero gives a fully transparent background.
        this.setBackgroundDrawable(ColorDrawable(0))

        dealLineTypeSelectedStatus()
        initListener()
    }

    private fun dealLineTypeSelectedStatus() {
        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount

        if (childCount > 0) {
            for (index in 0 until childCount) {
                val childAt = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(index)

                // Each option carries its index position as a String tag
                if (childAt.tag != null && childAt is TextView) {
                    // A tag such as "3" parses to 3 and matches indexPosition 3. A tag that is not
                    // a String gives null, so that option is always drawn black.
                    if ((childAt.tag as? String)?.toInt() == indexPosition) {
                        mContext?.let {
                            childAt.setTextColor(mContext?.resources?.getColor(R.color.lcs_color_theme)!!)
                        }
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
                            // A tag that is not a String falls back to 0, and a String tag must
                            // hold an integer.
                            val index = (itemView.tag as? String)?.toInt() ?: 0
                            // Tapping the option that is already selected does nothing, so the
                            // popup stays open.
                            if (index != indexPosition) {
                                indexPosition = index
                                dealLineTypeSelectedStatus()
                                dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    fun getIndexName(): String {
        // Out-of-range positions, including negative ones, fall back to the same name as position
        // 0.
        return if (indexPosition in 0 until indexNames.size) {
            indexNames[indexPosition]
        } else {
            "成交量"
        }
    }

    private var hasUpdate: Boolean = false
    /**
     * Only the first call repositions the list, so later calls keep the first placement even if
     * relativeView has moved.
     */
    fun updatePopContentPosition() {
        if (!hasUpdate) {
            hasUpdate = true

            val linearLayout = contentView.findViewById<LinearLayout>(R.id.linear)
            val linearParams = linearLayout.layoutParams as FrameLayout.LayoutParams
            val rect = Rect()
            this.mRelativeView?.getGlobalVisibleRect(rect)
            // The anchor's bottom is in screen coordinates, so the status bar height is
            // subtracted. For example, a bottom of 300, plus 18 for 6dp, minus a 72 status bar,
            // gives 246.
            linearParams.topMargin = (rect.bottom + ScreenUtil.dip2px(mContext, 6F)).toInt() - StatusBarUtil.getStatusBarHeight(mContext)
            // Starts the list 55dp left of the anchor's horizontal middle. For example, left 100
            // and width 200, with 165 for 55dp, gives 100 + 100 - 165 = 35.
            linearParams.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dip2px(mContext, 55F)).toInt()
            linearLayout.layoutParams = linearParams
        }
    }

    /**
     * The order must match the numeric tags in the layout, because a parsed tag is used directly
     * as an index here.
     */
    companion object {
        val indexNames = arrayOf(
            "成交量",
            "MACD",
            "KDJ",
            "RSI",
            "BIAS",
            "CCI",
            "WR")
    }
}
