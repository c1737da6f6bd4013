/*
 * Routes video view assist events to PlayerCourseActivity after the base OnVideoViewEventHandler
 * has handled them. Each event code maps to one action: marking resume, back and orientation
 * handling, stopping, replaying with a rebuilt receiver group, sharing, or toggling share views.
 * Event -114 uses the same code and "show_hide" key that ControllerVisibilityListener sends.
 * Unknown codes fall through with no action.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import sina.com.cn.courseplugin.tools.AppUtils;

class PlayerEventHandler extends OnVideoViewEventHandler {
    final PlayerCourseActivity playerActivity;

    PlayerEventHandler(PlayerCourseActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        super.onAssistHandle(assist, eventCode, bundle);
        switch (eventCode) {
            case -66001:
                playerActivity.needsResume = true;
                break;
            case -100:
                // In landscape, back rotates to portrait and closes the full-screen share layout
                // instead of leaving; in portrait it finishes the activity.
                if (playerActivity.isLandscape) {
                    playerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (playerActivity.shareFullLayout.getVisibility() == View.VISIBLE) {
                        playerActivity.shareFullLayout.setVisibility(View.GONE);
                    }
                } else {
                    playerActivity.finish();
                }
                break;
            case -104:
                // The target orientation is the opposite of the current isLandscape flag.
                playerActivity.setRequestedOrientation(playerActivity.isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case -66013:
                AppUtils.enabled = false;
                break;
            case -111:
                playerActivity.videoView.stop();
                break;
            case -113:
                // A fresh receiver group is fetched and its flags are set before it is attached,
                // so the replay from position 0 runs with these settings.
                playerActivity.receiverGroup = ReceiverGroupManager.get().getReceiverGroup(playerActivity, false);
                playerActivity.receiverGroup.getGroupValue().putBoolean("network_resource", true);
                playerActivity.receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
                playerActivity.receiverGroup.getGroupValue().putBoolean("is_has_next", true);
                playerActivity.videoView.setReceiverGroup(playerActivity.receiverGroup);
                playerActivity.videoView.rePlay(0);
                break;
            case -112:
                // Sharing is skipped until infinityModel is set. is_buy becomes a string by
                // concatenation with an empty string.
                if (playerActivity.infinityModel != null) {
                    playerActivity.shareCourse(playerActivity.infinityModel.getCourse_id(), playerActivity.infinityModel.getTitle(), playerActivity.infinityModel.getSummary(), playerActivity.infinityModel.getPlanner_info().getName(), playerActivity.infinityModel.getType(), playerActivity.infinityModel.getIs_buy() + "");
                }
                break;
            case -115:
                if (playerActivity.isLandscape && playerActivity.shareFullLayout.getVisibility() == View.VISIBLE) {
                    playerActivity.shareFullLayout.setVisibility(View.GONE);
                }
                break;
            case -114:
                // The gift view reacts only while isResumed is true, which ShareInfoCallback sets
                // from can_share, and the app is the licaishi app. Hiding also hides the share
                // tip.
                if (playerActivity.isResumed && AppUtils.isLicaishiApp(playerActivity.getContext())) {
                    if (bundle.getBoolean("show_hide")) {
                        playerActivity.shareGiftView.setVisibility(View.VISIBLE);
                    } else {
                        playerActivity.shareGiftView.setVisibility(View.GONE);
                        playerActivity.shareTipLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
