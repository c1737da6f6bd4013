/*
 * Starts playback on the course player once the video URL arrives. It reads a saved position for
 * this class and planner, then builds a receiver group holding the controller cover. It attaches a
 * data source made from the URL and starts either at the saved position or from the beginning.
 * Nothing happens if the activity's video view is null or the request fails.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.text.TextUtils;

import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.FileUtils;

/**
 * 播放器启动回调
 * 获取到视频地址后启动播放器并恢复播放进度
 */
class PlayerStartCallback implements ResultCallback<VideoModel> {
    /** Activity外部类引用 */
    private final CoursePlayerActivity owner;
    /** 课程ID，用于恢复播放进度 */
    private final String classId;

    PlayerStartCallback(CoursePlayerActivity owner, String classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public void onSuccess(VideoModel result) {
        if (owner.videoView != null) {
            // The saved position is keyed by class ID and planner UID. A null or empty value, per
            // TextUtils.isEmpty, means playback starts from the beginning.
            String time = FileUtils.readString(owner.getContext(), classId, owner.getPlannerUid());
            owner.videoView.setEventHandler(owner.videoEventHandler);
            GroupValue groupValue = new GroupValue();
            groupValue.putBoolean("network_resource", true);
            groupValue.putBoolean("controller_top_enable", true);
            groupValue.putBoolean("is_has_next", true);
            groupValue.putBoolean("show_top_back", false);
            groupValue.putBoolean("complete_show", false);
            owner.receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(owner, groupValue);
            owner.controllerCover = new CoursePlayerActivity.ControllerCover(owner, owner.getCurClassTitle());
            owner.receiverGroup.addReceiver("controller_cover", owner.controllerCover);
            owner.videoView.setReceiverGroup(owner.receiverGroup);
            owner.videoView.setDataSource(owner.createDataSource(result.getUrl()));
            if (!TextUtils.isEmpty(time)) {
                // 恢复未播完课程的播放进度
                owner.videoView.start(Integer.parseInt(time));
                owner.controllerCover.brieflyShowRestartIcon();
            } else {
                owner.videoView.start();
            }
        }
    }

    @Override
    public void onFailure(int code, String error) {

    }
}
