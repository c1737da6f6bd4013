// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: an image view that plays the
// SVGADrawable it holds, frame by frame at the movie's rate, `loops` times (0 or less: for ever), telling its callback
// each frame, each repeat and the end.
package com.opensource.svgaplayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    var loops = 0
    var callback: SVGACallback? = null
    var isAnimating = false
        private set

    private var animator: ValueAnimator? = null

    fun startAnimation() {
        stopAnimation(false)
        val drawable = drawable as? SVGADrawable ?: return
        val movie = drawable.videoItem
        val frames = Math.max(movie.frames, 1)
        drawable.cleared = false
        val animator = ValueAnimator.ofInt(0, frames - 1)
        animator.interpolator = LinearInterpolator()
        animator.duration = frames * 1000L / Math.max(movie.FPS, 1)
        animator.repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
        animator.addUpdateListener {
            val frame = it.animatedValue as Int
            drawable.currentFrame = frame
            callback?.onStep(frame, (frame + 1).toDouble() / frames)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {
                callback?.onRepeat()
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                drawable.cleared = true
                callback?.onFinished()
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
        this.animator = animator
        isAnimating = true
        animator.start()
    }

    /** Stops without telling the callback; with clear the drawable shows nothing afterwards. */
    fun stopAnimation(clear: Boolean) {
        animator?.let {
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
        animator = null
        isAnimating = false
        if (clear) {
            (drawable as? SVGADrawable)?.cleared = true
        }
    }
}
