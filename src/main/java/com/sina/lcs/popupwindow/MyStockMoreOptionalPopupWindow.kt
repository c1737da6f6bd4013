/*
 * Builds a full-screen, transparent popup menu for a stock group and opens one of several group
 * screens from it. The init block inflates the layout, sizes the window to the screen, places the
 * menu container just under relativeView, and gives each entry a click listener. Each entry
 * reports a ClickEvent and, in most cases, checks the navigator's isToLogin before starting an
 * Activity with mGroupId. The landscape entry also passes mGroupName. Every entry dismisses the
 * popup afterwards.
 */
package com.sina.lcs.popupwindow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lcs.quotation.IndexStockSettingActivity
import com.sina.lcs.quotation.LandscapeNewMyStockListActivity
import com.sina.lcs.quotation.MyFormManagerActivity
import com.sina.lcs.quotation.MyStockMoreColumnActivity
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel
import com.sina.lcs.quotation.optional.ui.group.OptionStockGroupEditActivity
import com.sina.lcs.quotation.util.QuotationHelper
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.pelrezo.framework.util.ScreenUtil

class MyStockMoreOptionalPopupWindow(
    mContext: Context,
    mGroupId: String?,
    mGroupName: String?,
    relativeView: View
) : PopupWindow() {

    init {
        contentView =
            LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_mystock_more_layout, null, false)
        // The cast throws ClassCastException for any Context that is not an Activity, so callers
        // must pass an Activity.
        width = ScreenUtil.getScreenWidth(mContext as Activity)
        height = ScreenUtil.getScreenHeight(mContext)
        isOutsideTouchable = true
        isFocusable = true
        // A non-null background, together with isOutsideTouchable and isFocusable, lets touches
        // outside the content dismiss the window, and transparency keeps the screen behind it
        // visible.
        this.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val rl = contentView.findViewById<LinearLayout>(R.id.llContainer)
        val mLayoutParams = rl.layoutParams as FrameLayout.LayoutParams
        val rect = Rect()
        relativeView.getGlobalVisibleRect(rect)
        // The anchor's bottom is in screen coordinates, so the status bar height is taken off.
        // Example at density 3: bottom 300 px plus 6 dp (18 px) minus a 72 px status bar gives a
        // topMargin of 246.
        mLayoutParams.topMargin = (rect.bottom + ScreenUtil.dip2px(mContext, 6f)).toInt() - StatusBarUtil.getStatusBarHeight(mContext)
        // Puts the menu's left edge 55 dp left of the anchor's horizontal centre. Example at
        // density 3: left 900 plus half of width 90 gives 945, and minus 165 px gives 780.
        mLayoutParams.leftMargin = (rect.left + rect.width() / 2 - ScreenUtil.dip2px(mContext, 55f)).toInt()
        contentView.findViewById<LinearLayout>(R.id.llContainer).layoutParams = mLayoutParams
        // A tap on tvBackground only closes the popup and opens nothing.
        contentView.findViewById<TextView>(R.id.tvBackground).setOnClickListener {
            dismiss()
        }
        //多股同列
        contentView.findViewById<TextView>(R.id.tvStockColumn).setOnClickListener {
            // The event is sent only after the column screen has been started, so nothing is
            // reported when isToLogin returns true, though the popup still closes.
            if (!QuotationHelper.getInstance().navigator
                    .isToLogin(mContext)
            ) {
                MyStockMoreColumnActivity.startStockMoreColumnActivity(mContext, mGroupId)
                val event = ClickEvent()
                event.setEventName("自选tab-多股同列点击")
                event.send()
            }
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvGroupManager).setOnClickListener {
            // Unlike the column entry, the report is made before the login check, so every tap is
            // counted.
            val reportEvent= ClickEvent()
            reportEvent.setEventName("自选-汉堡菜单-分组管理点击")
            EventReporter.report(reportEvent)
            if (!QuotationHelper.getInstance().navigator.isToLogin(mContext)) {
                val intent = Intent()
                intent.setClass(mContext, OptionStockGroupEditActivity::class.java)
                // A null group id becomes an empty string, and the second MGroupModel argument is
                // always empty here.
                intent.putExtra("groupModel", MGroupModel(mGroupId?:"",""))
                mContext.startActivity(intent)
            }
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvFormManager).setOnClickListener {
            val reportEvent= ClickEvent()
            reportEvent.setEventName("自选-汉堡菜单-表头管理点击")
            EventReporter.report(reportEvent)
            if (!QuotationHelper.getInstance().navigator.isToLogin(mContext)) {
                val intent = Intent()
                intent.setClass(mContext, MyFormManagerActivity::class.java)
                intent.putExtra("my_stock_group_id", mGroupId)
                mContext.startActivity(intent)
            }
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvIndexManager).setOnClickListener {
            val reportEvent= ClickEvent()
            reportEvent.setEventName("自选-汉堡菜单-指数管理点击")
            EventReporter.report(reportEvent)
            if (!QuotationHelper.getInstance().navigator.isToLogin(mContext)) {
                val intent = Intent(mContext, IndexStockSettingActivity::class.java)
                intent.putExtra("my_stock_group_id", mGroupId)
                mContext.startActivity(intent)
            }
            dismiss()
        }
        contentView.findViewById<Switch>(R.id.switchbutton).setOnCheckedChangeListener { button, b ->
            button.isChecked = b
        }
        //横屏模式
        contentView.findViewById<TextView>(R.id.tvHorizontalStyle).setOnClickListener {
            // This entry has no isToLogin check, so it always starts the landscape list with the
            // group id, the group name and isLock set to true.
            val clickEvent = ClickEvent()
            clickEvent.setEventName("自选tab-横屏模式点击")
            EventReporter.report(clickEvent)
            val intent = Intent(mContext, LandscapeNewMyStockListActivity::class.java)
            intent.putExtra("groupId", mGroupId)
            intent.putExtra("groupName", mGroupName)
            intent.putExtra("isLock", true)
            mContext.startActivity(intent)
            dismiss()
        }


    }
}
