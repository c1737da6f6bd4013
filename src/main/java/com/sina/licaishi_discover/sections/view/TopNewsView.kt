/*
 * Renders a share card offscreen. The layout is inflated without a parent, filled with text and a
 * formatted time, then measured and laid out by hand so it can be drawn into a bitmap. One of the
 * setData overloads must run before getBitmap, because the root has zero size until reSize lays it
 * out.
 */
package com.sina.licaishi_discover.sections.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.sina.licaishi.commonuilib.utils.ViewUtils
import com.sina.licaishi_discover.R
import com.sina.licaishi_discover.model.DiscoverTopLinModel
import com.pelrezo.framework.util.TimeUtils

class TopNewsView(val context: Context) {

    private val mRootView =
            LayoutInflater.from(context).inflate(R.layout.share_card_7_24_hours, null)
    private val code_url = "https://url.cn/5wfEQ73"

    private fun reSize() {
        val sizeW = ViewUtils.dp2px(375f)
        val sizeH = ViewUtils.dp2px(176f)
        // Width is fixed at 375dp while height is UNSPECIFIED, so the card grows as tall as its
        // text needs.
        val specW = View.MeasureSpec.makeMeasureSpec(sizeW,View.MeasureSpec.EXACTLY)
        val specH = View.MeasureSpec.makeMeasureSpec(sizeH,View.MeasureSpec.UNSPECIFIED)
        mRootView.measure(specW,specH)
        mRootView.layout(0,0,mRootView.measuredWidth,mRootView.measuredHeight)

    }



    fun getBitmap(): Bitmap {
        // A zero width or height here, as before any setData call, makes createBitmap throw.
        // RGB_565 has no alpha, so the canvas is filled white first to give the card a solid
        // background.
        val bitmap = Bitmap.createBitmap(mRootView.width,mRootView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        mRootView.draw(canvas)
        return bitmap
    }



    fun setData(model: DiscoverTopLinModel.DataBean){
        mRootView.findViewById<TextView>(R.id.tv_share_text).let {
            it.text = model.content ?: ""
        }
        mRootView.findViewById<TextView>(R.id.tv_share_time).let {
            it.text = TimeUtils.formatTime(model.getCreated_time())
        }
        reSize()
    }

    fun setData(content:String?, time: String?){
        mRootView.findViewById<TextView>(R.id.tv_share_text).let {
            it.text = content ?: ""
        }
        mRootView.findViewById<TextView>(R.id.tv_share_time).let {
            it.text = TimeUtils.formatTime(time)
        }
        reSize()
    }

}
