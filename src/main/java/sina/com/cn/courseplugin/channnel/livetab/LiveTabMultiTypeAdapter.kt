/*
 * Drives a RecyclerView for the live tab, where each ListItem becomes one row. The row's view
 * type, 0 to 5, is picked from which of the item's fields hold data. onCreateViewHolder maps that
 * type to a holder, and onBindViewHolder hands the holder the matching field plus the needRefresh
 * flag. It then clears the flag and sets the row's top margin from its own type and the previous
 * row's type. Reservation clicks from the three notice holders come back through
 * subscribeAdvanceNotice. That method checks login and phone binding, then sends a request whose
 * callback updates is_order.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ClickEvent
import com.reporter.EventReporter
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.api.CourseRequests

class LiveTabMultiTypeAdapter(internal val fragment: Fragment, private val tabType: Int, private val dataList: ArrayList<ListItem>, private val changeStarRecommendFun: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Priority order for picking a view type: when an item has several fields set, the earlier
         * entry wins.
         */
        val displayOrder = arrayOf(0, 1, 2, 3, 4, 5)
    }

    // The view type is the first type in display order whose data is present
    override fun getItemViewType(position: Int) = if (position < 0 || position >= itemCount) -1 else {
        val item = dataList[position]
        // The fold keeps the first non-negative result. An item with null banners and a non-empty
        // liveInfos yields 1 even if starRecommends is also set. An item with nothing set stays
        // -1.
        displayOrder.fold(-1) { viewType, appendant ->
            if (viewType >= 0) viewType else when (appendant) {
                0 -> if (item.banners != null) 0 else -1
                1 -> if (item.liveInfos.isNullOrEmpty()) -1 else 1
                2 -> if (item.focusNotices.isNullOrEmpty()) -1 else 2
                3 -> if (item.goldDurationNotice?.data.isNullOrEmpty()) -1 else 3
                4 -> if (item.normalNotice == null) -1 else 4
                5 -> if (item.starRecommends.isNullOrEmpty()) -1 else 5
                else -> -1
            }
        }
    }

    override fun getItemCount() = dataList.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        when (holder) {
            is BannerViewHolder -> holder.setBanners(item.banners, item.needRefresh)
            is LiveInfoViewHolder -> holder.bindInfos(item.liveInfos, item.needRefresh)
            is FocusAdvanceNoticeViewHolder -> holder.bind(item.focusNotices, item.needRefresh, this::subscribeAdvanceNotice)
            is GoldDurationAdvanceNoticeViewHolder -> holder.bind3(item.goldDurationNotice, item.needRefresh, this::subscribeAdvanceNotice)
            is NormalAdvanceNoticeViewHolder -> holder.bind(item.normalNotice, item.needRefresh, this::subscribeAdvanceNotice)
            is StarRecommendViewHolder -> holder.bindRecommendations(item.starRecommends, item.needRefresh, changeStarRecommendFun)
        }
        // The flag is cleared after binding, so later rebinds of the same item pass false.
        item.needRefresh = false
        // For position 0 the previous type is -1, so the first row gets the larger gap unless its
        // own type is also -1.
        holder.itemView.applyTopMargin(getItemViewType(position), getItemViewType(position - 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> BannerViewHolder(parent, tabType)
        1 -> LiveInfoViewHolder(parent, tabType)
        2 -> FocusAdvanceNoticeViewHolder(parent, tabType)
        3 -> GoldDurationAdvanceNoticeViewHolder(parent, tabType)
        4 -> NormalAdvanceNoticeViewHolder(parent, tabType)
        5 -> StarRecommendViewHolder(parent, tabType)
        else ->  object : RecyclerView.ViewHolder(View(parent.context)){}
    }

    // Items following one of the same type get a smaller gap
    private fun View.applyTopMargin(viewType: Int, previousType: Int) {
        // Rows without layout params keep their current margin.
        layoutParams?.let {
            (it as RecyclerView.LayoutParams).apply {
                // Example: at density 3.0, a repeated type gives 30 px and a change of type gives
                // 45 px.
                val multiplier = if (viewType == previousType) 10 else 15
                topMargin = (multiplier * this@applyTopMargin.resources.displayMetrics.density).toInt()
            }
        }
    }

    private fun subscribeAdvanceNotice(view: View, viewHolder: RecyclerView.ViewHolder, adv: MAdvanceNotice, callback: (Boolean, MAdvanceNotice) -> Unit) {
        // When isToLogin returns true, the callback gets false and no request is sent.
        if (LcsCourseHelper.getInstance().courseService.isToLogin(view.context)) {
            callback(false, adv)
            return
        }
        // An unbound phone sends the user to binding and reports the click as failed.
        if (!LcsCourseHelper.getInstance().courseService.isBoundPhone(view.context)) {
            LcsCourseHelper.getInstance().courseService.turnToBindPhone(view.context)
            callback(false, adv)
            return
        }
        // is_order "1" marks an existing reservation, so the click cancels it. Both branches call
        // cancelLiveOrder, passing "-1" here and null below, and they differ in the response
        // callback.
        if (TextUtils.equals(adv.is_order, "1")) {
            CourseRequests.cancelLiveOrder(fragment, adv.id, "-1", CancelSubscribeCallback(adv, callback))
        } else {
            // The push type label depends only on which holder class raised the click.
            val pushType = if (viewHolder is GoldDurationAdvanceNoticeViewHolder) "时段推荐" else "单场推荐"
            val s =
                when (tabType) {
                    0 -> "直播tab_关注_预告预约"
                    1 -> "直播tab_推荐_预告预约"
                    else -> "直播tab_预告_预告预约"
                }
            // The click event is reported before the request is sent, so it is recorded even if
            // the request later fails.
            ClickEvent().apply {
                eventName(s)
                title(adv.title)
                contentId(adv.notice_id)
                authorName(adv.name)
                authorId(adv.p_uid)
                type(pushType)
            }.run {
                EventReporter.report(this)
            }
            // The adapter is passed along so SubscribeCallback can reach its fragment to show a
            // dialog.
            CourseRequests.cancelLiveOrder(fragment, adv.id, null, SubscribeCallback(adv, callback, this, view))
        }
    }
}
