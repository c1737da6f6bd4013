/*
 * Runs the same per-second mm:ss countdown as the new-box version but writes into old_box_indi. It
 * ends by showing the claim label and making the current box claimable.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.widget.TextView

import com.sina.licaishi.R

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/** Ticks once per second showing mm:ss, then marks the box as claimable. */
suspend fun PortraitSurfaceFragment.startOldCountDown(countDownDuration: Ref.LongRef) {
    while (countDownDuration.element > 0) {
        delay(1000L)
        // Shows the value left after this tick. From 61 it shows 01:00, then 00:59. Minutes of 100
        // or more print three digits.
        val remian = countDownDuration.element - 1
        val minute = remian / 60
        val second = remian % 60
        val mStr = if (minute < 10) "0$minute" else "" + minute
        val sStr = if (second < 10) "0$second" else "" + second
        countDownDuration.element--
        view?.findViewById<TextView>(R.id.old_box_indi)!!.text = "$mStr:$sStr"
    }
    view?.findViewById<TextView>(R.id.old_box_indi)!!.text = "领福利"
    liveViewModel.boxLv.value?.isCanGet = true
}
