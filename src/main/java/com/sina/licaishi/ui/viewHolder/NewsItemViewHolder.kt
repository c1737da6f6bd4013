/*
 * Binds one recycled news row: the title, the time, a thumbnail block that depends on the media
 * type, a bottom padding that depends on the next row, and a click. The item view is inflated by
 * getItemView before the fields look up its children. The click lambda reads clickCallback only
 * when a click happens, so setClickCallback works whether it is called before or after bind.
 */
package com.sina.licaishi.ui.viewHolder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.R
import com.sina.licaishi_library.model.ReCommendNewModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.util.PrefUtil
import com.pelrezo.framework.util.ScreenUtil
import com.pelrezo.framework.util.TimeUtils

/**
 * Binds one news row of the app's "今日必读" list (the same row as the discover part's). Views
 * are recycled, so every branch below sets the visibility of both the
 * image block and the type icon.
 */
class NewsItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(getItemView(parent)) {

    private val tvTime : TextView = itemView.findViewById(R.id.tv_time)
    private val tvContent : TextView = itemView.findViewById(R.id.tv_content)
    private val ivType : ImageView = itemView.findViewById(R.id.iv_type)
    private val ivThumb : ImageView = itemView.findViewById(R.id.iv_thumb)
    private val rlImg : View = itemView.findViewById(R.id.rl_img)

    fun bind(nowReadDataBean: ReCommendNewModel.NowReadDataBean, nextBean: ReCommendNewModel.NowReadDataBean?) {
        tvContent.text = nowReadDataBean.title
        // The stored time is in seconds and is scaled to milliseconds, so 60 becomes 60000; the
        // Long literal makes the product a Long.
        tvTime.text = TimeUtils.formatTimestamp(nowReadDataBean.time * 1000L)

        // A null media type becomes "", which falls to the else branch.
        val viewMediaType: String = nowReadDataBean.view_media_type ?: ""
        when (viewMediaType) {
            "2" -> {
                // Audio ("2") and video ("3") always show the block and an overlay icon, even
                // without an image; the placeholder shows while loading and the error drawable
                // shows if the load fails.
                rlImg.visibility = View.VISIBLE
                ivType.visibility = View.VISIBLE
                ivType.setImageResource(R.drawable.audio_view_logo)
                GlideApp.with(ivThumb).load(ImageUrlUtil.getImageUrl("720/", nowReadDataBean.image))
                        .placeholder(R.drawable.news_the_default)
                        .error(R.drawable.news_the_default).into(ivThumb)
            }
            "3" -> {
                rlImg.visibility = View.VISIBLE
                ivType.visibility = View.VISIBLE
                ivType.setImageResource(R.drawable.icon_video_play)
                GlideApp.with(ivThumb).load(ImageUrlUtil.getImageUrl("720/", nowReadDataBean.image))
                        .placeholder(R.drawable.news_the_default)
                        .error(R.drawable.news_the_default).into(ivThumb)
            }
            else -> {
                // INVISIBLE keeps the icon's space, unlike GONE.
                ivType.visibility = View.INVISIBLE

                if (TextUtils.isEmpty(nowReadDataBean.image)) {
                    // GONE here is what the padding check below reads, so this when must run
                    // first.
                    rlImg.visibility = View.GONE
                } else {
                    rlImg.visibility = View.VISIBLE
                    LcsImageLoader.loadImage(ivThumb, ImageUrlUtil.getImageUrl("720/", nowReadDataBean.image))
                }
            }
        }

        // Bottom padding is dropped only when the thumbnail shows and the next row's type is
        // "title"; a null nextBean (last row) keeps 14dp.
        if (rlImg.visibility != View.GONE && TextUtils.equals(nextBean?.type, "title")) {
            tvContent.setPadding(0, 0, 0, 0)
        } else {
            tvContent.setPadding(0, 0, 0, ScreenUtil.dp2px(itemView.context, 14F).toInt())
        }

        // The tag carries the same time that a click writes as a preference key.
        itemView.tag = nowReadDataBean.time
        val talkTopModel = TalkTopModel()
        talkTopModel.route.type = nowReadDataBean.type
        talkTopModel.route.relation_id = nowReadDataBean.relation_id ?: ""
        talkTopModel.route.url = nowReadDataBean.url ?: ""
        talkTopModel.title = "今日必读"
        talkTopModel.id = nowReadDataBean.view_id

        // On a click, the route is opened first, then the item is marked read under its time, then
        // the callback runs.
        itemView.setSingleClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(itemView.context)
                    .BannerClickListenerInvoke(itemView.context, talkTopModel, 0, "home_nowread", 0)
            PrefUtil.putValue(itemView.context, nowReadDataBean.time.toString(), true)

            if (clickCallback != null) {
                clickCallback?.invoke(nowReadDataBean)
            }
        }
    }

    /**
     * Kept across rebinds until it is replaced; null means no callback is made.
     */
    private var clickCallback : ((nowReadDataBean: ReCommendNewModel.NowReadDataBean) -> Unit)? = null

    fun setClickCallback(clickCallback: ((nowReadDataBean: ReCommendNewModel.NowReadDataBean) -> Unit)?) {
        this.clickCallback = clickCallback
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            // attachToRoot is false because RecyclerView adds the view itself; the parent only
            // supplies the layout params.
            return LayoutInflater.from(parent.context).inflate(R.layout.item_news_content, parent, false)
        }
    }
}
