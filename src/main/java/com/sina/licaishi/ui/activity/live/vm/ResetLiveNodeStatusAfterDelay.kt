/*
 * Clears liveNodeStatu after waiting ten seconds in the caller's coroutine.
 */
package com.sina.licaishi.ui.activity.live.vm

import kotlinx.coroutines.delay

internal suspend fun resetLiveNodeStatusAfterDelay(viewModel: LiveViewModel) {
    delay(10 * 1000)
    viewModel.liveNodeStatu.value = false
}
