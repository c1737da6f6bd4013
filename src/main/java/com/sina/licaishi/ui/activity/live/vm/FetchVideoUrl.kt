/*
 * Builds a fixed media URL from the video id and fetches play info. On success it posts a playback
 * event carrying the video URL to eventLv.
 */
package com.sina.licaishi.ui.activity.live.vm

import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.sina.licaishi_library.model.VideoInfo

internal suspend fun fetchVideoUrl(vid: String, viewModel: LiveViewModel) {
    val videoUrl = "http://media.example/video.php?type=2&videoId=$vid"
    val play = LiveRepo.getVideoUrl(videoUrl)
    if (play != null && play.isSuccessful()) {
        viewModel.eventLv.value = EventData("playback", (play.data as VideoInfo).url)
    }
}
