/*
 * Handles assist events from a FramePlayerActivity's video view by event code, after the base
 * handler has run. It reads isLandscape, writes resumeBlocked, receiverGroup and orientation on
 * the activity, controls playback, and clears the static AppUtils.enabled flag. Codes not listed
 * have no further effect.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import sina.com.cn.courseplugin.tools.AppUtils;

class FramePlayerEventHandler extends OnVideoViewEventHandler {
    final FramePlayerActivity activity;

    FramePlayerEventHandler(FramePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        // The base handler runs before the switch, so its handling of each code always comes
        // first.
        super.onAssistHandle(assist, eventCode, bundle);
        switch (eventCode) {
            // back requested
            case -100:
                // In landscape, back only rotates to portrait and keeps the activity open; from
                // portrait it finishes the activity.
                if (activity.isLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.finish();
                }
                break;
            case -111:
                activity.videoView.stop();
                break;
            case -66001:
                activity.resumeBlocked = true;
                break;
            // toggle between portrait and landscape
            case -104:
                activity.setRequestedOrientation(activity.isLandscape
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // rebuild the receiver group for a network resource and replay
            case -113:
                // A new receiver group replaces the old one, and its three flags are set before it
                // is attached to the video view. Playback then restarts from position 0.
                activity.receiverGroup = ReceiverGroupManager.get().getReceiverGroup(activity, false);
                activity.receiverGroup.getGroupValue().putBoolean("network_resource", true);
                activity.receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
                activity.receiverGroup.getGroupValue().putBoolean("is_has_next", true);
                activity.videoView.setReceiverGroup(activity.receiverGroup);
                activity.videoView.rePlay(0);
                break;
            case -66013:
                AppUtils.enabled = false;
                break;
        }
    }
}
