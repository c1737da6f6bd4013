/*
 * Shows a small popup that lists four playback speeds in a vertical RecyclerView. Tapping a row
 * passes its index and float multiplier to a CallBack, then closes the popup. SpeedIntermediary
 * keeps the highlighted index and binds the rows, and the popup sets its item click to forward to
 * the callback. Callers construct it, can then call setCallBack and setSelected, and finally call
 * showPopupWindow.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.adapter.BaseIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi_discover.R
import com.pelrezo.framework.util.ScreenUtil

class SpeedPlayPopWindow : PopupWindow {

    private var mRecyclerView: RecyclerView? = null
    private var intermediary: SpeedIntermediary? = null
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null
    private var recordingView: View? = null
    private var callBack: CallBack? = null
    /**
     * Labels line up with speedRadio by index, so index 2 shows "1.5X" and reports 1.5f; the two
     * must keep the same order and length.
     */
    val speedValue: List<String> = arrayListOf("1.0X", "1.25X", "1.5X", "2.0X")
    val speedRadio: SparseArray<Float> = SparseArray<Float>()
    private var selected = 0

    constructor(ctx: Context) : super(ctx) {
        init(ctx, 0)
    }

    /**
     * pos goes into init so the intermediary highlights that row from the first bind.
     */
    constructor(ctx: Context, pos: Int) : super(ctx) {
        init(ctx, pos)
        selected = pos
    }

    private fun init(context: Context?, pos: Int) {
        // Clearing first keeps the four entries exactly as listed below each time init runs.
        speedRadio.clear()
        speedRadio.put(0, 1.0f)
        speedRadio.put(1, 1.25f)
        speedRadio.put(2, 1.5f)
        speedRadio.put(3, 2f)
        val inflater = LayoutInflater.from(context)
        // 引入窗口配置文件
        recordingView = inflater.inflate(R.layout.dialog_speed_play_window, null)
        contentView = recordingView
        // 设置弹出窗体的宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        isTouchable = true
        // 设置弹出窗体不获取焦点
        isFocusable = false
        // 设置弹出窗体点击背景后隐藏
        isOutsideTouchable = true
        // 设置透明背景
        setBackgroundDrawable(ColorDrawable(0))
        mRecyclerView = recordingView?.findViewById(R.id.mRecyclerView)
        // A context is required here; the !! throws if it is null.
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        mRecyclerView?.setLayoutManager(layoutManager)
        intermediary = SpeedIntermediary(context, pos)
        mAdapter = RecyclerViewHeaderFooterAdapter(layoutManager, intermediary)
        // The intermediary keeps the adapter so that setSelected can redraw the rows through it.
        intermediary?.mAdapter = mAdapter
        mRecyclerView?.setAdapter(mAdapter)
        // This lambda's pos is the tapped row, not init's parameter. The popup closes whether or
        // not a callback was set.
        intermediary?.setOnItemClickListener { _, _, pos ->
            if (callBack != null) {
                callBack?.onItemClick(pos, speedRadio[pos])
            }
            dismiss()
        }
        intermediary?.refreshData(speedValue)
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * Moves the highlight on a popup that is already built and redraws every row, because only the
     * two affected rows are not tracked.
     */
    fun setSelected(selected: Int) {
        if (intermediary != null) {
            intermediary!!.selected = selected
            intermediary!!.mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * With BOTTOM|RIGHT gravity, the offsets place the popup 30dp in from the right edge and 64dp
     * up from the bottom. Calling this while the popup is showing does nothing.
     */
    fun showPopupWindow(parent: View) {
        if (!this.isShowing) {
            showAtLocation(parent, Gravity.BOTTOM or Gravity.RIGHT,
                    ScreenUtil.dp2px(parent.context, 30f).toInt(),
                    ScreenUtil.dp2px(parent.context, 64f).toInt()
            )
        }
    }

    class SpeedIntermediary(context: Context, var selected: Int) : BaseIntermediary<String>(context) {
        override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_speed_play, viewGroup, false)
            return SpeedViewHolder(view)
        }

        /**
         * Both branches set all three colours because rows are recycled, and a reused row would
         * otherwise keep the previous highlight.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
            val holder = viewHolder as SpeedViewHolder
            val item = getItem(position)
            if (null == item) {
                return
            }
            holder.mSpeed.text = item
            if (selected == position) {
                holder.mSpeed.setBackgroundColor(Color.parseColor("#5E5E61"))
                holder.mSpeed.setTextColor(Color.parseColor("#FE4D25"))
                holder.mSpeedDivider.setBackgroundColor(Color.parseColor("#FE4D25"))
            } else {
                holder.mSpeed.setBackgroundColor(Color.parseColor("#2A2A2B"))
                holder.mSpeed.setTextColor(Color.WHITE)
                holder.mSpeedDivider.setBackgroundColor(Color.parseColor("#222222"))
            }
            // The click reports the position captured when the row was bound.
            holder.itemView.setOnClickListener { v ->
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this@SpeedIntermediary, holder.itemView, position)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        inner class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mSpeed: TextView
            val mSpeedDivider: View

            init {
                mSpeed = itemView.findViewById(R.id.tv_speed)
                mSpeedDivider = itemView.findViewById(R.id.speed_divider)
            }
        }

    }

    interface CallBack {
        /**
         * radio is the speedRadio value for pos, for example 1.25f for pos 1.
         */
        fun onItemClick(pos: Int, radio: Float)
    }

}
