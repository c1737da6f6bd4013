/*
 * Counts down to the next guess round and rewrites the description text with the formatted
 * remaining time on every tick. When it finishes, it cancels and clears the activity's
 * mCountDownTimer, resets the progress bar to 0 and calls loadData(true) to refresh the page.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.os.CountDownTimer
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.tools.TimeUtils

class StartCountdownTimer constructor(console: IntegralGuessActivity, private val longMillsInFuture: Long,
                                      millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Kept nullable, so every access below goes through a safe call.
     */
    private var activity: IntegralGuessActivity? = null
    init {
        activity = console
    }

    override fun onFinish() {
        Log.i("startCountdown", "done!")
        // The activity's timer reference is cancelled and cleared before reloading.
        activity?.mCountDownTimer?.cancel()
        activity?.mCountDownTimer = null
        activity?.findViewById<ProgressBar>(R.id.rich_progress)?.progress = 0
        // 倒计时为0后，去调网络接口，刷新数据
        activity?.loadData(true)
    }
    override fun onTick(millisUntilFinished: Long) {
        // Integer division, so 59,999 ms is logged as 59 seconds.
        Log.i("startCountdown", "seconds remaining: " + millisUntilFinished / 1000)
        activity?.let { act ->
            act.findViewById<TextView>(R.id.tv_integral_desc)?.let {
                // 设置下次竞猜时间
                it.text = String.format(act.resources.
                        getString(R.string.lcs_integral_next_countdown),
                    TimeUtils.formatTime(millisUntilFinished))
            }
        }
    }
}
