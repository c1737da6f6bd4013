/*
 * Shows a full-screen, transparent, focusable guide overlay built from an inflated layout; tapping
 * its background view dismisses it and reports the click to Sensors analytics.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.pelrezo.framework.util.ScreenUtil

class MyStockFunctionGuidePopupWindow(mContext: Context, relativeView: View) : PopupWindow() {

    init {
        contentView =
            LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_function_guide, null, false)

        // mContext must be an Activity or this cast throws ClassCastException; the screen size
        // makes the popup cover the whole display.
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)

        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
