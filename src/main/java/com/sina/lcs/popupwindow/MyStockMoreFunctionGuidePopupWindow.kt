/*
 * A full-screen, transparent guide popup whose llContainer is shifted horizontally to line up with
 * the anchor view. All setup happens in the constructor, including the position, so the anchor
 * must already have its on-screen bounds when the popup is created. Tapping the background
 * dismisses it.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.sina.lcs.quotation.R
import com.pelrezo.framework.util.ScreenUtil

/**
 * 功能: 我的自选 右上角更多按钮 功能引导 Pop Window
 */

class MyStockMoreFunctionGuidePopupWindow(mContext: Context, relativeView: View) : PopupWindow() {

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_function_guide, null, false)
        // Casting the context to Activity throws if it is any other kind of Context.
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val rLayoutParams = contentView.findViewById<LinearLayout>(R.id.llContainer).layoutParams as RelativeLayout.LayoutParams

        val rect = Rect()
        relativeView.getGlobalVisibleRect(rect)

        // Only the left margin is set: the anchor centre minus 55dp. An anchor at left 900 and
        // width 120, with 55dp at 165px, gives 795.
        rLayoutParams.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dip2px(mContext, 55f)).toInt()
        contentView.findViewById<LinearLayout>(R.id.llContainer).layoutParams = rLayoutParams

        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }
    }

}
