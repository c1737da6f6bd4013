/*
 * Once a video URL is returned, opens the frame player page with that URL under "videoUrl" and the
 * title given at construction under "videoTitle". The marketing page is not finished, so it stays
 * beneath the player, and failures are ignored.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.VideoModel;

/**
 * 视频地址获取回调
 * 获取视频播放地址后跳转到播放页面
 */
class VideoUrlCallback implements ResultCallback<VideoModel> {
    /** Activity外部类引用 */
    private final CourseFortuneMarketingActivity activity;
    /** 视频标题 */
    private final String title;

    VideoUrlCallback(CourseFortuneMarketingActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onSuccess(VideoModel result) {
        Intent intent = new Intent(activity, FramePlayerActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", result.getUrl());
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(int code, String error) {

    }
}
