/*
 * Asks LiveRepo for the video resource of a pass and publishes its data to videoResourceLv only on
 * success, so a null or failed response leaves it unchanged.
 */
package com.sina.licaishi.ui.activity.live.vm

import androidx.lifecycle.MutableLiveData
import com.sina.licaishi.ui.activity.live.repo.LiveRepo

internal suspend fun fetchVideoResource(pass: String, viewModel: LiveViewModel) {
    val resource = LiveRepo.getVideoResource(pass)
    if (resource?.isSuccessful() == true) {
        (viewModel.videoResourceLv as MutableLiveData).value = resource.data
    }
}
