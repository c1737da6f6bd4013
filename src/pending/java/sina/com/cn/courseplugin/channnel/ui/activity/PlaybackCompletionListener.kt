/*
 * When playback ends, marks the activity as completed. With no course subscriptions, it clears the
 * channel_subscribe flag and closes the activity; otherwise it offers the subscriptions in a
 * CourseChooseDialog.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.media.MediaPlayer
import sina.com.cn.courseplugin.channnel.PreferenceStore
import sina.com.cn.courseplugin.channnel.dialog.BaseDialogFragment
import sina.com.cn.courseplugin.channnel.dialog.CourseChooseDialog

class PlaybackCompletionListener(private val activity: PortraitVideoActivity) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // This is set first so that a later onPrepared returns early instead of restarting the
        // video.
        activity.isCompleted = true
        if (activity.courseSubscribes.isNullOrEmpty()) {
            PreferenceStore.put("channel_subscribe", false)
            activity.finish()
        } else {
            val dialog: BaseDialogFragment = CourseChooseDialog.newInstance(activity.courseSubscribes)
            dialog.show(activity.supportFragmentManager, "CourseChooseDialog")
        }
    }
}
