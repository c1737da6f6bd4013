/*
 * Handles messages on the looper passed to the constructor. It looks only at message 888, where it
 * reads the static aliyunVodPlayerView.
 */
package sina.com.cn.courseplugin.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LivePlayerHandler extends Handler {
    final LivePlayerView livePlayerView;

    LivePlayerHandler(LivePlayerView livePlayerView, Looper mainLooper) {
        // Binding to an explicit looper lets the handler be created on a thread other than the one
        // it runs on.
        super(mainLooper);
        this.livePlayerView = livePlayerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 888) {
            if (LivePlayerView.aliyunVodPlayerView != null && LivePlayerView.aliyunVodPlayerView.isPlaying()) {

            }
        }
    }
}
