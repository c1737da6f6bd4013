/*
 * When a video lookup succeeds, connects the infinity course activity's player view to the
 * activity's listeners and a receiver group, then starts playback of the returned URL. Nothing
 * happens if the player view is null or the request fails.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.VideoModel;

class InfinityVideoLoadCallback implements ResultCallback<VideoModel> {
    InfinityCourseActivity activity;

    InfinityVideoLoadCallback(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VideoModel videoModel) {
        if (activity.videoView != null) {
            activity.videoView.setOnPlayerEventListener(activity);
            activity.videoView.setEventHandler(activity.videoEventHandler);
            // A receiver group for the non-fullscreen layout is stored back on the activity, and
            // its group values are set before it is attached to the view.
            activity.receiverGroup = ReceiverGroupManager.get().getReceiverGroupNoFullScreen(activity);
            activity.receiverGroup.getGroupValue().putBoolean("network_resource", true);
            activity.receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
            activity.receiverGroup.getGroupValue().putBoolean("is_has_next", true);
            activity.videoView.setReceiverGroup(activity.receiverGroup);
            // The data source carries only the URL from the model, and start() runs only after the
            // data source has been set.
            DataSource dataSource = new DataSource();
            dataSource.setData(videoModel.getUrl());
            activity.videoView.setDataSource(dataSource);
            activity.videoView.start();
        }
    }

    @Override
    public void onFailure(int i, String s) {
    }
}
