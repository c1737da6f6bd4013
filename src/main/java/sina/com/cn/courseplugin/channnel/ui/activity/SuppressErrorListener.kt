package sina.com.cn.courseplugin.channnel.ui.activity

import android.media.MediaPlayer

/**
 * One stateless instance serves every player and swallows every error, whatever the what and extra
 * codes.
 */
object SuppressErrorListener : MediaPlayer.OnErrorListener {
    // Returning true marks the error as handled, so no completion callback follows
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }
}
