/*
 * Shows course items as RecyclerView rows built from one layout. getViewHolder inflates the row
 * and MyCourseViewHolder looks up its child views once. onBindViewHolder fills those views from
 * the item at a position, and bindCourseModel fills them from a model passed in directly.
 * inflateViewHolder, showGroupTitle and hideGroupTitle let a caller build and label rows outside
 * the usual adapter flow. Both bind paths read the shared itemClickListener only when a row is
 * clicked, so it can be set after binding.
 */
package sina.com.cn.courseplugin.channnel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NCourseModel
import sina.com.cn.courseplugin.tools.setSingleClickListener

class CourseIntermediary(context: Context) : BaseIntermediary<NCourseModel>(context) {
    /**
     * Null means row clicks do nothing.
     */
    var itemClickListener: ((NCourseModel) -> Unit)? = null

    /**
     * The view type is ignored, so every row uses the same layout. Passing false leaves attaching
     * the view to the RecyclerView.
     */
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup?.context).inflate(R.layout.lcs_course_item_course, viewGroup, false)
        return MyCourseViewHolder(view)
    }

    inner class MyCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_group_title = itemView.findViewById<TextView>(R.id.tv_group_title)
        val courseCover = itemView.findViewById<ImageView>(R.id.iv_course_cover)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_course_title)//课程标题
        val tvCoursePermission = itemView.findViewById<TextView>(R.id.tv_course_permission)//权限
        val tvprice = itemView.findViewById<TextView>(R.id.tv_course_price)
        val tvCourseNum = itemView.findViewById<TextView>(R.id.tv_course_num)//课时
        val tvLevel = itemView.findViewById<TextView>(R.id.tv_teacher_level)
        val rlCourseTag = itemView.findViewById<View>(R.id.rl_course_tag)
    }

    /**
     * Passes type 0, which getViewHolder ignores.
     */
    fun inflateViewHolder(group: ViewGroup?): RecyclerView.ViewHolder {
        return getViewHolder(group, 0)
    }


    /**
     * The cast requires holders created by getViewHolder. If getItem returns null, the row keeps
     * whatever it showed before.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val holder = viewHolder as MyCourseViewHolder
        getItem(position)?.let { courseModel ->
            LcsImageLoader.loadImage(holder.courseCover, courseModel.image)
            holder.tvTitle.text = courseModel.title
            showCourseTag(holder.rlCourseTag, holder.tvLevel, courseModel.tag)
            holder.tvCourseNum.text = courseModel.class_number + "课时"
            // A null or empty price, or one starting with "0" such as "0.00", shows "免费". A price
            // of "199" shows "¥199".
            if (courseModel.price.isNullOrEmpty() || courseModel.price!!.startsWith("0"))
                holder.tvprice.text = "免费"
            else
                holder.tvprice.text = "¥${courseModel.price}"
            // Only free_show == 1 shows the permission label. Both branches set visibility so a
            // recycled row never keeps the previous item's state.
            when (courseModel.free_show) {
                1 -> holder.tvCoursePermission.visibility = View.VISIBLE
                else -> holder.tvCoursePermission.visibility = View.GONE
            }
            // The listener is set again on every bind so a recycled row reports its current model.
            viewHolder.itemView.setSingleClickListener {
                itemClickListener?.invoke(courseModel)
            }
        }
    }

    /**
     * An empty or null tag hides the whole tag container. The old text stays in the view but is
     * not visible.
     */
    private fun showCourseTag(view: View, textView: TextView, tagString: String?) {
        if (tagString.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            textView.text = tagString
        }

    }

    /**
     * Recycled rows keep the title's visibility, so callers should call showGroupTitle or
     * hideGroupTitle on every bind.
     */
    fun showGroupTitle(holder: RecyclerView.ViewHolder?, groupTitle: String) {
        (holder as MyCourseViewHolder).tv_group_title.visibility = View.VISIBLE
        holder.tv_group_title.text = groupTitle
    }

    fun hideGroupTitle(holder: RecyclerView.ViewHolder?) {
        (holder as MyCourseViewHolder).tv_group_title.visibility = View.GONE
    }

    /**
     * Applies the same price, tag, badge and click rules as onBindViewHolder, but to the given
     * model instead of a list position.
     */
    fun bindCourseModel(holder: RecyclerView.ViewHolder?, model: NCourseModel) {
        (holder as MyCourseViewHolder).run {
            LcsImageLoader.loadImage(holder.courseCover, model.image)
            holder.tvTitle.text = model.title
            showCourseTag(holder.rlCourseTag, holder.tvLevel, model.tag)
            holder.tvCourseNum.text = model.class_number + "课时"
            showCourseTag(holder.rlCourseTag, holder.tvLevel, model.tag)
            if (model.price.isNullOrEmpty() || model.price!!.startsWith("0"))
                holder.tvprice.text = "免费"
            else
                holder.tvprice.text = "¥${model.price}"

            when (model.free_show) {
                1 -> holder.tvCoursePermission.visibility = View.VISIBLE
                else -> holder.tvCoursePermission.visibility = View.GONE
            }
            holder.itemView.setSingleClickListener {
                itemClickListener?.invoke(model)
            }
        }

    }

}
