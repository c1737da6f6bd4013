/*
 * Base view holder for recommended-feed rows: subclasses call its protected helpers to fill a
 * planner header, an attention button, a colored label, a time and up to two stock quotes.
 * setRecommendOptions and setOnEventListener each return the holder so they can be chained, and
 * options must be set before binding for the hide flags to apply. The helpers read those options
 * to decide what to hide. Stock quotes arrive asynchronously from QueryApi, and each stock view is
 * shown or hidden in the callback. Tapping a stock reports a tracking event through the listener
 * and opens that stock's detail screen.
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
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.adapter.ReCommendListPlayLogic
import com.sina.licaishi_library.model.DynamicDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.SymbolsModel
import com.sina.licaishi_library.utils.StockUtils
import com.sina.licaishi_library.utils.setVisiableText
import com.sina.licaishi_library.view.GlideCircleTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RecommendModel
import com.pelrezo.framework.util.TimeUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

abstract class LcsRecommendViewHolder(itemView: View) : LcsBaseViewHolder<ReCommendModel>(itemView) {
    /**
     * While null, neither hideAttention nor hidePlanner applies, so the planner header and
     * attention button are shown.
     */
    protected var options: LcsRecommendOptions? = null
    /**
     * Receives the stock-click tracking event; while null the event is skipped but the detail
     * screen still opens.
     */
    protected var eventListener: OnEventListener? = null

    /**
     * Shows tv only when both the symbol and its rise rate are known, so a missing quote hides
     * just that one slot.
     */
    private fun setSymbol(tv: TextView, stockSymbol: SymbolsModel?, rate: Double?) {
        if (stockSymbol != null && rate != null) {
            tv.visibility = View.VISIBLE
            StockUtils.setStockTextView(tv, stockSymbol.name, rate)
            tv.setSingleClickListener {
                eventListener?.onTrackEvent("event_stock", stockSymbol)
                StockDetailNavHelper.startStockDetailActivity(itemView.context, stockSymbol.code)
            }
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * Returns early for a null planner, and does nothing when options hide attention, leaving the
     * button's old text and listener in place. An is_attention of 0 shows the red follow text; any
     * other value shows the gray followed text.
     */
    protected fun setAttentationBtn(planner: PlannerInfoModel?, tvAttention: TextView) {
        planner ?: return
        val hideAttention = options?.hideAttention == true
        if (!hideAttention) {
            if (planner?.is_attention == 0) {
                tvAttention.text = "+关注"
                tvAttention.setTextColor(itemView.resources.getColor(R.color.red_f74143))
            } else {
                tvAttention.text = "已关注"
                tvAttention.setTextColor(itemView.resources.getColor(R.color.gray_a5a5a5))
            }
            // Read at bind time rather than inside the click, so the click uses the tag present
            // now; a tag that is not an Int makes this cast throw.
            val tag = tvAttention.tag as Int?
            tvAttention.setSingleClickListener {
                // is_attention is checked again at click time, so a model changed after binding
                // decides the action: 0 goes to payAttentation, anything else opens the planner's
                // home page.
                if (planner?.is_attention == 0) {
                    payAttentation(planner, tag)
                } else {
                    val protocol = ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                    protocol.turnToLcsHomePageActivity(itemView.context, planner?.p_uid)
                }

            }
        }

    }

    internal fun payAttentation(planner: PlannerInfoModel, pos: Int?) {}

    /**
     * is_red 1 gives a red label; any other value, or a null bean, gives gray.
     */
    protected fun setLabel(bean: ReCommendModel.FootBean?, tvLabel: TextView) {
        tvLabel.setVisiableText(bean?.name)
        val labelColorRes = if (bean?.is_red == 1) R.color.red_f74143 else R.color.grey_bbbbbb
        tvLabel.setTextColor(itemView.resources.getColor(labelColorRes))
    }

    /**
     * Returns this so it can be chained with setRecommendOptions.
     */
    fun setOnEventListener(listener: OnEventListener?): LcsRecommendViewHolder {
        this.eventListener = listener
        return this
    }

    protected fun setPlannerInfo(
        plannerInfo: PlannerInfoModel?,
        ivPlanner: ImageView,
        tvPlannerName: TextView,
        tvPlannerLabel: TextView,
        userLayout: RelativeLayout,
        tvAttention: TextView
    ) {
        // A missing planner or the hidePlanner option hides the whole user layout before any field
        // is filled.
        plannerInfo ?: run {
            userLayout.visibility = View.GONE
            return
        }

        val hidePlanner = options?.hidePlanner == true
        if (hidePlanner) {
            userLayout.visibility = View.GONE
            return
        }
        userLayout.visibility = View.VISIBLE

        if (options?.hideAttention == true) {
            tvAttention.visibility = View.GONE
        }
        // planner_name takes priority; name is used only when planner_name is null.
        tvPlannerName.text = plannerInfo.planner_name ?: plannerInfo.name
        tvPlannerLabel.setVisiableText(plannerInfo.label)
        // The avatar is cropped to a circle, and the default user drawable is shown if loading
        // fails.
        GlideApp.with(itemView.context).load(plannerInfo.image)
            .transform(GlideCircleTransform())
            .error(R.drawable.lcs_user_default)
            .into(ivPlanner)
    }

    fun setRecommendOptions(options: LcsRecommendOptions): LcsRecommendViewHolder {
        this.options = options
        return this
    }

    /**
     * Only the first two symbols are displayed, but a code is sent for every symbol.
     */
    protected fun setStocks(symbols: MutableList<SymbolsModel?>?, tvStockLeft: TextView, tvStockRight: TextView) {
        if (symbols.isNullOrEmpty()) {
            tvStockLeft.visibility = View.GONE
            tvStockRight.visibility = View.GONE
            return
        }
        val codes = mutableListOf<String>().apply {
            for (symbol in symbols) {
                // A null symbol adds an empty code, so index i of codes still matches index i of
                // symbols.
                add(symbol?.code ?: "")
            }
        }
        QueryApi.queryQuotes(itemView.context, codes,
            object : QueryApi.DataListener<List<MAccountData.HoldInfoBean>> {
                // Quotes are paired with symbols by index: quote 0 feeds the left view and quote 1
                // the right. With one quote, getOrNull(1) is null and the right view is hidden. A
                // null or empty result changes neither view.
                override fun onSuccess(t: List<MAccountData.HoldInfoBean>?) {
                    t?.let {
                        if (it.isNotEmpty()) {
                            val holdInfoBeanLeft = it.getOrNull(0)
                            setSymbol(tvStockLeft, symbols.getOrNull(0), holdInfoBeanLeft?.riseRate)
                            val holdInfoBeanRight = it.getOrNull(1)
                            setSymbol(tvStockRight, symbols.getOrNull(1), holdInfoBeanRight?.riseRate)
                        }
                    }
                }

                // On failure both stock views are hidden, whatever they showed before.
                override fun onFailure(code: Int, message: String) {
                    tvStockLeft.visibility = View.GONE
                    tvStockRight.visibility = View.GONE
                }
            })

    }

    /**
     * A null or empty time leaves tvTime untouched, so a recycled view keeps its previous text.
     */
    protected fun setTime(tvTime: TextView, timeStr: String?) {
        if (TextUtils.isEmpty(timeStr)) {
            return
        }
        tvTime.setVisiableText(TimeUtils.formatTime(timeStr))
    }

    /**
     * Implemented by the list owner; onDynamicVideoClicked returns false unless an implementer
     * overrides it.
     */
    interface OnEventListener {
        val playLogic: ReCommendListPlayLogic

        fun playVideo(layout: ViewGroup, url: String, model: DynamicDetailModel)

        fun attentionPlanner(planner: PlannerInfoModel, pos: Int?)
        fun onTrackEvent(eventType: String, any: Any?, vararg params: String)
        fun refreshItem(pos: Int)
        fun onDynamicVideoClicked(data: RecommendModel): Boolean = false
    }
}
