/*
 * A sortable column header for the watchlist, built by inflating a title-and-arrow layout into
 * itself. Each tap moves the header to its next sort state, restyles the title and arrow, passes
 * the new state to the registered callback and logs click analytics. setTitle supplies the label
 * and callback before use, and resetTitle lets the owner return the header to unsorted.
 */
package com.sina.lcs.quotation.optional.view

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R

class MyStockTitleView : LinearLayout {
    /**
     * Stays null until setTitle runs, so a tap before then still changes state and logs but
     * notifies nobody.
     */
    var mCallback : OnSortItemCallback? = null
    var mState = DEFAULT
    var mTitle: String = ""
    constructor(context: Context) : super(context){
        // Inflated without attaching so that it can be added next with match-parent params.
        val view = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_my_stock_title_item, this, false)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        view.setOnClickListener {
            // The state changes before the callback runs, so the listener receives the new state:
            // a first tap from DEFAULT reports ASC (2).
            changeState()
            mCallback?.onItemClick(this, mTitle, mState)
            // 埋点
            ClickEvent().apply {
                setEventName("自选-自选股表头项点击")
                setEventTitle(mTitle)
            }.report()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Cycles DEFAULT to ASC to DESC and back to DEFAULT, giving the title the theme color in both
     * sorted states.
     */
    private fun changeState() {
        when (mState) {
            DEFAULT -> {
                mState = ASC
                findViewById<TextView>(R.id.tvTitle).setTextColor(context.resources.getColor(R.color.lcs_color_theme))
                findViewById<ImageView>(R.id.ivSort).setImageResource(R.drawable.lcs_quotation_list_arrow_down)
            }
            ASC -> {
                mState = DESC
                findViewById<TextView>(R.id.tvTitle).setTextColor(context.resources.getColor(R.color.lcs_color_theme))
                findViewById<ImageView>(R.id.ivSort).setImageResource(R.drawable.lcs_quotation_list_arrow_up)
            }
            else -> {
                mState = DEFAULT
                findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#A6A9B6"))
                findViewById<ImageView>(R.id.ivSort).setImageResource(R.drawable.lcs_quotation_list_arrow_unselected)
            }
        }
    }

    /**
     * Only the state and visuals change here; no callback or analytics event fires.
     */
    fun resetTitle(){
        mState = DEFAULT
        findViewById<TextView>(R.id.tvTitle).setTextColor(Color.parseColor("#A6A9B6"))
        findViewById<ImageView>(R.id.ivSort).setImageResource(R.drawable.lcs_quotation_list_arrow_unselected)
    }

    /**
     * mState is left untouched, so a header reused with a new title keeps its earlier sort state
     * until resetTitle is called.
     */
    fun setTitle(title: String, callback: OnSortItemCallback){
        mTitle = title
        mCallback = callback
        findViewById<TextView>(R.id.tvTitle).text = mTitle
        findViewById<ImageView>(R.id.ivSort).setImageResource(R.drawable.lcs_quotation_list_arrow_unselected)
    }

    interface OnSortItemCallback{
        fun onItemClick(clickView: View, title: String?, state: Int)
    }

    companion object{
        const val DEFAULT = 0
        const val DESC = 1
        const val ASC = 2
    }
}
