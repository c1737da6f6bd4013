/*
 * Dispatches video view assist events for the fortune player activity and maps event codes to
 * activity actions: back, orientation toggle, stop, flag changes and a full rebuild for replay. It
 * reads and writes the activity's isLandscape, resumeSuppressed, receiverGroup, controllerCover
 * and videoView fields directly. Codes that are not listed lead to no extra action.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import sina.com.cn.courseplugin.tools.AppUtils;

class FortunePlayerEventHandler extends OnVideoViewEventHandler {
    private final CourseFortunePlayerActivity activity;

    FortunePlayerEventHandler(CourseFortunePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        // The base handler runs first, so these cases add to its behaviour rather than replace it.
        super.onAssistHandle(assist, eventCode, bundle);
        switch (eventCode) {
            case -66013:
                // Clears a static flag held in AppUtils, which is shared across the whole process
                // and not only by this activity.
                AppUtils.enabled = false;
                break;
            case -66001:
                activity.resumeSuppressed = true;
                break;
            case -100:
                // Back in landscape rotates the screen to portrait instead of closing; only in
                // portrait does it finish the activity.
                if (activity.isLandscape) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.finish();
                }
                break;
            case -115:
                boolean isLandscape = activity.isLandscape;
                break;
            case -104:
                // Requests the opposite of the current isLandscape value, so each -104 flips the
                // orientation.
                activity.setRequestedOrientation(
                        activity.isLandscape
                                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case -111:
                activity.videoView.stop();
                break;
            case -114:
                if (AppUtils.isHostApp(activity.getContext())) {
                    boolean show = bundle.getBoolean("show_hide");
                }
                break;
            case -113:
                // Rebuild the receiver group and replay from the start
                GroupValue groupValue = new GroupValue();
                groupValue.putBoolean("network_resource", true);
                groupValue.putBoolean("controller_top_enable", true);
                groupValue.putBoolean("is_has_next", true);
                groupValue.putBoolean("show_top_back", false);
                groupValue.putBoolean("complete_show",false);
                // A new receiver group and controller cover replace the old ones. The cover is
                // added under controller_cover before the group is attached, so the video view has
                // the fresh controller when rePlay(0) restarts at position zero.
                activity.receiverGroup = ReceiverGroupManager.get()
                        .getLittleReceiverGroup(activity, groupValue);
                activity.controllerCover = new CourseFortunePlayerActivity.PlayerControllerCover(activity, activity.getCurClassTitle());
                activity.receiverGroup.addReceiver("controller_cover", activity.controllerCover);
                activity.videoView.setReceiverGroup(activity.receiverGroup);
                activity.videoView.rePlay(0);
                break;
            default:
                break;
        }
    }
}
