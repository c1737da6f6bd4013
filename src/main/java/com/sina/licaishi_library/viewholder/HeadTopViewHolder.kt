/*
 * Renders the home feed's market-headline card. It shows one large entry with a rounded header
 * image and a blurred background, up to three title-only rows, and a "more" entry. bind resets the
 * four slots, keeps the ReCommendModel and fills slots from its marketDetail list. onClick reads
 * that kept model back by slot index, routes through jumpActivity by the entry's type string, and
 * then reports a ClickEvent. The header load runs through a Glide CustomTarget kept in
 * headerTarget, so the next bind can cancel it before starting a new one.
 */
package com.sina.licaishi_library.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.view.RoundImageView
import com.sina.licaishi_library.R
import com.sina.licaishi_library.model.LcsMarketDetailModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.utils.setVisiableText
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishi_library.viewholder.recommend.LcsRecommendViewHolder
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import jp.wasabeef.blurry.Blurry
import java.util.HashMap

/**
 * 首页市场头条
 */
class HeadTopViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)),View.OnClickListener {

    /**
     * Large first slot. onClick maps its view id to marketDetail entry 0; the second, third and
     * fourth slots map to entries 1, 2 and 3.
     */
    private val mFirstTopCl: ConstraintLayout
    private val mSecondTopCl: RelativeLayout
    private val mThirdTopCl: RelativeLayout
    private val mFourthTopCl: RelativeLayout
    /**
     * Only touched in bind, where its running animation is cleared before the row is refilled.
     */
    private val mCoverCl: ConstraintLayout
    private val mHeaderImage: ImageView
    private val mFirstTitle: TextView
    private val mFirstTag: TextView
    private val mSecondTitle: TextView
    private val mThirdTitle: TextView
    private val mFourthTitle: TextView
    /**
     * Opens the full market list whatever data is bound, so it needs no entry from recommendModel.
     */
    private val mMoreCl: ConstraintLayout

    /**
     * Last item passed to bind. onClick reads entries from it, so a tap always acts on the most
     * recent bind. Before the first bind it is null, and slot taps then do nothing because every
     * size check sees 0.
     */
    private var recommendModel: ReCommendModel? = null

    /**
     * Header image load that may still be running. bind clears it so that a late result for the
     * previous item cannot paint over a row that now shows a different item.
     */
    private var headerTarget: CustomTarget<Drawable>? = null

    /**
     * Taken from itemView once and used for Glide requests, routing calls and the blur.
     */
    private var context: Context

    private var isNeedToShowAnim :Boolean =true
    init {
        mFirstTopCl = itemView.findViewById(R.id.lcs_head_top_layout)
        mSecondTopCl = itemView.findViewById(R.id.lcs_head_top_second_cl)
        mThirdTopCl = itemView.findViewById(R.id.lcs_head_top_third_cl)
        mFourthTopCl = itemView.findViewById(R.id.lcs_head_top_fourth_cl)
        mCoverCl = itemView.findViewById(R.id.top_cover)
        mHeaderImage = itemView.findViewById(R.id.lcs_head_top_image)
        mFirstTitle = itemView.findViewById(R.id.lcs_head_top_title)
        mFirstTag = itemView.findViewById(R.id.lcs_head_top_tag)
        mSecondTitle = itemView.findViewById(R.id.lcs_head_top_second_title)
        mThirdTitle = itemView.findViewById(R.id.lcs_head_top_third_title)
        mFourthTitle = itemView.findViewById(R.id.lcs_head_top_fourth_title)
        mMoreCl = itemView.findViewById(R.id.lcs_head_top_more_rl)
        context = itemView.context
    }

