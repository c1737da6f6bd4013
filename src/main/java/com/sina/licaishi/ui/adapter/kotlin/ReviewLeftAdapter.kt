/*
 * Drives a RecyclerView list of columns in which the item whose id equals columnId is highlighted
 * (white background, dark text, visible tab marker) and the rest are greyed. A tap on a name
 * reports its position to OnItemSelectListener. The caller then calls a refresh overload: the
 * two-argument one swaps the data and redraws everything, and the three-argument one moves the
 * highlight by redrawing only the old and new rows.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.model.kotlin.BigLiveHistoryModel.columnModel

class ReviewLeftAdapter(
    context: Context,
    date: ArrayList<columnModel>,
    column_id: String
) :
    RecyclerView.Adapter<ReviewLeftHolder>() {
    /**
     * Kept nullable, so getItemCount falls back to 0 and binding reads through safe calls.
     */
    private var data: ArrayList<columnModel>? = date
    private var mContext: Context? = context
    private var columnId: String? = column_id
    private var onItemSelectListener: OnItemSelectListener? = null

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    fun refresh(date: ArrayList<columnModel>, column_id: String) {
        data = date
        columnId = column_id
        notifyDataSetChanged()
    }

    fun setOnItemSelectListenner(onItemSelectListener: OnItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener
    }


    /**
     * The same id check drives background, text colour and marker, and each is set in both cases
     * so recycled holders lose stale highlighting.
     */
    override fun onBindViewHolder(holder: ReviewLeftHolder, position: Int) {
        val columnModel = data?.get(position)
        holder.tvName.text = columnModel?.name
        holder.conLin.setBackgroundColor(if (columnModel?.id == columnId) Color.parseColor(
                "#ffffff"
            ) else Color.parseColor("#f4f4f4"))
        holder.tvName.setTextColor(if (columnModel?.id == columnId) Color.parseColor(
                    "#333333"
        ) else Color.parseColor("#808080"))
        holder.viewLinTab.visibility = if (columnModel?.id == columnId) View.VISIBLE else View.GONE
        // The position is captured at bind time; the SensorsData call records the click for
        // analytics after the listener runs.
        holder.tvName.setOnClickListener { v: View ->
            onItemSelectListener?.onItemSelect(
                v,
                position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)}
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewLeftHolder {
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.item_review_left, parent, false)
            return ReviewLeftHolder(inflate)
        }

        interface OnItemSelectListener {
            fun onItemSelect(view: View, position: Int)
        }

        /**
         * Moving the selection from row 2 to row 5 rebinds just those two rows: row 2 no longer
         * matches columnId and greys out, row 5 gains the highlight. The data list itself is not
         * changed.
         */
        fun refresh(prePostion: Int, position: Int, column_id: String) {
            columnId = column_id
            notifyItemChanged(prePostion)
            notifyItemChanged(position)
        }
    }
