/*
 * Starts playback once the video info for classId loads. It wires the owner's event handler,
 * builds a fresh receiver group with a PlayerControllerCover, sets the data source from the
 * returned URL and starts. A time saved through FileUtils for this class and planner decides
 * whether play begins there or at the start. The failure callback does nothing.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.text.TextUtils;

import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.FileUtils;

class CoursePlayerVideoCallback implements ResultCallback<VideoModel> {

    final CourseFortunePlayerActivity owner;

    final String classId;

    CoursePlayerVideoCallback(CourseFortunePlayerActivity owner, String classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public void onSuccess(VideoModel bean) {
        // If the activity's video view is null when the response arrives, the result is dropped.
        if (owner.videoView != null) {
            String videoTime = FileUtils.readString(owner.getContext(), classId, owner.getPlannerUid());
            owner.videoView.setEventHandler(owner.videoEventHandler);
            GroupValue v = new GroupValue();
            v.putBoolean("network_resource", true);
            v.putBoolean("controller_top_enable", true);
            v.putBoolean("is_has_next", true);
            v.putBoolean("show_top_back", false);
            v.putBoolean("complete_show", false);
            owner.receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(owner, v);
            owner.controllerCover = new CourseFortunePlayerActivity.PlayerControllerCover(owner, owner.getCurClassTitle());
            owner.receiverGroup.addReceiver("controller_cover", owner.controllerCover);
            owner.videoView.setReceiverGroup(owner.receiverGroup);
            owner.videoView.setDataSource(owner.createDataSource(bean.getUrl()));
            if (!TextUtils.isEmpty(videoTime)) {
                // A non-empty saved time is parsed as the int start position; for example "42000"
                // starts at 42000, and text that is not an integer throws NumberFormatException
                // here.
                owner.videoView.start(Integer.parseInt(videoTime));
                // The restart icon is shown briefly only on this resume path.
                owner.controllerCover.brieflyShowRestartIcon();
            } else {
                owner.videoView.start();
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
