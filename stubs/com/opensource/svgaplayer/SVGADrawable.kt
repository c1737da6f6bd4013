// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: the drawable that shows a movie's
// current frame. The movie's sprites are not decoded here (see SVGAVideoEntity), so a frame shows nothing.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    var currentFrame = 0
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    /** A cleared drawable shows nothing until it is played again. */
    var cleared = true
        set(value) {
            if (field != value) {
                field = value
                invalidateSelf()
            }
        }

    override fun draw(canvas: Canvas) {
    }

    override fun getIntrinsicWidth(): Int = videoItem.width.toInt()

    override fun getIntrinsicHeight(): Int = videoItem.height.toInt()

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
