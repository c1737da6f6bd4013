package com.sina.licaishi.ui.activity.live.ui

import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform
import com.sina.licaishilibrary.model.TalkTopModel

/**
 * Fills one first-charge banner item (lcs_home_item_banner, an ImageView) with the model's image.
 * A missing view, model or image leaves the item as it is.
 */
internal class FirstBannerAdapter(private val observer: FirstBannerObserver<*>) :
    BGABanner.Adapter<ImageView, TalkTopModel> {

    override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: TalkTopModel?, position: Int) {
        itemView ?: return
        val img = model?.img ?: return
        val radius = DimensionUtil.dp2px(observer.fragment.context, 0f)
        // The default banner image shows while loading and when loading fails.
        GlideApp.with(itemView.context).load(img)
            .transform(GlideRoundCenterCropTransform(radius))
            .placeholder(R.drawable.lcs_home_img_banner_default)
            .error(R.drawable.lcs_home_img_banner_default)
            .into(itemView)
    }
}
