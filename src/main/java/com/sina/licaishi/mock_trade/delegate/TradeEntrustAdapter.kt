/*
 * Renders a list of MDelegateStockModel orders as rows of the mock_trade_item_trade_entrust
 * layout. Each row shows the stock name, a buy or sell label, the time, the price, the amount and
 * the value. All rows come from mDatas. refreshData replaces that list and addData appends to it,
 * and both call notifyDataSetChanged, so every visible row is bound again. Tapping a row's status
 * view hands that row's model to the registered OnClickListener and reports the click to Sensors
 * analytics.
 */
package com.sina.licaishi.mock_trade.delegate

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.view.NumberTextView
import com.sina.licaishi.mock_trade.R
import com.sina.licaishi.mock_trade.model.MDelegateStockModel
import com.sina.licaishi.mock_trade.utils.NumberUtils
import com.pelrezo.framework.util.TimeUtils

class TradeEntrustAdapter(var activity: FragmentActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the single backing list for getItemCount and onBindViewHolder. Changing it directly,
     * without a notify call, leaves the shown rows out of date.
     */
    var mDatas = mutableListOf<MDelegateStockModel>()
    private var onClickListener : OnClickListener? = null;

    /**
     * New items go after the existing ones. A full notify redraws every row, not only the added
     * range.
     */
    fun addData(model: List<MDelegateStockModel>) {
        mDatas.addAll(model)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates TradeEntrustViewHolder, so this check passes for
        // every holder this adapter makes.
        if (holder is TradeEntrustViewHolder) {
            holder.tvSymbol.text = mDatas[position].stock_name
            // Categories 1 and 3 show the buy label (买) in orange-red. Every other value,
            // including unknown ones, shows the sell label (卖) in blue.
            if (mDatas[position].category == 1 || mDatas[position].category == 3) {
                holder.tvSellStatus.text = "买"
                holder.tvSellStatus.setTextColor(Color.parseColor("#FF4400"))
            } else {
                holder.tvSellStatus.text = "卖"
                holder.tvSellStatus.setTextColor(Color.parseColor("#337EFD"))
            }
            // c_time is converted to milliseconds first, then formatted with the shared
            // TimeUtils.timeFormat.
            holder.tvTime.text = TimeUtils.timeFormat.format(TimeUtils.toMillis(mDatas[position].c_time))
            // The price is shown with two decimals, while warrant_value on the later line is shown
            // with none.
            holder.tvMoney.text = NumberUtils.formatWithTwoDecimal(mDatas[position].order_price)
            holder.tvCount.text = mDatas[position].order_amount.toString()
            holder.tvAll.text = NumberUtils.formatWithZeroDecimal(mDatas[position].warrant_value)
            holder.tvStatus.setOnClickListener{
                // The list is read at the position captured during this bind. With no listener
                // set, the tap does nothing apart from the tracking call.
                onClickListener?.onItemClicked(this@TradeEntrustAdapter.mDatas[position])

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
                R.layout.mock_trade_item_trade_entrust,
                parent, false)
        return TradeEntrustViewHolder(v)
    }

    /**
     * This looks up the views once per inflated row, so rebinding does not repeat the findViewById
     * calls.
     */
    class TradeEntrustViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMoney: NumberTextView = itemView.findViewById(R.id.tv_trade_money)
        val tvCount: NumberTextView = itemView.findViewById(R.id.tv_trade_count)
        val tvAll: NumberTextView = itemView.findViewById(R.id.tv_trade_summoney)
        val tvTime: NumberTextView = itemView.findViewById(R.id.tv_trade_time)
        val tvSymbol: TextView = itemView.findViewById(R.id.tv_trade_symbol)
        val tvSellStatus: TextView = itemView.findViewById(R.id.tv_trade_sell_status)
        val tvStatus : TextView = itemView.findViewById(R.id.tv_trade_status)
    }

    /**
     * The list is cleared before the new items are added. An empty list therefore leaves the
     * adapter with no rows.
     */
    fun refreshData(model: List<MDelegateStockModel>) {
        mDatas.clear()
        mDatas.addAll(model)
        notifyDataSetChanged()
    }

    /**
     * A new listener replaces the previous one. It applies to taps on all rows, including rows
     * bound earlier.
     */
    fun setOnClickListener(listener: OnClickListener) {
        onClickListener = listener
    }

    interface OnClickListener {
        fun onItemClicked(model: MDelegateStockModel)
    }
}
