/*
 * Once the player is prepared, stores it on the activity and starts the video at full volume.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.media.MediaPlayer
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.view.FullScreenVideoView

class PlaybackPreparedListener(private val activity: PortraitVideoActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        // After completion, a re-prepare is ignored, so the video does not replay.
        if (activity.isCompleted) return
        activity.isCompleted = false
        activity.mediaPlayer = mp
        mp?.setVolume(1.0f, 1.0f)
        // With looping off, the completion callback can fire at the end.
        mp?.isLooping = false
        activity.findViewById<FullScreenVideoView>(R.id.mVideoView).start()
    }
}
