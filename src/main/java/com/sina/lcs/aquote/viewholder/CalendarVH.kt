/*
 * Binds a horizontal carousel of calendar cards inside a RecyclerView row. The first bind creates
 * the CalendarCoverAdapter and a snap helper, and later binds refresh that adapter with a new copy
 * of the list. A one-time setup makes the horizontal refresh layout's footer open the calendar web
 * page when its load gesture is released, the same page the "more" text opens.
 */
package com.sina.lcs.aquote.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.sina.lcs.aquote.adapter.CalendarCoverAdapter
import com.sina.lcs.aquote.widgets.smartrefresh.HorizontalBezierFooter
import com.sina.lcs.aquote.widgets.smartrefresh.SmartRefreshHorizontal
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.LuckyCalendarBean
import com.sina.lcs.quotation.util.QuotationHelper

class CalendarVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Created by the first bind and reused after that, so only one PagerSnapHelper is attached. A
     * RecyclerView accepts a single fling listener, and attaching a second helper would throw.
     */
    var adapter: CalendarCoverAdapter? = null
    /**
     * Guards the one-time wiring of the refresh layout, because the footer callback and the load
     * listener only need setting once per holder.
     */
    var initialized = false
        private set


    fun bind(list: List<LuckyCalendarBean>) {
        val coverView = itemView.findViewById<RecyclerView>(R.id.cover_view)
        // Both branches copy the list into a new ArrayList, so later changes to the caller's list
        // do not reach the adapter.
        adapter?.let {
            adapter?.refresh(ArrayList(list))
        } ?: kotlin.run {
            adapter = CalendarCoverAdapter(ArrayList(list))
            coverView.adapter = adapter
            PagerSnapHelper().attachToRecyclerView(coverView)
        }
        itemView.findViewById<TextView>(R.id.tv_more).setOnClickListener(this)
        val smartRefreshHorizontal = itemView.findViewById<SmartRefreshHorizontal>(R.id.refresh_layout)
        // The horizontal load gesture is enabled only when there is more than one card. For
        // example, a single entry disables the footer pull.
        smartRefreshHorizontal.setEnableLoadMore(list.size > 1)
        if (!initialized) {
            initialized = true;
            smartRefreshHorizontal.setEnableRefresh(false)
            val footer = smartRefreshHorizontal.refreshFooter
            if (footer is HorizontalBezierFooter) {
                // Releasing the footer pull opens the calendar page here, and the load-more
                // listener plays no part in that.
                footer.setLoadReleaseCallback {
                    val v = itemView
                    QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(v.context, "http://quote.example/FE_vue_wap/opportunityCalendar.html")
                }
            }
            // Finishes the load at once so the footer returns to rest, because no more data is
            // actually fetched.
            smartRefreshHorizontal.setOnLoadMoreListener { refreshLayout -> smartRefreshHorizontal.finishLoadMore() }
        }
    }

    /**
     * Sends the click event first, then opens the same page as the footer release.
     */
    override fun onClick(v: View?) {
        ClickEvent().apply {
            eventId = "行情首页沪深tab_机会日历_查看全部"
            send()
        }
        QuotationHelper.getInstance().navigator.turnToLinkDetailActivity(itemView.context, "http://quote.example/FE_vue_wap/opportunityCalendar.html")
    }

    companion object {
        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        fun get(viewGroup: ViewGroup): CalendarVH {
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_quotation_calendar, viewGroup, false)
            return CalendarVH(view)
        }
    }
}
