/*
 * Renders followed-person entries as avatar-and-name cells and turns the last cell into a "more"
 * entry when hasMore is true. The item count is always data.size, so in that case the final
 * DataBean takes the more slot and is not displayed. getItemViewType decides the cell kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder wires the clicks. setItems
 * replaces the list and the flag together before redrawing.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.model.LcsTypeListBean.AttenPlannerBean.DataBean
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi_discover.sections.ui.activity.MyFollowActivity

class LcsTypeFocusAdapter(val context: Context, var data: List<DataBean>, private var hasMore: Boolean, var source: String?) : RecyclerView.Adapter<FocusHolder>() {

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_MORE = 1
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // With hasMore true and a single element, position 0 is the more cell. With an empty list,
        // no position is ever asked for.
        return if (hasMore && position == data.size - 1) TYPE_MORE else TYPE_ITEM
    }

    fun setItems(list: List<DataBean>, hasMore: Boolean) {
        this.data = list
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FocusHolder, position: Int) {
        if (getItemViewType(position) == TYPE_MORE) {
            // The type check guards the smart cast, so a holder of the other kind is left unbound.
            if (holder is FocusMoreHolder) {
                holder.itemView.setOnClickListener {
                    // The more cell always opens MyFollowActivity, whatever the position or data.
                    val intent = Intent(context, MyFollowActivity::class.java)
                    context.startActivity(intent)
                }
            }
        } else {
            if (holder is FocusItemHolder) {
                val bean = data[position]
                holder.tvName.text = bean.name ?: ""
                LcsImageLoader.loadCircleImage(holder.imgAvatar, bean.image)
                holder.itemView.setOnClickListener {
                    // Opens the person's home page for a result with request code 10001, then
                    // reports a click event carrying the person's name.
                    ActivityTurn2Control.turn2LcsPersonHomePageForResult(context, bean.p_uid, 10001)
                    ClickEvent().run {
                        setEventName("首页_找老师入口_进入理财师主页")
                        setContent(bean.name)
                        report()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FocusHolder {
        return if (viewType == TYPE_MORE) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_lcs_type_focus_more, parent, false)
            FocusMoreHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_lcs_type_focus, parent, false)
            FocusItemHolder(view)
        }
    }
}
