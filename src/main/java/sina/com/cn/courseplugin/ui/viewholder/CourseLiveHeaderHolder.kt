/*
 * Fills one course live header row: it writes a count and a "name | title" line into two text
 * views and loads a picture into the iv_p_img view. bindItem picks one of three image fields and
 * passes the load to one of three Glide targets. Each target later calls back into this holder's
 * itemView, and the blur target also uses toBitmap. bindItemWithTag instead loads the given string
 * straight into the same view and shows or hides the rl_living_td layout.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.tools.formatWan

class CourseLiveHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.lcs_course_item_course_live_header, parent, false)), LifecycleObserver {

    companion object {
        val TYPE_PAGE_FIND = 1
        val TYPE_PAGE_DETAIL = 2
    }


    /**
     * The first non-empty of img_url and live_img is shown unchanged; only when both are null or
     * empty is image loaded and blurred. For example, img_url "" with live_img set takes the
     * live_img branch.
     */
    fun bindItem(model: RespCourseLiveItemModel) {
        itemView.findViewById<TextView>(R.id.tv_lcs_name).text = formatWan(model.people_num.toInt()).toString()
        itemView.findViewById<TextView>(R.id.tv_title).text = "${model.name} | ${model.title}"

        when {
            !model.img_url.isNullOrEmpty() -> {
                GlideApp.with(itemView.context).load(model.img_url).into(HeaderImgUrlTarget(this))
            }
            !model.live_img.isNullOrEmpty() -> {
                GlideApp.with(itemView.context).load(model.live_img).into(HeaderLiveImgTarget(this))
            }
            else -> {
                GlideApp.with(itemView.context).load(model.image).into(HeaderBlurTarget(this))
            }
        }
    }

    fun bindItemWithTag(model: RespCourseLiveItemModel, tag: String?) {
        itemView.findViewById<TextView>(R.id.tv_lcs_name).text = formatWan(model.people_num.toInt()).toString()
        itemView.findViewById<TextView>(R.id.tv_title).text = "${model.name} | ${model.title}"
        itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img).tag = tag

        // Only is_td equal to 1 shows the layout; any other value hides it with GONE, which also
        // removes its space.
        itemView.findViewById<RelativeLayout>(R.id.rl_living_td).visibility = if (model.is_td == 1) View.VISIBLE else View.GONE

        Glide.with(itemView.context)
                .load(tag)
                .placeholder(R.drawable.lcs_imageloader_drawable_glide_default)
                .into(itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img))
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap. RGB_565 keeps no alpha, so
     * transparent areas come out opaque.
     */
    fun toBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

}
