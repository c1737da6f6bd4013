/*
 * A CountDownTimer that moves the progress bar forward by 5 on each tick, working on counters held
 * in Ref holders that are shared with its creator. When p reaches 100, or currentNum reaches
 * finaNum, the oval background turns yellow. When the timer ends, either on its own or when p hits
 * 120, the bar is set to progressNum.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.ProgressBar
import com.sina.lcs.lcs_integral_store.R
import kotlin.jvm.internal.Ref

class GiftLoadingTimer constructor(
        private val activity: IntegralGuessActivity,
        private val p: Ref.IntRef, private val currentNum: Ref.IntRef, private val finaNum: Ref.IntRef,
        private val timer: Ref.ObjectRef<CountDownTimer>, private val progressNum: Ref.IntRef,
        private val millisInFutureRef: Ref.IntRef, millisInFuture: Long, countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        timer.element?.cancel()
        if (p.element >= 100 || currentNum.element >= finaNum.element) {
            // 设置黄色圆形背景
            activity.findViewById<ImageView>(R.id.iv_rich_oval_bg).setImageResource(R.drawable.lcs_integral_oval_yellow_bg)
        }
        activity.findViewById<ProgressBar>(R.id.rich_progress).progress = progressNum.element
    }

    override fun onTick(millisUntilFinished: Long) {
        // If p starts at -10, the first tick gives -5 and the bar is left unchanged. The next tick
        // gives 0, which is then drawn.
        p.element += 5
        if (p.element >= 0) {
            activity.findViewById<ProgressBar>(R.id.rich_progress).progress = p.element
        }
        if (p.element >= 100 || currentNum.element >= finaNum.element) {
            // 设置黄色圆形背景
            activity.findViewById<ImageView>(R.id.iv_rich_oval_bg).setImageResource(R.drawable.lcs_integral_oval_yellow_bg)
        }
        // If p starts at 0, this is reached after 24 ticks. onFinish is called directly, which
        // cancels the timer in the shared ref and snaps the bar to progressNum.
        if (p.element >= 120) {
            onFinish()
        }
    }
}
