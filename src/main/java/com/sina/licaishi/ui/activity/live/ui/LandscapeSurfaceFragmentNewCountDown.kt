/*
 * Counts down the seconds in a shared Ref.LongRef, writing zero-padded mm:ss to new_box_indi each
 * second, then shows a fixed label and sets isCanGet on the current box value.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View
import android.widget.TextView
import com.sina.licaishi.R
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Ticks once a second showing mm:ss, then marks the box as claimable.
internal suspend fun startNewCountDown(
    countDownDuration: Ref.LongRef,
    fragment: LandscapeSurfaceFragment
) {
    // A start of zero or below skips the loop and shows the label at once.
    if(countDownDuration.element > 0){
        delay(1000)
        do {
            countDownDuration.element = countDownDuration.element-1
            val minutes = countDownDuration.element / 60
            val seconds = countDownDuration.element % 60
            // Each part is padded to two digits, so 65 gives 01:05; minutes above 99 show
            // unpadded.
            val uiMinutes = if(minutes < 10) "0$minutes" else "$minutes"
            val uiSeconds = if(seconds < 10) "0$seconds" else "$seconds"
            (fragment.view?.findViewById<View>(R.id.new_box_indi) as TextView).text = "$uiMinutes:$uiSeconds"
            if (countDownDuration.element <= 0){
                break
            }
            delay(1000)
        }while (true)
    }
    (fragment.view?.findViewById<View>(R.id.new_box_indi) as TextView).text = "领福利"
    fragment.liveViewModel.boxLv.value?.isCanGet = true
}
