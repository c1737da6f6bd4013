package com.sina.licaishi.ui.activity.live.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.sina.licaishi.R
import com.sina.licaishilibrary.model.TalkTopModel

/**
 * Fills one first-charge banner item (lcs_home_item_banner) from its TalkTopModel: cover, count tip,
 * top mark, title and a tag (first show, hot, or the price of a type 8 course).
 */
internal class FirstBannerAdapter(private val observer: FirstBannerObserver<*>) :
    BGABanner.Adapter<View, TalkTopModel> {

    override fun fillBannerItem(banner: BGABanner?, itemView: View?, model: TalkTopModel?, position: Int) {
        val fragment = observer.fragment
        Glide.with(fragment)
            .load(model?.image)
            .into(itemView!!.findViewById<ImageView>(R.id.item_img_iv))
        if (TextUtils.isEmpty(model!!.tip)) {
            itemView.findViewById<TextView>(R.id.per_count_tv).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.per_count_tv).text = model.tip
        }

        if (model.topStatus == 1) {
            Glide.with(fragment).load(R.drawable.home_icon_im_im).into(itemView.findViewById<ImageView>(R.id.is_top_civ))
        } else {
            Glide.with(fragment).load(R.drawable.ti_zh_xz_xz_mt_bo).into(itemView.findViewById<ImageView>(R.id.is_top_civ))
        }
        itemView.findViewById<TextView>(R.id.title_tv).text = model.name

        // isNew comes before courseType; with neither the tag is hidden.
        when {
            model.isNew == 1 -> {
                itemView.findViewById<TextView>(R.id.item_tag_iv).text = "首播"
                itemView.findViewById<TextView>(R.id.item_tag_iv).setBackgroundResource(R.drawable.home_bg_red_5)
            }
            model.isNew == 2 -> {
                itemView.findViewById<TextView>(R.id.item_tag_iv).text = "热门"
                itemView.findViewById<TextView>(R.id.item_tag_iv).setBackgroundResource(R.drawable.home_bg_red_5)
            }
            model.courseType == "8" -> {
                itemView.findViewById<TextView>(R.id.item_tag_iv).text = "卖" + model.price
                itemView.findViewById<TextView>(R.id.item_tag_iv).setBackgroundResource(R.drawable.home_bg_orange_5)
            }
            else -> itemView.findViewById<TextView>(R.id.item_tag_iv).visibility = View.GONE
        }
    }
}
