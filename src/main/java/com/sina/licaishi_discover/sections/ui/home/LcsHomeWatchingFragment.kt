/*
 * Shows a horizontal row of video cards, each with a thumbnail, a title, a view-count or "new"
 * badge and a duration. The host passes in a model through refresh, which swaps the adapter's list
 * and scrolls back to the start. initData wires the list to the adapter. It also sets up a scroll
 * listener that reports a slide event and a "more" button. A card click reads the card's position
 * from its view tag, reports a click event and opens the video page through the module protocol.
 */
package com.sina.licaishi_discover.sections.ui.home

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.reporter.SlideEvent
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.HomeIndexItemModel
import com.sina.licaishi_discover.model.HomeWatchingModel
import com.sina.licaishilibrary.model.RecommendModel
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.lcs_home_fragment_item_watching.view.*
import kotlinx.android.synthetic.main.lcs_home_item_watching.view.*

import java.util.regex.Pattern

class LcsHomeWatchingFragment : BaseFragment() {
    /**
     * One adapter lives for the whole fragment and only has its list replaced. initView attaches
     * it to the list.
     */
    private val adapter = Adapter()

    override fun initData() {
        initView()
    }

    fun refresh(model: HomeIndexItemModel<HomeWatchingModel>?) {
        // If the list view can't be found the call does nothing. A null data field also leaves the
        // current cards in place.
        if (contentView.rv_recommend == null)
            return
        val data = model?.data
        if (data != null) {
            adapter.refresh(data)
            // The row jumps back to the first card after new data, instead of keeping the old
            // scroll offset.
            contentView.rv_recommend.scrollToPosition(0)
        }
    }

    class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
        private var list: List<HomeWatchingModel> = emptyList()

        override fun getItemCount(): Int = list.size

