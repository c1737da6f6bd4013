/*
 * Shows the home-page featured-column card, a list where each row pairs a planner's avatar and
 * name with that planner's latest article, if there is one. The fragment attaches a single adapter
 * in initData, and refresh pushes new rows into it. The adapter is also the click listener for
 * every row: each clickable view carries its position as a tag, and onClick uses that tag to find
 * the row's model, open the planner page or the article, and send a report. Rows without an
 * article hide the article block.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeSpecialModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.CircleEnum
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.util.TimeUtils

class LcsHomeSpecialFragment : BaseFragment() {
    override fun getContentViewLayoutId() = R.layout.lcs_home_fragment_item_special
    override fun reloadData() {}

    /**
     * Created with the fragment, so the same instance lives across view recreation.
     */
    private val adapter: Adapter = Adapter()
    override fun initData() {
        contentView.findViewById<RecyclerView>(R.id.rv_special).adapter = adapter
        contentView.findViewById<RecyclerView>(R.id.rv_special)!!.isNestedScrollingEnabled = false
        contentView.findViewById<RecyclerView>(R.id.rv_special)!!.setHasFixedSize(true)

        contentView.findViewById<LinearLayout>(R.id.ll_more)!!.setOnClickListener {
            val model = TalkTopModel()
            // The "more" link opens a fixed route made from this type and relation id through the
            // common module protocol.
            model.route.type = "tab_news"
            model.route.relation_id = "4"
            ModuleProtocolUtils.getCommonModuleProtocol(context).entranceclickInvoke(context, model, 0)
        }
    }

    fun refresh(special: HomeIndexItemModel<HomeSpecialModel>?) {
        // Data that arrives before the RecyclerView exists is dropped, not queued. A null model or
        // null data keeps the current rows.
        if (contentView.findViewById<RecyclerView?>(R.id.rv_special) == null) return
        special?.let { m -> m.data?.let { adapter.refresh(it) } }
    }

    class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), android.view.View.OnClickListener {

        private var list: List<HomeSpecialModel> = listOf()
        override fun getItemCount() = list.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_item_special, parent, false)
            // The holder is empty, so each bind looks up its child views with findViewById.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = list[position]
            LcsImageLoader.loadCircleImage(holder.itemView.findViewById<ImageView>(R.id.iv_icon), model.image)
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = model.name

            //planner
            holder.itemView.findViewById<LinearLayout>(R.id.rl_planner)!!.tag = position
            holder.itemView.findViewById<LinearLayout>(R.id.rl_planner)!!.setOnClickListener(this)

            //special
            val article = model.article ?: run {
                holder.itemView.findViewById<RelativeLayout>(R.id.rl_view).visibility = View.GONE
                return
            }
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_view).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_summary).text = article.title
            // A blank p_time becomes an empty string, so the label is just the suffix.
            holder.itemView.findViewById<TextView>(R.id.tv_time).text = getTime(article.p_time) + " 更新"

            setViewThumb(article, holder)
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_view)!!.tag = position
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_view)!!.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val id = view?.id
            when {
                id == R.id.rl_planner -> {
                    // A missing tag, or a position past the end of a list that has since been
                    // replaced, ends the click quietly.
                    val tag = view!!.tag as Int? ?: return
                    val model = list.getOrNull(tag) ?: return
                    val clickEvent: ReportEvent = ClickEvent()
                    clickEvent.setEventName("我的_特色专栏_专栏主页")
                    clickEvent.setPlannerUid(model.p_uid)
                    clickEvent.setPlannerName(model.name)
                    clickEvent.report()
                    ModuleProtocolUtils.getCommonModuleProtocol(view.context).turnToLcsHomePageActivity(view.context, model.p_uid)
                }
                id == R.id.rl_view -> {
                    val tag = view!!.tag as Int? ?: return
                    val model = list.getOrNull(tag) ?: return
                    val article = model.article ?: return
                    // Articles of type "view" open through agreementData with v_id and title
                    // parameters and are reported as "0". Every other type opens the dynamic
                    // detail page and is reported as "1".
                    val reportType = if (article.type == "view") {
                        val params = HashMap<String, String>()
                        params["v_id"] = article.id.toString()
                        params["title"] = article.title ?: ""
                        ModuleProtocolUtils.getBaseApp(view.context)!!.agreementData.turn2Activity(view.context, CircleEnum.VIEW_DETAIL, params)
                        "0"
                    } else {
                        ModuleProtocolUtils.getBaseApp(view.context)!!.commonModuleProtocol.turnToDynamicDetailActivity(view.context, article.id)
                        "1"
                    }
                    // The report is sent after navigation has been started.
                    val clickEvent: ReportEvent = ClickEvent()
                    clickEvent.setEventName("我的_特色专栏_文章详情")
                    clickEvent.setContentId(article.id)
                    clickEvent.setContentType(reportType)
                    clickEvent.setContentTitle(article.title)
                    clickEvent.setPlannerUid(model.p_uid)
                    clickEvent.setPlannerName(model.name)
                    clickEvent.report()
                }
            }
        }

        /**
         * Replaces the list reference and redraws every row. Null input keeps the current list.
         */
        fun refresh(it: List<HomeSpecialModel> ?){
            if (it == null) return
            this.list = it
            notifyDataSetChanged()
        }

        private fun setViewThumb(article: HomeSpecialModel.ArticleBean?, holder: RecyclerView.ViewHolder) {
            // Type 1 hides the play icon, just like unknown types. Type 2 shows the audio icon and
            // type 3 the video icon.
            when (article?.view_media_type) {
                1 -> setMediaType(0, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                2 -> setMediaType(R.drawable.audio_view_logo, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                3 -> setMediaType(R.drawable.icon_video_play, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                else -> {
                    setMediaType(0, holder.itemView.findViewById<ImageView>(R.id.iv_media))
                }
            }
            // The thumbnail is always shown and loaded, falling back to the default drawable,
            // whatever the media type.
            setVisiableImage(ImageUrlUtil.getImageUrl("720/", article?.image), R.drawable.news_the_default, holder)
        }


        /**
         * 设置播放图标
         */
        private fun setMediaType(resId: Int, iv: ImageView) {
            // 0 means no icon, so the view is hidden and no resource is set.
            if (resId == 0) iv.visibility = View.GONE
            else {
                iv.visibility = View.VISIBLE
                iv.setImageResource(resId)
            }
        }


        /**
         * 设置图片信息
         */
        private fun setVisiableImage(imgUrl: String?, defResId: Int, holder: RecyclerView.ViewHolder) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_thumb).visibility = View.VISIBLE
            val iv_thumb = holder.itemView.findViewById<ImageView>(R.id.iv_thumb)!!
            // The 2 dp corner radius is converted to pixels using the view's context.
            LcsImageLoader.loadRoundImage(iv_thumb, imgUrl, defResId, DimensionUtil.dp2px(iv_thumb.context, 2f))

        }

        protected fun getTime(timeStr: String?): String {
            // Null or empty input returns "" without calling TimeUtils.
            return if (TextUtils.isEmpty(timeStr)) "" else TimeUtils.newformatOtherTime(timeStr)
        }
    }
}
