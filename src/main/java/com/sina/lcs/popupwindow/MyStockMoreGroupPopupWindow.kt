/*
 * A group-picker popup that builds one centred TextView row per MGroupModel inside llContainer,
 * with thin dividers between the rows, and highlights the row at groupIndex. A shared click
 * listener recolours the rows, stores the tapped row's index and dismisses the popup when the
 * choice changes. Callers then read the result through groupIndex or getCurGroupModel.
 * updatePopContentPosition places the panel under the anchor once and clamps it to the left edge.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil

/**
 * 功能: 我的自选 右上角更多按钮 分组管理 Pop Window
 */

class MyStockMoreGroupPopupWindow(mContext: Context, mGroupList: ArrayList<MGroupModel>, relativeView: View, groupIndex: Int) :
    PopupWindow() {

    private var mContext: Context? = null
    private var mRelativeView: View? = null
    /**
     * Holds the caller's list object, not a copy, so later changes to that list affect
     * getCurGroupModel.
     */
    private var mGroupList = ArrayList<MGroupModel>()
    private var hasUpdate = false

    /**
     * A zero-based position in mGroupList that can be read from outside but changes only through a
     * row click.
     */
    var groupIndex = 0
        private set

    /**
     * Walks every child: the clicked row turns the theme colour and the other rows turn black.
     * Dividers have no tag, so they are skipped. Clicking the row that is already selected
     * recolours the rows but keeps the popup open.
     */
    private val clickListener = View.OnClickListener {
        val childCount = contentView.findViewById<LinearLayout>(R.id.llContainer).childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val childAt = contentView.findViewById<LinearLayout>(R.id.llContainer).getChildAt(i)
                if (childAt is TextView && childAt.tag != null) {
                    if (childAt == it) {
                        childAt.setTextColor(this.mContext!!.resources.getColor(R.color.lcs_color_theme))
                        // The tag is the Int row position assigned in initView.
                        val tag = childAt.tag as Int
                        if (tag != this.groupIndex) {
                            this.groupIndex = tag
                            dismiss()
                        }
                    } else {
                        childAt.setTextColor(this.mContext!!.resources.getColor(R.color.lcs_color_black))
                    }
                }
            }
        }
    }

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_group_layout, null, false)
        this.mContext = mContext
        this.mRelativeView = relativeView
        this.mGroupList = mGroupList
        // These assignments must come before initView, which reads groupIndex and the mContext
        // field.
        this.groupIndex = groupIndex
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()
        initListener()
    }

    /**
     * 初始化 事件
     */
    private fun initListener() {
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 处理分组列表展示
     */
    private fun initView() {
        val size = mGroupList.size

        if (size > 0) {
            for (i in 0 until size) {

                val textView = TextView(mContext)
                textView.text = mGroupList[i].group_name
                textView.textSize = 15f
                textView.gravity = Gravity.CENTER

                if (i == groupIndex) {
                    textView.setTextColor(mContext!!.resources.getColor(R.color.lcs_color_theme))
                } else {
                    textView.setTextColor(mContext!!.resources.getColor(R.color.lcs_color_black))
                }

                // Stores the row position so the click listener can map a tapped view back to
                // mGroupList.
                textView.tag = i

                var layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.dip2px(mContext, 46f).toInt()
                )

                contentView.findViewById<LinearLayout>(R.id.llContainer).addView(textView, layoutParams)

                textView.setOnClickListener(clickListener)

                // Adds a divider only between rows, so 3 groups produce 5 children.
                if (i != mGroupList.size - 1) {
                    val textView = TextView(mContext)
                    textView.setBackgroundColor(Color.parseColor("#E8E8E8"))

                    var dividerParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(mContext, 0.5f).toInt()
                    )

                    // The divider is inset 5dp from both sides.
                    dividerParams.leftMargin = ScreenUtil.dip2px(mContext, 5f).toInt()

                    dividerParams.rightMargin = dividerParams.leftMargin

                    contentView.findViewById<LinearLayout>(R.id.llContainer).addView(textView, dividerParams)
                }
            }
        }
    }

    /**
     * 获取当前选择的分组
     */
    fun getCurGroupModel(): MGroupModel? {
        // Returns null when the index is out of range, for example with an empty list and index 0.
        return if (groupIndex >= 0 && groupIndex < mGroupList.size) {
            mGroupList[groupIndex]
        } else {
            null
        }
    }

    /**
     * 更新 Pop Content View 位置
     */
    fun updatePopContentPosition() {

        if (!hasUpdate) {
            hasUpdate = true

            val params = contentView.findViewById<LinearLayout>(R.id.linear).layoutParams as FrameLayout.LayoutParams

            var rect = Rect()
            mRelativeView?.getGlobalVisibleRect(rect)

            // Anchor bottom plus 6dp, converted to the popup's coordinates by subtracting the
            // status bar height.
            params.topMargin = (

                rect.bottom
                    + ScreenUtil.dip2px(mContext, 6f)
                    ).toInt() - StatusBarUtil.getStatusBarHeight(mContext)

            params.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dip2px(mContext, 55f)).toInt()

            // Keeps the panel on screen near the left edge. For example, an anchor centre at 100px
            // minus 165px gives -65, which becomes 0.
            if (params.leftMargin < 0) {
                params.leftMargin = 0
            }

            contentView.findViewById<LinearLayout>(R.id.linear).layoutParams = params
        }
    }

}
