/*
 * Shows a mixed quote list in one RecyclerView, where each entry's itemType picks one of five row
 * holders. onCreateViewHolder maps the type to a layout and holder, and onBindViewHolder
 * dispatches by holder class. Only the holders that need them receive the lifecycle owner, the
 * view model or the market type. updateData replaces the whole list, while updateMarketIndex
 * patches only the type-4 entry and refreshes that one row.
 */
package com.sina.lcs.quotation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lcs.aquote.viewmodel.HkUsQuoteVm
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.item.FHSLevel2
import com.sina.lcs.quotation.model.MarketIndexItem
import com.sina.lcs.quotation.model.MarketType

class FHSQuoteListAdapter2(var lifecycleOwner: LifecycleOwner, var hkUsQuoteVm: HkUsQuoteVm, var marketType: MarketType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list shared by all methods, in display order; updateData fills it by copying the
     * caller's entries.
     */
    var mDatas = mutableListOf<MultiItemEntity>()
    override fun getItemCount() = mDatas.size
    /**
     * The super fallback returns 0, which onCreateViewHolder sends to its blank placeholder
     * branch.
     */
    override fun getItemViewType(position: Int) = mDatas[position]?.itemType?:super.getItemViewType(position)
    /**
     * Binding follows the holder class, not the view type; type-5 tip rows and placeholder rows
     * bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HkUsIndexViewHolder -> holder.onBind(mDatas[position])//头部指数
            is HkUsRiseFailViewHolder -> holder.onBind(mDatas[position])
            is HkUsStockTitleViewHolder -> holder.onBind(mDatas[position])
            is HkUsStockViewHolder -> holder.onBind(mDatas[position])
            is HkUsEmptyViewHolder -> {}
        }
    }

    /**
     * Type map: 1 group title, 2 stock row, 3 header index, 4 rise/fall count tab, 5 tips. Any
     * other type gets an empty View holder, so an unexpected itemType does not throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> HkUsStockTitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_item_group_fhs, parent, false))
            2 -> HkUsStockViewHolder(lifecycleOwner, LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_optional_quote_list, parent, false))
            3 -> HkUsIndexViewHolder(lifecycleOwner, hkUsQuoteVm, marketType, LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_item_top_fhs, parent, false))
            4 -> HkUsRiseFailViewHolder(hkUsQuoteVm, LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_item_group_tab, parent, false))
            5 -> HkUsEmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_quotation_stock_tips, parent, false))
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * An empty list is ignored, so the rows already shown stay on screen; any other list fully
     * replaces mDatas and redraws everything.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data : MutableList<MultiItemEntity>) {
        if(data.isEmpty()) {
            return
        }
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Scans in order and stops at the first type-4 entry. For types [3, 4, 1, 2], index 1 gets the
     * new index data and only row 1 is redrawn. With no type-4 entry, nothing changes.
     */
    fun updateMarketIndex(marketIndex : MarketIndexItem?) {
        if(marketIndex == null) {
            return
        }

        mDatas.size.let {
            for(i in 0 until it) {
                val type = mDatas[i]?.itemType
                if(type == 4) {//更新 涨跌家数
                    (mDatas[i] as? FHSLevel2)?.run {
                        this.marketIndexItem = marketIndex
                    }
                    // This runs even when the cast fails, so the row is rebound with its old data.
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }
}
