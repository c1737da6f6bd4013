/*
 * Shows a growing list of live-room chat notices, where each row holds two alternative layouts and
 * only one of them is visible at a time. Callers feed rows through addData and clear.
 * onBindViewHolder picks the layout from the model's type, sets its text and loads the model's
 * level value with Glide into the matching ImageView.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sina.licaishi.R
import com.sina.licaishicircle.model.ChatListModel

class EnterRoomAdapter : RecyclerView.Adapter<EnterRoomAdapter.EnterRoomViewHolder>() {
    /**
     * Owned by the adapter and shown in insertion order; a model added twice becomes two rows.
     */
    private val mData = mutableListOf<ChatListModel>()

    fun addData(model: ChatListModel) {
        mData.add(model)
        // Each single append rebinds every visible row, not only the new last position.
        notifyDataSetChanged()
    }

    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnterRoomViewHolder {
        return EnterRoomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_list_enter_item_layout, null)
        )
    }

    /**
     * Both branches set the visibility of both containers because holders are recycled: a holder
     * last bound as a praise row must have that row hidden when it is rebound as an enter row, and
     * the other way round.
     */
    override fun onBindViewHolder(holder: EnterRoomViewHolder, position: Int) {
        val context = holder.itemView.context
        val model = mData[position]

        // Type 0 is an "entered the room" message, anything else is a praise message
        if (model.type == 0) {
            holder.mChatListEnterLl.visibility = View.VISIBLE
            holder.mChatListPraiseLl.visibility = View.GONE
            holder.mChatListEnterTv.text = model.getmEnterString()
            // With an empty mLevel no image load is started, so the icon is cleared.
            if (!TextUtils.isEmpty(model.getmLevel()) && context != null) {
                Glide.with(context).load(model.getmLevel()).into(holder.mChatListEnterIv)
            } else {
                // Clearing cancels any load still pending for this recycled ImageView, so a
                // request started for an earlier row cannot finish and place its image here.
                Glide.with(holder.itemView).clear(holder.mChatListEnterIv)
                holder.mChatListEnterIv.setImageDrawable(null)
            }
        } else {
            holder.mChatListEnterLl.visibility = View.GONE
            holder.mChatListPraiseLl.visibility = View.VISIBLE
            holder.mChatListPraiseTv.text = model.getmEnterString()
            // The praise icon follows the same rule as the enter icon: it loads only for a
            // non-empty level and is cleared otherwise.
            if (!TextUtils.isEmpty(model.getmLevel()) && context != null) {
                Glide.with(context).load(model.getmLevel()).into(holder.mChatListPraise)
            } else {
                Glide.with(holder.itemView).clear(holder.mChatListPraise)
                holder.mChatListPraise.setImageDrawable(null)
            }
        }
    }

    /**
     * The six views are looked up once per holder, and each assignment goes into a non-null
     * property, so an id missing from the inflated layout throws when the holder is created.
     */
    inner class EnterRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mChatListEnterLl: LinearLayout = itemView.findViewById(R.id.chat_list_enter_room_ll)
        var mChatListEnterIv: ImageView = itemView.findViewById(R.id.chat_list_enter_item_iv)
        var mChatListEnterTv: TextView = itemView.findViewById(R.id.chat_list_enter_room_tv)

        var mChatListPraiseLl: LinearLayout = itemView.findViewById(R.id.chat_list_praise_ll)
        var mChatListPraise: ImageView = itemView.findViewById(R.id.chat_list_praise_item_iv)
        var mChatListPraiseTv: TextView = itemView.findViewById(R.id.chat_list_praise_tv)
    }
}
