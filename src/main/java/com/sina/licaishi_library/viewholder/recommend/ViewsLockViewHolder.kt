/*
 * Binds a recommendation item's view detail to a card showing a title, a shortened summary, a lock
 * badge, an optional rounded image and a praise count. bind stores the detail and fills each view,
 * then sets the click handlers. The detail text and the whole card open the point detail screen.
 * The share area and the lock badge both open the same share sheet. Praise reports a click event,
 * builds a praise listener and flips the model's praise fields. The view fields are looked up once
 * from the layout that getItemView inflates.
 */
package com.sina.licaishi_library.viewholder.recommend

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi_library.R
import com.sina.licaishi_library.constant.ShareConstant
import com.sina.licaishi_library.listener.OnViewPointPraiseClickListener
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.ViewDetailModel
import com.sina.licaishi_library.view.GlideRoundTransform
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

class ViewsLockViewHolder(parent: ViewGroup) : LcsRecommendViewHolder(getItemView(parent)) {
    override fun bind(item: ReCommendModel, position: Int) {
        val viewDetail = item.viewDetail
        // With no detail nothing is rebound, so a recycled card keeps the content it showed
        // before.
        if (viewDetail == null) {
            return
        }
        viewDetailModel = viewDetail

        //标题
        tv_primary_title.text = viewDetail.title
        //内容
        val summary = viewDetail.summary
        // The summary, not the title, goes into tv_title after setTitle shortens it.
        setTitle(summary)

        //锁的状态
        val is_user_lock = viewDetail.is_user_lock
        setLockStatus(is_user_lock)

        //图片
        if (TextUtils.isEmpty(viewDetail.image)) {
            iv_article_bg.visibility = View.GONE
        } else {
            iv_article_bg.visibility = View.VISIBLE
            // The image loads with a GlideRoundTransform built with 6.
            GlideApp.with(context)
                    .load(viewDetail.image)
                    .optionalTransform(GlideRoundTransform(context, 6))
                    .into(iv_article_bg)
        }

        //点赞数量和样式
        refreshPraise(context, viewDetail)


        //跳转观点详情
        tv_detail.setSingleClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(context).turntoPointDetailActivity(context, viewDetail.id.toString(), viewDetail.title, 1)
        }
        itemView.setSingleClickListener {
            turnToDetail(viewDetail)
        }

        //分享
        re_share.setSingleClickListener {
            shareView(viewDetail)
        }
        tv_unlock.setSingleClickListener {
            shareView(viewDetail)
        }


        //点赞
        tv_praise_num.setSingleClickListener {
            EventReporter.report(ClickEvent().apply {
                setEventName("理财师主页_视频tab_点赞")
            })
            // The listener gets is_praise and praise_num before the flip below changes them.
            OnViewPointPraiseClickListener(
                    context as Activity,
                    tv_praise_num,
                    viewDetail.id.toString(),
                    position,
                    viewDetail.is_praise,
                    viewDetail.praise_num
            )
            // Flips the local model only. For example, is_praise 0 and praise_num 5 become 1 and
            // 6. refreshPraise is not called here, so the icon and count are not redrawn by this
            // handler.
            viewDetail.run {
                if (is_praise == 0) {
                    praise_num++
                } else {
                    praise_num--
                }
                is_praise = if (is_praise == 0) 1 else 0
            }
        }
    }

    //文章详情跳转
    private fun turnToDetail(model: ViewDetailModel) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoPointDetailActivity(context, model.id.toString(), model.title, 1)
    }

    /**
     * 锁的状态，"0"为未解锁
     */
    private fun setLockStatus(is_user_lock: String) {
        // isUnLocked is true only for "0", which shows "待解锁". Any other value, including an empty
        // string, shows "已解锁".
        if (isUnLocked(is_user_lock)) {
            tv_unlock.let {
                it.background = ContextCompat.getDrawable(context, R.drawable.bg_cerpenter_unlock)
                it.text = "待解锁"
                it.setTextColor(Color.parseColor("#D39F64"))
            }
        } else {
            tv_unlock.let {
                it.setTextColor(Color.parseColor("#D2D2D2"))
                it.background = ContextCompat.getDrawable(context, R.drawable.bg_cerpenter_locked)
                it.text = "已解锁"
            }
        }
    }

    /**
     * Putting the literal first means a comparison with a different value just gives false.
     */
    private fun isUnLocked(is_user_lock: String) = "0" == is_user_lock


    private var viewDetailModel: ViewDetailModel? = null
    val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
    val tv_detail = itemView.findViewById<TextView>(R.id.tv_detail)
    val iv_article_bg = itemView.findViewById<ImageView>(R.id.iv_article_bg)
    val tv_primary_title = itemView.findViewById<TextView>(R.id.tv_primary_title)
    val tv_unlock = itemView.findViewById<TextView>(R.id.tv_unlock)
    val tv_praise_num = itemView.findViewById<TextView>(R.id.tv_praise_num)
    val re_share = itemView.findViewById<RelativeLayout>(R.id.re_share)

    private val context: Context = itemView.context

    companion object {
        /**
         * attachToRoot is false, so the parent's layout params are applied but the parent does not
         * add the view.
         */
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_certenter_word_pic, parent, false)
        }
    }

    /**
     * Cuts the text to its first 53 characters. If the result has no "。", it is trimmed and "..."
     * is added. For example, a 60-character summary with no "。" becomes 53 trimmed characters plus
     * "...". A short text that contains "。" is kept as it is, untrimmed.
     */
    private fun setTitle(title: String) {
        var mTitle = title
        if (title.length > 53) {
            mTitle = title.substring(0, 53)
        }
        if (!mTitle.trim().toString().contains("。")) {
            mTitle = mTitle.trim().toString() + "..."
        }
        tv_title.text = mTitle
    }


    /**
     * The share listener is empty, so a finished share triggers no further action in this holder.
     */
    private fun shareView(model: ViewDetailModel) {
        val proxy = ShareProxy.Builder()
                .setTitle(model.title)
                .setDescription(model.summary)
                .setUrl(ShareConstant.getShareViewUrl(model.id.toString()))
                .setOnShareListener {
                }
                .create("lock_view")
        // The cast assumes the card's context is an AppCompatActivity.
        proxy.show((context as AppCompatActivity).supportFragmentManager)
    }

    /**
     * is_praise equal to 1 selects the lit icon and the lcs_red color; every other value gets the
     * plain icon and grey.
     */
    fun refreshPraise(context: Context, model: ViewDetailModel) {
        if (model.is_praise == 1) {
            val drawable = itemView.context.resources.getDrawable(R.drawable.lcs_discover_zan_light)
            tv_praise_num.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = itemView.context.resources.getDrawable(R.drawable.lcs_discover_zan_icon)
            tv_praise_num.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        var praise = ""
        // The count shows as 150 to "99+", 42 to "42", and 0 or below to an empty label.
        if (model.praise_num > 99) {
            praise = "99+"
        } else {
            if (model.praise_num > 0) praise = model.praise_num.toString()
        }
        tv_praise_num.text = praise
        // Uses the context parameter for the color, while the drawables above come from
        // itemView.context.
        tv_praise_num.setTextColor(if (model.is_praise == 1) context.resources.getColor(R.color.lcs_red) else Color.parseColor("#7F7F7F"))
    }
}
