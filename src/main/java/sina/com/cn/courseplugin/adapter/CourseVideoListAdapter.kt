/*
 * Shows course videos in a RecyclerView. Rows whose id is null act as section titles, and all
 * other rows are course items. refresh supplies the list that is shown plus a second original
 * list, and getItemViewType, onCreateViewHolder and onBindViewHolder all index the shown list. The
 * type given to the constructor picks the row mode: type 1 shows a time range and a reservation
 * button, and any other type shows the start time and the ll_back view. Tapping the button checks
 * login and phone binding, then calls CourseApi with a callback that gets the holder and the row
 * position.
 */
package sina.com.cn.courseplugin.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.sina.lcs.protocol.service.ServiceManager
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform
import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.pelrezo.framework.util.DateUtil

import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.adapter.CancelSubscribeCallback
import sina.com.cn.courseplugin.adapter.SubscribeCallback2
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.tools.setSingleClickListener

class CourseVideoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    companion object {
        /** The rows shown, headers included, for the reservation callbacks. */
        fun getDisplayList(adapter: CourseVideoListAdapter): List<RespCourseLiveItemModel> = adapter.displayList
    }

    internal val fragmentManager: FragmentManager

    val type: Int

    /**
     * Only getOriginalPos reads this list, and refresh replaces it together with displayList.
     */
    private var originalList = listOf<RespCourseLiveItemModel>()

    /**
     * Starts as the same empty list as originalList, so getItemCount is 0 until refresh is called.
     * The positions stored in view tags index this list.
     */
    private var displayList: List<RespCourseLiveItemModel> = originalList

    constructor(type: Int, fragmentManager: FragmentManager) {
        this.type = type
        this.fragmentManager = fragmentManager
    }

    override fun getItemCount(): Int {
        return displayList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null id marks a title row of type 1. Every other row gets the default type 0 from
        // super, and onCreateViewHolder turns that into a CourseVideoListHolder.
        if (displayList[position].id == null) {
            // 创建了新的holder用于显示title
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CourseVideoListTitleHolder) {
            holder.bind(position, displayList[position])
        } else if (holder is CourseVideoListHolder) {
            holder.bind(position, displayList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            CourseVideoListTitleHolder(parent)
        } else {
            CourseVideoListHolder(parent)
        }
    }


    inner class CourseVideoListHolder : RecyclerView.ViewHolder, View.OnClickListener {

        constructor(parent: ViewGroup) : super(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.lcs_course_item_course_list, parent, false)
        )

        /** The adapter of this row, for the reservation callbacks. */
        val adapter: CourseVideoListAdapter get() = this@CourseVideoListAdapter

        /**
         * For rows [title, A, B], A has a title above it, so its divider is invisible, and B
         * follows it, so its margin is 0. B has A above it, so its divider is visible, and no row
         * follows it, so its bottom margin is 20dp.
         */
        fun bind(pos: Int, item: RespCourseLiveItemModel) {
            // top divider
            displayList.getOrNull(pos-1)?.id?.run {
                if (this.isNotEmpty()) {
                    itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
                }
            } ?: run {
                itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            }

            // A 20dp bottom margin closes a section. It applies when the next row is a title or
            // when this is the last row.
            if (displayList.getOrNull(pos+1)?.id == null) {
                (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = ViewUtils.dp2px(20f)
            } else {
                (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = ViewUtils.dp2px(0f)
            }
            when (type) {
                1 -> {
                    // A null start_time or end_time leaves the time text empty.
                    itemView.findViewById<TextView>(R.id.tv_time).text = if (item.start_time == null || item.end_time == null) "" else formatTime(item.start_time!!, item.end_time!!)
                }
                else -> {
                    // Other types show only the start time, formatted with DateUtil.TIME_FORMAT.
                    itemView.findViewById<TextView>(R.id.tv_time).text = DateUtil.TIME_FORMAT.format(DateUtil.parseDate(item.start_time))
                }
            }
            if (type == 1) {
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#f74143"))
                itemView.findViewById<TextView>(R.id.tv_pre).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_back).visibility = View.INVISIBLE
                // is_order is compared as the string "1". Any other value, null included, shows
                // the unreserved label with the red tint.
                if (item.is_order == "1") {
                    itemView.findViewById<TextView>(R.id.tv_pre).text = "已预约"
                    itemView.findViewById<TextView>(R.id.tv_pre).backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFE6E6E6"))
                } else {
                    itemView.findViewById<TextView>(R.id.tv_pre).text = "预约"
                    itemView.findViewById<TextView>(R.id.tv_pre).backgroundTintList = ColorStateList.valueOf(Color.parseColor("#f74143"))
                }
                // onClick uses this position tag to find the model. It is set on every bind, so a
                // recycled button points at its current row.
                itemView.findViewById<TextView>(R.id.tv_pre).tag = pos
                itemView.findViewById<TextView>(R.id.tv_pre).setSingleClickListener {
                    onClick(it)
                }

            } else {
                itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor("#a5a5a5"))
                itemView.findViewById<TextView>(R.id.tv_pre).visibility = View.INVISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_back).visibility = View.VISIBLE
            }
            // is_td is compared as the number 1. Any other value hides the icon.
            itemView.findViewById<ImageView>(R.id.iv_notice_td).visibility = if (item.is_td == 1) View.VISIBLE else View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tv_content).text = item.title
            GlideApp.with(itemView.context)
                    .load(item.image)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default)
                    .transform(GlideRoundCenterCropTransform(1000f))
                    .into(itemView.findViewById<ImageView>(R.id.iv_lcs_avatar))
            itemView.findViewById<TextView>(R.id.tv_lcs_name).text = item.name
            // The row tag serves the same purpose as the button tag, for taps on the row itself.
            itemView.tag = pos
            itemView.setSingleClickListener {
                onClick(it)
            }
        }


        override fun onClick(v: View?) {
            v?.run {
                // A tap on the reservation button toggles the reservation. Any other tap opens the
                // row's router.
                if (v.id == R.id.tv_pre) {
                    val pos = (v.tag as? Int) ?: return
                    val model = displayList.getOrNull(pos) ?: return
                    // Stops when isToLogin returns true. Users without a bound phone are sent to
                    // the binding screen instead of reserving.
                    if (LcsCourseHelper.getInstance().getCourseService().isToLogin(v.context)) return
                    if (!LcsCourseHelper.getInstance().getCourseService().isBoundPhone(v.context)) {
                        LcsCourseHelper.getInstance().getCourseService().turnToBindPhone(v.context)
                        return
                    }
                    if (model.is_order == "1") {
                        // Title rows have a null id, so the elvis return ends the click without an
                        // API call.
                        cancle(v.context, pos, (model.id ?: return))
                    } else {
                        order(v.context, pos, (model.id ?: return))
                    }
                } else {
                    val pos = (v.tag as? Int) ?: return
                    val model = displayList.getOrNull(pos) ?: return
                    (model.router ?: return).let {
                        ServiceManager.bannerService?.invokeRouter(v.context, it)
                    }
                }
            }
        }


        /**
         * Cancels a reservation by calling CourseApi.cancelLiveOrder with "-1" as the third
         * argument and a CancelSubscribeCallback that holds this holder and the position. The
         * context is cast to AppCompatActivity, and any other context throws ClassCastException.
         */
        private fun cancle(context: Context, position: Int, courseId: String) {
            CourseApi.cancelLiveOrder(context as AppCompatActivity, courseId, "-1",
                    CancelSubscribeCallback(this, position
                    )
            )
        }

        /**
         * Reserves through the same CourseApi.cancelLiveOrder call as cancle, but passes null as
         * the third argument and a SubscribeCallback2 that also receives the context.
         */
        private fun order(context: Context, position: Int, courseId: String) {
            CourseApi.cancelLiveOrder(context as AppCompatActivity, courseId, null, SubscribeCallback2(this, position, context)
            )
        }

        /**
         * Joins the two times as "start-end", each formatted with DateUtil.TIME_FORMAT. Any
         * exception while parsing or formatting gives an empty string.
         */
        private fun formatTime(sTime: String, eTime: String): String {
            return try {
                DateUtil.TIME_FORMAT.format(DateUtil.parseDate(sTime)) + "-" + DateUtil.TIME_FORMAT.format(DateUtil.parseDate(eTime))
            } catch (e: Exception) {
                ""
            }
        }

        // index of the course with this id in the original list, as text
        private fun getOriginalPos(s: String): String? {
            // Linear scan where the first match wins. Returns null when no course has this id.
            for (i in originalList.indices) {
                if (originalList[i].id == s) {
                    return i.toString()
                }
            }
            return null
        }
    }


    /**
     * Swaps both lists and redraws the whole list. notifyDataSetChanged rebinds the visible rows,
     * which also renews the position tags that onClick relies on.
     */
    fun refresh(orignal: List<RespCourseLiveItemModel>, list: List<RespCourseLiveItemModel>) {
        this.displayList = list
        this.originalList = orignal
        notifyDataSetChanged()
    }

    /**
     * Returns the FragmentManager passed to the constructor.
     */
    fun getFragmentManager(): FragmentManager {
        return fragmentManager
    }


}
