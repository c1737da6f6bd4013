/*
 * Backs a settings list of header fields. Each row shows a field name, a switch that sets the
 * field's is_selected flag to 1 or 0, and a handle that starts a drag. updateDataList replaces the
 * list, and move reorders it, which a drag helper can call as rows are dragged. onBindViewHolder
 * gives each holder two things: a callback that writes switch changes back into mDataList, and the
 * shared dragListener, which the holder calls when the handle is pressed. Every switch change and
 * handle press also reports a click event carrying the field name.
 */
package com.sina.lcs.quotation.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.model.HeaderFields

import java.util.Collections

class MyFormManagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared list that binding reads and that switch changes and move write into. It stays null
     * until the first non-empty update, so the item count is 0 until then.
     */
    var mDataList: ArrayList<HeaderFields>? = null
    var dragListener: DragListenerCallBack? = null

    override fun getItemCount(): Int {
        return if(mDataList == null){
            0
        }else{
            mDataList!!.size
        }
    }

    /**
     * Exchanges the entries at the two positions and then animates the row move. For example,
     * move(2, 3) swaps entries 2 and 3, so the data follows the row order shown.
     */
    fun move(fromPosition: Int, toPosition: Int){
        Collections.swap(mDataList, fromPosition,toPosition)
        notifyItemMoved(fromPosition,toPosition)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MyFormManagerViewHolder){
            holder.onBind(mDataList?.get(position),position,object : CallBack{
                override fun updateSelect(position: Int, isChecked: Int) {
                    // Looks up the entry by the holder's current adapter position, not the
                    // position captured at bind time, so the flag lands on the right field even
                    // after rows were moved. getOrNull yields nothing when the holder is no longer
                    // bound and reports -1.
                    mDataList?.getOrNull(holder.adapterPosition)?.is_selected  = isChecked
                }

            },dragListener)
        }
    }

    interface  CallBack {
        fun updateSelect(position:Int,isChecked:Int)
    }

    /**
     * 自定义 添加item拖拽监听
     */
    fun setDragListenerCallBack(listener: DragListenerCallBack){
        this.dragListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_form_manager, parent, false)
        return MyFormManagerViewHolder(view)
    }

    fun updateDataList(dataList: ArrayList<HeaderFields>?) {
        // Null or empty input leaves the current list and rows untouched.
        if(dataList == null || dataList.isEmpty()){
            return
        }
        if(mDataList == null){
            mDataList = ArrayList()
        }
        mDataList?.clear()
        mDataList?.addAll(dataList)
        notifyDataSetChanged()
    }

    class MyFormManagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(model: HeaderFields?, position: Int,callBack:CallBack,listener:DragListenerCallBack?) {
            itemView.findViewById<TextView>(R.id.tv_arrangeName_item_myFormManager).text = model?.name
            // Detaches the previous listener first, so that setting isChecked on a recycled switch
            // neither fires a report nor writes its state into another row.
            itemView.findViewById<Switch>(R.id.sb_item_myFormManager).setOnCheckedChangeListener(null)
            if(model?.is_selected == 1) {
                itemView.findViewById<Switch>(R.id.sb_item_myFormManager).isChecked = true
            }else{
                itemView.findViewById<Switch>(R.id.sb_item_myFormManager).isChecked = false
            }
            itemView.findViewById<Switch>(R.id.sb_item_myFormManager).setOnCheckedChangeListener { buttonView, isChecked ->
                itemView.findViewById<Switch>(R.id.sb_item_myFormManager).isChecked = isChecked
                if(isChecked){
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("自选-表头管理-显示点击")
                    event.setContent(model?.name)
                    EventReporter.report(event)
                    callBack.updateSelect(position, 1)
                }else{
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("自选-表头管理-隐藏点击")
                    event.setContent(model?.name)
                    EventReporter.report(event)
                    callBack.updateSelect(position, 0)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }

            //按住监听
            itemView.findViewById<ImageView>(R.id.ll_moveBg_item_myFormManager).setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(v: View?, motionEvent: MotionEvent?): Boolean {
                    if( motionEvent?.action == MotionEvent.ACTION_DOWN){
                        val event: ReportEvent = ClickEvent()
                        event.setEventName("自选-表头管理-表头项拖动点击")
                        event.setContent(model?.name)
                        EventReporter.report(event)

                        listener?.onDrag(this@MyFormManagerViewHolder)
                    }
                    // Returns false so the touch is not consumed and other handlers still receive
                    // it. The drag itself starts only through the listener.
                    return false
                }
            })
        }
    }

    /**
     * 自定义 添加item拖拽监听
     */
    interface DragListenerCallBack{
        fun onDrag(viewHolder: MyFormManagerViewHolder)
    }
}
