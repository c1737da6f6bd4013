/*
 * Checks a recorded video before it is shown, then either shows it, reports a saved result through
 * a callback, or sends the user back to a new recording fragment. onInitData reads the data bean
 * from the arguments, takes path and record length from it, then gets the H5Request that serves as
 * the result callback. Each onResume runs the check again. Every failed check, and any save
 * without a callback, replaces the camera container with a recording fragment built from the same
 * bean.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.app.Activity;
import android.os.Bundle;

import cn.com.solrinix.kaihu.a.ResultCallback;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragmentBinding;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.BasePresenter;
import cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoFragmentBinding;
import cn.com.solrinix.kaihu.h5request.H5Request;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.log.AppLog;
import cn.com.solrinix.sdk.kaihu.R;

import java.io.File;

public class PreviewVideoPresenter<T extends PreviewVideoView> extends BasePresenter<T> {
    private ResultCallback videoRecorder;
    private KhDataBean khDataBean;
    private H5Request h5Request;
    private String videoPath = null;
    /**
     * recordTime must be above minRecordTime for the video to be shown, and it stays 0 until it is
     * set.
     */
    private long recordTime = 0, minRecordTime = 3000;
    private PreviewVideoDataBean previewVideoDataBean;

    @Override
    protected void onInitData(Bundle arguments) {
        // Each step reads what the one before it stored, so this order is required.
        loadArguments(arguments);
        loadPreviewData();
        applyPreviewData();
        initH5Request();
    }

    private void loadArguments(Bundle arguments) {
        khDataBean = arguments.getParcelable("PREVIEWVIDEO");
    }

    private void loadPreviewData() {
        previewVideoDataBean = khDataBean.getPreviewVideoDataBean();
    }

    private void applyPreviewData() {
        setVideoPath(previewVideoDataBean.getVideoPath());
        setRecordTime(previewVideoDataBean.getRecordTime());
    }

    /**
     * 初始化H5Request
     */
    private void initH5Request() {
        if (khDataBean != null) {
            // context is cast to Activity, so the presenter needs an Activity context here.
            h5Request = khDataBean.getDealH5Request((Activity) context);
            setRecorder(h5Request);
        }
    }

    /**
     * 验证录制视频是否通过
     */
    private void validateRecording() {
        //视频文件存在且录制时间超过下限时展示视频，否则回到录制页面
        File videoFile = new File(videoPath);
        // Example: with the file present, a recordTime of 5000 shows the video, and 2000 shows the
        // short-time message and returns to recording; 0, exactly 3000, or a missing file returns
        // to recording with no message.
        if (videoFile.exists() && recordTime > minRecordTime) {
            view.showVideo(videoPath);
        } else if (videoFile.exists() && recordTime < minRecordTime && recordTime != 0) {
            view.showMessage("录制时间过短");
            notifyResult(videoPath, false);
        } else {
            notifyResult(videoPath, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        validateRecording();
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
        AppLog.info("ogj", "recordTime==" + recordTime);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    private void setRecorder(ResultCallback videoRecorder) {
        this.videoRecorder = videoRecorder;
    }

    public BaseFragmentBinding createRecordFragment() {
        Bundle arguments = new Bundle();
        arguments.putParcelable("RECORDVIDEO", khDataBean);
        BaseFragmentBinding fragment = new RecordVideoFragmentBinding(arguments);
        return fragment;
    }

    public void saveRecording() {
        view.resetView();
        notifyResult(videoPath, true);
    }

    /**
     * 录制通过且有回调时回调结果，否则切换到录制页面
     */
    private void notifyResult(String videoPath, boolean passed) {
        // A failed check never reaches the callback, and a pass with no callback falls through to
        // recording.
        if (passed && videoRecorder != null) {
            this.videoPath = videoPath;
            videoRecorder.onResult(videoPath, passed);
            return;
        }
        if (khDataBean == null) {
            return;
        }
        BaseFragmentBinding fragment = createRecordFragment();
        replaceFragment(R.id.fl_camera, fragment);
    }
}
