/*
 * Fills each talk-top banner slot. Glide loads the model's img into the ImageView with a rounded
 * center-crop transform, using the default banner drawable as both placeholder and error image.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform
import com.sina.licaishilibrary.model.TalkTopModel

class TalkTopBannerFiller(private val fragment: LiveGiftFragment) : BGABanner.Adapter<ImageView,TalkTopModel>{
    override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: TalkTopModel?, position: Int) {
        itemView?.let {
            val context =it.context
            // A null model or img returns from the whole method, so the slot keeps whatever it
            // showed before. A null item view skips the block as well.
            val img = model?.img ?: return
            // A radius of 0 dp converts to 0 px, so corners stay square and the transform acts as
            // a plain center crop.
            val radius = DimensionUtil.dp2px(fragment.context, 0f)
            GlideApp.with(context).load(img)
                .transform(GlideRoundCenterCropTransform(radius))
                .placeholder(R.drawable.lcs_home_img_banner_default)
                .error(R.drawable.lcs_home_img_banner_default)
                .into(it)
        }
    }
}
