/*
 * Fills one course live list row from a RespCourseLiveItemModel. bindItem writes the name and
 * title and switches the row between two layouts: replay, when tag_type starts with "3", which
 * shows a start time and a duration; and live, which shows a people count. bindCoverImage and
 * loadImageWithTag each call bindItem first and then load a cover image into iv_p_img.
 * bindCoverImage keeps its Glide target in coverTarget so it can cancel the previous load when the
 * holder is reused.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import jp.wasabeef.blurry.Blurry

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.tools.CountFormatter

/**
 * viewType is read only at the end of bindItem, where a value of 1 turns the title text white.
 */
class CourseLiveNormalHolder(parent: ViewGroup, private val viewType: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_course_live_normal, parent,false)) {

    /**
     * The last target started by bindCoverImage, or null before its first call. It is cleared at
     * the start of the next bindCoverImage so an older request for this reused row is cancelled
     * first.
     */
    private var coverTarget: SimpleTarget<Drawable>? = null

    /**
     * Passes viewType 0, so bindItem never changes the title colour for holders built this way.
     */
    constructor(parent: ViewGroup) : this(parent,0){

    }
    /**
     * The bitmap takes the drawable's intrinsic size, so the drawable must report a positive width
     * and height or createBitmap throws. RGB_565 keeps no alpha channel. Only the blurred cover
     * path uses this.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // draw() paints inside the drawable's bounds, so the bounds are set to cover the whole
        // bitmap first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    // Returns "HH:mm" when the time is today, otherwise "M-d"; "" if it can't be parsed.
    fun formatLiveTime(time:String):String{
        // The pattern has no explicit locale or time zone, so parsing uses the device defaults.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val date = simpleDateFormat.parse(time)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            val afterCalendar = Calendar.getInstance()
            afterCalendar.time = Date()
            val afterCalendarDay = afterCalendar.get(Calendar.DAY_OF_MONTH)
            val afterCalendarMonth = afterCalendar.get(Calendar.MONTH)
            val afterCalendarYear = afterCalendar.get(Calendar.YEAR)
            // The date is "today" only when day, month and year all match the current clock.
            // Adding 1 to both months does not change the result.
            if (afterCalendarDay == day
                    && afterCalendarMonth + 1 == month + 1
                    && afterCalendarYear == year){
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                // Pads both parts to two digits, so hour 9 and minute 5 give "09:05".
                val hourStr = if (hour < 10) "0${hour}" else "$hour"
                val minuteStr = if (minute < 10) "0${minute}" else "$minute"
                return "$hourStr:$minuteStr"
            }else{
                // Any other day gives month and day without padding or year, so month index 2 and
                // day 7 give "3-7".
                return "${month + 1 }-$day"
            }
        }
        catch (e:Exception){
            // A string that does not match the pattern, or any other exception, gives an empty
            // string. The title then starts with a space.
            return ""
        }
    }


    // Seconds rounded up to whole minutes, at least one minute.
    fun formatDuration(second:Int):String{
        // A negative value is treated as one minute.
        if(second<0){
            return "1分钟"
        }else{
            // The result rounds up: 61 seconds gives 1 whole minute plus a remainder, so 2
            // minutes. 60 seconds gives exactly 1 minute. 0 seconds gives 0, which falls to the
            // "1分钟" branch.
            var minute = second/60
            if(second%60>0){
            minute = minute + 1
        }
           return if(minute>1){
               "${minute}分钟"
           }else{
               "1分钟"
           }
        }
    }
    @SuppressLint("SetTextI18n")
    fun bindCoverImage(item: RespCourseLiveItemModel) {
        bindItem(item)
        // Cancels the earlier cover request for this holder so it cannot land after the new
        // binding.
        coverTarget?.let { GlideApp.with(itemView.context).clear(it) }
        if (!item.img_url.isNullOrEmpty()) {
            coverTarget = GlideApp.with(itemView.context)
                    .load(item.img_url)
                    .into(object : SimpleTarget<Drawable>() {

                        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                            itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img).setImageDrawable(resource);
                        }
                    })
        } else {
            if (!item.live_img.isNullOrEmpty()) {
                coverTarget = GlideApp.with(itemView.context)
                        .load(item.live_img)
                        .into(object : SimpleTarget<Drawable>() {

                            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                                itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img).setImageDrawable(resource);
                            }
                        })
            } else {
                coverTarget = GlideApp.with(itemView.context)
                        .load(item.image)
                        .into(object : SimpleTarget<Drawable>() {

                            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                                // Blurry's from() takes a Bitmap, so the loaded drawable is first
                                // converted with drawableToBitmap.
                                Blurry.with(itemView.context)
                                        .sampling(2)
                                        .from(drawableToBitmap(resource))
                                        .into(itemView?.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img));
                            }
                        })
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun loadImageWithTag(item: RespCourseLiveItemModel, tagUrl: String?) {
        bindItem(item)
        itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img)?.tag = tagUrl
        Glide.with(itemView.context)
                .load(tagUrl)
                .placeholder(R.drawable.lcs_imageloader_drawable_glide_default)
                .into(itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img))
    }

    @SuppressLint("SetTextI18n")
    fun bindItem(item: RespCourseLiveItemModel) {
        itemView.findViewById<TextView>(R.id.tv_lcs_name).setText(item.name)

        itemView.findViewById<TextView>(R.id.tv_title).setText(item.title)
        // A tag_type beginning with "3" selects the replay layout. In that case start_time and
        // video_duration must be non-null, or the !! operators throw.
        if(!TextUtils.isEmpty(item.tag_type) && item.tag_type!!.startsWith("3")){
            itemView.findViewById<TextView>(R.id.tv_title).setText("${formatLiveTime(item.start_time!!)} ${item.title}")
            itemView.findViewById<RelativeLayout>(R.id.lcs_course_video_play_rl).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.rl_living_sub_td).visibility = View.GONE
            // The replay badge background depends on whether is_td equals 1.
            itemView.findViewById<TextView>(R.id.lcs_course_video_back_tv).background = ContextCompat.getDrawable(itemView.context,if (item.is_td != null && item.is_td == 1)R.drawable.bg_video_td else R.drawable.bg_video_back_play)

            itemView.findViewById<TextView>(R.id.lcs_course_video_back_tv).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_lcs_time).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_lcs_fire).visibility = View.GONE
            // video_duration is passed to formatDuration as seconds.
            itemView.findViewById<TextView>(R.id.tv_lcs_time).setText(formatDuration(item.video_duration!!.toInt()))
            itemView.findViewById<TextView>(R.id.tv_lcs_fire).setText("")
        }else{
            // Live layout: the is_td sub-view is shown only when is_td equals 1, and the people
            // count replaces the duration.
            itemView.findViewById<TextView>(R.id.tv_title).setText(item.title)
            itemView.findViewById<RelativeLayout>(R.id.rl_living_sub_td).visibility = if (item.is_td != null && item.is_td == 1)View.VISIBLE else View.GONE
            itemView.findViewById<RelativeLayout>(R.id.lcs_course_video_play_rl).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.lcs_course_video_back_tv).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_lcs_time).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_lcs_fire).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_lcs_fire).setText(CountFormatter.format(item.people_num.toInt()).toString())
            // Clears the duration left over from a replay item that this row displayed earlier.
            itemView.findViewById<TextView>(R.id.tv_lcs_time).text = ""

        }

        // Only viewType 1 changes the colour. Other types leave whatever colour the title already
        // has.
        if(viewType==1){
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        }

    }
}
