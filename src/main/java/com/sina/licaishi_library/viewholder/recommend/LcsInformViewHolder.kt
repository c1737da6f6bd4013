/*
 * Binds the shared parts of recommendation feed items holding a PromotionAllModel: a planner
 * header with avatar and follow button, a tag label, a time, and up to two stock quote chips.
 * Subclasses call the protected setters while binding. Options, the event listener and the adapter
 * factory are supplied beforehand through chainable setters that return the same holder.
 * Visibility checks treat null options, or a null flag, as showing everything. Stock chips are
 * filled later by a QueryApi callback, and clicks are reported to OnEventListener before
 * navigating.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sina.lcs.aquote.bean.MAccountData
import com.sina.lcs.aquote.utils.QueryApi
import com.sina.lcs.quotation.util.StockDetailNavHelper
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.IAdapterFactory
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.PromotionAllModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.SymbolsModel
import com.sina.licaishi_library.utils.setVisiableText
import com.sina.licaishi_library.utils.StockUtils
import com.sina.licaishi_library.view.GlideCircleTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RecommendModel
import com.pelrezo.framework.util.TimeUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

/**
 * function :  资讯类的viewholder，需要覆写viewholder的插件
 */

abstract class LcsInformViewHolder(itemView: View) : LcsBaseViewHolder<PromotionAllModel>(itemView) {

    protected var eventListener: OnEventListener? = null
    protected var adapterFactory: IAdapterFactory<PromotionAllModel>? = null
    /**
     * Null, or a null flag inside it, acts as false because every check compares against true, so
     * the planner and follow button stay visible.
     */
    protected var options: LcsRecommendOptions? = null

