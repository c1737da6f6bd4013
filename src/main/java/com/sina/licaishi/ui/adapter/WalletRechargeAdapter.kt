/*
 * Shows the recharge options as a list in which exactly one row is highlighted. The adapter and
 * its inner holder share selectedPos, which getSelectedItem also reads. Each row's view is tagged
 * with its position and uses the adapter as its click listener. A tap on a different row sends an
 * analytics event, moves selectedPos, and redraws the old and new rows.
 */
package com.sina.licaishi.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.licaishi.R
import com.sina.licaishi.model.ChargeIndexItemModel
import kotlinx.android.synthetic.main.item_wallet_recharge.view.*

class WalletRechargeAdapter(val list: List<ChargeIndexItemModel>)
    : RecyclerView.Adapter<WalletRechargeAdapter.WalletHolder>(), View.OnClickListener {
    // Starts at 0, so the first row is highlighted before any tap. If the list is empty,
    // getSelectedItem throws because list[0] does not exist.
    private var selectedPos = 0
    override fun getItemCount(): Int = list.size

    fun getSelectedItem():ChargeIndexItemModel{
        return list[selectedPos]
    }

    override fun onBindViewHolder(holder: WalletHolder, position: Int) {
        holder.bind(position)
        // The tag is reset on every bind, so a recycled view always carries the position it
        // currently shows; onClick reads it back.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this@WalletRechargeAdapter)
    }

    override fun onClick(v: View?) {
        // A view whose tag is missing or is not an Int is ignored.
        val pos = v?.tag as? Int ?: return
        // Tapping the row that is already selected sends no event and redraws nothing.
        if (pos != selectedPos) {
            val item = list[pos]
            val event = ReportEvent()
            event.setEventName("充值_充值卡片")
            event.setExtraValue(item.quantity ?: "")
            ReportSender.report(event)
            val oldPos = selectedPos
            selectedPos = pos
            // Only the two affected rows are rebound. Example: when row 0 is selected and row 2 is
            // tapped, row 0 turns grey and row 2 turns red.
            notifyItemChanged(oldPos, 0)
            notifyItemChanged(selectedPos, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_recharge, parent, false)
        return WalletHolder(view)
    }

    inner class WalletHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(pos: Int) {
            val item = list[pos]
            itemView.tv_desc.text = "${item.quantity}盈元宝"
            itemView.tv_spend.text = "${item.money}元"
            // Compares against the shared selectedPos, which is why both the old and the new rows
            // must be notified after a change.
            if (pos == selectedPos) {
                itemView.recharge_cover_rl.background = itemView.context.resources.getDrawable(R.drawable.lcs_library_recharge_select_bg)
                itemView.tv_desc.setTextColor(Color.parseColor("#FF2319"))
                itemView.tv_spend.setTextColor(Color.parseColor("#FF2319"))
                itemView.select_arrow.visibility = View.VISIBLE
            } else {
                itemView.recharge_cover_rl.background = itemView.context.resources.getDrawable(R.drawable.bg_rectangle_r6dp_f5f5fa)
                itemView.tv_desc.setTextColor(itemView.context.resources.getColor(R.color.grey_666666))
                itemView.tv_spend.setTextColor(itemView.context.resources.getColor(R.color.grey_666666))
                itemView.select_arrow.visibility = View.GONE
            }
        }
    }
}
