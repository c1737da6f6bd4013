/*
 * Shows review entries from the adapter's own copy of the list, giving at most one row, the one at
 * playPosition, a red title and a visible share icon. Tapping a row moves that mark to it and
 * hands the item to the OnItemClickListener, while refresh replaces the list and the mark together
 * and resetRefresh only clears the mark.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R
import com.sina.licaishi.model.kotlin.BigLiveHistoryModel
import com.sina.licaishi_library.stock.util.DataUtil

class ReviewRightAdapter(
    val context: Context,
    val date: ArrayList<BigLiveHistoryModel.columnListModel>?
) :
    RecyclerView.Adapter<ReviewRightHolder>() {
    private var onItemSelectListener: OnItemClickListener? = null
    private var data = ArrayList<BigLiveHistoryModel.columnListModel>()
    init {
        data.clear()
        if (date != null) data.addAll(date)
    }
    /**
     * -1 means no row is marked; any other value is an index into data.
     */
    private var playPosition = -1
    fun addData(data: ArrayList<BigLiveHistoryModel.columnListModel>?) {
        if (null != data) {
            this.data.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun refresh(data: ArrayList<BigLiveHistoryModel.columnListModel>?, playPosition: Int) {
        this.data.clear()
        if (null != data) {
            this.data.addAll(data)
        }
        this.playPosition = playPosition
        notifyDataSetChanged()
    }

    /**
     * Redraws only the row that was marked, so no other row is rebound.
     */
    fun resetRefresh() {
        if (playPosition != -1) {
            val previousPosition = playPosition
            playPosition = -1
            notifyItemChanged(previousPosition)
        }
    }

    fun setOnItemClickListener(onItemSelectListener: OnItemClickListener) {
        this.onItemSelectListener = onItemSelectListener
    }

    override fun onBindViewHolder(holder: ReviewRightHolder, position: Int) {
        val model = data[position]
        holder.tvName.text = model.title
        holder.tvTime.text = DataUtil.formatMsgTime(model.time)
        holder.tvName.setTextColor(
            Color.parseColor(if (position == playPosition) "#FF504B" else "#4D4D4D")
        )
        holder.ivShare.visibility = if (position == playPosition) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // With row 2 marked and row 5 tapped, row 2 is notified first and row 5 second; both
            // rebind after this handler with playPosition 5, so row 2 turns grey and row 5 red.
            if (playPosition != -1) {
                refresh(playPosition)
            }
            refresh(position)
            playPosition = position

            onItemSelectListener?.onClick(it, model)
        }

        holder.ivShare.setOnClickListener {
            onItemSelectListener?.onShareClicked(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewRightHolder {
        return ReviewRightHolder(
            LayoutInflater.from(context).inflate(R.layout.item_review_right, parent, false)
        )
    }

    /**
     * Sets the mark and redraws only that row; the click handler calls it once for the old row and
     * once for the new one.
     */
    private fun refresh(playPosition: Int) {
        this.playPosition = playPosition
        notifyItemChanged(playPosition)
    }

    interface OnItemClickListener {
        fun onClick(view: View, column: BigLiveHistoryModel.columnListModel?)
        fun onShareClicked(column: BigLiveHistoryModel.columnListModel?)
    }
}
