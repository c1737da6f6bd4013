/*
 * Binds one banner item by loading the model's img URL into the item ImageView, using the same
 * drawable as placeholder and error image. It returns early when the view, its context, the model
 * or the URL is null.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform
import com.sina.licaishilibrary.model.TalkTopModel

class BannerItemFiller(private val fragment: LiveGiftFragment) : BGABanner.Adapter<ImageView, TalkTopModel> {
    override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: TalkTopModel?, position: Int) {
        itemView.let {
            it ?: return
            val context = it.context ?: return
            model ?: return
            val coverImg = model.img ?: return
            // dp2px of 0 dp gives a 0 px radius, so the transform center-crops with no visible
            // rounding.
            val radius = DimensionUtil.dp2px(fragment.context, 0f)
            GlideApp.with(context).load(coverImg)
                    .transform(GlideRoundCenterCropTransform(radius))
                    .placeholder(R.drawable.lcs_home_img_banner_default)
                    .error(R.drawable.lcs_home_img_banner_default)
                    .into(it)
        }
    }
}
