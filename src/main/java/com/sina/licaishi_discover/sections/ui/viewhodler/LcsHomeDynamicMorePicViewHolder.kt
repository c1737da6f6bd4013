/*
 * Binds a feed item with several pictures into a row of at most three image slots. bindData hides
 * the picture block when the image list is missing or empty. Otherwise it loads the first three
 * URLs with Glide into fixed slots, each with a loading placeholder and a rounded-corner transform
 * of 4. Tapping a slot hands the whole list and that slot's index to the listener, tapping the
 * cover opens the detail and records the click, and the inherited head and bottom helpers fill the
 * rest of the card.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.LcsHomeBigShotDynamicInfo
import com.sina.licaishi_discover.sections.ui.home.LcsHomeBigShotDynamicFragment
import com.sina.licaishi_discover.sections.view.GlideRoundTransform

/**
 * 多图列表
 */
class LcsHomeDynamicMorePicViewHolder(itemView: View, listener: LcsHomeBigShotDynamicFragment.OnDynamicHolderListener?) : BaseLcsHomeDynamicViewHolder(itemView, listener) {
    override fun bindData(info: LcsHomeBigShotDynamicInfo?) {
        info ?: return
        // A null item body or a null list counts as size 0, so both fall into the hidden branch;
        // elvis binds tighter than the comparison, so this reads (size ?: 0) <= 0.
        if (info.info?.images?.size ?: 0 <= 0) {
            itemView.findViewById<LinearLayout>(R.id.ll_picture_block).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_picture_block).visibility = View.VISIBLE
            // Always true here, since this branch already has at least one image.
            if (info.info?.images?.size ?: 0 > 0) {
                itemView.findViewById<ImageView>(R.id.iv_picture_one).visibility = View.VISIBLE
                Glide.with(itemView.context)
                        .load(info.info?.images?.get(0)?.url)
                        .placeholder(R.drawable.icon_dynamic_pics_loading)
                        .transform(GlideRoundTransform(itemView.context, 4))
                        .into(itemView.findViewById<ImageView>(R.id.iv_picture_one))
                itemView.findViewById<ImageView>(R.id.iv_picture_one).setOnClickListener {
                    try {
                        // The full list goes with the index, so the receiver gets every picture
                        // and not only the three shown; any exception from the listener is
                        // discarded.
                        listener?.onClickPicture(info.info?.images, 0)
                    } catch (e: Exception) {
                    }
                }
            }
            if (1 < info.info?.images?.size ?: 0) {
                itemView.findViewById<ImageView>(R.id.iv_picture_two).visibility = View.VISIBLE
                Glide.with(itemView.context)
                        .load(info.info?.images?.get(1)?.url)
                        .placeholder(R.drawable.icon_dynamic_pics_loading)
                        .transform(GlideRoundTransform(itemView.context, 4))
                        .into(itemView.findViewById<ImageView>(R.id.iv_picture_two))
                itemView.findViewById<ImageView>(R.id.iv_picture_two).setOnClickListener {
                    try {
                        listener?.onClickPicture(info.info?.images, 1)
                    } catch (e: Exception) {
                    }
                }
            } else {
                // INVISIBLE rather than GONE keeps the slot's space in the layout; the reset is
                // needed because a recycled holder may still show a picture bound for an earlier
                // item.
                itemView.findViewById<ImageView>(R.id.iv_picture_two).visibility = View.INVISIBLE
            }
            if (2 < info.info?.images?.size ?: 0) {
                itemView.findViewById<ImageView>(R.id.iv_picture_three).visibility = View.VISIBLE
                Glide.with(itemView.context)
                        .load(info.info?.images?.get(2)?.url)
                        .placeholder(R.drawable.icon_dynamic_pics_loading)
                        .transform(GlideRoundTransform(itemView.context, 4))
                        .into(itemView.findViewById<ImageView>(R.id.iv_picture_three))
                itemView.findViewById<ImageView>(R.id.iv_picture_three).setOnClickListener {
                    try {
                        listener?.onClickPicture(info.info?.images, 2)
                    } catch (e: Exception) {
                    }
                }
            } else {
                itemView.findViewById<ImageView>(R.id.iv_picture_three).visibility = View.INVISIBLE
            }
        }
        itemView.findViewById<LinearLayout>(R.id.dynamic_cover).setOnClickListener {
            dealTurnDetail(info)
            operationClick(info)
        }
        dealDynamicHead(info)
        dealDynamicBottom(info)
    }

}
