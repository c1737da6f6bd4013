/*
 * Declares an intermediary for NChannelMyCourse items together with its view holder. The holder
 * looks up the title, the progress seek bar, the tag view and the cover image in the item view.
 * The constructor is protected and passes a null context to BaseIntermediary.
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NChannelMyCourse

class ChannelMyCourseIntermediary protected constructor() :
        BaseIntermediary<NChannelMyCourse>(null) {


    inner class MyCourseViewHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_course_title)
        val seekBar: SeekBar = itemView.findViewById(R.id.sb_my_course)
        /**
         * This holder reads rl_course_tag as an ImageView, whereas CourseFortuneIntermediary reads
         * the same id as a plain View.
         */
        val rlCourseTag: ImageView = itemView.findViewById(R.id.rl_course_tag)
        val ivCourseCover: ImageView = itemView.findViewById(R.id.iv_course_cover)
    }
}
