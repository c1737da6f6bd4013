/*
 * Shows a horizontal row of followed people, each with a round avatar, a name, a live badge and a
 * line about today's updates. refresh swaps in a new list and redraws all rows, and
 * onBindViewHolder sets each row's margins, badge and texts from that list. Each bound row stores
 * its position in its tag, and the adapter itself is every row's click listener. onClick reads
 * that tag back, reports a click event and opens the person's home page.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeRecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

@NBSInstrumented
class AttentionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Starts empty, so getItemCount is 0 until refresh is called.
     */
    private var list: List<HomeRecommendModel> = emptyList()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        val context: Context = holder.itemView.context
        // Margins are set on every bind because recycled rows keep old values. With 3 items: 0
        // gets left 15dp, right 0; 1 gets left 7dp, right 0; 2 gets left 7dp, right 15dp. A single
        // item gets 15dp on both sides.
        val layoutParams: ViewGroup.MarginLayoutParams =
            holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            layoutParams.leftMargin = DimensionUtil.dp2px(context, 15f)
        } else {
            layoutParams.leftMargin = DimensionUtil.dp2px(context, 7f)
        }
        if (position == list.size - 1) {
            layoutParams.rightMargin = DimensionUtil.dp2px(context, 15f)
        } else {
            layoutParams.rightMargin = 0
        }
        // Only the exact string "1" shows the badge. INVISIBLE rather than GONE keeps the row's
        // layout the same size either way.
        if (data.is_live == "1") {
            holder.itemView.findViewById<View>(R.id.view_live_bg).visibility =
                View.VISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_live).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.view_live_bg).visibility =
                View.INVISIBLE
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_live).visibility =
                View.INVISIBLE
        }
        // A circle-cropped avatar, with a default drawable if loading fails.
        GlideApp.with(context)
            .load(data.image)
            .circleCrop()
            .error(R.drawable.lcs_default_planner)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_planner))
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.name
        // A nonzero count gives red text with the count, for example 3 gives "今日3条更新 >". Zero
        // gives gray text with no count.
        if (data.dynamic_sum != 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_desc)
                .setTextColor(context.resources.getColor(R.color.red_f74143))
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text =
                "今日" + data.dynamic_sum + "条更新 >"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_desc)
                .setTextColor(context.resources.getColor(R.color.gray_a5a5a5))
            holder.itemView.findViewById<TextView>(R.id.tv_desc).text = "今日无更新"
        }
        // The position is saved at bind time so onClick can look up the model without a holder
        // reference.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val position = v?.tag as Int
        // getOrNull returns null when the tag is out of range for the current list, and the click
        // is then ignored.
        val model = list.getOrNull(position)
        if (model == null) {
            return
        }
        val clickEvent: ReportEvent = ClickEvent()
        clickEvent.setEventName("首页_我的关注_理财师主页")
        clickEvent.setUid(model.p_uid)
        clickEvent.setName(model.name)
        clickEvent.report()
        // Both the event report and navigation use the p_uid of the model found from the tag.
        ModuleProtocolUtils.getCommonModuleProtocol(v!!.context).turnToLcsHomePageActivity(v.context, model.p_uid)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_item_attention, parent, false)
        // An anonymous holder is enough because binding looks up each child view by id on every
        // call.
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * The given list itself is stored, and every row is redrawn.
     */
    fun refresh(data: List<HomeRecommendModel>) {
        this.list = data
        notifyDataSetChanged()
    }

}
