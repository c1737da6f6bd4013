/*
 * Shows groups as a list of checkable rows so the user can pick one group, and keeps the chosen
 * MGroupModel for getSelectData to return. setData loads the groups and the current groupId and
 * sets flag back to true. While flag is true, binding pre-checks the row whose group_id equals
 * groupId, or the row named 我的自选 when groupId is "-1", and records that row as selected. A tap
 * clears flag, marks only the tapped row as selected, rebinds every row and reports an analytics
 * event. After that, each row shows its own isselect value.
 */
package com.sina.lcs.quotation.optional.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.MGroupModel

class OptionGroupMoveAdapter( val context: Context ): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var mGroupList = arrayListOf<MGroupModel>()

    var groupId :String ?= null
    var mGroupModel :MGroupModel ?= null
    /**
     * While true, rows are checked from groupId; the first tap sets it false so the user's pick
     * wins over the preset, and only setData sets it back to true.
     */
    var flag = true

    override fun getItemCount() = mGroupList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ItemViewHolder -> {
                holder.tvGroupName.text = mGroupList[position].group_name
                // Binding has a side effect: a matching row bound while flag is true overwrites
                // mGroupModel, so the preset group is selected without any tap.
                if (TextUtils.equals(groupId,mGroupList[position].group_id) && flag) {
                    holder.tvchecked.isChecked = true
                    setSeletct(mGroupList[position])
                } else {
                    if (TextUtils.equals(groupId,"-1") && TextUtils.equals("我的自选",mGroupList[position].group_name) && flag) {
                        holder.tvchecked.isChecked = true
                        setSeletct(mGroupList[position])
                    } else {
                        // Rows matching neither preset fall back to the model's own isselect,
                        // which is all rows after the first tap.
                        holder.tvchecked.isChecked = mGroupList[position].isselect
                    }
                }
                holder.tvchecked.setOnClickListener {
                    flag = false
                    // Every row is cleared first, so at most one model keeps isselect true.
                    for (item in mGroupList) {
                        item.isselect = false
                    }
                    mGroupList[position].isselect = true

                    // A full rebind is needed so the previously checked row is unchecked; with
                    // flag now false, each row is drawn from isselect alone.
                    notifyDataSetChanged()

                    setSeletct(mGroupList[position])

                    val event = ReportEvent()
                    event.eventName = "自选-自选股管理-修改至分组弹窗-复选框点击"
                    event.title = mGroupList[position].group_name
                    EventReporter.report(event)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
        val view = inflate.inflate(R.layout.item_option_group_move,parent,false)
        return ItemViewHolder(view)
    }


    fun setData(list: List<MGroupModel>,mGroupId:String ?){
        // Re-arming flag lets the new groupId choose the checked row on the next bind.
        flag = true
        groupId = mGroupId
        mGroupList.clear()
        mGroupList.addAll(list)
        notifyDataSetChanged()
    }

    fun getSelectData():MGroupModel?{
        return mGroupModel
    }

    fun setSeletct(model :MGroupModel){
        mGroupModel = model
    }

    // ViewHolder
    inner class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tvGroupName : TextView = itemView.findViewById(R.id.tv_group_name)
        var tvchecked : CheckedTextView = itemView.findViewById(R.id.tv_checked)
    }

}
