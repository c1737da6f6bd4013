/*
 * Renders a card of upcoming live-stream notices as horizontally swiped pages of up to three rows,
 * each with a subscribe button and tap routing. bind3 splits the notices into pageGroups, and the
 * lazy CoverAdapter hands each group to an inner PageViewHolder, which fills its three row
 * layouts. One subscribe listener is shared by every row. It reads the notice from the clicked
 * view's tag, passes control to the caller's subscribeFun and redraws the button when the callback
 * reports success. pageType chooses the styling in init and the analytics event name used on tap.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.sina.licaishi.commonuilib.view.CircleImageView
import com.sina.licaishi.commonuilib.view.RoundedImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.view.PagerIndicatorView
import sina.com.cn.courseplugin.ui.cover.CoverAdapter
import sina.com.cn.courseplugin.ui.cover.CoverView

class GoldDurationAdvanceNoticeViewHolder(parent: ViewGroup, private val pageType: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_advance_notice_gold_duration, parent, false)) {
    /**
     * One entry per swipe page; bind3 clears and refills it before notifying the adapter, so the
     * adapter size always follows the latest bind.
     */
    private val pageGroups = mutableListOf<Array<MAdvanceNotice?>>()

    /**
     * Lazy so it is first built inside init, where it is attached to the cover view; it reads
     * pageGroups directly, so it holds no copy of the data.
     */
    private val adapter by lazy {
        object : CoverAdapter<PageViewHolder>(true) {
            override fun getDataSize(): Int = pageGroups.size

            override fun onBindHolder(viewHolder: PageViewHolder, i: Int) {
                viewHolder.bind(pageGroups[i])
            }

            override fun onCreateHolder(viewGroup: ViewGroup, i: Int): PageViewHolder {
                return PageViewHolder(viewGroup)
            }
        }
    }

    /**
     * Built once on the first bind3 call and then reused by every row, so it keeps the
     * subscribeFun passed on that first call.
     */
    private var subscribeClickListener: View.OnClickListener? = null

    init {
        val density = itemView.resources.displayMetrics.density
        // pageType 1 gets a white rounded background and padded titles; every other value only
        // pushes the pager down 15dp.
        if (pageType == 1) {
            itemView.setBackgroundResource(R.drawable.white_shape_6dp)
            itemView.findViewById<TextView>(R.id.tv_title1).setPadding((15 * density).toInt(), (15 * density).toInt(), 0, 0)
            itemView.findViewById<TextView>(R.id.tv_title2).setPadding(0, (16 * density).toInt(), 0, 0)
        } else {
            (itemView.findViewById<CoverView>(R.id.cover).layoutParams as FrameLayout.LayoutParams?)?.topMargin = (15 * density).toInt()
        }
        // Indicator colours are grey for inactive and red for active, with a 5dp dot size scaled
        // by screen density.
        itemView.findViewById<PagerIndicatorView>(R.id.indicator).init(Color.parseColor("#EAEAEA"), Color.parseColor("#FF2319"), (5 * itemView.resources.displayMetrics.density).toInt())
        itemView.findViewById<CoverView>(R.id.cover).apply {
            setOnPageChangeListener(object : CoverView.OnPageChangeListener {
                override fun onScrollStateChanged(i: Int) {}

                override fun onScrolled(i: Int, i1: Int) {}

                // Only page selection matters here; it moves the indicator highlight to the
                // selected page index.
                override fun onSelected(i: Int) {
                    itemView.findViewById<PagerIndicatorView>(R.id.indicator).update(i)
                }
            })
        }
        itemView.findViewById<CoverView>(R.id.cover).setOrientation(LinearLayoutManager.HORIZONTAL)
        // PagerSnapHelper makes a fling settle on exactly one page group at a time.
        itemView.findViewById<CoverView>(R.id.cover).snapHelper = PagerSnapHelper()
        itemView.findViewById<CoverView>(R.id.cover).setAdapter(adapter)
    }

    /**
     * Turns a millisecond timestamp into a label for today, tomorrow or a month-day date.
     */
    private fun formatDayLabel(timestamp: Long): String {
        // 北京时区偏移量 8小时
        val timeZoneOffset = 8 * 60 * 60 * 1000
        val oneDay = 24 * 60 * 60 * 1000

        // 获取今天的天数（北京时区）
        val today = (System.currentTimeMillis() + timeZoneOffset) / oneDay

        // 获取输入时间戳的天数（北京时区）
        val inputDay = (timestamp + timeZoneOffset) / oneDay

        return when {
            inputDay == today -> "今天"
            inputDay == today + 1 -> "明天"
            else -> {
                val sdf = SimpleDateFormat("MM月dd日", Locale.CHINA)
                sdf.format(Date(timestamp))
            }
        }
    }

    /**
     * Does nothing unless subscribeView is a TextView. A subscribed notice shows 已预约 with no icon;
     * otherwise it shows 预约 with a 15dp clock icon 5dp from the text. The matching background is
     * set on rootView.
     */
    private fun updateSubscribeView(rootView: View, subscribeView: View, isSubscribed: Boolean) {
        if (isSubscribed) { //已预约
            if (subscribeView is TextView) {
                subscribeView.text = "已预约"
                subscribeView.setCompoundDrawables(null, null, null, null)
                rootView.setBackgroundResource(R.drawable.lcs_course_bg_advance_notice_subscribed)
            }
        } else {
            if (subscribeView is TextView) {
                subscribeView.text = "预约"
                val density = subscribeView.resources.displayMetrics.density
                val drawable = subscribeView.resources.getDrawable(R.drawable.icon_clock)
                drawable.setBounds(0, 0, (15 * density).toInt(), (15 * density).toInt())
                subscribeView.setCompoundDrawables(drawable, null, null, null)
                subscribeView.setCompoundDrawablePadding((5 * density).toInt())
                rootView.setBackgroundResource(R.drawable.lcs_course_bg_advance_notice_subscribe)
            }
        }
    }

    /**
     * Returns at once when useAdvanceNotices is false, leaving the current visibility and pages as
     * they were. A null bean or an empty data list hides the whole card.
     */
    fun bind3(adBean: MPro.GoldDurationAdvanceNotice?, useAdvanceNotices: Boolean, subscribeFun: (View, RecyclerView.ViewHolder, MAdvanceNotice, (Boolean, MAdvanceNotice) -> Unit) -> Unit) {
        if (!useAdvanceNotices) return
        if (subscribeClickListener == null) {
            subscribeClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    v ?: return
                    val h = this@GoldDurationAdvanceNoticeViewHolder
                    // v is the rl_subscribe_block row, and the notice was stored on it as its tag
                    // in PageViewHolder.bind.
                    val model = v.tag as MAdvanceNotice
                    // The caller decides how to subscribe. When it reports success, the button is
                    // redrawn from the is_order value of the notice it returns, where "1" means
                    // subscribed.
                    subscribeFun.invoke(v, h, model) { subscribe, mAdvanceNotice ->
                        if (subscribe) {
                            val subscribeView = v.findViewById<TextView>(R.id.tv_subscribe)
                            h.updateSubscribeView(v, subscribeView, (mAdvanceNotice?.is_order == "1"))
                        }
                    }
                }
            }
        }
        adBean?.let {
            if (!adBean.data.isNullOrEmpty()) {
                itemView.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_title1).text = adBean.name
                itemView.findViewById<TextView>(R.id.tv_title2).text = adBean.time
                pageGroups.clear()
                val data = adBean.data
                if (!data.isNullOrEmpty()) {
                    // 每页最多 3 条
                    for (index in 0 until data.size step 3) {
                        val list = MutableList<MAdvanceNotice?>(data.size - index) { null }
                        list[0] = data[index]
                        if (index + 1 < data.size) {
                            list[1] = data[index + 1]
                            if (index + 2 < data.size) {
                                list[2] = data[index + 2]
                            } else {
                                // Fewer than three notices remain, so this is the last page.
                                // Adding it and breaking stops the loop from running again.
                                pageGroups.add(list.toTypedArray())
                                break
                            }
                        } else {
                            pageGroups.add(list.toTypedArray())
                            break
                        }
                        pageGroups.add(list.toTypedArray())
                    }
                }
                // Stays empty only if the loop added nothing; the card is then hidden and the
                // adapter is not notified.
                if (pageGroups.isEmpty()) {
                    itemView.visibility = View.GONE
                    return
                }
                adapter.notifyDataSetChanged()
                // The indicator appears only with two or more pages, and the pager returns to the
                // first page so the indicator and page agree.
                if (pageGroups.size > 1) {
                    itemView.findViewById<PagerIndicatorView>(R.id.indicator).visibility = View.VISIBLE
                    itemView.findViewById<PagerIndicatorView>(R.id.indicator).setItemCount(pageGroups.size)
                    itemView.findViewById<CoverView>(R.id.cover).scrollToPosition(0)
                } else {
                    itemView.findViewById<PagerIndicatorView>(R.id.indicator).visibility = View.GONE
                }
                // 107dp per row. With several pages the height is fixed at three rows. A single
                // page's array length equals the notice count, because index is 0 and there are at
                // most three notices, so two notices give 214dp.
                val height = 107 * itemView.resources.displayMetrics.density * (if (pageGroups.size > 1) 3f else pageGroups[0].size.toFloat())
                val layoutParams = itemView.findViewById<CoverView>(R.id.cover).layoutParams
                layoutParams?.let {
                    layoutParams.height = height.toInt()
                    itemView.findViewById<CoverView>(R.id.cover).layoutParams = layoutParams
                }
            } else {
                itemView.visibility = View.GONE
            }
        } ?: run {
            itemView.visibility = View.GONE
        }
    }

    /**
     * Inner so it can reach the shared listener, updateSubscribeView, formatDayLabel and pageType
     * of the outer holder.
     */
    inner class PageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_items_advance_notice_gold_duration, parent, false)) {

        /**
         * All three rows are hidden first so a recycled page never shows rows from an earlier
         * group. Null slots stay hidden.
         */
        fun bind(pageModels: Array<MAdvanceNotice?>?) {
            itemView.findViewById<View>(R.id.layout1).visibility = View.GONE
            itemView.findViewById<View>(R.id.layout2).visibility = View.GONE
            itemView.findViewById<View>(R.id.layout3).visibility = View.GONE
            if (pageModels.isNullOrEmpty()) return
            pageModels[0]?.let {
                itemView.findViewById<View>(R.id.layout1).run {
                    bind(this, it)
                }
            }
            if (pageModels.size > 1) {
                pageModels[1]?.let {
                    itemView.findViewById<View>(R.id.layout2).run {
                        bind(this, it)
                    }
                }
            }
            if (pageModels.size > 2) {
                pageModels[2]?.let {
                    itemView.findViewById<View>(R.id.layout3).run {
                        bind(this, it)
                    }
                }
            }
        }

        private fun bind(layout: View, model: MAdvanceNotice?) {
            model ?: return
            // The tag carries the notice to the shared subscribe listener, which casts it back
            // when the button is clicked.
            layout.findViewById<RelativeLayout>(R.id.rl_subscribe_block).tag = model
            layout.findViewById<RelativeLayout>(R.id.rl_subscribe_block).setOnClickListener(subscribeClickListener)
            updateSubscribeView(layout.findViewById<RelativeLayout>(R.id.rl_subscribe_block), layout.findViewById<TextView>(R.id.tv_subscribe), (model.is_order == "1"))
            layout.visibility = View.VISIBLE
            Glide.with(layout.context).load(model.image).placeholder(R.drawable.lcs_course_default_banner).into(layout.findViewById<RoundedImageView>(R.id.riv_photo))
            // The brand logo is hidden when its URL is null or empty, so no placeholder avatar is
            // shown for it.
            if (model.band_logo.isNullOrEmpty()) {
                layout.findViewById<CircleImageView>(R.id.iv_logo).visibility = View.GONE
            } else {
                layout.findViewById<CircleImageView>(R.id.iv_logo).visibility = View.VISIBLE
                Glide.with(layout.context).load(model.band_logo).placeholder(R.drawable.avatar_default).into(layout.findViewById<CircleImageView>(R.id.iv_logo))
            }
            layout.findViewById<TextView>(R.id.tv_name).text = model.name
            layout.findViewById<TextView>(R.id.tv_title).text = model.title
            // A null order_num leaves the count text empty rather than showing a number.
            layout.findViewById<TextView>(R.id.tv_subscribed_num).text = model.order_num?.let { "${it}人预约" } ?: ""

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            // A start_time that fails to parse leaves the time label empty.
            val time = try { simpleDateFormat.parse(model.start_time) } catch (e: Exception) { null }
            val c = Calendar.getInstance()
            time?.let { c.time = it }
            val sb = StringBuilder()
            time?.let { sb.append(formatDayLabel(it.time)) }
            if (time != null && model.start_time != null) {
                sb.append("  ")
                // The text after the first space is cut to five characters, turning a time part
                // such as 19:30:00 into 19:30, followed by 开播. The date label from formatDayLabel
                // comes first, separated by two spaces.
                sb.append("${model.start_time.split(" ")[1].substring(0, 5)}开播")
            }
            layout.findViewById<TextView>(R.id.tv_start_time).text = sb.toString()
            layout.setOnClickListener {
                // A route with a non-empty type goes to the course service as JSON. A missing
                // route or a blank type opens the personal home page of p_uid instead.
                model.route?.let {
                    if (!TextUtils.isEmpty(it.type)) {
                        LcsCourseHelper.getInstance().courseService.setBannerClickListener(layout.context, layout, NBSGsonInstrumentation.toJson(Gson(), it))
                        // pageType 0, 1 and 2 map to the follow, recommend and preview tab events.
                        // Any other value gives a blank name, so no event is reported.
                        val eventName = when (pageType) {
                            0 -> "直播_关注tab_预告点击"
                            1 -> "直播_推荐tab_预告点击"
                            2 -> "直播_精彩预告tab_预告点击"
                            else -> ""
                        }
                        if (eventName.isNotBlank()) {
                            val event = ClickEvent()
                            event.setEventName(eventName)
                            event.setContentId(model.notice_id)
                            event.setContentTitle(model.title)
                            event.setAuthorId(model.p_uid)
                            event.setAuthorName(model.name)
                            event.report()
                        }
                    } else {
                        LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(layout.context, model.p_uid)
                    }
                } ?: run {
                    LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(layout.context, model.p_uid)
                }
            }
        }
    }
}
