/*
 * Binds one planner post in a home feed list: a header with avatar, live or user badge, name,
 * summary, follow button, title and content, and a footer with up to two stock quotes, praise and
 * view counts and publish time. dealDynamicBottom splits each symbol into a letter part and a
 * digit part, subscribes that pair through QuotationApi, and routes updates to one lazily built
 * cache listener. The listener rewrites the change texts when a reported market and code match a
 * stored pair. dealDynamicHead stores the bound item, which attachedQuoMsgListener needs before it
 * registers with the cache; deAttachQuoMsgListener removes the listener and unsubscribes both
 * pairs. Clicks open screens through module protocols and report ClickEvent analytics.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.uilib.view.CircleImageView
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sina.lcs.QuotationApi
import com.sina.lcs.quotation.GlobalCommonStockCache
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.model.SymbolInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.TimeUtils
import sina.com.cn.courseplugin.LcsCourseHelper
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Subclasses implement bindData, while the shared helpers fill the common header and footer and
 * manage quote listening. The quote pairs, the listener and the stored item are fields of the
 * holder, so they always reflect the item bound most recently.
 */
abstract class BaseLcsHomeDynamicViewHolder(itemView: View, listener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set from the constructor argument in init. The click lambdas read this property when they
     * run, so assigning a new value later redirects them. When it is null, follow and symbol
     * clicks only report their events.
     */
    var listener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener? = null

    /**
     * Built once by initStockListener and shared by both symbol slots. The same instance goes to
     * subscribeDyna and to the cache add and remove calls, so removal matches what was added.
     */
    private var onQuoMsgListener: GlobalCommonStockCache.OnUpdateCommonStockInfoListener? = null

    /**
     * 第一组 market code
     */
    private var marketAndCodeOne = arrayOfNulls<String>(2)

    /**
     * 第二组 market code
     */
    private var marketAndCodeTwo = arrayOfNulls<String>(2)

    init {
        this.listener = listener
    }

    /**
     * Each subclass fills its own item layout from the data, which may be null.
     */
    abstract fun bindData(data: LcsHomeBigShotDynamicInfo?)

    fun dealDynamicHead(data: LcsHomeBigShotDynamicInfo?) {
        if (data == null) {
            return
        }


        // Kept for attachedQuoMsgListener, which decides from its symbol list whether to register
        // with the quote cache.
        infoInfo = data

        Glide.with(itemView.context)
                .load(data.planner_info?.image)
                .into(itemView.findViewById<CircleImageView>(R.id.iv_avator))
        // Only the exact string "1" counts as live. Any other value, null included, shows the user
        // badge instead.
        itemView.findViewById<TextView>(R.id.tv_live_flag).visibility = if (data?.live_status == "1") View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.iv_user_flag).visibility = if (data?.live_status == "1") View.GONE else View.VISIBLE
        // The border is reset to 0 in the other branch because a recycled avatar would otherwise
        // keep the live border.
        if (data.live_status == "1") {
            itemView.findViewById<CircleImageView>(R.id.iv_avator).setBorderWidth(2)
            itemView.findViewById<CircleImageView>(R.id.iv_avator).setBorderColor(Color.parseColor("#FD5151"))
        } else {
            itemView.findViewById<CircleImageView>(R.id.iv_avator).setBorderWidth(0)
        }

        itemView.findViewById<TextView>(R.id.tv_name).text = data.planner_info?.name
        itemView.findViewById<TextView>(R.id.tv_summary).text = data.planner_info?.summary


        // Only the value 1 shows the followed style; every other value shows the follow button.
        if (data.is_attention == 1) {
            itemView.findViewById<TextView>(R.id.tv_attention).text = "已关注"
            itemView.findViewById<TextView>(R.id.tv_attention).setTextColor(Color.parseColor("#B1B9C8"))
            itemView.findViewById<TextView>(R.id.tv_attention).setBackgroundResource(R.drawable.shape_bg_home_dynamic_14dp)
            // Turning clickability off stops any click listener still set on this view from
            // firing.
            itemView.findViewById<TextView>(R.id.tv_attention).isClickable = false

        } else {
            itemView.findViewById<TextView>(R.id.tv_attention).text = "+关注"
            itemView.findViewById<TextView>(R.id.tv_attention).setTextColor(Color.parseColor("#337EFD"))
            itemView.findViewById<TextView>(R.id.tv_attention).setBackgroundResource(R.drawable.lcs_bg_big_shot_14dp)
            // Passes the action code 1, the item and the button view to the listener, then reports
            // the follow event. This method does not change the button's label itself.
            itemView.findViewById<TextView>(R.id.tv_attention).setOnClickListener {
                listener?.onAttention(1, data, itemView.findViewById<TextView>(R.id.tv_attention))
                operationattenClick(data)
            }
        }

        // Visibility is set in both branches because a recycled view may still carry the state of
        // the previous item. A null or empty title hides the view.
        if (data.info?.title.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_title).text = data.info?.title
            itemView.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
        }

        if (data.info?.content.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_desc).text = data.info?.content
            itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
        }


        // A live planner opens the live video screen with p_uid and circle_id; otherwise the
        // planner home page opens with the planner id. The teacher click is reported in both
        // cases.
        itemView.findViewById<CircleImageView>(R.id.iv_avator).setOnClickListener {
            val isLive = data.live_status == "1"
            if (isLive) {
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsLiveVideoActivity(itemView.context, data.planner_info?.p_uid, data.circle_id)
            } else {
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsHomePageActivity(itemView.context, data.planner_info?.id)
            }
            operationTecClick(data)
        }
        // Routes to the same targets as the avatar.
        itemView.findViewById<LinearLayout>(R.id.ll_name_summary).setOnClickListener {
            val isLive = data.live_status == "1"
            if (isLive) {
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsLiveVideoActivity(itemView.context, data.planner_info?.p_uid, data.circle_id)
            } else {
                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsHomePageActivity(itemView.context, data.planner_info?.id)
            }
            operationTecClick(data)
        }

        // Title and content both open the detail screen that dealTurnDetail picks by type, then
        // report a content click.
        itemView.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            dealTurnDetail(data)
            operationClick(data)
        }
        itemView.findViewById<TextView>(R.id.tv_desc).setOnClickListener {
            dealTurnDetail(data)
            operationClick(data)
        }
    }

    fun dealDynamicBottom(data: LcsHomeBigShotDynamicInfo?) {

        if (data == null) {
            return
        }

        // A missing symbol list counts as 0, and both quote blocks are hidden.
        if (data.info?.symbols?.size ?: 0 <= 0) {
            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block_two).visibility = View.GONE

        } else if (1 <= (data.info?.symbols?.size ?: 0)) {
            // The listener must exist before subscribeDyna is handed it below.
            initStockListener()
            val symbolOne: SymbolInfo? = data.info?.symbols?.get(0)
            itemView.findViewById<TextView>(R.id.tv_stock_name).text = symbolOne?.name

            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block).setOnClickListener {
                listener?.onClickSymbol(data.info?.symbols?.get(0), itemView.findViewById<LinearLayout>(R.id.ll_symbol_block))
                operationClick(data)
            }

            // A fresh array on each bind makes the listener compare updates against this item's
            // pair. Example: a symbol "ab12c3" becomes market "abc" and code "123".
            marketAndCodeOne = arrayOfNulls<String>(2)
            marketAndCodeOne[0] = keepDigitalOrChar("[a-zA-Z]", data.info?.symbols?.get(0)?.symbol)
            marketAndCodeOne[1] = keepDigitalOrChar("[0-9]", data.info?.symbols?.get(0)?.symbol)
            // Subscribes only when both parts are non-blank, so a symbol without letters or
            // without digits gets no live quote.
            if (!marketAndCodeOne[0].isNullOrBlank() && !marketAndCodeOne[1].isNullOrBlank()) {
                QuotationApi.getInstance().subscribeDyna(marketAndCodeOne[0], marketAndCodeOne[1], onQuoMsgListener)
            }

            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block_two).visibility = View.GONE
        }

        if (2 <= (data.info?.symbols?.size ?: 0)) {
            val symbolOne: SymbolInfo? = data.info?.symbols?.get(1)
            itemView.findViewById<TextView>(R.id.tv_stock_name_two).text = symbolOne?.name

            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block_two).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block_two).setOnClickListener {
                listener?.onClickSymbol(data.info?.symbols?.get(1), itemView.findViewById<LinearLayout>(R.id.ll_symbol_block_two))
                operationClick(data)
            }

            // Same split and subscribe as the first slot, stored separately so updates reach the
            // second row's views.
            marketAndCodeTwo = arrayOfNulls<String>(2)
            marketAndCodeTwo[0] = keepDigitalOrChar("[a-zA-Z]", data.info?.symbols?.get(1)?.symbol)
            marketAndCodeTwo[1] = keepDigitalOrChar("[0-9]", data.info?.symbols?.get(1)?.symbol)
            if (!marketAndCodeTwo[0].isNullOrBlank() && !marketAndCodeTwo[1].isNullOrBlank()) {
                QuotationApi.getInstance().subscribeDyna(marketAndCodeTwo[0], marketAndCodeTwo[1], onQuoMsgListener)
            }

            itemView.findViewById<LinearLayout>(R.id.ll_symbol_block_two).visibility = View.VISIBLE
        }

        if (data.is_praise == 1) {
            val drawable_praise = ContextCompat.getDrawable(itemView.context, R.drawable.ic_lcs_home_praise)
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would have no size.
            drawable_praise?.setBounds(0, 0, drawable_praise.minimumWidth, drawable_praise.minimumHeight)
            itemView.findViewById<TextView>(R.id.tv_praise_num).setCompoundDrawables(drawable_praise, null, null, null)
        } else {
            val drawable_no_praise = ContextCompat.getDrawable(itemView.context, R.drawable.ic_lcs_home_praise_no)
            drawable_no_praise?.setBounds(0, 0, drawable_no_praise.minimumWidth, drawable_no_praise.minimumHeight)
            itemView.findViewById<TextView>(R.id.tv_praise_num).setCompoundDrawables(drawable_no_praise, null, null, null)
        }
        itemView.findViewById<TextView>(R.id.tv_praise_num).text = data.praise_number

        val drawable_view = ContextCompat.getDrawable(itemView.context, R.drawable.ic_lcs_home_view_num)
        drawable_view?.setBounds(0, 0, drawable_view.minimumWidth, drawable_view.minimumHeight)
        itemView.findViewById<TextView>(R.id.tv_view_num).setCompoundDrawables(drawable_view, null, null, null)
        itemView.findViewById<TextView>(R.id.tv_view_num).text = data.view_number

        // Publish time is formatted by TimeUtils.formatTime, and the result is shown as given.
        itemView.findViewById<TextView>(R.id.tv_publish_time).text = TimeUtils.formatTime(data.info?.publish_time)
    }

    /**
     * Creates the listener only once. The lambda reads marketAndCodeOne and marketAndCodeTwo each
     * time it runs, so rebinding with new pairs changes which updates it accepts without a new
     * listener. The third callback argument is ignored; fresh values come from the cache in
     * dealStockInfo. Exceptions are swallowed.
     */
    fun initStockListener() {
        try {
            if (onQuoMsgListener == null) {
                onQuoMsgListener = GlobalCommonStockCache.OnUpdateCommonStockInfoListener { market, code, _ ->
                    if (market == marketAndCodeOne[0] && code == marketAndCodeOne[1]) {
                        dealStockInfo(marketAndCodeOne[0], marketAndCodeOne[1], itemView.findViewById<TextView>(R.id.tv_stock_incr_num), itemView.findViewById<TextView>(R.id.tv_stock_incr_per))
                    }

                    // The two checks are independent, so if both slots hold the same pair, both
                    // rows update from one event.
                    if (market == marketAndCodeTwo[0] && code == marketAndCodeTwo[1]) {
                        dealStockInfo(marketAndCodeTwo[0], marketAndCodeTwo[1], itemView.findViewById<TextView>(R.id.tv_stock_incr_num_two), itemView.findViewById<TextView>(R.id.tv_stock_incr_per_two))
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the stored stock info from the cache and takes its change amount (ud) and change ratio
     * (udr) from it. The text colour and sign are chosen only from whether ud starts with "-"; any
     * failure leaves the views unchanged.
     */
    private fun dealStockInfo(market: String?, code: String?, incrNumTv: TextView?, incrPerTv: TextView) {
        try {
            val stockInfo = GlobalCommonStockCache.getInstance().getInfo(market, code)
            val ud = GlobalCommonStockCache.getInstance().getUD(stockInfo)
            val udr = GlobalCommonStockCache.getInstance().getUDR(stockInfo)
            if (ud?.startsWith("-", true) == true) {
                incrNumTv?.setTextColor(Color.parseColor("#19BD7A"))
                incrPerTv.setTextColor(Color.parseColor("#19BD7A"))
            } else {
                incrNumTv?.setTextColor(Color.parseColor("#FD5151"))
                incrPerTv.setTextColor(Color.parseColor("#FD5151"))
            }
            if (ud?.startsWith("-", true) == true) {
                incrNumTv?.text = ud
                incrPerTv.text = udr

            } else {
                // Non-negative values get a plus sign. Example: ud "1.20" and udr "0.98%" display
                // as "+1.20" and "+0.98%".
                incrNumTv?.text = "+$ud"
                incrPerTv.text = "+$udr"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Concatenates every match of the regex in order, dropping everything else. For example,
     * "[0-9]" on "ab12c3" gives "123". A null or empty regex or input returns "", which makes
     * callers skip the subscription.
     */
    private fun keepDigitalOrChar(regex: String?, oldString: String?): String {
        var newString: String? = ""
        if (regex.isNullOrEmpty() || oldString.isNullOrEmpty()) {
            return ""
        }
        val buffer = StringBuffer()
        val pattern: Pattern = Pattern.compile(regex)
        val matcher: Matcher = pattern.matcher(oldString)
        while (matcher.find()) {
            buffer.append(matcher.group())
        }
        newString = buffer.toString()
        return newString
    }


    /**
     * Written only by dealDynamicHead; stays null until that runs.
     */
    private var infoInfo: LcsHomeBigShotDynamicInfo? = null

    /**
     * Chooses the target by type: "dynamic" and "view" open native detail screens with the post
     * id, "fortune_circle_dynamic" opens a web detail page, and any other type does nothing.
     */
    fun dealTurnDetail(infoInfo: LcsHomeBigShotDynamicInfo?) {
        if (infoInfo?.type == "dynamic") {
            ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToDynamicDetailActivity(itemView.context, "${infoInfo.info?.id}")

        } else if (infoInfo?.type == "view") {
            ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turntoPointDetailActivity(itemView.context, "${infoInfo.info?.id}", infoInfo.title, 1)

        } else if (infoInfo?.type == "fortune_circle_dynamic") {
            // The web page address embeds the post id, and the map below passes it with title,
            // share, close and comment settings to the course service's link detail screen.
            val linkUrl = "http://www.dynamics.example/FE_vue_wap/newDynamic.html#/dynamic?did=${infoInfo.info?.id}"
            val param_detail: MutableMap<String, Any> = HashMap()
            param_detail["title"] = "动态详情"
            param_detail["show_share"] = true
            param_detail["show_close"] = false
            param_detail["base_url"] = linkUrl
            param_detail["comment_type"] = 94
            param_detail["relation_id"] = "${infoInfo.info?.id}"
            LcsCourseHelper.getInstance().courseService.turnToLinkDetailActivity(itemView.context, param_detail)
        }
    }

    /**
     * 这条动态的，包含一个或者两个标的时。注册监听
     */
    fun attachedQuoMsgListener() {
        // Registers only when the stored item has at least one symbol, so dealDynamicHead must
        // have run first. initStockListener guarantees the listener is non-null before it is
        // added.
        if ((infoInfo?.info?.symbols?.size ?: 0) > 0) {
            initStockListener()
            GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener)
        }
    }

    /**
     * Removes the cache listener, then unsubscribes each pair whose two parts are both non-blank,
     * using the pairs held at the time of the call.
     */
    fun deAttachQuoMsgListener() {
        if (onQuoMsgListener != null) {
            GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener)
        }
        if (!marketAndCodeOne[0].isNullOrBlank() && !marketAndCodeOne[1].isNullOrBlank()) {
            QuotationApi.getInstance().unsubscribeDyna(marketAndCodeOne[0], marketAndCodeOne[1])
        }
        if (!marketAndCodeTwo[0].isNullOrBlank() && !marketAndCodeTwo[1].isNullOrBlank()) {
            QuotationApi.getInstance().unsubscribeDyna(marketAndCodeTwo[0], marketAndCodeTwo[1])
        }
    }

    /**
     * 首页_名师论市_内容
     */
    fun operationClick(data: LcsHomeBigShotDynamicInfo?) {

        // Reports a content click with the post title, id and type and the planner's name and id.
        val event = ClickEvent()
        event.setEventName("首页_名师论市_内容")
        event.setContentTitle(data?.info?.title)
        event.setContentId(data?.info?.id.toString())
        event.setContentType(data?.type)
        event.setPlannerName(data?.planner_info?.name)
        event.setPlannerId(data?.planner_info?.id)
        event.report()
    }

    /**
     * 首页_名师论市_老师
     */
    fun operationTecClick(data: LcsHomeBigShotDynamicInfo?) {
        // Reports a planner click with only the planner's name and id.
        val event = ClickEvent()
        event.setEventName("首页_名师论市_老师")
        event.setPlannerName(data?.planner_info?.name)
        event.setPlannerId(data?.planner_info?.id)
        event.report()
    }

    /**
     * 首页_名师论市_视频
     */
    fun operationVideoClick(data: LcsHomeBigShotDynamicInfo?) {
        // Like the content event, but it has its own event name and sends no content type.
        val event = ClickEvent()
        event.setEventName("首页_名师论市_视频")
        event.setContentTitle(data?.info?.title)
        event.setContentId(data?.info?.id.toString())
        event.setPlannerName(data?.planner_info?.name)
        event.setPlannerId(data?.planner_info?.id)
        event.report()
    }

    /**
     * 首页_名师论市_关注
     */
    fun operationattenClick(data: LcsHomeBigShotDynamicInfo?) {
        // Reports a follow click with the planner's name and id.
        val event = ClickEvent()
        event.setEventName("首页_名师论市_关注")
        event.setPlannerName(data?.planner_info?.name)
        event.setPlannerId(data?.planner_info?.id)
        event.report()
    }
}
