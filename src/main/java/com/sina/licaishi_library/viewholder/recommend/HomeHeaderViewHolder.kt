/*
 * Binds the home header row: a search box, and a RecyclerView whose entries come from item.header
 * through HomeAttentionIntermediary wrapped in a RecyclerViewHeaderFooterAdapter. A new
 * intermediary and adapter are built on each bind. Tapping the search box opens search with source
 * "home" and reports a click event.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.model.HeaderBean
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishi_library.viewholder.HomeAttentionIntermediary
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class HomeHeaderViewHolder(parent: ViewGroup) : LcsBaseViewHolder<ReCommendModel>(
    getItemView(
        parent
    )
), View.OnClickListener {

    private var rvPlanners: RecyclerView? = null
    private var rlSearch: RelativeLayout? = null
    private val context: Context

    init {
        rvPlanners = itemView.findViewById(R.id.rv_planners)
        rlSearch = itemView.findViewById(R.id.rl_search)
        context = itemView.context
    }

    override fun bind(item: ReCommendModel, position: Int) {
        // The lambda ignores its view and passes rlSearch, and onClick does not use its argument
        // anyway.
        rlSearch!!.setSingleClickListener { v -> this.onClick(rlSearch) }

        // A null header skips binding. An empty list is bound without a placeholder.
        val headers: MutableList<HeaderBean> = item.header ?: return

        // Changes item.header itself: [A(is_login)] becomes [new bean(is_login false), A]. Binding
        // the same item again adds nothing, because the first entry is then not logged in.
        if (headers.isNotEmpty() && headers[0].is_login) {
            val headerBean = HeaderBean()
            headerBean.is_login = false
            headers.add(0, headerBean)
        }

        val homeAttentionIntermediary = HomeAttentionIntermediary(context, headers)
        val headerFooterAdapter =
            RecyclerViewHeaderFooterAdapter(context, homeAttentionIntermediary)
        // The intermediary is handed the adapter that wraps it after both are built, so it can
        // refer back to the adapter.
        homeAttentionIntermediary.setAdapter(headerFooterAdapter)

        rvPlanners!!.adapter = headerFooterAdapter
    }

    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putString("source", "home")
        ModuleProtocolUtils.getBaseApp(context)!!
            .getCommonModuleProtocol()
            .turntosearch(context, bundle)

        val event: ReportEvent = ClickEvent()
        event.setEventName("首页_点击搜索框")
        event.report()
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_home_header, parent, false)
        }
    }
}
