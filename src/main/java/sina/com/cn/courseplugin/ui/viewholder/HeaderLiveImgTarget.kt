/*
 * Glide target for the live_img branch of bindItem, used only when img_url is null or empty; the
 * decoded image goes unchanged into the holder's iv_p_img view.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import sina.com.cn.courseplugin.R

internal class HeaderLiveImgTarget constructor(private val holder: CourseLiveHeaderHolder) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img).setImageDrawable(resource)
    }
}
