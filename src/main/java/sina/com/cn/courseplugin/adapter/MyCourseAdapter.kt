/*
 * Shows the "my courses" list in a RecyclerView from one in-memory list of CourseDetailModel that
 * the caller fills with setData or extends with loadMore. Each bound row stores its position in
 * the item view's tag and uses the adapter itself as the click listener. A click reads that tag
 * back, reports a click event with the course title and id, and opens the course detail loading
 * screen.
 */
package sina.com.cn.courseplugin.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.CourseDetailModel
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

/**
 * desc: 我的课程列表
 */
class MyCourseAdapter : RecyclerView.Adapter<MyCourseAdapter.Holder>(), View.OnClickListener {

    /**
     * Backing list for every callback. It is filled only through setData and loadMore, so the
     * notify calls in those methods are what keep the RecyclerView in step with it.
     */
    private val courses = ArrayList<CourseDetailModel>()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(courses[position])
        // onClick relies on this tag to find the course. It holds the position from the time of
        // binding, so the tag must be set on every bind, not only when the holder is created.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_mycourse, parent, false)
        return Holder(itemView)
    }

    override fun getItemCount(): Int {
        return courses.size
    }

    fun loadMore(list: List<CourseDetailModel>?) {
        // A null or empty list is ignored, so no empty range insert is sent.
        if (list?.isNotEmpty() == true) {
            val oldSize = courses.size
            val addSize = list.size
            courses.addAll(list)
            // The new rows follow the old ones. For example, with 10 rows and 5 new ones this
            // calls notifyItemRangeInserted(10, 5), and the rows already shown keep their
            // positions and tags.
            notifyItemRangeInserted(oldSize, addSize)
        }
    }

    override fun onClick(v: View) {
        val position = v.tag as Int
        // A missing course_info or id gives an empty string, so the event and the launch still
        // run, with an empty id.
        val courseId = courses[position].course_info?.id ?: ""
        val title = courses[position].course_info?.title ?: ""
        val clickEvent: ReportEvent = ClickEvent()
        clickEvent.setEventName("我的课程_课程点击")
        clickEvent.setTitle(title)
        clickEvent.setContentId(courseId)
        clickEvent.report()
        CourseDetailLoadingActivity.launch(v.context, courseId)
    }

    fun setData(list: List<CourseDetailModel>) {
        // All rows are replaced at once. notifyDataSetChanged then rebinds every visible holder,
        // and that refreshes their position tags.
        courses.clear()
        courses.addAll(list)
        notifyDataSetChanged()
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: CourseDetailModel) {
            val planner = itemView.findViewById<ImageView>(R.id.iv_planner)
            LcsImageLoader.loadCircleImage(planner, item.planner_info?.image)
            val thumb = itemView.findViewById<ImageView>(R.id.iv_thumb)
            LcsImageLoader.loadImage(thumb, item.course_info?.image, true)
            val tag = itemView.findViewById<TextView>(R.id.tv_tag)
            // TextUtils.isEmpty is true for null and for "". INVISIBLE hides the tag but keeps its
            // space in the layout. Both branches set visibility because holders are recycled and
            // may still hold the state from an earlier row.
            if (TextUtils.isEmpty(item.course_info?.tag)) {
                tag.visibility = View.INVISIBLE
            } else {
                tag.visibility = View.VISIBLE
                tag.text = item.course_info?.tag
            }
            val content = itemView.findViewById<TextView>(R.id.tv_content)
            content.text = item.course_info?.title ?: ""
            val name = itemView.findViewById<TextView>(R.id.tv_planner)
            name.text = item.planner_info?.name ?: ""
        }
    }
}
