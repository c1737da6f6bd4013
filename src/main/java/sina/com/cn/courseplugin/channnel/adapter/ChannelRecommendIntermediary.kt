/*
 * Binds course-group cards in a RecyclerView. Each item is a group whose title and description
 * fill the card header, and whose first three courses fill up to three fixed course slots.
 * getViewHolder inflates the card and wraps it in RecommendViewHolder, which looks up every child
 * view once. onBindViewHolder then picks a branch by course count, sets visibility on all slots
 * and fills each slot's title, tag, price and cover through the small bind helpers. Click
 * listeners first report a ReportEvent through EventReporter. A course tap then opens the course
 * detail screen, while the more row hands the bound position to the PositionCallback set through
 * setCallback.
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NChannelCourseModel
import sina.com.cn.courseplugin.tools.setSingleClickListener
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

class ChannelRecommendIntermediary(context: Context) : BaseIntermediary<NChannelCourseModel?>(context) {
    /**
     * Stays null until setCallback is called. Until then the more row still reports its event but
     * passes its position to nobody.
     */
    private var callback: PositionCallback? = null

    fun setCallback(callback: PositionCallback) {
        this.callback = callback
    }

    /**
     * A null or empty price, or any price whose text starts with "0", shows the free label;
     * anything else gets the currency sign. For example, "0.00" and "05" show free, while "99"
     * shows "¥99".
     */
    private fun bindPrice(view: TextView, price: String?) {
        if (TextUtils.isEmpty(price) || price!!.startsWith("0")) {
            view.text = "免费"
        } else {
            view.text = "¥$price"
        }
    }

    /**
     * Visibility is set in both branches because a recycled holder may still hide or show the tag
     * from an earlier item. The tag text goes into the view looked up by the teacher-level id.
     */
    private fun bindTag(view: View, tvLevel: TextView, tag: String?) {
        if (TextUtils.isEmpty(tag)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            tvLevel.text = tag
        }
    }

    private fun bindTitle(view: TextView, title: String?) {
        view.text = title
    }

    private fun bindCover(view: ImageView, image: String?) {
        LcsImageLoader.loadImage(view, image)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned holder's view itself.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(viewGroup?.context).inflate(R.layout.lcs_course_item_channel_recommend, viewGroup, false)
        return RecommendViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        // The cast assumes every holder passed here was made by getViewHolder; any other holder
        // type would throw ClassCastException.
        val vh = viewHolder as RecommendViewHolder
        // A null item returns before any view or listener is touched.
        val item = getItem(position) ?: return
        vh.tvTitle.text = item.group_title
        vh.tvGroupDesc.text = item.group_desc
        val firstCourse = item.group_course?.firstOrNull()
        // The lesson count comes from the first course only. If class_number is 12 the text is
        // "12课时"; a null or empty course list gives blank text.
        vh.tvCourseNums.text = if (firstCourse == null) "" else "${firstCourse.class_number}课时"
        item.group_course.orEmpty().let {
            // The sizes are tested from largest down, so a group with five courses takes this
            // branch and shows only the first three. Every branch sets all four slot visibilities
            // because the holder is recycled. Slots 2 and 3 use INVISIBLE so they keep their
            // space, while the second row container goes GONE only when at most one course exists.
            if (it.size >= 3) {//展示三条
                vh.itemCourse1.visibility = View.VISIBLE
                vh.itemCourse2.visibility = View.VISIBLE
                vh.itemCourse3.visibility = View.VISIBLE
                vh.itemLlCourse2.visibility = View.VISIBLE
                bindTitle(vh.tvCourseTitle1, item.group_course?.get(0)?.title)
                bindTitle(vh.tvCourseTitle2, item.group_course?.get(1)?.title)
                bindTitle(vh.tvCourseTitle3, item.group_course?.get(2)?.title)
                bindTag(vh.itemTag1, vh.tvLevel1, item.group_course?.get(0)?.tag)
                bindTag(vh.itemTag2, vh.tvLevel2, item.group_course?.get(1)?.tag)
                bindTag(vh.itemTag3, vh.tvLevel3, item.group_course?.get(2)?.tag)
                bindPrice(vh.tvCoursePrice1, item.group_course?.get(0)?.price)
                bindPrice(vh.tvCoursePrice2, item.group_course?.get(1)?.price)
                bindPrice(vh.tvCoursePrice3, item.group_course?.get(2)?.price)
                bindCover(vh.ivCourseCover1, item.group_course?.get(0)?.image)
                bindCover(vh.ivCourseCover2, item.group_course?.get(1)?.image)
                bindCover(vh.ivCourseCover3, item.group_course?.get(2)?.image)
                vh.tvDesc.text = item.group_course?.get(0)?.recommend_desc
            } else if (it.size >= 2) {//展示两条
                vh.itemCourse1.visibility = View.VISIBLE
                vh.itemCourse2.visibility = View.VISIBLE
                vh.itemCourse3.visibility = View.INVISIBLE
                vh.itemLlCourse2.visibility = View.VISIBLE
                bindTitle(vh.tvCourseTitle1, item.group_course?.get(0)?.title)
                bindTitle(vh.tvCourseTitle2, item.group_course?.get(1)?.title)
                bindTag(vh.itemTag1, vh.tvLevel1, item.group_course?.get(0)?.tag)
                bindTag(vh.itemTag2, vh.tvLevel2, item.group_course?.get(1)?.tag)
                bindPrice(vh.tvCoursePrice1, item.group_course?.get(0)?.price)
                bindPrice(vh.tvCoursePrice2, item.group_course?.get(1)?.price)
                bindCover(vh.ivCourseCover1, item.group_course?.get(0)?.image)
                bindCover(vh.ivCourseCover2, item.group_course?.get(1)?.image)
                vh.tvDesc.text = item.group_course?.get(0)?.recommend_desc
            } else if (it.size >= 1) {//只展示一条
                vh.itemCourse1.visibility = View.VISIBLE
                vh.itemCourse2.visibility = View.INVISIBLE
                vh.itemCourse3.visibility = View.INVISIBLE
                vh.itemLlCourse2.visibility = View.GONE
                bindTitle(vh.tvCourseTitle1, item.group_course?.get(0)?.title)
                bindTag(vh.itemTag1, vh.tvLevel1, item.group_course?.get(0)?.tag)
                bindPrice(vh.tvCoursePrice1, item.group_course?.get(0)?.price)
                bindCover(vh.ivCourseCover1, item.group_course?.get(0)?.image)
                // In every branch with courses the shared description comes from the first course.
                vh.tvDesc.text = item.group_course?.get(0)?.recommend_desc
            } else {
                // For a null or empty course list, slot 1 and the second row are removed and the
                // shared description is cleared, so text from a previous item does not stay.
                vh.itemCourse1.visibility = View.GONE
                vh.itemCourse2.visibility = View.INVISIBLE
                vh.itemCourse3.visibility = View.INVISIBLE
                vh.itemLlCourse2.visibility = View.GONE
                vh.tvDesc.text = null
            }
        }

        // Listeners are replaced on every bind, and each lambda captures this bind's item and
        // position. The event carries the group title, then the position goes to the callback if
        // one is set.
        vh.llMore.setSingleClickListener {
            ReportEvent().let { model ->
                model.setEventName("学炒股_推荐tab_查看全部")
                model.setTitle(item.group_title)
                EventReporter.report(model)
            }
            callback?.onCallBack(position)
        }

        // The guard stops the tap before get(0) is reached on an empty or null list.
        vh.itemCourse1.setSingleClickListener {
            if (item.group_course.isNullOrEmpty()) return@setSingleClickListener
            ReportEvent().let { model ->
                model.setEventName("学炒股_推荐tab_课程点击")
                model.setTitle(item.group_title)
                model.setId(item.group_course?.get(0)?.id)
                EventReporter.report(model)
            }
            // The course id is passed as read, with no null check; the context comes from the base
            // class.
            CourseDetailLoadingActivity.launch(mContext, item.group_course?.get(0)?.id)
        }

        vh.itemCourse2.setSingleClickListener {
            // The elvis return exits when the list is null, and the size check exits when it has
            // fewer than two entries, so index 1 is only read when it exists.
            if ((item.group_course?.size ?: return@setSingleClickListener) < 2) return@setSingleClickListener
            ReportEvent().let { model ->
                model.setEventName("学炒股_推荐tab_课程点击")
                model.setTitle(item.group_title)
                model.setId(item.group_course?.get(1)?.id)
                EventReporter.report(model)
            }
            CourseDetailLoadingActivity.launch(mContext, item.group_course?.get(1)?.id)
        }

        vh.itemCourse3.setSingleClickListener {
            // This is the same guard as slot 2, needing three courses before index 2 is read.
            if ((item.group_course?.size ?: return@setSingleClickListener) < 3) return@setSingleClickListener
            ReportEvent().let { model ->
                model.setEventName("学炒股_推荐tab_课程点击")
                model.setTitle(item.group_title)
                model.setId(item.group_course?.get(2)?.id)
                EventReporter.report(model)
            }
            CourseDetailLoadingActivity.launch(mContext, item.group_course?.get(2)?.id)
        }
    }


    /**
     * As an inner class, each holder keeps a reference to the enclosing intermediary. All lookups
     * run once per inflated card, so binding never calls findViewById.
     */
    inner class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView
        val tvDesc: TextView
        val tvGroupDesc: TextView
        val tvMore: View
        val llMore: View
        val tvCourseTitle1: TextView
        val tvCourseTitle2: TextView
        val tvCourseTitle3: TextView
        val tvCoursePrice1: TextView
        val tvCoursePrice2: TextView
        val tvCoursePrice3: TextView
        val tvCourseNums: TextView
        val tvLevel1: TextView
        val tvLevel2: TextView
        val tvLevel3: TextView
        val itemTag1: View
        val itemTag2: View
        val itemTag3: View
        val itemCourse1: View
        val itemCourse2: View
        val itemCourse3: View
        val itemLlCourse2: View
        val ivCourseCover1: ImageView
        val ivCourseCover2: ImageView
        val ivCourseCover3: ImageView

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvDesc = itemView.findViewById(R.id.tv_desc)
            tvGroupDesc = itemView.findViewById(R.id.tv_group_desc)
            // tvMore and llMore are both looked up by R.id.ll_more, so they refer to the same
            // view; only llMore gets a listener.
            tvMore = itemView.findViewById(R.id.ll_more)
            llMore = itemView.findViewById(R.id.ll_more)
            tvCourseTitle1 = itemView.findViewById(R.id.tv_course_title1)
            tvCourseTitle2 = itemView.findViewById(R.id.tv_course_title2)
            tvCourseTitle3 = itemView.findViewById(R.id.tv_course_title3)
            tvCoursePrice1 = itemView.findViewById(R.id.tv_course_price1)
            tvCoursePrice2 = itemView.findViewById(R.id.tv_course_price2)
            tvCoursePrice3 = itemView.findViewById(R.id.tv_course_price3)
            tvLevel1 = itemView.findViewById(R.id.tv_teacher_level1)
            tvLevel2 = itemView.findViewById(R.id.tv_teacher_level2)
            tvLevel3 = itemView.findViewById(R.id.tv_teacher_level3)
            tvCourseNums = itemView.findViewById(R.id.tv_course_nums)
            ivCourseCover1 = itemView.findViewById(R.id.iv_course_cover1)
            ivCourseCover2 = itemView.findViewById(R.id.iv_course_cover2)
            ivCourseCover3 = itemView.findViewById(R.id.iv_course_cover3)
            itemTag1 = itemView.findViewById(R.id.rl_course_tag1)
            itemTag2 = itemView.findViewById(R.id.rl_course_tag2)
            itemTag3 = itemView.findViewById(R.id.rl_course_tag3)
            // These three containers are the slots whose visibility the binding branches switch
            // and whose clicks open course detail.
            itemCourse1 = itemView.findViewById(R.id.cl_course1)
            itemCourse2 = itemView.findViewById(R.id.cl_course2)
            itemCourse3 = itemView.findViewById(R.id.cl_course3)
            // This wraps the second course row. It goes GONE when the group has at most one
            // course, so the card collapses instead of leaving an empty row.
            itemLlCourse2 = itemView.findViewById(R.id.ll_course2)
        }
    }

    /**
     * Implemented by the host to act on a tap of a group's more row; pos is the position captured
     * when that card was bound.
     */
    interface PositionCallback {
        fun onCallBack(pos: Int)
    }
}
