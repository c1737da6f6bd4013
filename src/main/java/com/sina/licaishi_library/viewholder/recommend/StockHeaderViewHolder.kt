/*
 * Shows a stock header row from the model's symbolHeadInfo: name, prevtrade as the price, and
 * changepercent with a percent sign. The price and the change share one color, chosen by whether
 * changepercent starts with a minus sign. Clicks are handled by the single-click listener set in
 * bind, which opens the stock detail page for the symbol. The onClick override does nothing.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener

class StockHeaderViewHolder(parent: ViewGroup) :
    LcsBaseViewHolder<ReCommendModel>(
        getItemView(parent)
    ),
    View.OnClickListener {

    private val context = itemView.context
    private val mStockNameTv: TextView = itemView.findViewById(R.id.tv_stock_name)
    private val mPriceTv: TextView = itemView.findViewById(R.id.tv_price)
    private val mRaiseTv: TextView = itemView.findViewById(R.id.tv_raise)
    private var mRecommendModel: ReCommendModel? = null
    override fun onClick(v: View?) {

    }

    override fun bind(model: ReCommendModel, position: Int) {
        // Set again on each bind, so a recycled row opens the symbol it now shows. The symbol is
        // passed even when it is null.
        itemView.setSingleClickListener {
            StockDetailNavHelper.startStockDetailActivity(context, model.symbolHeadInfo?.symbol)
        }
        mRecommendModel = model
        // A missing info object or an empty field clears the text, so a recycled row shows no old
        // value.
        if (model.symbolHeadInfo == null || TextUtils.isEmpty(model.symbolHeadInfo.name)) {
            mStockNameTv.text = ""
        } else {
            mStockNameTv.text = model.symbolHeadInfo.name
        }

        if (model.symbolHeadInfo == null || TextUtils.isEmpty(model.symbolHeadInfo.prevtrade)) {
            mPriceTv.text = ""
        } else {
            mPriceTv.text = model.symbolHeadInfo.prevtrade
        }

        if (model.symbolHeadInfo == null || TextUtils.isEmpty(model.symbolHeadInfo.changepercent)) {
            mRaiseTv.text = ""
        } else {
            // For example, "1.25" becomes "1.25%" and "-0.80" becomes "-0.80%".
            mRaiseTv.text = model.symbolHeadInfo.changepercent + "%"
        }

        // Only a leading "-" picks the second color. "-0.80" gets it, while "0.00", "1.25" or a
        // missing value get the first color.
        if (model.symbolHeadInfo == null || TextUtils.isEmpty(model.symbolHeadInfo.changepercent)) {
            mPriceTv.setTextColor(Color.parseColor("#FFF74143"))
            mRaiseTv.setTextColor(Color.parseColor("#FFF74143"))
        } else {
            if (model.symbolHeadInfo.changepercent.startsWith("-")) {
                mPriceTv.setTextColor(Color.parseColor("#FF22BB7E"))
                mRaiseTv.setTextColor(Color.parseColor("#FF22BB7E"))
            } else {
                mPriceTv.setTextColor(Color.parseColor("#FFF74143"))
                mRaiseTv.setTextColor(Color.parseColor("#FFF74143"))
            }
        }
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_stock_header, parent, false)
        }
    }
}