        /**
         * The pattern must match the whole string. "123" and "" match, while "12a" and "-5" do
         * not.
         */
        fun isNum (str:String? = null):Boolean {
            val pattern = Pattern.compile("[0-9]*")
            return pattern.matcher(str).matches()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val context = holder.itemView.context
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The first card gets a 15dp left inset and the others a 10dp gap. The last card gets
            // a 15dp right inset. Recycled views keep old margins, so both branches set each
            // margin.
            if (position == 0)
                layoutParams.leftMargin = DimensionUtil.dp2px(context, 15f)
            else
                layoutParams.leftMargin = DimensionUtil.dp2px(context, 10f)
            if (position == list.size - 1)
                layoutParams.rightMargin = DimensionUtil.dp2px(context, 15f)
            else
                layoutParams.rightMargin = 0
            val model = list[position]
            LcsImageLoader.loadRoundImage(holder.itemView.iv_thumb, model.video_image,
                    DimensionUtil.dp2px(context, 3f))
            holder.itemView.tv_title.text = model.title
            // The position stored here is read back in onClick to find the model.
            holder.itemView.setTag(position)
            holder.itemView.setOnClickListener(this)
            // isNum also matches an empty string, so the emptiness check comes first. When
            // view_num is empty or not all digits, the count is cleared and the new badge hidden,
            // as on a fresh row.
            if(!TextUtils.isEmpty(model.view_num) && isNum(model.view_num)){
                val viewNum = model.view_num?.toInt()!!
                // A count of 150 shows "150人看过". A count below 100 takes the else branch.
                if(viewNum >= 100){
                    //大与100 显示实际观看
                    holder.itemView.lcs_home_watch_num_tv.text = when {
                        // Counts of ten thousand or more keep one truncated decimal. For example,
                        // 23456 gives 23456/10000 = 2 and (23456%10000)/1000 = 3, so the text is
                        // "2.3W人看过".
                        viewNum >= 10000 -> "${viewNum / 10000}.${(viewNum % 10000)/1000}W人看过"
                        else -> "${viewNum}人看过"
                    }
                    holder.itemView.lcs_home_watch_num_tv.visibility = View.VISIBLE
                    holder.itemView.lcs_home_watch_new_cl.visibility = View.GONE
                }else{
                    //不足100 隐藏观看数
                    holder.itemView.lcs_home_watch_num_tv.text = ""
                    holder.itemView.lcs_home_watch_num_tv.visibility = View.GONE
                    // A low count is replaced by the "new" badge.
                    holder.itemView.lcs_home_watch_new_cl.visibility = View.VISIBLE
                }
            }else{
                holder.itemView.lcs_home_watch_num_tv.text = ""
                holder.itemView.lcs_home_watch_new_cl.visibility = View.GONE
            }


            // Durations are in seconds. "3725" gives 1 h 2 m 5 s, shown as "01:02:05". "65.9"
            // becomes 65 and shows as "01:05".
            holder.itemView.lcs_home_watch_num_length.text = formatString2Time(model.video_duration!!)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lcs_home_item_watching, parent, false)
            // The holder has no fields, so binding looks up the child views on itemView each time.
            return object : RecyclerView.ViewHolder(view) {}
        }

        /**
         * Hours appear only when above zero. Minutes and seconds are always two digits, with "00:"
         * for zero minutes. 36000 gives "10:00:00".
         */
        private fun formatString2Time(str: String): String {
            if (TextUtils.isEmpty(str)) {
                return ""
            }
            val time = string2int(str)
            val t = time
            val stringBuilder = StringBuilder()
            val h = t / 3600
            if (h > 0) {
                if (h > 9) {
                    stringBuilder.append(h).append(":")
                } else {
                    stringBuilder.append("0").append(h).append(":")
                }
            }
            val m = t % 3600 / 60
            if (m > 0) {
                if (m > 9) {
                    stringBuilder.append(m).append(":")
                } else {
                    stringBuilder.append("0").append(m).append(":")
                }
            } else {
                stringBuilder.append("00:")
            }
            val s = t % 60
            if (s > 9) {
                stringBuilder.append(s)
            } else {
                stringBuilder.append("0").append(s)
            }
            return stringBuilder.toString()
        }

        /**
         * The value goes through Float and is then truncated, so "12.7" gives 12. Text that can't
         * be parsed gives 0.
         */
        private fun string2int(value: String): Int {
            if (TextUtils.isEmpty(value)) {
                return 0
            }
            try {
                val strValue = value.toFloat()
                return strValue.toInt()
            } catch (ignored: Exception) {
                return 0
            }

        }

        override fun onClick(v: View?) {
            // A missing or non-Int tag ends the click. So does a position beyond the current list,
            // since getOrNull returns null.
            val i = v?.tag as Int? ?: return
            val model = list.getOrNull(i) ?: return
            val event: ReportEvent = ClickEvent()
            event.setEventName("我的_视频解盘_查看详情")
            event.setContentId(model.id)
            event.setContentTitle(model.title)
            event.setContentType("2")
            event.setAuthorUid(model.p_uid)
            event.report()
            // Only unique_value is copied into the RecommendModel. The author uid and a fixed
            // source string are passed alongside it.
            ModuleProtocolUtils.getCommonModuleProtocol(v!!.context).turnToLcsMoreVideoActivity(v.context,
                    RecommendModel().apply {
                        unique_value = model.unique_value
                    }, "LIST_FROM_HAVE_NEW_A_LOOK", model.p_uid)
        }

        /**
         * The list is replaced by reference and every visible card is rebound.
         */
        fun refresh(data: ArrayList<HomeWatchingModel>) {
            list = data
            notifyDataSetChanged()
        }
    }

    private fun initView() {
        contentView?.setBackgroundColor(Color.TRANSPARENT)
        contentView.rv_recommend.adapter = adapter
        contentView.rv_recommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the move to idle is reported, so each finished swipe gives one event rather
                // than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val event: ReportEvent = SlideEvent()
                    event.setEventName("首页_大家都在看_左右滑动")
                    event.report()
                }
            }
        })
        contentView.ll_more.setOnClickListener {
            val event: ReportEvent = ClickEvent()
            event.setEventName("首页_大家都在看_全部")
            event.report()
            // The "more" button sends a route with type "tab_news" and relation id "2" to the
            // common entrance handler.
            val model = TalkTopModel().apply {
                route.type = "tab_news"
                route.relation_id = "2"
            }
            ModuleProtocolUtils.getCommonModuleProtocol(context).entranceclickInvoke(context, model, 0)
        }
    }

    /**
     * This layout holds rv_recommend and ll_more, which initView looks up.
     */
    override fun getContentViewLayoutId(): Int {
        return R.layout.lcs_home_fragment_item_watching
    }

    override fun reloadData() {
    }
}
