/*
 * Glide target that places each loaded Drawable into the cover image view of the given live-course
 * holder, ignoring any supplied transition.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import sina.com.cn.courseplugin.R

class CoverImageCopyTarget internal constructor(private val holder: CourseLiveNormalHolder) : SimpleTarget<Drawable>() {
    public override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        // The cover view is looked up on every delivery, not cached.
        holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img)
                .setImageDrawable(resource)
    }
}
