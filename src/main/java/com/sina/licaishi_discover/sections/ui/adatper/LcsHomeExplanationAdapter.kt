/*
 * Shows a list of HotLiveModel rooms as fixed-size cards in a RecyclerView. Each card is styled by
 * two string codes: video_type ("0" for a text room, anything else for video) and room_type
 * (announce, live or playback). The owner pushes rows through updateData, and RecyclerView then
 * calls onCreateViewHolder and onBindViewHolder. The holder's onBindData stores the model and sets
 * texts, colours, backgrounds and which of three indicator views is visible. Two click listeners
 * are set once per holder and read the last bound model at tap time; they open a page through
 * ModuleProtocolUtils, call the fragment's OnClick.order or do nothing, and then report a
 * ClickEvent.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HotLiveModel
import com.sina.licaishi_discover.sections.ui.home.LcsHomeExplanationFragment
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ScreenUtil
import kotlinx.android.synthetic.main.item_famous_explanation.view.*
import java.math.BigDecimal

/**
 * The listener is only handed to each holder created in onCreateViewHolder; the adapter itself
 * never calls it.
 */
class LcsHomeExplanationAdapter constructor(var listener: LcsHomeExplanationFragment.OnClick) :
    RecyclerView.Adapter<LcsHomeExplanationAdapter.LcsHomeExplanationViewHolder>() {

    /**
     * Backing rows. This stays null until the first non-empty updateData, and while it is null
     * getItemCount reports 0, so no row is ever bound.
     */
    private var mDataList: ArrayList<HotLiveModel>? = null

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    /**
     * Replaces the rows when refresh is true (the default) and appends them otherwise. A null or
     * empty list is ignored entirely, so it neither clears the shown rows nor triggers a redraw.
     * For example, updateData(emptyList()) leaves three shown cards on screen, while
     * updateData(listOf(a), false) on those three makes four.
     */
    fun updateData(list: List<HotLiveModel>?, refresh: Boolean = true) {
        if (list != null && list.size > 0) {
            if (mDataList == null) {
                mDataList = ArrayList()
            }
            if (refresh) {
                mDataList?.clear()
            }
            mDataList?.addAll(list)
            // Redraws every row, because the change may be a full replacement rather than a simple
            // append.
            notifyDataSetChanged()
        }
    }

    /**
     * mDataList is non-null whenever the count is positive, so the elvis to null only matters for
     * a list that was never filled. In that case onBindData returns without touching the views.
     */
    override fun onBindViewHolder(holder: LcsHomeExplanationViewHolder, position: Int) {
        holder.onBindData(mDataList?.get(position) ?: null)
    }

    /**
     * Inflated without a parent, so the layout root's own size is not applied. The holder's init
     * sets fixed 320x152 dp params instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LcsHomeExplanationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_famous_explanation, null, false)
        return LcsHomeExplanationViewHolder(view, listener)
    }

    /**
     * Holds one card. The listener parameter is only captured by the click lambdas in init and is
     * not kept as a property.
     */
    class LcsHomeExplanationViewHolder(
        itemView: View,
        listener: LcsHomeExplanationFragment.OnClick
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The model from the most recent non-null bind. The click lambdas read it when tapped, so
         * after recycling they act on the newly bound item, not the one present when the holder
         * was created. Before the first bind, taps do nothing.
         */
        private var mExplanationModel: HotLiveModel? = null

        /**
         * Snapshot of tv_hot_value's four compound drawables (left, top, right, bottom) as
         * inflated. The announce branches of onBindData clear them, so each bind restores this
         * snapshot first. Without that, a recycled announce card would later show an audience
         * count with no icon.
         */
        private val mHotDrawables = itemView.tv_hot_value.compoundDrawables

        /**
         * room_type is compared against the TYPE_SUB_ constants, while video_type is compared to
         * the literal "0". TYPE_TEXT_LIVE and TYPE_SUB_ANNOUNCE share the value "0", so the
         * constant only tells which field a code belongs to.
         */
        companion object {

            // 直播间主类型 视频直播
            const val TYPE_VIDEO_LIVE = "1"

            // 直播间主类型 图文直播
            const val TYPE_TEXT_LIVE = "0"

            // 直播间子类型 预告
            const val TYPE_SUB_ANNOUNCE = "0"

            // 直播间子类型 直播
            const val TYPE_SUB_LIVE = "1"

            // 直播间子类型 回顾
            const val TYPE_SUB_PLAY_BACK = "2"
        }

        /**
         * Runs once per holder: it fixes the card size and installs both click listeners. The two
         * listeners route the same way except for announce rooms.
         */
        init {
            // item宽320dp 高152dp
            itemView.layoutParams = RecyclerView.LayoutParams(
                ScreenUtil.dip2px(itemView.context, 320f).toInt(),
                ScreenUtil.dip2px(itemView.context, 152f).toInt()
            )
            // The button on the card. For an announce room it calls listener.order only when
            // is_order is 0, which is the state onBindData labels as not yet booked. For any other
            // is_order it only reports the click.
            itemView.tv_next.setOnClickListener {
                mExplanationModel?.let {
                    // Text room branch. Any room_type other than announce or playback, including
                    // the live code "1", opens the circle chat page and is reported under the
                    // separate text-live event name with the title.
                    if (it.video_type == "0") {
                        when (it.room_type) {
                            TYPE_SUB_ANNOUNCE -> { // 预告
                                if (it.is_order == 0) {
                                    listener.order(it.id, it)
                                }
                                ClickEvent().setEventName("首页_名师解盘").setContent("预告")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            // Text playback opens the home page by circle_id with the "chat"
                            // string, the same target as text live, but it is reported as a
                            // playback click.
                            TYPE_SUB_PLAY_BACK -> { // 回顾
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.circle_id,
                                        "chat"
                                    )
                                ClickEvent().setEventName("首页_名师解盘").setContent("往期回顾")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            else -> { // 图文直播
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.circle_id,
                                        "chat"
                                    )
                                ClickEvent().setEventName("首页_名师解盘_图文直播")
                                    .setTitle(mExplanationModel?.title)
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                        }
                    } else {
                        // Video room branch. Only codes "0", "1" and "2" act here; any other
                        // room_type leaves the tap with no navigation and no report.
                        when (it.room_type) {
                            TYPE_SUB_ANNOUNCE -> { // 预告
                                if (it.is_order == 0) {
                                    listener.order(it.id, it)
                                }
                                ClickEvent().setEventName("首页_名师解盘").setContent("预告")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            // Live video passes null as the second argument and circle_id as the
                            // room key.
                            TYPE_SUB_LIVE -> { // 视频
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsLiveVideoActivity(itemView.context,null,it.circle_id)
                                ClickEvent().setEventName("首页_名师解盘").setContent("视频直播")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            // Unlike text playback, video playback keys the home page by author_id
                            // and passes "video" instead of circle_id and "chat".
                            TYPE_SUB_PLAY_BACK -> { // 回顾
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.author_id, "video"
                                    )
                                ClickEvent().setEventName("首页_名师解盘").setContent("往期回顾")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
            // Tapping the card body routes like tv_next except for announce rooms. Instead of
            // calling listener.order, it opens the author's home page with author_id and 0,
            // whatever is_order holds.
            itemView.setOnClickListener {
                mExplanationModel?.let {
                    if (it.video_type == "0") {
                        when (it.room_type) {
                            TYPE_SUB_ANNOUNCE -> { // 预告
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.author_id, 0
                                    )
                                ClickEvent().setEventName("首页_名师解盘").setContent("预告")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            TYPE_SUB_PLAY_BACK -> { // 回顾
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.circle_id,
                                        "chat"
                                    )
                                ClickEvent().setEventName("首页_名师解盘").setContent("往期回顾")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            else -> { // 图文直播
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.circle_id,
                                        "chat"
                                    )
                                ClickEvent().setEventName("首页_名师解盘_图文直播")
                                    .setTitle(mExplanationModel?.title)
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                        }
                    } else {
                        // Same video routing as the button, including silent taps for unknown
                        // room_type codes.
                        when (it.room_type) {
                            TYPE_SUB_ANNOUNCE -> { // 预告
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.author_id, 0
                                    )
                                ClickEvent().setEventName("首页_名师解盘").setContent("预告")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            TYPE_SUB_LIVE -> { // 视频
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context).turnToLcsLiveVideoActivity(itemView.context,null,it.circle_id)
                                ClickEvent().setEventName("首页_名师解盘").setContent("视频直播")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            TYPE_SUB_PLAY_BACK -> { // 回顾
                                ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                                    .turnToLcsHomePageActivity(
                                        itemView.context,
                                        it.author_id, "video"
                                    )
                                ClickEvent().setEventName("首页_名师解盘").setContent("往期回顾")
                                    .setAuthorName(mExplanationModel?.real_name)
                                    .setAuthorId(mExplanationModel?.author_id)
                                    .report()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }

        /**
         * Binds one item. The model is stored before any view is touched, so the click lambdas and
         * the views describe the same item. A null model returns early and leaves both the
         * previous model and the previous view state in place.
         */
        fun onBindData(explanationModel: HotLiveModel?) {
            if (explanationModel == null) {
                return
            }
            mExplanationModel = explanationModel
            mExplanationModel?.let {
                var liveAudience = it.hit_count
                try {
                    liveAudience =
                        if (10000.0 <= it.hit_count?.toDouble() ?: 0.0) {
                            // BigDecimal.valueOf builds the value from the double's decimal string
                            // form, so the half-up rounding works on that printed value.
                            BigDecimal.valueOf((it.hit_count?.toDouble() ?: 0.0) / 10000).setScale(
                                1,
                                BigDecimal.ROUND_HALF_UP
                            ).toDouble().toString() + "万人气"
                        } else {
                            it.hit_count + "人气"
                        }

                } catch (e: Exception) {
                }
                // Glide loads live_image into the avatar and shows the default avatar drawable
                // until the load finishes. The request is tied to the item view's context.
                Glide.with(itemView.context)
                        .load(it.live_image)
                        .placeholder(R.drawable.ic_search_default_avatar)
                        .into(itemView.civ_avatar)
                itemView.civ_avatar.setBorderColor(Color.parseColor("#CCFFFFFF"))
                itemView.civ_avatar.setBorderWidth(2)
                itemView.tv_name.text = it.author_name
                itemView.tv_live_comment.text = it.title
                // The restore must come before the branches below, because only the announce
                // branches clear the drawables again.
                itemView.tv_hot_value.setCompoundDrawables(mHotDrawables[0], mHotDrawables[1], mHotDrawables[2], mHotDrawables[3])
                // Uses the same "0" test as the click listeners, so a card's look and its tap
                // target come from the same fields. Text live shows lottietext, video live shows
                // lottievideo, and playback and announce show iv_live_flag. Every branch sets all
                // three visibilities, so a recycled view never keeps an indicator from its
                // previous item.
                if (it.video_type == "0") {
                    when (it.room_type) {
                        TYPE_SUB_LIVE -> { // 直播
                            itemView.tv_type_title.text = "在线解盘"
                            itemView.tv_next.text = "去围观"
                            // The formatted audience string from above, or the raw hit_count if
                            // parsing failed.
                            itemView.tv_hot_value.text = liveAudience
                            itemView.tv_type_title.setTextColor(Color.parseColor("#4E68FF"))
                            itemView.item_view.setBackgroundResource(R.drawable.bg_famous_textlive)
                            itemView.iv_live_flag.visibility = View.GONE
                            itemView.lottievideo.visibility = View.GONE
                            itemView.lottietext.visibility = View.VISIBLE
                            itemView.ll_next.setBackgroundResource(R.drawable.bg_famous_btn_textlive)
                        }
                        TYPE_SUB_PLAY_BACK -> { // 回顾
                            itemView.tv_type_title.text = "往期直播"
                            itemView.tv_next.text = "去回看"
                            itemView.tv_hot_value.text = liveAudience
                            itemView.tv_type_title.setTextColor(Color.parseColor("#FE9702"))
                            itemView.item_view.setBackgroundResource(
                                R.drawable.bg_famous_playback
                            )
                            itemView.iv_live_flag.setBackgroundResource(R.drawable.icon_famous_playback)
                            itemView.ll_next.setBackgroundResource(R.drawable.bg_famous_btn_playback)
                            itemView.iv_live_flag.visibility = View.VISIBLE
                            itemView.lottievideo.visibility = View.GONE
                            itemView.lottietext.visibility = View.GONE
                        }
                        else -> { // 预告
                            // Reached for room_type "0" and for any code other than "1" and "2",
                            // so an unknown code is drawn as an announcement even though taps on
                            // it may do something else.
                            itemView.tv_type_title.text = "直播预告"
                            // Shows characters 5 to 15 of start_time followed by the start suffix.
                            // For a value shaped yyyy-MM-dd HH:mm:ss, that is the MM-dd HH:mm
                            // part.
                            itemView.tv_hot_value.text = it.start_time?.substring(5, 16) + "开播"
                            // Removes the icon on announce cards. The snapshot restore at the top
                            // of the next bind puts it back for a live or playback item.
                            itemView.tv_hot_value.setCompoundDrawables(null, null, null, null)
                            itemView.tv_type_title.setTextColor(Color.parseColor("#337EFD"))
                            itemView.item_view.setBackgroundResource(
                                R.drawable.bg_famous_announce
                            )
                            itemView.iv_live_flag.setBackgroundResource(R.drawable.icon_famous_announce)
                            // The button label follows is_order: 0 shows the booking offer, and
                            // any other value shows it as already booked. The button click in init
                            // applies the same 0 test before calling listener.order.
                            if (it.is_order == 0) {
                                itemView.tv_next.text = "预约"
                            } else {
                                itemView.tv_next.text = "已预约"
                            }
                            itemView.ll_next.setBackgroundResource(R.drawable.bg_famous_btn_announce)
                            itemView.iv_live_flag.visibility = View.VISIBLE
                            itemView.lottievideo.visibility = View.GONE
                            itemView.lottietext.visibility = View.GONE
                        }
                    }
                } else {
                    // Mirrors the text branch. Only the live case differs, with its own title,
                    // colour, backgrounds and the lottievideo indicator.
                    when (it.room_type) {
                        TYPE_SUB_LIVE -> { // 视频
                            itemView.tv_type_title.text = "视频直播"
                            itemView.tv_next.text = "去围观"
                            itemView.tv_hot_value.text = liveAudience
                            itemView.tv_type_title.setTextColor(Color.parseColor("#FD5151"))
                            itemView.item_view.setBackgroundResource(R.drawable.bg_famous_live)
                            itemView.iv_live_flag.visibility = View.GONE
                            itemView.lottievideo.visibility = View.VISIBLE
                            itemView.lottietext.visibility = View.GONE
                            itemView.ll_next.setBackgroundResource(R.drawable.bg_famous_btn_live)
                        }
                        TYPE_SUB_PLAY_BACK -> { // 回顾

                            itemView.tv_type_title.text = "往期直播"
                            itemView.tv_next.text = "去回看"
                            itemView.tv_hot_value.text = liveAudience
                            itemView.tv_type_title.setTextColor(Color.parseColor("#FE9702"))
                            itemView.item_view.setBackgroundResource(
                                R.drawable.bg_famous_playback
                            )
                            itemView.iv_live_flag.setBackgroundResource(R.drawable.icon_famous_playback)
                            itemView.ll_next.setBackgroundResource(R.drawable.bg_famous_btn_playback)
                            itemView.iv_live_flag.visibility = View.VISIBLE
                            itemView.lottievideo.visibility = View.GONE
                            itemView.lottietext.visibility = View.GONE
                        }
                        else -> { // 预告
                            // As in the text branch, any room_type other than "1" and "2" lands
                            // here, and the text and button are chosen the same way.
                            itemView.tv_type_title.text = "直播预告"
                            itemView.tv_hot_value.text = it.start_time?.substring(5, 16) + "开播"
                            itemView.tv_hot_value.setCompoundDrawables(null, null, null, null)
                            itemView.tv_type_title.setTextColor(Color.parseColor("#337EFD"))
                            itemView.item_view.setBackgroundResource(
                                R.drawable.bg_famous_announce
                            )
                            itemView.iv_live_flag.setBackgroundResource(R.drawable.icon_famous_announce)
                            if (it.is_order == 0) {
                                itemView.tv_next.text = "预约"
                            } else {
                                itemView.tv_next.text = "已预约"
                            }
                            itemView.ll_next.setBackgroundResource(R.drawable.bg_famous_btn_announce)
                            itemView.iv_live_flag.visibility = View.VISIBLE
                            itemView.lottievideo.visibility = View.GONE
                            itemView.lottietext.visibility = View.GONE
                        }
                    }
                }

            }


        }
    }
}
