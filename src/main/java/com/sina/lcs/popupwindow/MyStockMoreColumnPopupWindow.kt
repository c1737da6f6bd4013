/*
 * A full-screen, transparent popup that lets the user pick how many columns to show, using tagged
 * TextViews inside llContainer as the options. The constructor inflates the layout, stores the
 * anchor view and starting index, colours the current option and wires the click handlers. Tapping
 * a different option stores its index, recolours the options and dismisses the popup, and callers
 * then read the choice through the getters. updatePopContentPosition places the panel just under
 * the anchor, and only on its first call.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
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

/**
 * 功能: 我的自选 右上角更多按钮 列数选择 Pop Window
 */

class MyStockMoreColumnPopupWindow(mContext: Context, relativeView: View, columnIndex: Int) :
    PopupWindow() {

    /**
     * Set from the constructor argument in init and used later for colours and dp conversions, so
     * it is non-null after construction.
     */
    private var mContext: Context? = null

    private var mRelativeView: View? = null

    /**
     * Indexed by curColumnIndex, so index 0 maps to the first name and index 3 to the last.
     */
    private val columnNames = arrayOf("单列", "双列", "三列", "四列")

    /**
     * 当前选择的列
     */
    private var curColumnIndex = 0

    /**
     * Makes updatePopContentPosition compute its margins only once per popup instance.
     */
    private var hasUpdate = false

    init {
        // Here mContext is the constructor parameter, not the field, which is only assigned on the
        // next line.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_column_layout, null, false)
        this.mContext = mContext
        this.mRelativeView = relativeView
        this.curColumnIndex = columnIndex
        // The context must be an Activity, because the cast throws for any other Context.
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // This must run after the field assignments above, because it reads the mContext field and
        // curColumnIndex.
        dealColumnSelectedStatus()
        initListener()
    }

    /**
     * 处理 列选中效果
     */
    private fun dealColumnSelectedStatus() {
        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childAt = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(i)
                // Only children with a tag count as options, so dividers without a tag are
                // skipped. A tag that is a String but not numeric makes toInt throw.
                if (childAt.tag != null) {
                    if (childAt is TextView) {
                        val childAt = childAt as TextView
                        // With curColumnIndex 2, the child tagged "2" gets the theme colour and
                        // every other tagged option gets black.
                        if ((childAt.tag as? String)?.toInt() == curColumnIndex) {
                            childAt.setTextColor(mContext!!.resources.getColor(R.color.lcs_color_theme))
                        } else {
                            childAt.setTextColor(mContext!!.resources.getColor(R.color.lcs_color_black))
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化 事件
     */
    private fun initListener() {
        // A tap on the background closes the popup without changing the selection.
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }

        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childAt = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(i)
                if (childAt.tag != null) {
                    if (childAt is TextView) {
                        childAt.setOnClickListener {
                            // A missing or non-String tag falls back to index 0.
                            val tagIndex = (childAt.tag as? String)?.toInt() ?: 0

                            // Tapping the option that is already selected does nothing, and the
                            // popup stays open.
                            if (tagIndex != curColumnIndex) {
                                curColumnIndex = tagIndex
                                dealColumnSelectedStatus()

                                dismiss()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 获取 当前选择的列
     */
    fun getCurSelectedColumn(): Int {
        // Converts the zero-based index into a column count, so index 1 returns 2.
        return curColumnIndex + 1
    }

    /**
     * 获取 当前选择的列 索引
     */
    fun getCurSelectedColumnIndex(): Int {
        return curColumnIndex
    }

    /**
     * 获取 当前选择的列 名称
     */
    fun getCurSelectedColumnText(): String {
        // An out-of-range index falls back to the first name instead of throwing.
        return if (curColumnIndex >= 0 && curColumnIndex < columnNames.size) {
            columnNames[curColumnIndex]
        } else {
            columnNames[0]
        }
    }

    /**
     * 是否显示多列
     */
    fun showMoreOneColumn(showMoreOneColumn: Boolean) {
        // Shows or hides the two-, three- and four-column options together with two of the
        // dividers. The single-column option stays as it is.
        if (showMoreOneColumn) {
            contentView.findViewById<TextView>(R.id.tvDoubleColumn).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvDivide2).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvThreeColumn).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvDivide3).visibility = View.VISIBLE
            contentView.findViewById<TextView>(R.id.tvFourColumn).visibility = View.VISIBLE
        } else {
            contentView.findViewById<TextView>(R.id.tvDoubleColumn).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvDivide2).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvThreeColumn).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvDivide3).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.tvFourColumn).visibility = View.GONE
        }
    }

    /**
     * 更新 Pop Content View 位置
     */
    fun updatePopContentPosition() {
        // Later moves of the anchor are not picked up, because the margins are computed only on
        // the first call.
        if (!hasUpdate) {
            hasUpdate = true

            val params = contentView.findViewById<LinearLayout>(R.id.linear).layoutParams as FrameLayout.LayoutParams

            var rect = Rect()
            // Uses the anchor's on-screen bounds, so it should run once the anchor is laid out.
            // Without a relative view, the rect stays at all zeros.
            mRelativeView?.getGlobalVisibleRect(rect)

            // Anchor bottom plus 6dp, minus the status bar height. For example, with bottom at
            // 200px, 6dp at 18px and a 72px status bar, the result is 146.
            params.topMargin = (rect.bottom + ScreenUtil.dip2px(mContext, 6f)).toInt() - StatusBarUtil.getStatusBarHeight(mContext)
            // Anchor centre minus 55dp. For example, with left at 900, width 120 and 55dp at
            // 165px, the result is 960 - 165 = 795.
            params.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dip2px(mContext, 55f)).toInt()

            contentView.findViewById<LinearLayout>(R.id.linear).layoutParams = params
        }
    }

}
