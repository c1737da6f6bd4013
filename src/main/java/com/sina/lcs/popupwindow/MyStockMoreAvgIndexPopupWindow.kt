/*
 * Full-screen popup that lets the user pick an index from tagged TextViews inside llContainer and
 * keeps the pick in indexPosition. Each child's tag holds its position as a string; the matching
 * child gets the theme color and the rest black. Clicking a different child stores its position,
 * recolors and dismisses, after which callers read indexPosition or getIndexName.
 * updatePopContentPosition places the menu below the anchor view, only on its first call.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil

class MyStockMoreAvgIndexPopupWindow(mContext: Context, relativeView: View, indexPosition: Int) :
    PopupWindow() {
    private var hasUpdate = false
    private var mContext: Context? = null
    private var mRelativeView: View? = null

    /**
     * 0：成交量
     */
    var indexPosition: Int = 0
        /**
         * Only the click handlers change it after construction.
         */
        private set

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_avg_index_layout, null, false)
        this.mContext = mContext
        mRelativeView = relativeView
        this.indexPosition = indexPosition
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)

        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        dealLineTypeSelectedStatus()
        initListener()
    }

    private fun dealLineTypeSelectedStatus() {
        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childView = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(i)
                if (childView.tag != null && childView is TextView) {
                    val view = childView as TextView
                    // A tag that isn't a String gives null and the child shows unselected; a
                    // non-numeric string makes toInt throw.
                    val textIndexPosition = (childView.tag as? String)?.toInt()
                    if (textIndexPosition != null && textIndexPosition == this.indexPosition) {
                        view.setTextColor(mContext!!.resources.getColor(R.color.lcs_color_theme))
                    } else {
                        view.setTextColor(mContext!!.resources.getColor(R.color.lcs_color_black))
                    }
                }
            }
        }
    }

    private fun initListener() {
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childView = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(i)
                if (childView.tag != null) {
                    if (childView is TextView) {
                        childView.setOnClickListener { v ->
                            val textIndexPosition = (childView.tag as? String)?.toInt() ?: 0
                            // Clicking the already selected item leaves the popup open; only the
                            // click is tracked.
                            if (textIndexPosition != indexPosition) {
                                indexPosition = textIndexPosition
                                dealLineTypeSelectedStatus()
                                dismiss()
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    }
                }
            }
        }
    }

    fun getIndexName(): String {
        // indexNames has one entry, so only position 0 is looked up; any other value gets the
        // fallback, which is the same label.
        if (indexPosition in 0..(indexNames.size - 1)) {
            return indexNames[indexPosition]
        }
        return "成交量"
    }

    fun updatePopContentPosition() {
        // hasUpdate limits this to the first call, so later anchor moves are not followed.
        if (!hasUpdate) {
            hasUpdate = true
            val params = contentView.findViewById<LinearLayout>(R.id.linear).layoutParams as FrameLayout.LayoutParams
            val rect = Rect()
            mRelativeView?.getGlobalVisibleRect(rect)
            // Example: anchor bottom 400, 6dp = 12 px and status bar 50 px give topMargin 362,
            // converting the global coordinate by removing the status bar height.
            params.topMargin = (rect.bottom + ScreenUtil.dp2px(mContext, 6f)).toInt() - StatusBarUtil.getStatusBarHeight(
                mContext
            )
            // The menu's left edge sits 55dp left of the anchor's center: an anchor from 300 to
            // 500 with 55dp = 110 px gives 290.
            params.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dp2px(mContext, 55f)).toInt()
            contentView.findViewById<LinearLayout>(R.id.linear).layoutParams = params
        }
    }

    companion object {

        val indexNames = arrayOf("成交量")
    }
}
