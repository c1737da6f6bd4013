/*
 * Shows a list of recommended planners, each with an avatar, name, summary, live badge and a
 * follow checkbox. Ticking the checkbox writes is_attention straight onto the model, and
 * getSelectedUids later reads those flags back into a comma-separated uid string. Each row and
 * checkbox keeps its position as a tag, which the shared click and check handlers use to find the
 * model. refresh swaps the whole list and redraws every row.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeRecommendModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

/**
 * One instance handles check changes and row clicks for every row, and uses the view tags set in
 * onBindViewHolder to tell rows apart.
 */
@NBSInstrumented
class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Holds the models that the checkbox handler changes in place; refresh replaces the whole
     * list.
     */
    var list: List<HomeRecommendModel> = emptyList()

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * With planners 11 and 22 checked, the result is "11,22".
     */
    fun getSelectedUids(): String? {
        val result = StringBuilder()
        list.forEach {
            if (it.is_attention == 1) {
                result.append(it.p_uid).append(",")
            }
        }
        // Returns null rather than an empty string when no planner is checked.
        if (result.isEmpty()) return null
        return result.removeSuffix(",").toString()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        // Loads the avatar as a circle, and shows the default planner image if loading fails.
        GlideApp.with(holder.itemView.context)
            .load(model.image)
            .circleCrop()
            .error(R.drawable.lcs_default_planner)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_planner))
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = model.name
        holder.itemView.findViewById<TextView>(R.id.tv_summary).text = model.summary

        val isLive = model.is_live == "1"
        if (isLive) {
            holder.itemView.findViewById<View>(R.id.view_live_bg).setVisibility(View.VISIBLE)
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_live).setVisibility(View.VISIBLE)
        } else {
            // INVISIBLE keeps the live badge's space in the layout, so the row does not shift
            // between live and non-live planners.
            holder.itemView.findViewById<View>(R.id.view_live_bg).setVisibility(View.INVISIBLE)
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_live).setVisibility(View.INVISIBLE)
        }
        // The old listener is removed before setChecked, because a recycled checkbox would
        // otherwise fire onCheckedChanged for this row and send a false event.
        holder.itemView.findViewById<CheckBox>(R.id.cb_attention).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.cb_attention).setChecked(model.is_attention == 1)
        // This tag is how onCheckedChanged finds the model, so it must be set again on every bind.
        holder.itemView.findViewById<CheckBox>(R.id.cb_attention).setTag(position)
        holder.itemView.findViewById<CheckBox>(R.id.cb_attention).setOnCheckedChangeListener(this)
        holder.itemView.setTag(position)
        holder.itemView.setOnClickListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val tag = buttonView?.tag as Int
        // A tag that is out of range after the list changes is ignored.
        val model = list.getOrNull(tag) ?: return
        // Stores the new state on the model, which is what getSelectedUids reads later.
        model.is_attention = if (isChecked) 1 else 0
        val event: ReportEvent = ClickEvent()
        event.setEventName("首页_大咖推荐_勾选")
        // The extra field carries the new state as "1" or "0".
        event.setExtra(model.is_attention.toString())
        event.report()
    }

    override fun onClick(v: View?) {
        val tag = v?.tag as Int
        val model = list.getOrNull(tag) ?: return

        val event: ReportEvent = ClickEvent()
        event.setEventName("首页_大咖推荐_理财师主页")
        event.setPlannerUid(model.p_uid)
        event.setPlannerName(model.name)
        event.setExtra(model.is_live)
        event.report()

        // Opens the planner's home page for the tapped row's p_uid, after the event has been
        // reported.
        ModuleProtocolUtils.getCommonModuleProtocol(v.context).turnToLcsHomePageActivity(v.context, model.p_uid)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder has no fields of its own, so onBindViewHolder looks up each view by id on
        // every bind.
        val holder = object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_item_recommend, parent, false)) {}
        return holder
    }

    fun refresh(data: List<HomeRecommendModel>) {
        this.list = data
        // Redraws every row, which also resets each row's position tag.
        notifyDataSetChanged()
    }
}
