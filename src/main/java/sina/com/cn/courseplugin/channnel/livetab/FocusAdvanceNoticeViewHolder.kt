/*
 * Shows a horizontally paging card of upcoming live notices whose pages each offer a subscribe
 * button. The outer bind copies the list into the shared notices list, which the lazily created
 * CoverAdapter reads for its size and for each page. The CoverView snaps one page at a time and
 * moves the PagerIndicatorView as pages are selected. A subscribe tap goes through one cached
 * clickListener, which finds its notice in the button's tag and restyles the button only when the
 * caller's callback reports success.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.reporter.ClickEvent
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

class FocusAdvanceNoticeViewHolder(parent: ViewGroup, val pageType: Int) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.lcs_course_advance_notice_focus, parent, false)
    ) {

    /**
     * Backing data for the adapter. It is replaced as a whole by the outer bind and read by
     * getDataSize and onBindHolder, so notifyDataSetChanged must follow each replacement.
     */
    private val notices = ArrayList<MAdvanceNotice>()
    private val adapter: CoverAdapter<PageViewHolder> by lazy {
        object : CoverAdapter<PageViewHolder>(true) {

            override fun getDataSize(): Int {
                return notices.size
            }

            override fun onCreateHolder(parent: ViewGroup, position: Int): PageViewHolder {
                return PageViewHolder(parent)
            }

            override fun onBindHolder(viewHolder: PageViewHolder, position: Int) {
                viewHolder.bind(notices[position])
            }
        }
    }

    init {
        itemView.findViewById<PagerIndicatorView>(R.id.indicator).apply {
            // Passes two colors and a size of 5 dp converted to pixels with the screen density.
            init(
                Color.parseColor("#EAEAEA"),
                Color.parseColor("#FF2319"),
                (5 * itemView.resources.displayMetrics.density).toInt()
            )
        }
        itemView.findViewById<CoverView>(R.id.cover).apply {
            setOnPageChangeListener(object : CoverView.OnPageChangeListener {

                override fun onScrollStateChanged(newState: Int) {
                }

                override fun onScrolled(firstVisibleItem: Int, offset: Int) {
                }

                // Keeps the indicator in step with the page that the snap helper settles on.
                override fun onSelected(adapterPosition: Int) {
                    itemView.findViewById<PagerIndicatorView>(R.id.indicator)
                        .update(adapterPosition)
                }
            })
            setOrientation(RecyclerView.HORIZONTAL)
            setSnapHelper(PagerSnapHelper())
            setAdapter(this@FocusAdvanceNoticeViewHolder.adapter)
        }
    }

    /**
     * Stays null until the first logged-in bind. That bind sets it before notifyDataSetChanged, so
     * pages bound afterwards get the listener.
     */
    private var clickListener: View.OnClickListener? = null

    inner class PageViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.lcs_course_item_advance_notice_focus,
                parent,
                false
            )
        ) {

        /**
         * A null notice leaves the page exactly as it was last bound.
         */
        fun bind(data: MAdvanceNotice?) {
            data ?: return
            // The tag is how the shared clickListener learns which notice was tapped, since one
            // listener serves every page.
            itemView.findViewById<TextView>(R.id.tv_subscribe).tag = data
            itemView.findViewById<TextView>(R.id.tv_subscribe)
                .setOnClickListener(clickListener)
            setSubscribeStyle(itemView.findViewById(R.id.tv_subscribe), data.is_order == "1")

            // The recommend image is preferred, and live_img is used only when recommend_img_url
            // is null or empty.
            if (data.recommend_img_url.isNullOrEmpty()) {
                Glide.with(itemView.context).load(data.live_img)
                    .placeholder(R.drawable.lcs_course_default_banner)
                    .into(itemView.findViewById<RoundedImageView>(R.id.riv_cover))
            } else {
                Glide.with(itemView.context).load(data.recommend_img_url)
                    .placeholder(R.drawable.lcs_course_default_banner)
                    .into(itemView.findViewById<RoundedImageView>(R.id.riv_cover))
            }
            // The logo view is hidden when there is no band_logo, so a recycled page does not keep
            // an earlier logo.
            if (data.band_logo.isNullOrEmpty()) {
                itemView.findViewById<CircleImageView>(R.id.iv_logo).visibility = View.GONE
            } else {
                itemView.findViewById<CircleImageView>(R.id.iv_logo).visibility = View.VISIBLE
                Glide.with(itemView.context).load(data.band_logo)
                    .placeholder(R.drawable.avatar_default)
                    .into(itemView.findViewById<CircleImageView>(R.id.iv_logo))
            }
            itemView.findViewById<TextView>(R.id.tv_name).text = data.name
            itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            // A null order_num shows an empty count rather than a leftover value.
            itemView.findViewById<TextView>(R.id.tv_subscribed_num).text = data.order_num?.let { "${it}人预约" } ?: ""
            // start_time must match "yyyy-MM-dd HH:mm:ss". Any other format or a null leaves the
            // start date blank.
            val date = try {
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA
                ).parse(data.start_time)
            } catch (e: Exception) {
                null
            }
            date?.let { Calendar.getInstance().time = it }
            itemView.findViewById<TextView>(R.id.tv_start_date).text =
                date?.let { formatDay(it.time) } ?: ""
            // Runs only after a successful parse. It keeps the text after the space and takes its
            // first five characters, so a time part of "19:30:00" becomes "19:30" followed by the
            // broadcast suffix.
            data.start_time?.takeIf { date != null }?.let {
                itemView.findViewById<TextView>(R.id.tv_start_time).text =
                    (it.split(" ")[1].substring(0, 5) + "开播")
            }
            itemView.setOnClickListener {
                // A route with a non-empty type is serialized to JSON and handed to the course
                // service. Without one, the tap opens the teacher's home page for p_uid instead.
                if (data.route != null && !TextUtils.isEmpty(data.route!!.type)) {
                    LcsCourseHelper.getInstance().courseService.setBannerClickListener(
                        itemView.context,
                        itemView,
                        Gson().toJson(data.route)
                    )
                    //                            直播_推荐tab_预告点击
                    //                            直播_关注tab_预告点击
                    //                            直播_精彩预告tab_预告点击
                    val page = when (pageType) {
                        // Only pageType 0, 1 and 2 map to an event name. Any other value yields an
                        // empty name, and no event is then reported.
                        0, 1, 2 -> {
                            when (pageType) {
                                //关注
                                0 -> "直播_关注tab_预告点击"
                                //推荐
                                1 -> "直播_推荐tab_预告点击"
                                //精彩预告
                                2 -> "直播_精彩预告tab_预告点击"
                                else -> ""
                            }
                        }
                        else -> ""
                    }
                    if (!page.isNullOrBlank()) {
                        ClickEvent().apply {
                            setEventName(page) //事件变量值
                            setContentId(data.notice_id)
                            setContentTitle(data.title) //预告标题
                            setAuthorId(data.p_uid) //老师id
                            setAuthorName(data.name) //老师名字
                        }.report()
                    }
                } else {
                    LcsCourseHelper.getInstance().courseService
                        .turnToLcsPersonalHomePageActivity(itemView.context, data.p_uid)
                }
            }

        }
    }

    /**
     * Does nothing unless v is a TextView. The subscribed style clears the icon, and the
     * unsubscribed style puts a clock icon on the left.
     */
    private fun setSubscribeStyle(v: View, isSubscribe: Boolean) {
        if (isSubscribe) {
            if (v is TextView) {
                v.setText("已预约")
                v.setCompoundDrawables(null, null, null, null)
                v.setBackgroundResource(R.drawable.lcs_course_bg_advance_notice_subscribed)
            }
        } else {
            if (v is TextView) {
                v.setText("预约")
                val rate = v.resources.displayMetrics.density
                val drawable = v.resources.getDrawable(R.drawable.icon_clock)
                val wh = (15 * rate).toInt()
                // setCompoundDrawables draws using the drawable's own bounds, so the 15 dp square
                // must be set here or the icon would not show at the intended size.
                drawable.setBounds(0, 0, wh, wh)
                v.setCompoundDrawables(drawable, null, null, null)
                v.compoundDrawablePadding = (5 * rate).toInt()
                v.setBackgroundResource(R.drawable.lcs_course_bg_advance_notice_subscribe)
            }
        }
    }

    /**
     * Both timestamps are shifted by 8 hours and then divided into whole days, so day boundaries
     * fall at midnight UTC+8. For example, time 57600000 gives (57600000 + 28800000) / 86400000 =
     * 1, which is day 1.
     */
    private fun formatDay(time: Long): String {
        val cl1 = System.currentTimeMillis()
        // 按东八区（UTC+8）换算成天数后比较
        val stampDays = (time + 28800000) / 86400000
        val clDays = (cl1 + 28800000) / 86400000
        return if (stampDays == clDays) {
            return "今天"
        } else if ((cl1 + 86400000 + 28800000) / 86400000 == stampDays) {
            "明天"
        } else {
            // Notices further away, or in the past, show month and day in the device's default
            // time zone.
            val dateFormat = SimpleDateFormat("MM月dd日", Locale.CHINA)
            dateFormat.format(Date(time))
        }
    }

    fun bind(list: List<MAdvanceNotice>?, isLogin: Boolean, subscribeFun: (View, RecyclerView.ViewHolder, MAdvanceNotice, (Boolean, MAdvanceNotice) -> Unit) -> Unit) {
        // When the user is not logged in, nothing changes: the visibility, the data and the
        // listener all keep their previous state.
        if (!isLogin) return
        // The listener is built once and reused. Its success callback restyles the tapped view
        // from the returned item's is_order.
        if (clickListener == null) {
            clickListener = View.OnClickListener { v: View? ->
                v ?: return@OnClickListener
                subscribeFun(v, this, v.tag as MAdvanceNotice) { isSuccess: Boolean, item: MAdvanceNotice ->
                    if (isSuccess) {
                        setSubscribeStyle(
                            v,
                            item.is_order == "1")
                    }
                }
            }
        }
        // A null or empty list hides the whole card and leaves the old notices in place.
        if (list == null || list.isEmpty()) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        notices.clear()
        notices.addAll(list)
        adapter.notifyDataSetChanged()

        // The indicator appears only when there is more than one page. In that case it is given
        // the count, and the pager returns to the first page.
        if (notices.size > 1) {
            itemView.findViewById<PagerIndicatorView>(R.id.indicator).visibility = View.VISIBLE
            itemView.findViewById<PagerIndicatorView>(R.id.indicator).setItemCount(notices.size)
            itemView.findViewById<CoverView>(R.id.cover).scrollToPosition(0)
        } else {
            itemView.findViewById<PagerIndicatorView>(R.id.indicator).visibility = View.GONE
        }
    }

}
