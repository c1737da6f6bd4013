/*
 * Draws a pill-shaped rank badge: a rounded rectangle filled with a diagonal gradient, a bitmap at
 * its left edge, then a line of bold white text. Its size is the text width plus fixed dp offsets,
 * and both the background shader and draw() read that size, so the text paint and margin must
 * exist before bgPaint is built. When extinguish is true, the bitmap and gradient come from the
 * grey set instead of the per-rank data.
 */
package com.sina.licaishi.ui.activity.live.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.TextPaint

import androidx.annotation.IntRange

import com.android.uilib.FlowLayout.UIUtils

class RankDrawable(private val context: Context, private val text: String?, @IntRange(from = 1L, to = 5L) val rank: Int, extinguish: Boolean = true) : Drawable() {


    /**
     * Decoded once at construction, with rank as the key into GREY_DRAW_BMP or DRAW_DATA_MAP; the
     * !! throws if DRAW_DATA_MAP has no entry for rank.
     */
    private var bmp: Bitmap = BitmapFactory.decodeResource(context.resources, if (extinguish) GREY_DRAW_BMP[rank] else DRAW_DATA_MAP[rank]!!.bmpRes)
    private val textPaint: TextPaint = TextPaint().apply {
        textSize = UIUtils.dp2px(9f, context).toFloat()
        color = Color.WHITE
        isFakeBoldText = true
        isAntiAlias = true
    }
    private val textMargin = UIUtils.dp2px(4f, context).toFloat()
    private val bgPaint = android.graphics.Paint().apply {
        // intrinsicWidth reads textPaint and textMargin, so both must stay declared above bgPaint
        // or they would not yet be set when this shader is sized.
        shader = if (extinguish) LinearGradient(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat(), Color.argb(220, 128, 128, 128), Color.argb(250, 128, 128, 128), Shader.TileMode.CLAMP)
        else LinearGradient(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat(), DRAW_DATA_MAP[rank]!!.startColor, DRAW_DATA_MAP[rank]!!.endColor, Shader.TileMode.CLAMP)

        isAntiAlias = true
    }


    override fun draw(canvas: Canvas) {
        // A corner radius of half the height turns both short ends into semicircles.
        canvas.drawRoundRect(RectF(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat()), (intrinsicHeight / 2).toFloat(), (intrinsicHeight / 2).toFloat(), bgPaint)
        canvas.drawBitmap(bmp, 0f, 0f, null)
        val tpMetrics = textPaint.fontMetrics
        val textHeight = Math.abs(tpMetrics.bottom - tpMetrics.top)
        // Centres the text vertically. For example, with top -10 and bottom 3, textHeight is 13
        // and the baseline lands 3.5px below the middle.
        val y = intrinsicHeight / 2 + (textHeight / 2 - tpMetrics.bottom)
        val x = UIUtils.dp2px(16f, context).toInt() + textMargin
        canvas.drawText(text ?: "", x, y, textPaint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {

    }

    override fun getIntrinsicHeight(): Int {
        return UIUtils.dp2px(17f, context).toInt()
    }

    override fun getIntrinsicWidth(): Int {
        // The text starts at 16dp plus one margin in draw(), and this width adds 17dp plus a
        // margin on each side, leaving a little room after the text.
        return (textPaint.measureText(text ?: "") + UIUtils.dp2px(17f, context).toInt() + textMargin * 2).toInt()
    }
}
