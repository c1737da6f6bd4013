/*
 * Receives the video address for one class and starts it in the course player, resuming from a
 * saved position when one exists. The saved value is read per class id and current user. Whether
 * it exists also picks the receiver group variant, so the overlay and the start point agree.
 * Failures are ignored.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.text.TextUtils;

import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.FileUtils;

class PlayerVideoLoadCallback implements ResultCallback<VideoModel> {
    final PlayerCourseActivity activity;
    final String classId;

    PlayerVideoLoadCallback(PlayerCourseActivity activity, String classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void onSuccess(VideoModel videoModel) {
        // If the player view is gone when the response arrives, the result is dropped.
        if (activity.videoView != null) {
            String currentDuration = FileUtils.readString(activity.getContext(), classId, activity.currentUserId);
            activity.videoView.setOnPlayerEventListener(activity);
            activity.videoView.setEventHandler(activity.videoViewEventHandler);
            // The boolean requests the variant for resumed playback whenever a saved position is
            // present.
            activity.receiverGroup = ReceiverGroupManager.get().getReceiverGroup(activity, !TextUtils.isEmpty(currentDuration));
            activity.receiverGroup.getGroupValue().putBoolean("network_resource", true);
            activity.receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
            activity.receiverGroup.getGroupValue().putBoolean("is_has_next", true);
            // Group values are set before setReceiverGroup, and the data source before start, so
            // both are in place when playback begins.
            activity.videoView.setReceiverGroup(activity.receiverGroup);
            activity.videoView.setDataSource(activity.createDataSource(videoModel.getUrl()));
            if (!TextUtils.isEmpty(currentDuration)) {
                // The saved text is parsed as an int and passed to start; text that is not a
                // number throws NumberFormatException here.
                activity.videoView.start(Integer.parseInt(currentDuration));
            } else {
                activity.videoView.start();
            }
        }
    }

    @Override
    public void onFailure(int i, String msg) {
    }
}
