/*
 * Binds a feed item with one picture, choosing between two image views for it. bindData hides the
 * picture block when the item has no images. Otherwise it parses the first image's thumb and cover
 * strings as floats and shows iv_picture1 when thumb is less than cover, else iv_picture2, hiding
 * the other one. It then loads the URL into the chosen view with Glide. The chosen view reports
 * index 0 to the listener, the cover opens the detail, and the inherited head and bottom helpers
 * fill the rest of the card.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment
import com.sina.licaishi_discover.sections.view.GlideRoundTransform

/**
 * 单图列表
 */
class LcsHomeDynamicOnePicViewHolder(itemView: View, listener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?) : BaseLcsHomeDynamicViewHolder(itemView, listener) {
    override fun bindData(info: LcsHomeBigShotDynamicInfo?) {
        info ?: return
        if (info.info?.images?.size ?: 0 > 0) {
            itemView.findViewById<RelativeLayout>(R.id.rl_picture_block).visibility = View.VISIBLE
            try {
                // toFloat throws NumberFormatException on a non-numeric string; the outer catch
                // then skips the rest of this block, so neither view is updated and the cover
                // click handler is not set in this bind.
                val thumbValue = info.info?.images?.get(0)?.thumb?.toFloat()
                val coverValue = info.info?.images?.get(0)?.cover?.toFloat()
                // A null on either side sends the image to iv_picture2; for example thumb "200"
                // and cover "300" pick iv_picture1, while equal values such as "300" and "300"
                // pick iv_picture2.
                if (thumbValue != null && coverValue != null && thumbValue < coverValue) {
                    itemView.findViewById<ImageView>(R.id.iv_picture1).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_picture2).visibility = View.GONE
                    Glide.with(itemView.context)
                            .load(info.info?.images?.get(0)?.url)
                            .placeholder(R.drawable.icon_dynamic_pic_loading)
                            .transform(GlideRoundTransform(itemView.context, 4))
                            .into(itemView.findViewById<ImageView>(R.id.iv_picture1))
                    itemView.findViewById<ImageView>(R.id.iv_picture1).setOnClickListener {
                        try {
                            listener?.onClickPicture(info.info?.images, 0)
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_picture1).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_picture2).visibility = View.VISIBLE
                    Glide.with(itemView.context)
                            .load(info.info?.images?.get(0)?.url)
                            .placeholder(R.drawable.icon_dynamic_pic_loading)
                            .transform(GlideRoundTransform(itemView.context, 4))
                            .into(itemView.findViewById<ImageView>(R.id.iv_picture2))
                    itemView.findViewById<ImageView>(R.id.iv_picture2).setOnClickListener {
                        try {
                            listener?.onClickPicture(info.info?.images, 0)
                        } catch (e: Exception) {
                        }
                    }
                }
                // Attached only in the branch with at least one image whose values parsed.
                itemView.findViewById<LinearLayout>(R.id.dynamic_cover).setOnClickListener {
                    dealTurnDetail(info)
                    operationClick(info)
                }
            } catch (e: Exception) {
            }
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rl_picture_block).visibility = View.GONE
        }
        dealDynamicHead(info)
        dealDynamicBottom(info)
    }

}
