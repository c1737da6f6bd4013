package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget as k
import com.bumptech.glide.request.transition.Transition as d_2
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import jp.wasabeef.blurry.Blurry
import sina.com.cn.courseplugin.R

/** Shows a blurred copy of the loaded cover in the cover image view. */
class BlurredCoverTarget internal constructor(private val holder: CourseLiveNormalHolder) : k<Drawable>() {
    public override fun onResourceReady(resource: Drawable, glideAnimation: d_2<in Drawable>?) {
        // Sampling 2 halves the bitmap's width and height before blurring, so the blur is cheaper
        // to compute.
        val blurry = Blurry.with(holder.itemView.context)
                .sampling(2)
                .from(holder.toBitmap(resource))
        // The blurred result replaces whatever image the cover view currently shows.
        blurry.into(holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img))
    }
}