    /**
     *  设置股票的名称和涨幅
     */
    private fun setSymbol(tv: TextView, stockSymbol: SymbolsModel?, rate: Double?) {
        // A chip needs both a symbol and its rate. Missing either one hides it, for example a
        // second symbol with no second quote.
        if (stockSymbol != null && rate != null) {
            tv.visibility = View.VISIBLE
            StockUtils.setStockTextView(tv, stockSymbol.name, rate)
            // The tracking event fires before the stock detail screen opens, with the whole symbol
            // model as its payload.
            tv.setSingleClickListener {
                eventListener?.onTrackEvent("event_stock", stockSymbol)
                StockDetailNavHelper.startStockDetailActivity(itemView.context, stockSymbol.code)
            }
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * 设置关注按钮
     */
    protected fun setAttentationBtn(planner: PlannerInfoModel?, tvAttention: TextView) {
        // With a null planner or a hidden follow button, nothing here is touched; setPlannerInfo
        // handles hiding the views.
        if (planner != null && options?.hideAttention != true) {
            if (planner.is_attention == 0) {
                tvAttention.text = "+关注"
                tvAttention.setTextColor(itemView.resources.getColor(R.color.red_f74143))
            } else {
                tvAttention.text = "已关注"
                tvAttention.setTextColor(itemView.resources.getColor(R.color.gray_a5a5a5))
            }
            // The position is read from the tag when binding, not at click time. A missing tag
            // gives null, which is passed on as is.
            val pos = tvAttention.tag as Int?
            tvAttention.setSingleClickListener {
                // is_attention is read again when clicked: 0 means not followed, and any other
                // value opens the planner's home page.
                if (planner.is_attention == 0) {
                    payAttentation(planner, pos)
                } else {
                    ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsHomePageActivity(itemView.context, planner.p_uid)
                }
            }
        }
    }

    /**
     * 设置标签样式
     */
    protected fun setLabel(bean: ReCommendModel.FootBean?, tvLabel: TextView) {
        val integer = bean?.`is_red`
        tvLabel.setVisiableText(bean?.name)
        // Only an is_red value of exactly 1 gives red. A null bean, a null flag or any other value
        // gives grey.
        tvLabel.setTextColor(itemView.resources.getColor(if (integer != null && integer == 1) R.color.red_f74143 else R.color.grey_bbbbbb))
    }

    /**
     * Click handlers read eventListener when they fire, so with a null listener tracking calls are
     * skipped.
     */
    fun setOnEventListener(listener: OnEventListener?): LcsInformViewHolder {
        this.eventListener = listener
        return this
    }

    fun setOnMusicAdapterFactory(adapterFactory: IAdapterFactory<PromotionAllModel>): LcsInformViewHolder {
        this.adapterFactory = adapterFactory
        return this
    }


    /**
     * 设置理财师信息
     */
    protected fun setPlannerInfo(plannerInfo: PlannerInfoModel?, ivPlanner: ImageView, tvPlannerName: TextView, tvPlannerLabel: TextView, userLayout: RelativeLayout, tvAttention: TextView) {
        if (plannerInfo == null || options?.hidePlanner == true) {
            userLayout.visibility = View.GONE
        } else {
            userLayout.visibility = View.VISIBLE
            if (options?.hideAttention == true) {
                tvAttention.visibility = View.GONE
            } else {
                tvAttention.visibility = View.VISIBLE
            }
            // planner_name wins, and name is used only when planner_name is null. An empty
            // planner_name is still shown.
            tvPlannerName.text = if (plannerInfo.planner_name != null) plannerInfo.planner_name else plannerInfo.name
            tvPlannerLabel.setVisiableText(plannerInfo.label)
            // The avatar is cropped to a circle, and the default user drawable is shown if loading
            // fails.
            GlideApp.with(itemView.context)
                    .load(plannerInfo.getImage())
                    .transform(GlideCircleTransform())
                    .error(R.drawable.lcs_user_default)
                    .into(ivPlanner)
        }
    }

    fun setRecommendOptions(options: LcsRecommendOptions): LcsInformViewHolder {
        this.options = options
        return this
    }


    /**
     * 设置股票涨幅
     */
    protected fun setStocks(symbols: List<SymbolsModel>?, tvStockLeft: TextView, tvStockRight: TextView) {
        if (symbols == null || symbols.size == 0) {
            tvStockLeft.visibility = View.GONE
            tvStockRight.visibility = View.GONE
            return
        } else {
            // Null codes become empty strings so each query slot keeps the same index as its
            // symbol.
            val stocks = mutableListOf<String>()
            symbols.forEach {
                stocks.add(it?.code ?: "")
            }
            // The result arrives later through the callback, and the chips keep their current
            // state until then.
            QueryApi.queryQuotes(itemView.context, stocks, object : QueryApi.DataListener<List<MAccountData.HoldInfoBean>> {
                override fun onFailure(errorCode: Int, message: String) {
                    tvStockLeft.visibility = View.GONE
                    tvStockRight.visibility = View.GONE
                }

                override fun onSuccess(list: List<MAccountData.HoldInfoBean>?) {
                    // An empty or null result leaves both chips unchanged, whereas a failure hides
                    // them.
                    if (list != null && list.isNotEmpty()) {
                        // Quotes are paired with symbols by position. With symbols A, B, C and
                        // quotes x, y, z, the left chip shows A with x's rise rate, the right
                        // shows B with y's, and C is never shown. A single quote hides the right
                        // chip.
                        setSymbol(tvStockLeft, symbols.getOrNull(0), list.getOrNull(0)?.riseRate)
                        setSymbol(tvStockRight, symbols.getOrNull(1), list.getOrNull(1)?.riseRate)
                    }
                }
            })
        }
    }

    /**
     * 设置标签时间
     */
    protected fun setTime(tvTime: TextView, timeStr: String?) {
        // An empty or null time leaves the view as it was instead of hiding it.
        if (TextUtils.isEmpty(timeStr)) {
            return
        } else {
            tvTime.setVisiableText(TimeUtils.formatTime(timeStr))
        }
    }

    /**
     * Callbacks from the holder to its host. onDynamicVideoClicked is the only member with a
     * default, so implementers must supply all the others.
     */
    interface OnEventListener {
        //如果是动态的视频 如果返回true 拦截点击放大播放事件,比如通过判断是不是自动播放的数据
        fun onDynamicVideoClicked(data: RecommendModel): Boolean = false

        fun refreshItem(pos: Int)
        fun onMusicPlaying(url: String)
        fun attentionPlanner(planner: PlannerInfoModel, pos: Int?)
        /**
         * The vararg params carry extra string fields for a tracking event; setSymbol passes none.
         */
        fun onTrackEvent(eventType: String, any: Any?, vararg params: String)

        fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel)
        fun getPlayLogic(): ReCommendListPlayLogic
    }

    private fun payAttentation(planner: PlannerInfoModel, pos: Int?) {
    }

}
