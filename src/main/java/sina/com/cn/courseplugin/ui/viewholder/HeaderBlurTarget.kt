/*
 * Receives the decoded fallback image from bindItem, copies it into a bitmap through the holder's
 * toBitmap, and has Blurry draw a blurred copy into the holder's iv_p_img view.
 */
package sina.com.cn.courseplugin.ui.viewholder

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView
import jp.wasabeef.blurry.Blurry
import sina.com.cn.courseplugin.R

internal class HeaderBlurTarget constructor(private val holder: CourseLiveHeaderHolder) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        Blurry.with(holder.itemView.context)
                .sampling(2)
                .from(holder.toBitmap(resource))
                .into(holder.itemView.findViewById<AutoScaleRoundImageView>(R.id.iv_p_img))
    }
}
