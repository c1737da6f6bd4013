/*
 * On a click, spins the change icon inside the holder's rl_change layout around its own center,
 * then calls the supplied change function. The animation is therefore already started before that
 * function runs.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import sina.com.cn.courseplugin.R

internal class ChangeClickListener(
    private val holder: StarRecommendViewHolder,
    private val changeFun: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val rotateAnimation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 500
        rotateAnimation.repeatMode = Animation.RESTART
        // With RESTART and one repeat, the 0 to 359 degree turn plays twice at 500 ms each, about
        // one second in total.
        rotateAnimation.repeatCount = 1
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_change).findViewById<ImageView>(R.id.iv_change)
            .startAnimation(rotateAnimation)
        changeFun()
    }

}
