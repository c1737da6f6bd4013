package sina.com.cn.courseplugin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrezo.framework.util.DateUtils

import java.util.Calendar
import java.util.Date

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel

/**
 * Header row for a group of course videos. It shows a divider and a relative day label.
 */
class CourseVideoListTitleHolder(
        parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_course_list_title,parent, false)) {

    fun bind(pos: Int, item: RespCourseLiveItemModel){
        // The first row hides its divider. INVISIBLE still keeps the divider's space in the
        // layout.
        if(pos == 0){
            itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
        }else{
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
        }
        // A null start_time clears the time text, so a recycled holder does not keep an
        // earlier row's label.
        itemView.findViewById<TextView>(R.id.tv_time).text = item.start_time?.let {
            formatTime(it)
        } ?: ""
    }

    // "今天" for today, "明天" for tomorrow, month-day within this year, otherwise the raw time; "" if parsing fails
    @Suppress("SimpleRedundantLet")
    private fun formatTime(time: String): String{
        try{
            var srcTime = DateUtils.DATE_FORMAT.parse(time)
            val srcCal = Calendar.getInstance()
            srcCal.time = srcTime
            val srcDay = srcCal.get(Calendar.DAY_OF_YEAR)
            val srcYear = srcCal.get(Calendar.YEAR)
            val nowCal = Calendar.getInstance()
            // Formats and re-parses now through DATE_FORMAT, so it keeps only the precision that
            // format holds, matching srcCal.
            nowCal.time = DateUtils.DATE_FORMAT.parse(DateUtils.DATE_FORMAT.format(Date()))
            val nowDay = nowCal.get(Calendar.DAY_OF_YEAR)
            val nowYear = nowCal.get(Calendar.YEAR)
            val tomorrowCal = nowCal.clone() as Calendar
            tomorrowCal.add(Calendar.DAY_OF_YEAR, 1)

            return when{
                srcYear == nowYear && srcDay == nowDay -> "今天"

                // Matches any time on the calendar day after today. Same-day
                // times are already caught above.
                srcYear == tomorrowCal.get(Calendar.YEAR) && srcDay == tomorrowCal.get(Calendar.DAY_OF_YEAR) -> "明天"

                srcYear == nowYear -> DateUtils.M_D.format(srcTime)

                else -> time
            }
        }catch (e: Exception){
            return ""
        }
    }

}
