/*
 * Keeps a Lottie heart animation cycling. On each repeat it picks one of two raw animations at
 * random, starting the first from its beginning and the second from halfway, and plays it again.
 * The other animator events are ignored.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.animation.Animator

import com.airbnb.lottie.LottieAnimationView

import sina.com.cn.courseplugin.R

class HeartAnimationListener(private val lottie: LottieAnimationView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
        lottie.clearAnimation()
        // (0..1).random() yields 0 or 1 with equal odds.
        if ((0..1).random() == 0) {
            lottie.setAnimation(R.raw.live_heart)
            lottie.progress = 0f
        } else {
            lottie.setAnimation(R.raw.live_heart_sec)
            lottie.progress = .5f
        }
        lottie.playAnimation()
    }

    override fun onAnimationEnd(animation: Animator?) {}

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationStart(animation: Animator?) {}
}
