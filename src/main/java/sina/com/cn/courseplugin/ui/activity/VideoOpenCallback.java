/*
 * Turns a successful video lookup into playback: it opens FramePlayerActivity with the title
 * captured at construction and the URL from the returned VideoModel; failures are ignored.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;

import sina.com.cn.courseplugin.model.VideoModel;

class VideoOpenCallback implements com.pelrezo.framework.network.volley.ResultCallback<VideoModel> {

    private final CourseMarketingActivity mContext;
    private final String mTitle;

    VideoOpenCallback(CourseMarketingActivity courseMarketingActivity, String titleStr) {
        mContext = courseMarketingActivity;
        mTitle = titleStr;
    }

    @Override
    public void onSuccess(VideoModel videoModel) {

        // getUrl is called on videoModel directly, so this path assumes a non-null result.
        Intent intent = new Intent(mContext, FramePlayerActivity.class);
        intent.putExtra("videoTitle", mTitle);
        intent.putExtra("videoUrl", videoModel.getUrl());
        mContext.startActivity(intent);

    }

    @Override
    public void onFailure(int errorType, String errorMsg) {

    }
}
