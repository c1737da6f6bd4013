/*
 * Glide target that converts the loaded Drawable to a bitmap through the holder, blurs that bitmap
 * with Blurry and writes the result into the holder's cover image view.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import jp.wasabeef.blurry.Blurry
import sina.com.cn.courseplugin.R

/** Shows a blurred copy of the loaded cover in the cover image view. */
class BlurredCoverTarget internal constructor(private val holder: CourseLiveNormalHolder) : SimpleTarget<Drawable>() {
    public override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        // Blurry takes the item view's Context; sampling(2) shrinks the bitmap by that factor
        // before blurring, which cuts the work.
        val blurry = Blurry.with(holder.itemView.context)
                .sampling(2)
                .from(holder.toBitmap(resource))
        blurry.into(holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img))
    }
}
