/*
 * Shows one "read today" item on a home-feed card: its title, an image loaded with Glide, and a
 * small marker after the title while the item is unread. Whether an item is read is kept in
 * preferences under the item's time as a string. bind reads that flag, and a click on the card
 * sets it, so the marker is gone on the next bind. bind stores the shown item in nowReadBean, and
 * onClick later reads it from there. Both the card and the arrow send their clicks to onClick,
 * which tells them apart by view id.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.uilib.textview.SImageSpan
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.adapter.LcsBaseViewHolder
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.ReCommendNewModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil

class NowReadViewHolder(parent: ViewGroup) :
    LcsBaseViewHolder<ReCommendModel>(
        getItemView(parent)
    ), View.OnClickListener {

    private val context: Context
    private val tvContent: TextView
    private val ivArrow: ImageView
    private val ivType: ImageView
    /**
     * Set only when bind finds an item. A bind that returns early leaves this field, and the
     * views, as the earlier bind set them.
     */
    private var nowReadBean: ReCommendNewModel.NowReadDataBean? = null

    init {
        tvContent = itemView.findViewById(R.id.tv_content);
        ivArrow = itemView.findViewById(R.id.iv_today_arrow);
        ivType = itemView.findViewById(R.id.iv_type);
        context = itemView.context
    }

    override fun bind(item: ReCommendModel, position: Int) {
        if (item.nowRead == null) {
            return
        }

        // 兼容数据校验，防止出现空指针
        var nowRead: ReCommendNewModel.NowReadDataBean? =
            item.nowRead.getOrNull(0)?.data?.getOrNull(0)

        if (nowRead == null) {
            return;
        }
        this.nowReadBean = nowRead
        val textValue = nowRead.title;

        if (!hasRead(nowRead!!)) {
            // Two spaces are added, and the image span below covers only the last one. For the
            // title "AB", nums is "AB  " (length 4) and the span covers 3..4, so one space is left
            // as a gap before the marker.
            val nums = "$textValue  "
            val spannBuilder = SpannableStringBuilder(nums)
            val drawable = context.resources.getDrawable(R.drawable.img_new)
            // The span draws at the drawable's bounds, so the marker is sized here: 23 by 14 dp,
            // turned into pixels.
            drawable.setBounds(
                0,
                0,
                ScreenUtil.dp2px(
                    context,
                    23f
                ).toInt(), ScreenUtil.dp2px(
                    context,
                    14f
                ).toInt()
            )
            val span = SImageSpan(drawable)
            spannBuilder.setSpan(
                span,
                nums.length - 1,
                nums.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvContent.text = spannBuilder
        } else {
            tvContent.text = textValue
        }


        GlideApp.with(context).load(nowRead.title_image)
            .error(R.drawable.img_home_today).into(ivType)

        // Both listeners are set again on each bind and lead to the same onClick.
        ivArrow.setSingleClickListener { onClick(it) }
        itemView.setSingleClickListener { onClick(it) }
    }

    override fun onClick(v: View?) {

        // Any view other than the arrow, which is the card itself. It navigates first, so the jump
        // still happens when no item is bound. Only after that does it mark the item read, pass it
        // on as a banner click and report the event.
        if (v?.id != R.id.iv_today_arrow) {
            ModuleProtocolUtils.getCommonModuleProtocol(context)
                .turn2NewsAativity(context);
            val _nowRead = nowReadBean;
            if (_nowRead == null) {
                return;
            }
            setHasRead(_nowRead)

            val currentClickBanner = TalkTopModel()
            currentClickBanner.route.type = _nowRead.type
            // Null relation_id and url are passed as empty strings.
            currentClickBanner.route.relation_id = _nowRead.relation_id ?: ""
            currentClickBanner.route.url = _nowRead.url ?: ""
            currentClickBanner.title = "今日必读"

            ModuleProtocolUtils.getCommonModuleProtocol(context)
                .BannerClickListenerInvoke(
                    context,
                    currentClickBanner,
                    0,
                    "home_nowread",
                    0
                )

            // 点击统计
            val eventManager: ReportEvent = ClickEvent()
            eventManager.eventName = "首页_点击今日必读卡片_进入观点详情页"
            eventManager.title = _nowRead.title
            eventManager.id = _nowRead.id
            EventReporter.report(eventManager)

        } else {
            // 点击统计
            val eventManager: ReportEvent = ClickEvent()
            // In the arrow branch the bean may be null, so the report can carry a null title and
            // id.
            eventManager.eventName = ("首页_点击箭头进入今日必读聚合页")
            eventManager.title = nowReadBean?.title
            eventManager.id = nowReadBean?.id
            EventReporter.report(eventManager)
            ModuleProtocolUtils.getCommonModuleProtocol(context)
                .turn2NewsAativity(context);
        }
    }

    private fun hasRead(nowRead: ReCommendNewModel.NowReadDataBean): Boolean {
        // Defaults to false when no flag is stored. Items that share the same time share one read
        // flag.
        return PrefUtil.get(context, nowRead.time.toString(), false) as Boolean
    }

    private fun setHasRead(nowRead: ReCommendNewModel.NowReadDataBean) {
        PrefUtil.put(context, nowRead.time.toString(), true)
    }


    companion object {
        fun getItemView(parent: ViewGroup): View {
            // attachToRoot is false because the list attaches the view itself.
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_library_item_home_now_read, parent, false)
        }
    }
}
