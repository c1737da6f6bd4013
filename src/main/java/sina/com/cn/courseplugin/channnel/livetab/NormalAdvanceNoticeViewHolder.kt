/*
 * Fills one advance-notice row of the live tab from an MAdvanceNotice: host avatar, name, title,
 * subscriber count, a start-time label and a subscribe button whose look follows is_order. The
 * subscribe button carries the bound notice in its tag and shares one listener per holder, built
 * from the caller's subscribeFun, so that listener always reads the row's current data. The
 * companion's dispatchSubscribeState lets that listener restyle the button once a subscribe call
 * reports back.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.sina.licaishi.commonuilib.view.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import sina.com.cn.courseplugin.R

class NormalAdvanceNoticeViewHolder(parent: ViewGroup, val pageType: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_advance_notice_normal,parent,false)){
    
    private var clickListener : View.OnClickListener? = null

    /**
     * A null notice hides the whole row and returns before any view is touched, but the click
     * listener has already been created by then.
     */
    fun bind(data: MAdvanceNotice?, isLogin: Boolean, subscribeFun:(View, RecyclerView.ViewHolder, MAdvanceNotice, (Boolean, MAdvanceNotice) -> Unit) -> Unit) {
        // The listener is built once per holder and reused on every later bind, so the
        // subscribeFun from the first bind is the one it keeps.
        if (clickListener == null){
            clickListener = AdvanceNoticeClickListener2(this, subscribeFun)
        }
        if (data == null){
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        // The listener finds the notice through this tag, so it must be set again on each bind or
        // a recycled row would subscribe to its previous item.
        itemView.findViewById<TextView>(R.id.tv_subscribe).tag = data
        itemView.findViewById<TextView>(R.id.tv_subscribe).setOnClickListener(clickListener)
        // Only the string "1" counts as subscribed; null or any other value shows the subscribe
        // style.
        applySubscribeStyle(itemView.findViewById<TextView>(R.id.tv_subscribe), data.is_order == "1")

        Glide.with(itemView.context).load(data.image)
                .placeholder(R.drawable.avatar_default) //头像未加载出来时的显示
                .into(itemView.findViewById<CircleImageView>(R.id.iv_logo)) //加载网络图片,绑定ImageView
        itemView.findViewById<TextView>(R.id.tv_name).text = data.name
        itemView.findViewById<TextView>(R.id.tv_title).text = data.title
        // With a null order_num the count text is cleared, so nothing from the item previously
        // bound here stays on screen.
        itemView.findViewById<TextView>(R.id.tv_subscribed_num).text = data.order_num?.let { "${it}人预约" } ?: ""

        // Parsing a null or malformed start_time throws, and the catch turns that into null, which
        // leaves the time label empty.
        val timeStamp = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(data.start_time)
        } catch (e: Exception) {
            null
        }
        val cal = Calendar.getInstance()
        if (timeStamp != null) cal.time = timeStamp

        // For a start_time dated tomorrow with time part "20:30:00", this builds "明天  20:30开播":
        // the day label, two spaces, then HH:mm.
        val timeInformation = StringBuilder().apply {
            if (timeStamp != null) append(formatDayLabel(timeStamp.time))
            if (timeStamp != null && data.start_time != null) {
                append("  ")
                // Takes the text after the first space and keeps its first five characters, which
                // are the hours and minutes.
                append("${data.start_time.split(" ")[1].substring(0, 5)}开播")
            }
        }.toString()

        itemView.findViewById<TextView>(R.id.tv_start_time).text = timeInformation

        // A fresh row click listener is made on each bind so it holds this bind's notice.
        itemView.setOnClickListener(AdvanceNoticeClickListener3(this, data))

    }

    /**
     * Works only on a TextView; any other view is left as it is.
     */
    private fun applySubscribeStyle(view: View, isOrder: Boolean) {
        if (isOrder) {
            if (view is TextView) {
                view.text = "已预约"
                // Clears the clock icon that the unsubscribed style may have set on this recycled
                // view.
                view.setCompoundDrawables(null, null, null, null)

                view.setBackgroundResource(R.drawable.lcs_course_bg_advance_notice_subscribed)
            }
        } else {
            if (view is TextView) {
                view.text = "预约"
                val density = view.resources.displayMetrics.density
                val bd = view.resources.getDrawable(R.drawable.icon_clock)
                // setCompoundDrawables draws with the bounds it is given, so the icon is sized
                // here to 15dp square; at density 2.0 that is 30px, with 10px of padding set
                // below.
                bd.setBounds(0, 0, (density * 15).toInt(), (density * 15).toInt())
                view.setCompoundDrawables(bd, null, null, null)
                view.compoundDrawablePadding = (density * 5).toInt()
                view.setBackgroundResource(R.drawable.lcs_course_bg_advance_notice_subscribe)
            }
        }
    }

    /**
     * Counts whole days in UTC+8 by shifting both instants eight hours before dividing by a day. A
     * millis of 0 gives (0 + 28800000) / 86400000 = 0. Equal day numbers give "今天", one day later
     * gives "明天", and every other day, earlier ones included, is shown as month and day.
     */
    private fun formatDayLabel(millis: Long): String {
        val zoneOffsetMillis = 8 * 60 * 60 * 1000L
        val dayMillis = 24 * 60 * 60 * 1000L
        val targetDay = (millis + zoneOffsetMillis) / dayMillis
        val todayDay = (System.currentTimeMillis() + zoneOffsetMillis) / dayMillis
        return when (targetDay) {
            todayDay -> "今天"
            todayDay + 1 -> "明天"
            else -> SimpleDateFormat("MM月dd日", Locale.CHINA).format(Date(millis))
        }
    }

    companion object {
        // Lets the subscribe click listener refresh the button state of a holder
        fun dispatchSubscribeState(holder: NormalAdvanceNoticeViewHolder,view: View,isOrder: Boolean){
            holder.applySubscribeStyle(view,isOrder)
        }
    }



}
