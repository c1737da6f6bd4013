/*
 * Shows a horizontally spaced row of talk cards, each with a rounded cover image, a planner title
 * and a video title, inside a RecyclerView driven by one nested Adapter. initData attaches the
 * adapter and reports a slide event each time scrolling comes to rest. refresh replaces the
 * adapter's list and scrolls back to the first card. Tapping a card reports a click and opens the
 * planner's video list through the common module protocol.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.reporter.SlideEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeTalkModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

class LcsHomeTalkFragment : BaseFragment() {
    /**
     * Created with the fragment instance rather than with its view, so initData reattaches the
     * same adapter and its last list.
     */
    private val adapter = Adapter()

    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_item_talk
    }

    override fun initData() {
        contentView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_talks).adapter = adapter
        contentView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_talks).addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // Reports one slide event each time scrolling settles, not one for every scroll
                // step.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    (SlideEvent() as ReportEvent).apply {
                        page = "首页_股市趣谈_左右滑动"
                    }.track()
                }
            }
        })
    }

    fun refresh(model: HomeIndexItemModel<HomeTalkModel>?) {
        // Leaves the list untouched when the view is not found, when the model is null, or when
        // its data is null.
        if (contentView.findViewById<RecyclerView>(R.id.rv_talks) == null) {
            return
        }
        if (model == null) {
            return
        }
        model.data ?: return
        adapter.refresh(model.data!!)
        // Resets the position so that new data is always shown from the first card.
        contentView.findViewById<RecyclerView>(R.id.rv_talks).scrollToPosition(0)
    }

    override fun reloadData() {
    }

    class Adapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(), View.OnClickListener {
        private var list: List<HomeTalkModel> = emptyList()
        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            (holder.itemView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams).run {
                if(position == 0)
                    leftMargin = DimensionUtil.dp2px(context,15f)
                else
                    leftMargin = DimensionUtil.dp2px(context,12f)
                if(position == list.size - 1)
                    rightMargin = DimensionUtil.dp2px(context,15f)
                else
                    rightMargin = 0
            }
            val model = list[position]
            LcsImageLoader.loadRoundImage(holder.itemView.findViewById<ImageView>(R.id.tv_surface), model.image, DimensionUtil.dp2px(context,4f))
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = model.planner_title
            holder.itemView.findViewById<TextView>(R.id.tv_content).text = model.video_title
            // The position saved here is read back in onClick, so one listener instance serves all
            // cards.
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Taps on a view whose tag is not an Int, or whose index is past the current list, are
            // ignored.
            val integer = v?.tag as Int? ?: return
            val model = list.getOrNull(integer) ?: return
            (ClickEvent() as ReportEvent).apply {
                page = "首页_股市趣谈_查看视频"
                videoTitle = model.video_title
                type = "2"
                plannerTitle = model.planner_title
                plannerId = model.planner_id
            }.track()
            // Opens the video list for the tapped card's planner with the fixed source key.
            ModuleProtocolUtils.getCommonModuleProtocol(v!!.context).turnToLcsMoreVideoActivity(v.context, "LIST_FROM_HAVE_A_LOOK", model.planner_id)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            // Uses a bare ViewHolder, so the child views are looked up again on every bind.
            return object : androidx.recyclerview.widget.RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_item_talk, parent, false)){}
        }

        fun refresh(talks: ArrayList<HomeTalkModel>) {
            // Keeps a reference to the caller's list rather than a copy, then rebinds every
            // visible card.
            list = talks
            notifyDataSetChanged()
        }
    }
}
