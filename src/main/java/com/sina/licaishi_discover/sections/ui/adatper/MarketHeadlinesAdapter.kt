/*
 * Shows market headline entries in a RecyclerView, with every row inflated from one shared layout
 * and filled according to the entry's type string. refresh replaces the backing list and loadMore
 * appends to it, and both redraw all rows. getItemViewType turns the type string into one of six
 * constants, and onBindViewHolder uses that constant twice: once to choose how the thumbnail is
 * filled, and again on click to choose which screen opens. Clicking an unread entry also posts a
 * read record in the background and marks the row read, so its title redraws in the lighter color.
 */
package com.sina.licaishi_discover.sections.ui.adatper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.api.LcsHomeAPI
import com.sina.licaishi_discover.model.HomeFootModel
import com.sina.licaishi_discover.model.HomeMarketModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.view.setSingleClickListener
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.network.httpserver.Domain
import com.pelrezo.framework.network.httpserver.HttpApiFactory
import com.pelrezo.framework.util.TimeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MarketHeadlinesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Backing list. refresh stores the caller's list reference instead of copying it, so later
     * loadMore calls append to that same caller-owned list.
     */
    private var list = ArrayList<HomeMarketModel>()
    /**
     * Receives the clicked entry's index, looked up at click time, and runs before any navigation
     * happens.
     */
    var clickCallback: ((Int) -> Unit)? = null
    /**
     * When this is false, the time view is made INVISIBLE rather than GONE, so its space in the
     * row stays reserved.
     */
    var showTime = false
    fun refresh(it: ArrayList<HomeMarketModel>) {
        list = it
        notifyDataSetChanged()
    }

    fun loadMore(it: ArrayList<HomeMarketModel>) {
        list.addAll(it)
        notifyDataSetChanged()
    }


    /**
     * All types share one layout. The holder is an anonymous subclass, and each bind looks its
     * views up by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_item_market, parent, false)
        ) {}
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return getItemViewType(item)
    }

    /**
     * A null or unrecognised type string returns 0. Such a row binds like the image types, but no
     * click branch matches it, so a click only fires the callback and the read record.
     */
    private fun getItemViewType(item: HomeMarketModel): Int {
        when (item.type) {
            "8am" -> return TYPE_NOW
            "view" -> return TYPE_VIEW
            "new" -> return TYPE_NEW
            "link" -> return TYPE_LINK
            "theme_detail" -> return TYPE_DETAIL
            "9pm" -> return TYPE_NIGHT_NINE
            else -> return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = list[position]
        val context = holder.itemView.context
        // Only TYPE_VIEW differs here, because it fills the thumbnail through setViewThumb. Every
        // other value, 0 included, shows model.image with no placeholder, so an empty image hides
        // the thumbnail.
        val title = when (getItemViewType(position)) {
            TYPE_NOW -> {
                setVisiableImage(model.image, 0, holder)
                model.title ?: ""
            }
            TYPE_VIEW -> {
                setViewThumb(model, holder)
                model.title ?: ""
            }
            TYPE_NEW -> {
                setVisiableImage(model.image, 0, holder)
                model.title ?: ""
            }
            TYPE_LINK -> {
                setVisiableImage(model.image, 0, holder)
                model.title ?: ""
            }
            TYPE_DETAIL -> {
                setVisiableImage(model.image, 0, holder)
                model.title ?: ""
            }
            TYPE_NIGHT_NINE -> {
                setVisiableImage(model.image, 0, holder)
                model.title ?: ""
            }
            else -> {
                setVisiableImage(model.image, 0, holder)
                model.title ?: ""
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = title
        // Entries with is_read == 1 get the lighter grey #A5A5A5. Any other value, 0 included,
        // gets the dark #333333.
        holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(android.graphics.Color.parseColor(if (model.is_read == 1) "#A5A5A5" else "#333333"))
        if (showTime) {
            holder.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = getTime(model.show_time)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_time).visibility = View.INVISIBLE
        }

        // The tag image is shown only when is_td is exactly 1. Any other value removes it from the
        // layout.
        if (model.is_td == 1) {
            holder.itemView.findViewById<ImageView>(R.id.iv_tag_td).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_tag_td).visibility = View.GONE
        }
        // Only the first two foot entries are shown. A null list, a missing index or an empty name
        // hides the matching tag view, so rows with fewer tags collapse cleanly.
        setFoot(
                model.foot?.getOrNull(0)
                , holder.itemView.findViewById<TextView>(R.id.tv_tag0)
        )
        setFoot(
                model.foot?.getOrNull(1)
                , holder.itemView.findViewById<TextView>(R.id.tv_tag1)
        )

        holder.itemView.setSingleClickListener {
            // indexOf searches for the model when the click happens, so the index reflects any
            // inserts made after binding. It is -1 if refresh has since replaced the list with one
            // that lacks this model.
            clickCallback?.invoke(list.indexOf(model))
            when (getItemViewType(model)) {
                TYPE_NOW -> {
                    // TYPE_NOW and TYPE_NIGHT_NINE build the same banner model from the route.
                    // Missing relation_id or url values become empty strings, and the route's
                    // relation_id also serves as the banner id.
                    val talkTopm = com.sina.licaishilibrary.model.TalkTopModel()
                    talkTopm.route.type = model.type
                    talkTopm.route.relation_id = model.route?.relation_id ?: ""
                    talkTopm.route.url = model.route?.url ?: ""
                    talkTopm.title = "今日必读"
                    talkTopm.id = model.route?.relation_id ?: ""
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .BannerClickListenerInvoke(context, talkTopm, 0, "", 0)
                }
                TYPE_VIEW -> {
                    val param = HashMap<String, Any?>().apply {
                        put("v_id", model.id.toString())
                        put("title", model.title ?: "")
                    }
                    // The `!!` throws a NullPointerException if getBaseApp returns null for this
                    // context.
                    ModuleProtocolUtils.getBaseApp(context)!!.agreementData.turn2Activity(context, CircleEnum.VIEW_DETAIL, param)
                }
                TYPE_NEW -> {
                    val param = HashMap<String, Any?>(1).apply {
                        // When the route has no url, this builds a fallback address from model.id.
                        put("New_url", model.route?.url ?: "http://app.example/FE_vue_wap/newInfo.html#/newInfo?n_id=${model.id}")
                        put("share_ic_url", model.image)
                        put("title", model.title)
                        put("relation_id", model.id)
                        put("type", "news")
                    }
                    ModuleProtocolUtils.getBaseApp(context)!!.agreementData.turn2Activity(context, CircleEnum.PRODUCT_NEWS, param)
                }
                TYPE_LINK -> {
                    ModuleProtocolUtils.getBaseApp(context)!!.commonModuleProtocol.turnToLinkDetailActivity(context, model.route?.url)
                }
                TYPE_DETAIL -> {
                    val s = ReCommendModel.SpecialListBean()
                    s.id = model.route?.relation_id
                    ARouter.getInstance().build("/news/subject/detail").withSerializable("subject", s).navigation(context)
                }
                TYPE_NIGHT_NINE -> {
                    val talkTopm = com.sina.licaishilibrary.model.TalkTopModel()
                    talkTopm.route.type = model.type
                    talkTopm.route.relation_id = model.route?.relation_id ?: ""
                    talkTopm.route.url = model.route?.url ?: ""
                    talkTopm.title = "今日必读"
                    talkTopm.id = model.route?.relation_id ?: ""
                    ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .BannerClickListenerInvoke(context, talkTopm, 0, "", 0)
                }
            }

            // The record is posted only for unread entries. If id is null, the listener returns
            // before the flag changes, so that entry stays unread. A null type is sent as "new".
            if (model.is_read == 0) {
                readRecord(context, model.type ?: "new", model.id ?: return@setSingleClickListener)
                // Uses the position captured at bind time. Marking the model read and calling
                // notifyItemChanged rebinds the row, which switches the title color and prevents a
                // second record on the next click.
                list[position].is_read = 1
                notifyItemChanged(position)
            }
        }
    }

    /**
     * For view_media_type "2", shows the audio icon over model.image. For "3", shows the video
     * icon over cover_images. Both use the default news image as a placeholder. Any other value
     * hides the icon and passes no placeholder, so an empty image collapses the thumbnail.
     */
    private fun setViewThumb(model: HomeMarketModel, holder: RecyclerView.ViewHolder) {
        when (model.view_media_type) {
            "2" -> {
                setMediaType(R.drawable.audio_view_logo, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                setVisiableImage(ImageUrlUtil.getImageUrl("720/", model.image), R.drawable.news_the_default, holder)
            }
            "3" -> {
                setMediaType(R.drawable.icon_video_play, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                setVisiableImage(ImageUrlUtil.getImageUrl("720/", model.cover_images), R.drawable.news_the_default, holder)
            }
            else -> {
                setMediaType(0, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                setVisiableImage(ImageUrlUtil.getImageUrl("720/", model.image), 0, holder)
            }
        }
    }

    /**
     * A resId of 0 means there is no icon to show, so the view is removed from layout instead of
     * being left empty.
     */
    private fun setMediaType(resId: Int, iv: ImageView) {
        if (resId == 0) {
            iv.visibility = View.GONE
            return
        }
        iv.visibility = View.VISIBLE
        iv.setImageResource(resId)
    }

    private fun setFoot(model: HomeFootModel?, tv: TextView) {
        if (model == null || TextUtils.isEmpty(model.name)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = model.name
        }
    }

    /**
     * The container is hidden only when the url is empty and no default is given. With a default
     * resource it stays visible even for an empty url, so the placeholder can show. Corners use a
     * 4dp radius converted to pixels for the view's density.
     */
    private fun setVisiableImage(imgUrl: String?, defResId: Int, holder: RecyclerView.ViewHolder) {
        if (TextUtils.isEmpty(imgUrl) && defResId == 0) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_thumb).visibility = View.GONE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_thumb).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_thumb).let {
                LcsImageLoader.loadRoundImage(it, imgUrl, defResId, DimensionUtil.dp2px(it.context, 4f))
            }
        }
    }


    /**
     * A null or empty timestamp returns an empty string without calling TimeUtil.
     */
    protected fun getTime(timeStr: String?): String {
        if (TextUtils.isEmpty(timeStr)) {
            return ""
        }
        return TimeUtil.newformatOtherTime(timeStr)
    }

    /**
     * The row's context must be an Activity for this cast to succeed. Both subscribe handlers are
     * empty, so the request result and any error are ignored, and the caller marks the row read
     * locally whether or not the post succeeds.
     */
    private fun readRecord(context: Context, sub_type: String, relation_id: String) {
        val map = ModuleProtocolUtils.getCommenMap(context as Activity)
        HttpApiFactory.create(LcsHomeAPI::class.java, Domain.APP)
                .readRecord(map as HashMap<String, String>, "market_headlines", sub_type, relation_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({}, {})
    }

    /**
     * Values start at 1 because getItemViewType reserves 0 for unknown types.
     */
    companion object {
        const val TYPE_NOW = 1 //8点信息
        const val TYPE_VIEW = 2//精彩观点
        const val TYPE_NEW = 3//最新资讯
        const val TYPE_LINK = 4//h5链接
        const val TYPE_DETAIL = 5//主题详情

        const val TYPE_NIGHT_NINE = 6 //9点新闻

    }

}