    /**
     * Picks a destination from the entry's type string: "view", "link", "theme_detail", "new",
     * "8am" or "9pm". A null type or any other string does nothing. Each branch builds the
     * parameters that its target screen takes from the entry's id, title, image and route.
     */
    private fun jumpActivity(bean: LcsMarketDetailModel) {

        val type = bean.type
        if (type != null) {
            when (type) {
                "view" -> {
                    // 观点
                    val hashMap = HashMap<String, Any>()
                    // Concatenating with an empty string turns the id into a String, whatever its
                    // declared type.
                    hashMap["v_id"] = "" + bean.id
                    hashMap["title"] = bean.title ?: ""
                    // The !! throws if getBaseApp returns null for this context; the "link" and
                    // "new" branches and the "more" tap rely on it the same way.
                    ModuleProtocolUtils.getBaseApp(context)!!.agreementData.turn2Activity(
                        context, CircleEnum.VIEW_DETAIL,
                        hashMap
                    )
                }
                "link" -> {
                    // h5链接
                    ModuleProtocolUtils.getBaseApp(context)!!.commonModuleProtocol.turnToLinkDetailActivity(
                        context,
                        bean.route?.url
                    )
                }
                "theme_detail" -> {//策略主题
                    // Only the id is filled in, and it comes from the route's relation_id rather
                    // than from the entry's own id. The subject screen receives this bean
                    // serialized under "subject".
                    val specialListBean = ReCommendModel.SpecialListBean()
                    specialListBean.id = bean.route?.relation_id

                    ARouter.getInstance().build("/news/subject/detail")
                        .withSerializable("subject", specialListBean)
                        .navigation(context)
                }
                "new" -> {

                    // 资讯
                    val hashMap = java.util.HashMap<String, Any?>(1)
                    // Uses the route URL when present; otherwise it builds a news page URL from
                    // the entry id.
                    hashMap["New_url"] =
                        bean.route?.url ?: "http://news.example/FE_vue_wap/newInfo.html#/newInfo?n_id=" + bean.id
                    hashMap["share_ic_url"] = bean.image
                    hashMap["title"] = bean.title
                    hashMap["relation_id"] = bean.id
                    // Sent as "news" even though this branch matches the type "new".
                    hashMap["type"] = "news"
                    ModuleProtocolUtils.getBaseApp(context)!!.agreementData.turn2Activity(
                        context, CircleEnum.PRODUCT_NEWS,
                        hashMap
                    )
                }
                "8am" -> {// 早8主题

                    // The "8am" and "9pm" branches build the same TalkTopModel. They differ only
                    // through route.type, which copies bean.type. Missing route fields become
                    // empty strings rather than nulls.
                    val talkTopModel = TalkTopModel()
                    talkTopModel.route.type = bean.type
                    talkTopModel.route.relation_id =
                        bean.route?.relation_id ?: ""
                    talkTopModel.route.url =
                        bean.route?.url ?: ""
                    // Both scheduled themes use the same fixed title, whatever the entry's own
                    // title is.
                    talkTopModel.title = "今日必读"
                    talkTopModel.id = bean.route?.relation_id ?: ""
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .BannerClickListenerInvoke(
                            context,
                            talkTopModel,
                            0,
                            "",
                            0
                        )

                }
                "9pm" -> {//晚9主题
                    val talkTopModel = TalkTopModel()
                    talkTopModel.route.type = bean.type
                    talkTopModel.route.relation_id =
                        bean.route?.relation_id ?: ""
                    talkTopModel.route.url =
                        bean.route?.url ?: ""
                    talkTopModel.title = "今日必读"
                    talkTopModel.id = bean.route?.relation_id ?: ""
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                        .BannerClickListenerInvoke(
                            context,
                            talkTopModel,
                            0,
                            "",
                            0
                        )
                }

            }
        }
    }

