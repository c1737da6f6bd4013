/*
 * A RecyclerView that shows image URLs as a grid of center-cropped ImageViews, all the same
 * height, with no more than maxSize cells. init wraps each URL in an ImageInfo whose big and
 * thumbnail URLs are the same, then attaches a GridAdapter and a GridLayoutManager. A tap writes
 * each visible cell's size and window position into the shared ImageInfo list, then opens
 * ImagePreviewActivity with that list and the tapped index. Call setMaxSize before init, because
 * init copies maxSize into the adapter.
 */
package com.sina.licaishi_library.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo
import com.sina.licaishi.commonuilib.ninegridview.preview.ImagePreviewActivity
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

import java.io.Serializable

class GridImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Defaults to 9; only read when init builds the adapter, so later changes do not affect an
     * existing adapter.
     */
    private var maxSize = 9

    class GridAdapter(val height:Int,val list: List<ImageInfo>,val maxSize: Int) : Adapter<GridHolder>() {

        private var onClickListener: OnClickListener? = null

        fun setOnClickLIstener(listener: OnClickListener) {
            onClickListener = listener
        }

        override fun getItemCount(): Int {
            // Caps the cell count: with 12 images and maxSize 9 there are 9 cells; with 4 images
            // there are 4.
            return if (list.size <= maxSize) {
                list.size
            } else {
                maxSize
            }
        }

        override fun onBindViewHolder(holder: GridHolder, position: Int) {
            list.getOrNull(position)?.let {
                holder.bind(position)
            }
            // Set again on every bind, so a recycled view always reports the position it was last
            // bound to.
            holder.itemView.setOnClickListener { view ->
                onClickListener?.onItemClicked(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridHolder {
            return GridHolder(
                parent.context, height,list
            )
        }

    }

    /**
     * Keeps the whole list and looks up its own entry by position in bind.
     */
    class GridHolder(val context: Context,height: Int, val list: List<ImageInfo>) :
        ViewHolder(getItemView(context, height)) {
        fun bind(position: Int) {
            // The cast holds because getItemView always builds an ImageView.
            val data = list[position]
            LcsImageLoader.loadImage(
                itemView as ImageView, data.thumbnailUrl,
                true
            )
        }

        companion object{
            fun getItemView(context: Context,height: Int): View {
                // The width matches the parent, so cells fill their span. Every cell uses the
                // same fixed height from init.
                val layoutParam = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                return ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = layoutParam
                }
            }
        }
    }

    interface OnClickListener {
        fun onItemClicked(position: Int)
    }

    fun setMaxSize(size: Int) {
        maxSize = size
    }

    /**
     * height is the layout height of each cell in pixels; spanCount is the number of columns.
     */
    fun init(
        height: Int,
        list: List<String>,
        spanCount: Int
    ) {
        val imageInfos = ArrayList<ImageInfo>()
        list.forEach {
            val info = ImageInfo()
            info.bigImageUrl = it
            info.thumbnailUrl = it
            imageInfos.add(info)
        }
        this.adapter = GridAdapter(height,imageInfos,maxSize).apply {
            setOnClickLIstener(object : OnClickListener {
                override fun onItemClicked(position: Int) {
                    // Child i is paired with image i; images past the shown cells keep their
                    // earlier bounds.
                    for (i in imageInfos.indices) {
                        // 超出 maxSize 的图片没有对应的子 View
                        val view = getChildAt(i) ?: continue
                        val imageInfo = imageInfos[i]
                        imageInfo.imageViewWidth = view.width
                        imageInfo.imageViewHeight = view.height
                        val location = IntArray(2, { 0 })
                        view.getLocationInWindow(location)
                        imageInfo.imageViewX = location[0]
                        // Subtracts the status bar height, so the Y position is measured from
                        // below the status bar.
                        imageInfo.imageViewY = location[1] - StatusBarUtil.getStatusBarHeight(this@GridImageView.context)
                    }
                    // The view's context must be an Activity, since it is cast to one below to
                    // turn off the transition.
                    val intent = Intent(context, ImagePreviewActivity::class.java)
                    val bundle = Bundle()
                    // The list is an ArrayList, so it is Serializable; the preview receives it
                    // along with the tapped index.
                    bundle.putSerializable("IMAGE_INFO", imageInfos as Serializable)
                    bundle.putInt("CURRENT_ITEM", position)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                    // 不使用转场动画
                    (context as Activity).overridePendingTransition(0, 0)
                }
            })
        }
        layoutManager = GridLayoutManager(context,spanCount)
        // Stops the grid from taking part in nested scrolling, so a scrolling parent can handle
        // scroll gestures.
        isNestedScrollingEnabled = false
    }

}
