/*
 * Shows up to two video-live cards side by side in a LinearLayout, each built from a
 * HomeVideoLiveDataModel. refresh clears the container and calls generateView for the first two
 * items. generateView picks one of three card layouts from the item's tag, fills it, and wires a
 * click that sends two ClickEvent reports and then routes through ModuleProtocolUtils. The list
 * and index_type are kept so initData can rebuild the cards from the last refresh, and index_type
 * decides the user-type field of the second report.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.uilib.util.DateUtils
import com.android.uilib.view.VerticalTextSwitcher
import com.reporter.ClickEvent
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeVideoLiveDataModel
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

class LcsHomeLiveFragment : BaseFragment() {
    /**
     * Holds at most two items, the ones last passed to refresh. It is null until refresh is first
     * called, and until then initData builds nothing.
     */
    private var model: List<HomeVideoLiveDataModel>? = null
    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_item_live
    }

    /**
     * Every refresh call overwrites this, with null when the argument is omitted. Clicks read it
     * when they happen, so they report the value from the latest refresh.
     */
    private var index_type: String? = null

    /**
     * Turns a start time string into display text: a time on today's date is formatted with
     * DateUtils.H_M, and any other day with DateUtils.M_D_H_M. Null or empty input and any parse
     * failure give an empty string, so the forecast card then shows only the suffix its caller
     * appends.
     */
    private fun formatTime(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        return try {
            val parse = DateUtils.Y_M_D_H_M_S.parse(time)
            if (SinaUtils.isToday(parse.time)) {
                DateUtils.H_M.format(parse)
            } else {
                DateUtils.M_D_H_M.format(parse)
            }
        } catch (e: Exception) {
            e.printStackTrace();
            ""
        }
    }

    /**
     * Builds one card view for an item. It returns null when the item or its tag is null, or when
     * the tag is not "1", "2" or "3". Tag "1" uses the live layout with a comment switcher, "2"
     * the forecast layout with a start time, and "3" the playback layout with a duration. The view
     * is inflated against ll_layout only for its layout params and is not attached, because
     * refresh adds it itself.
     */
    private fun generateView(data: HomeVideoLiveDataModel?): View? {
        data ?: return null
        val tag = data.tag ?: return null
        return when (tag) {
            "1" -> {
                LayoutInflater.from(context).inflate(
                    R.layout.lcs_home_include_item_live_live,
                    getView()?.findViewById<ViewGroup?>(R.id.ll_layout),
                    false
                ).also {
                    it.findViewById<ImageView>(R.id.iv_avatar)
                        .apply { LcsImageLoader.loadCircleImage(this, data.image) }
                    it.findViewById<TextView>(R.id.tv_lcs_name).text = data.name
                    it.findViewById<TextView>(R.id.tv_content).text = data.title
                    // fall back to the avatar when there is no cover image
                    val url = data.live_img
                    if (url != null && url != "") {
                        LcsImageLoader.loadRoundImage(
                            it.findViewById(R.id.iv_home_live_cover),
                            url,
                            16
                        )
                    } else {
                        LcsImageLoader.loadRoundImage(
                            it.findViewById(R.id.iv_home_live_cover),
                            data.image,
                            16
                        )
                    }
                    // A click first sends the content-module report with a type fixed per card
                    // kind. It then sends a second report whose type depends on whether index_type
                    // is "channel_index". Last, it opens data.router through the common module
                    // protocol.
                    it.setOnClickListener { _: View? ->
                        val reportEvent = ClickEvent()
                        reportEvent.eventName = "首页_视频直播_内容模块";
                        reportEvent.title = data.title;
                        reportEvent.id = data.id;
                        reportEvent.pUid = data.p_uid;
                        reportEvent.name = data.name;
                        reportEvent.type = "直播"
                        reportEvent.send();

                        val reportEvent1 = ClickEvent()
                        reportEvent1.eventName = "推广首页_视频直播";
                        reportEvent1.title = data.title;
                        reportEvent1.id = data.id;
                        reportEvent1.pUid = data.p_uid;
                        reportEvent1.name = data.name;
                        reportEvent1.type = if (index_type == "channel_index") "渠道用户" else "非渠道用户";
                        reportEvent1.send();
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .entranceclickInvoke(it.context, data.router, 0);
                    }
                    // Only the tag "1" card feeds comments to a VerticalTextSwitcher.
                    it.findViewById<VerticalTextSwitcher>(R.id.comments)
                        .setContents(data.comments)
                }
            }
            "2" -> {
                LayoutInflater.from(context).inflate(
                    R.layout.lcs_home_include_item_live_forecast,
                    getView()?.findViewById<ViewGroup?>(R.id.ll_layout),
                    false
                ).also {
                    it.findViewById<ImageView>(R.id.iv_avatar)
                        .apply { LcsImageLoader.loadCircleImage(this, data.image) }
                    it.findViewById<TextView>(R.id.tv_lcs_name).text = data.name
                    it.findViewById<TextView>(R.id.tv_content).text = data.title
                    // When formatTime returns an empty string, only the suffix text is shown.
                    it.findViewById<TextView>(R.id.tv_time).text = formatTime(data.start_time) + "开播"
                    it.setOnClickListener { _: View? ->
                        val reportEvent = ClickEvent()
                        reportEvent.eventName = "首页_视频直播_内容模块";
                        reportEvent.title = data.title;
                        reportEvent.id = data.id;
                        reportEvent.pUid = data.p_uid;
                        reportEvent.name = data.name;
                        reportEvent.type = "预告"
                        reportEvent.send();

                        val reportEvent1 = ClickEvent()
                        reportEvent1.eventName = "推广首页_视频直播";
                        reportEvent1.title = data.title;
                        reportEvent1.id = data.id;
                        reportEvent1.pUid = data.p_uid;
                        reportEvent1.name = data.name;
                        reportEvent1.type = if (index_type == "channel_index") "渠道用户" else "非渠道用户";
                        reportEvent1.send();
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .entranceclickInvoke(it.context, data.router, 0);
                    }
                    // This uses the same cover fallback as the live card: live_img when it is
                    // non-empty, otherwise the avatar image, with a radius argument of 16.
                    val url = data.live_img
                    if (url != null && url != "") {
                        LcsImageLoader.loadRoundImage(
                            it.findViewById(R.id.iv_home_live_forest_cover),
                            url,
                            16
                        )
                    } else {
                        LcsImageLoader.loadRoundImage(
                            it.findViewById(R.id.iv_home_live_forest_cover),
                            data.image,
                            16
                        )
                    }
                }
            }
            "3" -> {
                LayoutInflater.from(context).inflate(
                    R.layout.lcs_home_include_item_live_playback,
                    getView()?.findViewById<ViewGroup?>(R.id.ll_layout),
                    false
                ).also {
                    it.findViewById<ImageView>(R.id.iv_avatar)
                        .apply { LcsImageLoader.loadCircleImage(this, data.image) }
                    val url = data.live_img
                    if (url != null && url != "") {
                        LcsImageLoader.loadRoundImage(
                            it.findViewById(R.id.iv_home_live_playback_cover),
                            url,
                            16
                        )
                    } else {
                        LcsImageLoader.loadRoundImage(
                            it.findViewById(R.id.iv_home_live_playback_cover),
                            data.image,
                            16
                        )
                    }
                    it.findViewById<TextView>(R.id.tv_lcs_name).text = data.name
                    it.findViewById<TextView>(R.id.tv_content).text = data.title
                    // duration is in seconds, shown rounded up to whole minutes
                    val duration = data.video_duration?.let { Math.ceil(it / 60).toInt() }
                    "duration---------------------" + duration
                    // Worked example: a video_duration of 150 gives 150 / 60 = 2.5, which is
                    // rounded up to 3 and shown as "3分钟". A null duration leaves the text empty.
                    it.findViewById<TextView>(R.id.tv_home_live_play_time).text = duration?.let { d -> "${d}分钟" } ?: ""
                    it.setOnClickListener { _: View? ->
                        val reportEvent = ClickEvent()
                        reportEvent.eventName = "首页_视频直播_内容模块";
                        reportEvent.title = data.title;
                        reportEvent.id = data.id;
                        reportEvent.pUid = data.p_uid;
                        reportEvent.name = data.name;
                        reportEvent.type = "回放"
                        reportEvent.send();

                        val reportEvent1 = ClickEvent()
                        reportEvent1.eventName = "推广首页_视频直播";
                        reportEvent1.title = data.title;
                        reportEvent1.id = data.id;
                        reportEvent1.type = if (index_type == "channel_index") "渠道用户" else "非渠道用户";
                        reportEvent1.pUid = data.p_uid;
                        reportEvent1.name = data.name;
                        reportEvent1.send();
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .entranceclickInvoke(it.context, data.router, 0);
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Rebuilds the cards from the stored list and index_type when the base fragment asks for data.
     * Before the first refresh, nothing happens.
     */
    override fun initData() {
        model?.let {
            refresh(it, index_type)
        }
    }

    /**
     * Needs contentView to exist, since it looks up ll_layout directly. Each card gets width 0 and
     * weight 1, so two cards split the row equally, and the second has an 8.5dp start margin. If
     * the first item yields no view, the method returns before trying the second. An empty list or
     * an unknown first tag therefore leaves the row empty, while a single card takes all the
     * weight.
     */
    fun refresh(model: List<HomeVideoLiveDataModel>, index_type:String?=null) {
        this.index_type = index_type
        val layout = contentView.findViewById<LinearLayout>(R.id.ll_layout)
        layout.removeAllViews()
        // Only the first two items are kept for initData, matching the two cards built below.
        this.model = model.take(2)
        generateView(model.getOrNull(0))?.also {
            layout.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).also {
                it.weight = 1F
            })
        } ?: return
        generateView(model.getOrNull(1))?.also {
            layout.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).also {
                it.weight = 1F
                it.setMarginStart(ViewUtils.dp2px(8.5F))
            })
        } ?: return
    }

    override fun reloadData() {
    }
}
