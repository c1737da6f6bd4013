/*
 * Shows a header row and then one row for each NodeMapModel in a RecyclerView owned by a
 * DialogFragment. getItemCount adds one slot for the header, getItemViewType gives position 0 the
 * header type, and onBindViewHolder shifts every later position back by one to index the data
 * list. refreshData swaps in a new list and title and redraws everything. Until it is called with
 * a non-empty list, only the header shows, with an empty title.
 */
package com.sina.licaishi.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R
import com.sina.licaishi.lcs_share.utils.DimensionUtils
import com.sina.licaishi_discover.model.NodeMapModel

class LiveNodeAdapter(val context: DialogFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: MutableList<NodeMapModel> = mutableListOf()
    private var title:String =""

    override fun getItemCount(): Int {
        // The extra slot is the header, so an empty list still gives a count of 1.
        return data.size+1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        //处理头部布局
        if (holder is LiveNodeHeadeViewHolder){
            holder.LiveNodeHeaderContent.text = title
        }else if (holder is LiveNodeViewHolder){
            // Position 0 is the header, so the model index is one less. For example, position 1
            // maps to data[0].
            val mode = data.get(position-1)
            holder.LiveNodeContent.text = mode.content
            holder.LiveNodeTitle.text = mode.title
            // Status "0" gets the explained label, "1" gets the in-progress label, and any other
            // value, including null, falls to the pending label. The comparisons are written with
            // the literal first, so a null status never throws.
            if("0"==(mode.status)){
                holder.LiveNodeTag.background = context.resources.getDrawable(R.drawable.lcs_999999_r8dp)
                holder.LiveNodeTag.text = "已讲解"
                holder.LiveNodeBg.background = context.resources.getDrawable(R.drawable.lcs_d8d8d8_r3dp_border)
            }else if ("1" == mode.status){
                holder.LiveNodeTag.background = context.resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                holder.LiveNodeTag.text = "讲解中"
                holder.LiveNodeBg.background = context.resources.getDrawable(R.drawable.lcs_f4fcff_r3dp)
            }else{
                holder.LiveNodeTag.background = context.resources.getDrawable(R.drawable.lcs_ff8903_r8dp)
                holder.LiveNodeTag.text = "待讲解"
                holder.LiveNodeBg.background = context.resources.getDrawable(R.drawable.lcs_d8d8d8_r3dp_border)
            }

            //处理最后底部对其问题
            if (position==data.size){
                // The cast requires the item background's parent in live_node_item_layout to be a
                // RelativeLayout, or it throws ClassCastException.
                val layoutParams =  holder.LiveNodeBg.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(DimensionUtils.dp2px(context.context, 14f),DimensionUtils.dp2px(context.context, 10f),DimensionUtils.dp2px(context.context, 14f),DimensionUtils.dp2px(context.context, 10f))
                holder.LiveNodeBg.layoutParams = layoutParams
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType== NODE_HEAD){
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.live_node_head_item_layout,null)
            return LiveNodeHeadeViewHolder(itemView)
        }else{
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.live_node_item_layout,null)
            return LiveNodeViewHolder(itemView)
        }
    }

    /**
     * 刷新数据
     */
    fun refreshData(newData:MutableList<NodeMapModel>,newTitle:String){
        // An empty list is ignored, so the old rows and the old title stay on screen.
        if (newData.size<=0)return
        data.clear()
        data.addAll(newData)
        title = newTitle
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position==0){
            NODE_HEAD
        }else {
            NODE_ITEM
        }
    }

    companion object{
        private const val NODE_HEAD = 0x01
        private const val NODE_ITEM = 0x02
        private const val NODE_HEGUI = 0x03
    }

    /**
     * Holds the four views that onBindViewHolder fills for a node row.
     */
    inner class LiveNodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var LiveNodeBg = itemView.findViewById<ConstraintLayout>(R.id.live_node_item_cover_bg)
        var LiveNodeTitle = itemView.findViewById<TextView>(R.id.live_node_item_title)
        var LiveNodeTag = itemView.findViewById<TextView>(R.id.live_node_item_tag_tv)
        var LiveNodeContent = itemView.findViewById<TextView>(R.id.live_node_item_content_tv)
    }

    inner class LiveNodeHeadeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var LiveNodeHeaderContent = itemView.findViewById<TextView>(R.id.live_node_head_item_title_tv)
    }
}