    /**
     * Fills up to four slots from marketDetail, with slot i showing entry i. A null list hides
     * every slot, but the click listeners below are still set.
     */
    override fun bind(item: ReCommendModel, position: Int) {
        // Stops any animation left on the cover by the previous item shown in this recycled row.
        mCoverCl.clearAnimation()
        // Cancels the previous header load. Without this, its onResourceReady could still set an
        // older image and blur once this bind has finished.
        headerTarget?.let { GlideApp.with(context).clear(it) }
        headerTarget = null
        // Hides every slot first, so that a shorter list leaves no stale rows. For example, a row
        // that showed 4 entries and is rebound with 2 keeps slots three and four GONE.
        mFirstTopCl.visibility = View.GONE
        mSecondTopCl.visibility = View.GONE
        mThirdTopCl.visibility = View.GONE
        mFourthTopCl.visibility = View.GONE
        recommendModel = item
        item.marketDetail?.let {
            for (bean in it) {
                // indexOf returns the first position of an equal element, so an entry equal to an
                // earlier one is written to that earlier slot again.
                val indexOf = item.marketDetail.indexOf(bean)
                // Entries past the fourth end the loop. A list of 6 fills the four slots and
                // ignores the last 2.
                if (indexOf > 3) {
                    break
                }
                when (indexOf) {
                    0 -> {
                        mFirstTopCl.visibility = View.VISIBLE

                        val options = RequestOptions.bitmapTransform(GlideRoundTransform(itemView.context, 4))
                        // into returns the target it was given, and that target is kept so the
                        // next bind can clear it.
                        headerTarget = GlideApp.with(context)
                            .load(bean.image)
                            .apply(options)
                            .into(object : CustomTarget<Drawable>(){
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    // The header is drawn first, because the blurred background is
                                    // generated from this ImageView's drawing cache.
                                    mHeaderImage.setImageDrawable(resource)
                                    // 用头图的绘制缓存生成模糊背景
                                    mHeaderImage.isDrawingCacheEnabled = true
                                    // If the drawing cache is null, no blur is applied and the
                                    // cache flag stays enabled.
                                    mHeaderImage.drawingCache?.let { bitmap ->
                                        Blurry.with(context).from(bitmap)
                                            .into(itemView.findViewById<RoundImageView>(R.id.iv_bg_blur))
                                        mHeaderImage.isDrawingCacheEnabled = false
                                    }
                                }

                                // On a failed load, both the header and the blurred background
                                // fall back to fixed drawables, so the row never keeps the
                                // previous item's images.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    mHeaderImage.setImageResource(R.drawable.lcs_market_default_image)
                                    itemView.findViewById<RoundImageView>(R.id.iv_bg_blur).setImageResource(
                                        R.drawable.lcs_library_pic_bg_news_header
                                    )
                                }

                                // Left empty, so clearing the target in bind does not reset the
                                // header. The next ready or failed callback replaces the image.
                                override fun onLoadCleared(placeholder: Drawable?) {

                                }

                            })
                        // Only the first foot label is shown. An absent or empty foot list hides
                        // the tag.
                        val foot = bean.foot
                        if (foot != null && foot.size > 0) {
                            setMarketLabel(foot[0], mFirstTag)
                        } else {
                            mFirstTag.visibility = View.GONE
                        }

                        mFirstTitle.text = bean.title

                    }
                    // Slots two to four show only a title, with no image or tag.
                    1 -> {
                        mSecondTopCl.visibility = View.VISIBLE
                        mSecondTitle.text = bean.title
                    }
                    2 -> {
                        mThirdTopCl.visibility = View.VISIBLE
                        mThirdTitle.text = bean.title
                    }
                    3 -> {
                        mFourthTopCl.visibility = View.VISIBLE
                        mFourthTitle.text = bean.title
                    }
                }
            }

        }

        // All five listeners are set on every bind, including when marketDetail is null. They all
        // route to onClick, which tells the views apart by id.
        mFirstTopCl.setSingleClickListener(::onClick)
        mSecondTopCl.setSingleClickListener(::onClick)
        mThirdTopCl.setSingleClickListener(::onClick)
        mFourthTopCl.setSingleClickListener(::onClick)
        mMoreCl.setSingleClickListener(::onClick)
    }

    /**
     * 设置市场头条label的逻辑
     */
    protected fun setMarketLabel(bean: LcsMarketDetailModel.FootBean?, tvLabel: TextView) {
        // Passes the label's name to setVisiableText. A null bean passes null.
        tvLabel.setVisiableText(bean?.name)
    }

    /**
     * Each slot branch acts only when marketDetail has an entry at that slot's index. It calls
     * jumpActivity, then reports a ClickEvent with the same event name and the entry's title,
     * route relation_id and type. The location is "顶部" for the first slot and "非顶部" for the other
     * three.
     */
    override fun onClick(v: View?) {
        // These locals only carry values into the reported event.
        var title: String? = null
        var relation_id: String? = null
        var type: String? = null

        when (v?.id) {
            R.id.lcs_head_top_layout -> {
                recommendModel?.marketDetail.let {
                    // This size check guards the get(0) and the !! below. For example, a list of 2
                    // lets taps on slots one and two through and ignores taps on slots three and
                    // four.
                    if ((it?.size?:0) > 0) {
                        recommendModel?.marketDetail?.get(0).let {
                            jumpActivity(it!!)
                        }
                        // The event is built after navigation, so an exception thrown inside
                        // jumpActivity means no event is reported.
                        val event = ClickEvent()
                        event.setEventName("首页_推广_市场头条")
                        title = recommendModel?.marketDetail?.get(0)?.title
                        event.setTitle(title)
                        relation_id = recommendModel?.marketDetail?.get(0)?.route?.relation_id
                        event.setRelationId(relation_id)
                        type = recommendModel?.marketDetail?.get(0)?.type
                        event.setType(type)
                        event.setLocation("顶部")
                        EventReporter.report(event)
                    }
                }

            }
            R.id.lcs_head_top_second_cl -> {
                recommendModel?.marketDetail.let {
                    if ((it?.size?:0) > 1) {
                        recommendModel?.marketDetail?.get(1).let {
                            jumpActivity(it!!)
                        }
                        val event = ClickEvent()
                        event.setEventName("首页_推广_市场头条")
                        title = recommendModel?.marketDetail?.get(1)?.title
                        event.setTitle(title)
                        relation_id = recommendModel?.marketDetail?.get(1)?.route?.relation_id
                        event.setRelationId(relation_id)
                        type = recommendModel?.marketDetail?.get(1)?.type
                        event.setType(type)
                        event.setLocation("非顶部")
                        EventReporter.report(event)
                    }
                }

            }
            R.id.lcs_head_top_third_cl -> {
                recommendModel?.marketDetail.let {
                    if ((it?.size?:0) > 2) {
                        recommendModel?.marketDetail?.get(2).let {
                            jumpActivity(it!!)
                        }
                        val event = ClickEvent()
                        event.setEventName("首页_推广_市场头条")
                        title = recommendModel?.marketDetail?.get(2)?.title
                        event.setTitle(title)
                        relation_id = recommendModel?.marketDetail?.get(2)?.route?.relation_id
                        event.setRelationId(relation_id)
                        type = recommendModel?.marketDetail?.get(2)?.type
                        event.setType(type)
                        event.setLocation("非顶部")
                        EventReporter.report(event)
                    }
                }

            }
            R.id.lcs_head_top_fourth_cl -> {
                recommendModel?.marketDetail.let {
                    if ((it?.size?:0) > 3) {
                        recommendModel?.marketDetail?.get(3).let {
                            jumpActivity(it!!)
                        }
                        val event = ClickEvent()
                        event.setEventName("首页_推广_市场头条")
                        title = recommendModel?.marketDetail?.get(3)?.title
                        event.setTitle(title)
                        relation_id = recommendModel?.marketDetail?.get(3)?.route?.relation_id
                        event.setRelationId(relation_id)
                        type = recommendModel?.marketDetail?.get(3)?.type
                        event.setType(type)
                        event.setLocation("非顶部")
                        EventReporter.report(event)
                    }
                }

            }
            // Needs no bound data. It opens the market list with an empty parameter map and
            // reports its own event name, without title, id or type.
            R.id.lcs_head_top_more_rl -> {
                val marketListJump = ModuleProtocolUtils.getBaseApp(context)!!.agreementData
                marketListJump.turn2Activity(
                    context, CircleEnum.MARKET_LIST,
                    HashMap<String, Any>()
                )
                val event = ClickEvent()
                event.setEventName("首页_推广_市场头条_更多头条")
                EventReporter.report(event)
            }
        }
    }

    companion object {
        /**
         * Lives in the companion because the constructor must pass the inflated view to the
         * superclass before any instance member can run.
         */
        fun getItemView(parent: ViewGroup): View {
            // Inflating against parent gives the view the parent's layout params. attachToRoot is
            // false because the list attaches the row itself.
            val inflate = LayoutInflater.from(parent.context).inflate(
                R.layout.lcs_library_head_top_item_layout,
                parent, false
            )
            return inflate

        }
    }
}
