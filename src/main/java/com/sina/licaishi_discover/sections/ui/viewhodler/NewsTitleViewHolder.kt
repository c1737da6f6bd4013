/*
 * Renders a date header row. bind parses the entry's p_time as a yyyy-MM-dd date and shows it as a
 * month/day label, adding the year only when it differs from the current year, followed by a
 * weekday label.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi_discover.R
import com.sina.licaishi_library.model.ReCommendNewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime

class NewsTitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(getItemView(parent)) {

    private val tvTime : TextView = itemView.findViewById(R.id.tv_time)

    // 格式化时间显示
    private fun formatTime(time: String): String {
        val c = Calendar.getInstance(Locale.CHINA)
        // parse throws on a string that does not match yyyy-MM-dd, and nothing in this class
        // catches it.
        c.time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time)

        // Holds the current time; only its year is used, to decide whether the year is printed.
        val cLast = Calendar.getInstance(Locale.CHINA)

        val weekday = c.get(Calendar.DAY_OF_WEEK)

        return StringBuilder()
                .append(if (cLast.get(Calendar.YEAR) == c.get(Calendar.YEAR)) DateTime(c.timeInMillis).toString("M月d日", Locale.CHINA) else DateTime(c.timeInMillis).toString("y年M月d日", Locale.CHINA))
                .append(" ")
                .append(getWeekday(weekday))
                .toString()
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so slot 0 is
     * never used. For example, 2 gives the Monday label.
     */
    private fun getWeekday(i: Int): String {
        return arrayOf("", "周日", "周一", "周二", "周三", "周四", "周五", "周六")[i]
    }

    fun bind(nowReadDataBean: ReCommendNewModel.NowReadDataBean, position: Int) {

        tvTime.text = formatTime(nowReadDataBean.p_time)
    }

    companion object {
        fun getItemView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.item_news_title, parent, false)
        }
    }
}
