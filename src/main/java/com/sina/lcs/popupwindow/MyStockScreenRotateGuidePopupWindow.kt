/*
 * Builds a full-screen popup that shows the screen-rotation guide layout and closes when its
 * tvBackground view is tapped.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView

import com.sina.lcs.quotation.R
import com.pelrezo.framework.util.ScreenUtil

class MyStockScreenRotateGuidePopupWindow(mContext: Context) : PopupWindow() {
    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_screen_rotate_guide, null, false)
        // The context must be an Activity or this cast throws; width and height take the full
        // screen size so the guide covers the display.
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x0))
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }
    }
}
