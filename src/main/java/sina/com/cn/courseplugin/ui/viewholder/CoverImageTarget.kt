package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget as k
import com.bumptech.glide.request.transition.Transition as d_2
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import sina.com.cn.courseplugin.R

class CoverImageTarget internal constructor(private val holder: CourseLiveNormalHolder) : k<Drawable>() {
    /**
     * Sets the loaded drawable on the cover view unchanged; the animation argument may be null and
     * is never used.
     */
    public override fun onResourceReady(resource: Drawable, glideAnimation: d_2<in Drawable>?) {
        holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img)
                .setImageDrawable(resource)
    }
}
