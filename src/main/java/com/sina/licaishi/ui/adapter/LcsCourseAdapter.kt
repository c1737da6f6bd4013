/*
 * Shows courses in a RecyclerView, with each row holding a thumbnail, a free marker, the title,
 * the price, the lesson count and a tag. Each row stores its position in the view tag and uses the
 * adapter as its click listener. onClick finds the course by that tag, passes it to the optional
 * callback, then opens the course detail screen. setData replaces the list, and loadmore appends
 * to it.
 */
package com.sina.licaishi.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi_discover.model.CourseModel
import com.sina.licaishi_library.utils.setVisiableText

import kotlinx.android.synthetic.main.lcs_item_planner_course.view.*

import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

class LcsCourseAdapter : RecyclerView.Adapter<LcsCourseAdapter.Holder>(), View.OnClickListener {

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: CourseModel) {
            LcsImageLoader.loadImage(itemView.iv_thumb, model.image, true)
            itemView.tv_free.visibility = if (model.free_show == "1") View.VISIBLE else View.INVISIBLE
            itemView.tv_content.text = model.title
            // A price that is free shows as 免费; any other price string is shown as-is after a yen
            // sign.
            itemView.tv_price.text = if (isFreeCourse(model.subscription_price)) "免费" else "¥${model.subscription_price}"
            itemView.tv_count.text = "${model.chapter_total}课时"
            itemView.tv_tag.setVisiableText(model.tag)
        }

        /**
         * A price counts as free when it is null or empty, or when it parses to 0. For example,
         * "0.00" gives 0F and shows 免费, while "abc" fails to parse, becomes -1F and shows as ¥abc.
         */
        private fun isFreeCourse(price: String?): Boolean {
            val fprice = try {
                price?.toFloat()
            } catch (e: Exception) {
                -1F
            }
            return TextUtils.isEmpty(price) || fprice == 0F
        }
    }

    private var list = ArrayList<CourseModel>()
    private var callback: ((model: CourseModel) -> Unit)? = null

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[position])
        // The tag must be rewritten on every bind, because reused holders would otherwise point at
        // their old position.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
                LayoutInflater.from(parent.context).inflate(R.layout.lcs_item_planner_course, parent, false)
        )
    }

    fun setData(list: List<CourseModel>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun loadmore(list: List<CourseModel>) {
        if (list.isEmpty()) return
        val s = this.list.size
        val d = list.size
        this.list.addAll(list)
        // The new rows start at the old size, so 10 existing rows plus 5 new ones notifies
        // positions 10 to 14. The empty check above avoids notifying a zero-length range.
        notifyItemRangeInserted(s, d)
    }

    fun setItemClickCallback(callback: ((model: CourseModel) -> Unit)) {
        this.callback = callback
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A tag past the end of the list makes getOrNull return null, and the click is then
        // ignored.
        val model = list.getOrNull(v.tag as Int) ?: return
        val id = model.id
        // The callback runs first, and the detail screen opens whether or not a callback was set.
        callback?.invoke(model)
        CourseDetailLoadingActivity.launch(v.context, id)
    }
}
