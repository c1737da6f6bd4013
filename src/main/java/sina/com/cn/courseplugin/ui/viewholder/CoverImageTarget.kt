/*
 * Glide target that shows the finished Drawable in the holder's cover image view; the transition
 * argument is never used.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import sina.com.cn.courseplugin.R

class CoverImageTarget internal constructor(private val holder: CourseLiveNormalHolder) : SimpleTarget<Drawable>() {
    public override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        // The lookup runs each time Glide delivers, so it reads the holder's current item view.
        holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img)
                .setImageDrawable(resource)
    }
}
