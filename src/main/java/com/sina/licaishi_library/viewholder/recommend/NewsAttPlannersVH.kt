/*
 * Renders a recommendation card that shows the user's followed planners in a horizontal list, plus
 * a search button. Each bind builds a new NewsAttPlannersIntermediary and
 * RecyclerViewHeaderFooterAdapter from the item's planner_list, links them both ways and attaches
 * the adapter to plannerRv. A one-time setup, guarded by initialized, wires the refresh layout's
 * footer, its load-more listener and the search click. The load-more drag is enabled only when the
 * list was cut to MAX_NUM. Releasing that footer opens the follow page instead of loading more
 * data.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.reporter.ClickEvent
import com.sina.lcs.aquote.widgets.smartrefresh.SmartRefreshHorizontal
import com.sina.licaishi.commonuilib.recyclerview.HorizontalRecyclerView
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishi_library.viewholder.NewsAttPlannersIntermediary
import com.sina.licaishi_library.widget.LoadMoreHorizontalFooter
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class NewsAttPlannersVH(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)), View.OnClickListener {
    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.item_news_att_planners, parent, false)
        }
    }

    /**
     * Set on the first bind so listeners are registered once per holder, even though the holder is
     * rebound many times.
     */
    private var initialized = false
    private val context = itemView.context

    private val plannerRv = itemView.findViewById<HorizontalRecyclerView>(R.id.rv_planners)
    private val searchPlannerLL = itemView.findViewById<LinearLayout>(R.id.ll_search_teacher)
    private val refreshLayout = itemView.findViewById<SmartRefreshHorizontal>(R.id.refresh_layout)
    private var adapter: RecyclerViewHeaderFooterAdapter? = null
    /**
     * Upper bound on how many planners are shown inline; longer lists are cut and the load-more
     * footer is switched on.
     */
    private val MAX_NUM = 20

    override fun onClick(v: View?) {
        //找老师
        when (v?.id) {
            // Reports the click event first, then navigates to the planner list page.
            R.id.ll_search_teacher -> {
                ClickEvent().apply {
                    setEventName("首页_关注_找老师")
                    report()
                }
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsAll(context)
            }
        }
    }

    /**
     * With 25 planners, subList(0, 20) shows the first 20 and enables load more; with 20 or fewer
     * the whole list is shown and load more is disabled.
     */
    override fun bind(item: ReCommendModel, position: Int) {
        //是否超过最大数
        val intermediary = if (item.planner_list.size > MAX_NUM) {
            val intermediary = NewsAttPlannersIntermediary(context, item.planner_list.subList(0, MAX_NUM))
            refreshLayout.setEnableLoadMore(true)
            intermediary
        } else {
            val intermediary = NewsAttPlannersIntermediary(context, item.planner_list)
            refreshLayout.setEnableLoadMore(false)
            intermediary
        }
        // A fresh adapter is created on every bind, so rebinding replaces the list rather than
        // updating it.
        adapter = RecyclerViewHeaderFooterAdapter(context, intermediary)
        intermediary.setAdapter(adapter)
        plannerRv.setAdapter(adapter)

        if (!initialized) {
            initialized = true
            // Pull-to-refresh is turned off; only the load-more side of the layout is used.
            refreshLayout.setEnableRefresh(false)
            //加载更多的样式
            val loadMoreHorizontalFooter = refreshLayout.getRefreshFooter()
            // Only a LoadMoreHorizontalFooter gets the release callback; with any other footer the
            // drag does not navigate.
            if (loadMoreHorizontalFooter is LoadMoreHorizontalFooter) {//去所有关注
                loadMoreHorizontalFooter.setLoadReleaseCallback {

                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMyFollowActivity(context)
                }
            }
            // Finishes the load at once so the footer springs back; no data is fetched here.
            refreshLayout.setOnLoadMoreListener({
                refreshLayout.finishLoadMore()
            })
            //找老师按钮
            searchPlannerLL.setSingleClickListener {
                onClick(it)
            }
        }

    }
}
