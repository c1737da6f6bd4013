/*
 * Renders a playback node list with a header row for the title and time, one row per NodeMapModel,
 * and a closing footer row. getItemViewType maps positions to these three row kinds, and
 * onCreateViewHolder inflates the matching layout, so the two must agree on the constants. When a
 * node row is bound, it is styled as current or not by comparing playTime with its own play_time
 * and the next node's, each multiplied by 1000.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.NodeMapModel

/**
 * playTime is the only mutable constructor value: rows read it when bound, and the play button
 * overwrites it. context is used here only to look up drawables.
 */
class PlayBackNodeAdapter(
    val context: DialogFragment,
    val time: String,
    val data: List<NodeMapModel>,
    val title: String,
    var playTime:Long,
    val click: onBackItemClick
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val NODE_HEAD = 1
        private const val NODE_ITEM = 2
        private const val NODE_HEGUI = 3
    }

    /**
     * Two extra rows hold the header and footer, so an empty list still yields a count of 2.
     */
    override fun getItemCount(): Int {
        return data.size + 2
    }

    /**
     * Position 0 is the header and data.size + 1 is the footer. With three nodes, positions 1 to 3
     * are items and 4 is the footer; with none, position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> NODE_HEAD
            data.size + 1 -> NODE_HEGUI
            else -> NODE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlayBackNodeHeadeViewHolder) {
            holder.playBackHeadContent.text = title
            holder.playBackTimeTv.text = time
        } else if (holder is PlayBackNodeFooterViewHolder) {
            // The footer doubles as the empty state: with no nodes it shows the empty image and
            // text and hides playBackHeGui, otherwise the reverse.
            if (data.size == 0) {
                holder.playBackEmptyImg.visibility = View.VISIBLE
                holder.playBackEmptyTv.visibility = View.VISIBLE
                holder.playBackHeGui.visibility = View.GONE
            } else {
                holder.playBackEmptyImg.visibility = View.GONE
                holder.playBackEmptyTv.visibility = View.GONE
                holder.playBackHeGui.visibility = View.VISIBLE
            }
        } else if (holder is PlayBackNodeViewHolder) {
            // Item positions are shifted by one for the header, so position 1 reads data[0].
            val node = data.get(position - 1)

            // the last node has no successor, so it stays current once playback has reached it
            if (position == data.size) {
                if(playTime >= node.play_time*1000){
                    holder.playBackCoverBg.background =context.resources.getDrawable(R.drawable.lcs_f4fcff_r3dp)
                    holder.playBackItemPlayBtn.visibility = View.GONE
                    holder.playBackItemPlayingBtn.visibility = View.VISIBLE
                    holder.playBackNodeItemNowRl.background = context.resources.getDrawable(R.drawable.lcs_34c5ff_r22dp)
                }else{
                    holder.playBackCoverBg.background = context.resources.getDrawable(R.drawable.lcs_d8d8d8_r3dp_border)
                    holder.playBackItemPlayBtn.visibility = View.VISIBLE
                    holder.playBackItemPlayingBtn.visibility = View.GONE
                    holder.playBackNodeItemNowRl.background = context.resources.getDrawable(R.drawable.lcs_ff2319_r22dp)
                }
            } else {
                // A node is current when playTime falls in [its play_time * 1000, next node's
                // play_time * 1000). With nodes at 0, 60 and 120, a playTime of 75000 highlights
                // only the node at 60. Because of the header offset, data.get(position) is the
                // next node.
                if (playTime >= node.play_time * 1000 && playTime < data.get(position).play_time*1000) {
                    holder.playBackCoverBg.background =
                        context.resources.getDrawable(R.drawable.lcs_f4fcff_r3dp)
                    holder.playBackItemPlayBtn.visibility = View.GONE
                    holder.playBackItemPlayingBtn.visibility = View.VISIBLE
                    holder.playBackNodeItemNowRl.background =
                        context.resources.getDrawable(R.drawable.lcs_34c5ff_r22dp)
                } else {
                    // Nodes not yet reached or already passed get the default backgrounds and show
                    // the play button.
                    holder.playBackCoverBg.background =
                        context.resources.getDrawable(R.drawable.lcs_d8d8d8_r3dp_border)
                    holder.playBackItemPlayBtn.visibility = View.VISIBLE
                    holder.playBackItemPlayingBtn.visibility = View.GONE
                    holder.playBackNodeItemNowRl.background =
                        context.resources.getDrawable(R.drawable.lcs_ff2319_r22dp)
                }
            }


            holder.playBackItemTitle.text = node.title
            holder.playBackItemContentBtn.text = node.content
            holder.playBackItemPlayBtn.setOnClickListener {
                if (click != null) {
                    // Moves playTime one unit past the node's scaled start, inside that node's
                    // range, so rows bound afterwards mark this node current.
                    playTime = node.play_time.toLong()*1000+1
                    click.onBackItemClick(node.play_time)
                }
            }
        }
    }

    /**
     * Any view type other than header or footer falls through to the node item layout. Inflating
     * with attachToRoot false leaves attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NODE_HEAD -> {
                val headerView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.play_back_node_header_layout, parent, false)
                PlayBackNodeHeadeViewHolder(
                    headerView
                )
            }
            NODE_HEGUI -> {
                val footerView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.play_back_footer_item_layout, parent, false)
                PlayBackNodeFooterViewHolder(
                    footerView
                )
            }
            else -> {
                val itemView =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.play_back_node_item_layout, parent, false)
                PlayBackNodeViewHolder(
                    itemView
                )
            }


        }
    }

    /**
     * Holds the header's title and time views, filled from the adapter's title and time.
     */
    inner class PlayBackNodeHeadeViewHolder(headView: View) :
        RecyclerView.ViewHolder(headView) {
        var playBackTimeTv =
            headView.findViewById<TextView>(R.id.play_back_node_header_time)
        var playBackHeadContent =
            headView.findViewById<TextView>(R.id.play_back_node_head_item_title_tv)
    }

    /**
     * Holds the footer's empty-state image and text and the playBackHeGui text, which
     * onBindViewHolder toggles by node count.
     */
    inner class PlayBackNodeFooterViewHolder(footView: View) :
        RecyclerView.ViewHolder(footView) {
        var playBackEmptyImg = footView.findViewById<ImageView>(R.id.play_back_footer_empty_iv)
        var playBackEmptyTv = footView.findViewById<TextView>(R.id.play_back_footer_empty_tv)
        var playBackHeGui = footView.findViewById<TextView>(R.id.play_back_footer_hegui)
    }

    /**
     * Holds the node row's views. The play and playing views are shown alternately, and the cover
     * and playBackNodeItemNowRl backgrounds switch with the current state.
     */
    inner class PlayBackNodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var playBackCoverBg =
            itemView.findViewById<ConstraintLayout>(R.id.play_back_node_item_cover_bg)
        var playBackItemTitle = itemView.findViewById<TextView>(R.id.play_back_node_item_title)
        var playBackItemPlayBtn = itemView.findViewById<TextView>(R.id.play_back_node_item_play_tv)
        var playBackItemPlayingBtn =
            itemView.findViewById<LinearLayout>(R.id.play_back_node_item_play_ll)
        var playBackItemContentBtn =
            itemView.findViewById<TextView>(R.id.play_back_node_item_content_tv)
        var playBackNodeItemNowRl =
            itemView.findViewById<RelativeLayout>(R.id.play_back_node_item_now_rl)
    }


    /**
     * Receives the tapped node's play_time as stored in the model, not multiplied by 1000.
     */
    interface onBackItemClick {
        fun onBackItemClick(time: Int)
    }


}
