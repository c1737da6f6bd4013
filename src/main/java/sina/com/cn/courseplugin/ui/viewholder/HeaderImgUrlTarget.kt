/*
 * Glide target for the img_url branch of bindItem: once the image is decoded, it is set unchanged
 * as the drawable of the holder's iv_p_img view, looked up at delivery time.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import sina.com.cn.courseplugin.R

internal class HeaderImgUrlTarget constructor(private val holder: CourseLiveHeaderHolder) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img).setImageDrawable(resource)
    }
}
