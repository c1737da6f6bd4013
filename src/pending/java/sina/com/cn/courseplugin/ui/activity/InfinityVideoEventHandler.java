/*
 * Extends the player library's event handler for the infinity course video. The base handling
 * always runs first, then two event codes get extra steps on the activity. Every other code gets
 * only the base handling.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;

import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

class InfinityVideoEventHandler extends OnVideoViewEventHandler {
    final InfinityCourseActivity activity;

    InfinityVideoEventHandler(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
        super.onAssistHandle(baseVideoView, eventCode, bundle);
        switch (eventCode) {
            case -66001:
                activity.canResume = true;
                break;
            case -111:
                activity.videoView.stop();
                break;
        }
    }
}
