/*
 * Lists groups in a selection dialog, one text row per group, with a divider under every row
 * except the last. The selected group is drawn in fake bold at text size 17, and the others at 16
 * without bold. updateDataList replaces the data and rebinds every row. Taps are passed, with the
 * model and the row position, to the callback set through setCallBack.
 */
package com.sina.lcs.quotation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel

class MyStockTabSelectDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mDataList: ArrayList<MGroupModel>? = null
    private var callBack:CallBack? = null

    override fun getItemCount(): Int {
        return if (mDataList == null) {
            0
        } else {
            mDataList!!.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Passes the list size so the holder can tell whether it is the last row.
            holder.onBind(mDataList?.get(position),mDataList?.size,position,callBack)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_my_stock_tab_select_dialog, parent, false)
        return ViewHolder(view)
    }

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun updateDataList(dataList: ArrayList<MGroupModel>?) {
        // Null or empty input is ignored, leaving the previous groups shown.
        if (dataList == null || dataList.isEmpty()) {
            return
        }
        if (mDataList == null) {
            mDataList = ArrayList()
        }
        mDataList?.clear()
        mDataList?.addAll(dataList)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(model: MGroupModel?,size:Int?,position:Int,callBack: CallBack?) {
            // Hides the divider only on the last row. With 3 groups, position 2 equals 3 - 1 and
            // gets GONE, while positions 0 and 1 get VISIBLE. A null size never matches, so the
            // divider shows.
            if((size?.minus(1)) != position){
                itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE
            }else{
                itemView.findViewById<View>(R.id.view).visibility = View.GONE
            }

            // Comparing with true makes a null model count as not selected. Both branches set bold
            // and size because recycled views keep the values from their last bind.
            if(model?.isselect == true){
                itemView.findViewById<TextView>(R .id.tv_item_myStockTabSelect_dialog).paint.isFakeBoldText = true
                itemView.findViewById<TextView>(R .id.tv_item_myStockTabSelect_dialog).textSize = 17.0F
            }else{
                itemView.findViewById<TextView>(R .id.tv_item_myStockTabSelect_dialog).paint.isFakeBoldText = false
                itemView.findViewById<TextView>(R .id.tv_item_myStockTabSelect_dialog).textSize = 16.0F

            }
            itemView.findViewById<TextView>(R.id.tv_item_myStockTabSelect_dialog).text = model?.group_name
            // The listener captures the model and position from this bind. With a null callback, a
            // tap does nothing beyond click tracking.
            itemView.setOnClickListener {
                callBack?.onClick(model,position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

    interface CallBack{

        fun onClick(model: MGroupModel?,position: Int)
    }
}
