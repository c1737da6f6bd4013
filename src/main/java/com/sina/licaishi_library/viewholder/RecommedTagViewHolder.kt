/*
 * Shows a recommendation item's tags as a horizontally scrolling list inside a recycler row. The
 * companion inflates the row so the view can be handed to the superclass constructor. The nested
 * RecyclerView is looked up once, and each bind attaches a fresh layout manager and adapter built
 * from the item's tag details.
 */
package com.sina.licaishi_library.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.RecommedTagAdapter
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder

@NBSInstrumented
class RecommedTagViewHolder(parent: ViewGroup) :
    LcsRecommendViewHolder(RecommedTagViewHolder.getItemView(parent)), View.OnClickListener {

    private val mRecommedTagRecyclerView: RecyclerView = itemView.findViewById(R.id.lcs_library_recycler)
    private var context: Context = itemView.context

    /**
     * Runs on every bind, recycled rows included, so a new horizontal layout manager and adapter
     * replace whatever the previous item left. Nothing is cached between items.
     */
    override fun bind(item: ReCommendModel, position: Int) {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecommedTagRecyclerView.layoutManager = linearLayoutManager
        val adapter = RecommedTagAdapter(item.tagsDetail, context)
        mRecommedTagRecyclerView.adapter = adapter
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_tag_recommend_layout, parent, false)
        }
    }
}
