/*
 * Renders a news card with a title, an optional thumbnail, a source label, a time, a TD tag and an
 * optional stock row that shows the live price and change. bind stores the model in
 * recommendModel, fills the views and sets the click listeners. setStock fetches the quote
 * asynchronously and ignores the reply if the holder has been rebound to another model in the
 * meantime. onClick branches on the view id. The stock row opens stock detail using the code kept
 * in its tag. Any other click reports a track event and opens the news page with a parameter map.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.lcs.aquote.bean.MAccountData
import com.sina.lcs.aquote.utils.QueryApi
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.SymbolsModel
import com.sina.licaishi_library.utils.StockUtils
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.sina.licaishilibrary.util.NumberUtil
import java.util.HashMap

class NewsViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)), View.OnClickListener {
    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.lcs_library_item_home_news, parent, false)
        }
    }

    /**
     * This is the model last bound. The quote callback compares it by identity to reject replies
     * that arrive after the holder is recycled.
     */
    private var recommendModel: ReCommendModel? = null

    private val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
    private val ivStock = itemView.findViewById<ImageView>(R.id.iv_stock)
    private val ivThumb = itemView.findViewById<ImageView>(R.id.iv_thumb)
    private val tvStockName = itemView.findViewById<TextView>(R.id.tv_stock_name)
    private val tvStockValue = itemView.findViewById<TextView>(R.id.tv_stock_value)
    private val tvSourceType = itemView.findViewById<TextView>(R.id.tv_source_type)
    private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
    private val llStock = itemView.findViewById<LinearLayout>(R.id.ll_stock)
    private val ivTdTag = itemView.findViewById<ImageView>(R.id.iv_tag_td)

    /**
     * Hides the stock row when there is no symbol, or when its name or code is empty. Otherwise it
     * shows the name, clears the previous value text and queries the quote for that single code.
     */
    private fun setStock(symbol: SymbolsModel?) {
        if (symbol == null || TextUtils.isEmpty(symbol.name) || TextUtils.isEmpty(symbol.code)) {
            llStock.visibility = View.GONE
            return
        }
        llStock.visibility = View.VISIBLE
        tvStockName.text = symbol.name
        tvStockValue.text = ""
        // Snapshot of the bound model taken when the request is sent.
        val boundModel = recommendModel
        QueryApi.queryQuotes(itemView.context, listOf(symbol.code), object : QueryApi.DataListener<List<MAccountData.HoldInfoBean>> {
            override fun onSuccess(t: List<MAccountData.HoldInfoBean>?) {
                // Uses !== so that a reply arriving after a rebind is dropped even when the new
                // model is equal to the old one.
                if (recommendModel !== boundModel) return
                if (t == null || t.size == 0) return
                val ratio = t[0].riseRate
                var ratioValue: String
                // Zero gets a plain "0.00%" because %+ would print "+0.00%". Other values carry a
                // sign: 1.234 becomes "+1.23%" and -0.5 becomes "-0.50%".
                if (ratio == 0.0) {
                    ratioValue = "0.00%"
                } else {
                    ratioValue = String.format("%+.2f%%", ratio)
                }
                var mPrice = NumberUtil.formatWithTwoDecimal(t[0].price.toString())
                tvStockValue.setTextColor(StockUtils.getStockColor(t[0].riseRate))
                // Shows the price formatted by NumberUtil, a space, then the signed change. The
                // text colour follows the sign of riseRate.
                tvStockValue.text = "$mPrice $ratioValue"
            }

            override fun onFailure(code: Int, message: String?) {

            }
        })
    }

    /**
     * The stock row's tag holds the symbol code set in bind; it is null when the news has no
     * symbols.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_stock) {
            //股票点击事件
            val stockCode = v.tag as String?
            StockDetailNavHelper.startStockDetailActivity(v.context, stockCode)
        } else {
            // Cards without newDetail ignore the click. For a card click, the tag cast to String
            // is the position string that bind stores on itemView.
            val newInfoModel = recommendModel?.newDetail ?: return
            //新闻
            eventListener?.onTrackEvent("new", recommendModel, v?.tag as String)
            val params = HashMap<String, Any>(1)
            val newUrl = newInfoModel.url
            // When url is null, a URL built from the news id is used instead; a non-null url, even
            // an empty one, is passed as is.
            params["New_url"] = if (newUrl != null) newUrl else "http://app.example/FE_vue_wap/newInfo.html#/newInfo?n_id=${newInfoModel.id}"
            params["share_ic_url"] = newInfoModel.image
            params["title"] = newInfoModel.title
            params["relation_id"] = newInfoModel.id
            params["type"] = "news"
            // Opens the news page through the app's agreement data, using CircleEnum.PRODUCT_NEWS
            // and the params above.
            ModuleProtocolUtils.getBaseApp(itemView.getContext())!!.agreementData.turn2Activity(itemView.getContext(), CircleEnum.PRODUCT_NEWS, params)
        }
    }

    override fun bind(item: ReCommendModel, position: Int) {
        this.recommendModel = item
        // recommendModel is updated before this return, so a quote still pending from an earlier
        // bind is discarded even when newDetail is null.
        val newInfoModel = item.newDetail ?: return
        //股票初始化
        setStock(newInfoModel.symbols?.getOrNull(0))
        tvContent.text = newInfoModel.title

        if (!TextUtils.isEmpty(newInfoModel.image)) {
            ivThumb.visibility = View.VISIBLE
            // The image URL is built by ImageUrlUtil with the "720/" prefix.
            LcsImageLoader.loadImage(ivThumb, ImageUrlUtil.getImageUrl("720/", newInfoModel.image))
        } else {
            ivThumb.visibility = View.GONE
        }

        val footModel = item.foot?.getOrNull(0)
        setLabel(footModel, tvSourceType)
        setTime(tvTime, newInfoModel.showTime)

        //股票点击事件
        llStock.tag = newInfoModel.symbols?.getOrNull(0)?.code
        // Code stored in the tag is read back in onClick to open stock detail.
        llStock.setSingleClickListener {
            onClick(it)
        }

        // The position string is passed as the tracking label when the card is clicked.
        itemView.tag = position.toString()
        //卡片点击
        itemView.setSingleClickListener {
            onClick(it)
        }
        // The TD tag is shown only when is_td equals exactly 1.
        if (item.is_td == 1) {
            ivTdTag.visibility = View.VISIBLE
        } else {
            ivTdTag.visibility = View.GONE
        }
    }
}
