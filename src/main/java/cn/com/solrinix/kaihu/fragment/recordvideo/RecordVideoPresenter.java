/*
 * Drives the record page from its arguments and surface callbacks. onInitData reads the request,
 * start hooks the surface and the action button, and the surface's creation and destruction open
 * and release the camera. Two CountDownTimers carry the flow: the countdown before recording and
 * RecordTimer during it. A non-null timer marks a running recording, which pause, stopRecording
 * and startCountdown all test. Kept or dropped clips are recorded on the request's KhDataBean
 * through saveVideo.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragmentBinding;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentConfig;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewPresenter;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoDataBean;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoFragment;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.log.AppLog;

import java.io.File;

/**
 * The record step. Once the page's surface is there it opens the camera the request names, lets
 * the preview settle, counts down three seconds, then records with MediaRecorder for at most
 * maxRecordTime while the page shows the text to read and the seconds left. The action button
 * stops early (see {@link StopRecordClickListener}); at the end of the time the button opens the
 * preview ({@link SaveVideoClickListener}). A recording cut off by leaving the page is deleted.
 */
public class RecordVideoPresenter<V extends RecordView> extends RecordPresenter<V> implements SurfaceHolder.Callback {
    /** Without maxLongTime (seconds) in the request a clip lasts at most this long. */
    static final long DEFAULT_MAX_RECORD_TIME = 15000;
    /** The camera preview settles this long before the countdown. */
    static final int SETTLE_DELAY = 500;
    /**
     * Countdown length before recording; with ticks every 1000 ms the page sees 3, 2 and 1.
     */
    static final long COUNTDOWN = 3000;

    final String tag = RecordVideoPresenter.class.getSimpleName();
    long maxRecordTime = DEFAULT_MAX_RECORD_TIME;
    /**
     * File of the current or last recording; set by startRecording and read by pause, RecordTimer
     * and the failure path.
     */
    String outputPath;
    /**
     * Non-null exactly while a recording runs, from a successful recorder start until
     * stopRecording.
     */
    RecordTimer timer;
    FragmentConfig previewFragment;

    private KhDataBean khData;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * The pre-recording countdown, non-null only while it is pending; onFinish and pause clear it.
     */
    private CountDownTimer countdown;

    @Override
    protected void onInitData(Bundle arguments) {
        // Missing arguments leave khData null; the rest of the class checks for null or creates an
        // empty bean through requestData.
        khData = arguments == null ? null : (KhDataBean) arguments.getParcelable("RECORDVIDEO");
        if (khData != null && khData.getMaxLongTime() > 0) {
            // Seconds to milliseconds: a maxLongTime of 20 gives 20000; zero or less keeps the
            // 15000 default.
            maxRecordTime = khData.getMaxLongTime() * 1000L;
        }
    }

    @Override
    public KhDataBean getKhData() {
        return khData;
    }

    @Override
    public void onScreenWidthChanged(int width) {
        view.onScreenWidthChanged(width);
    }

    @Override
    public void start() {
        view.getSurfaceView().getHolder().addCallback(this);
        // The button first ends a recording early; RecordTimer.onFinish later swaps in
        // SaveVideoClickListener on the same button.
        view.getActionTv().setOnClickListener(new StopRecordClickListener(this));
    }

    /** Leaving the page cuts a recording off: it is dropped, and the countdown starts again later. */
    @Override
    public void pause() {
        // Cancelling stops onFinish from starting a recording on a page that is gone, and clearing
        // the field lets startCountdown run again.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        // A recording still running is stopped and its file deleted, which also clears the
        // request's preview bean.
        if (timer != null) {
            stopRecording();
            saveVideo(outputPath, false, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceCreated(holder);
        try {
            camera = Camera.open(cameraId());
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.autoFocus(new AutoFocusListener(this));
        } catch (Exception e) {
            // Any failure releases what was opened and returns before the countdown, so no
            // recording is tried without a camera.
            AppLog.info(tag, "camera: " + e);
            releaseCamera();
            Toast.makeText(context, "相机不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starting the delay on a new thread lets surfaceCreated return at once; DelayedRunnable
        // gets this presenter, SETTLE_DELAY and the action.
        new Thread(new DelayedRunnable(this, SETTLE_DELAY, new Runnable() {
            @Override
            public void run() {
                startCountdown();
            }
        })).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // pause stops the recorder and relocks the camera while it still exists, so it must come
        // before releaseCamera.
        pause();
        releaseCamera();
        view.surfaceDestroyed(holder);
    }

    void runOnUiThread(Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }

    private int cameraId() {
        int facing = khData != null && khData.getIsBehindCameraDirection()
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // No camera with that facing falls back to id 0, for example a front request on a device
        // with only a back camera.
        return 0;
    }

    private void startCountdown() {
        // Guards a second start, as when the surface is created again: no camera, a running
        // recording or a pending countdown ends it.
        if (camera == null || timer != null || countdown != null) {
            return;
        }
        countdown = new CountDownTimer(COUNTDOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 2950 ms shows 3, 1990 ms shows 2.
                view.onTick(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countdown = null;
                String text = khData == null ? null : khData.getVideoText();
                // videoText splits at the first bar only: "A|B|C" gives "A" and "B|C"; no bar
                // leaves the second null, and an empty text leaves both null.
                String[] lines = TextUtils.isEmpty(text) ? new String[0] : text.split("\\|", 2);
                view.showInfo(lines.length > 0 ? lines[0] : null, lines.length > 1 ? lines[1] : null);
                startRecording();
            }
        }.start();
    }

    private void startRecording() {
        // Each clip gets its own file in the app's private files directory, stamped with the
        // current millisecond.
        outputPath = new File(context.getFilesDir(), "kaihu_video_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            // Unlocked so MediaRecorder can use the camera; stopRecording locks it again. The
            // setters keep MediaRecorder's required order (sources, format, encoders, then prepare
            // and start).
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(640, 480);
            // 90 degrees for the back camera and 270 for the front, so the saved clip plays
            // upright.
            recorder.setOrientationHint(khData != null && khData.getIsBehindCameraDirection() ? 90 : 270);
            recorder.setMaxDuration((int) maxRecordTime);
            recorder.setOutputFile(outputPath);
            recorder.setPreviewDisplay(view.getSurfaceView().getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            AppLog.info(tag, "record: " + e);
            // timer is still null here, so stopRecording only releases a created recorder and
            // relocks the camera; the partial file is then deleted.
            stopRecording();
            saveVideo(outputPath, false, 0);
            view.onMessageChanged("录制失败");
            Toast.makeText(context, "录制失败", Toast.LENGTH_SHORT).show();
            return;
        }
        timer = new RecordTimer(maxRecordTime);
        timer.start();
    }

    /** Ends the recording, if one runs, and gives the camera back to the preview. */
    void stopRecording() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was recorded, as when stopped
                // right after start; it is logged and release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                AppLog.info(tag, "stop: " + e);
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    /** keep: the clip at path is the request's video; otherwise its file is deleted. */
    void saveVideo(String path, boolean keep, long recordTime) {
        // A null path means no recording was ever started, so there is nothing to keep or delete.
        if (path == null) {
            return;
        }
        if (keep) {
            AppLog.info(tag, "saved " + path + " (" + recordTime + " ms)");
            // requestData creates an empty KhDataBean when the page sent none, so the clip can
            // still be recorded on it.
            requestData().setPreviewVideoDataBean(new PreviewVideoDataBean(path, recordTime));
        } else {
            new File(path).delete();
            requestData().setPreviewVideoDataBean(null);
        }
    }

    /** Makes the preview step for the clip at path. */
    void startPreview(String path, long recordTime) {
        KhDataBean data = requestData();
        // The clip is put on the request before it is packed, so the preview gets the request and
        // the clip together under "PREVIEWVIDEO".
        data.setPreviewVideoDataBean(new PreviewVideoDataBean(path, recordTime));
        Bundle arguments = new Bundle();
        arguments.putParcelable("PREVIEWVIDEO", data);
        previewFragment = new BaseFragmentBinding(PreviewVideoFragment.class, PreviewPresenter.class, arguments);
    }

    private KhDataBean requestData() {
        if (khData == null) {
            khData = new KhDataBean();
        }
        return khData;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Counts the recording down; getRecordTime() is the time left. */
    class RecordTimer extends CountDownTimer {
        private long left;

        RecordTimer(long millis) {
            super(millis, 1000);
            left = millis;
        }

        long getRecordTime() {
            return left;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            left = millisUntilFinished;
            view.setSecondText((millisUntilFinished + 999) / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // The full maxRecordTime is saved as the clip's length, since the timer ran out; the
            // clip is kept and the action button now opens its preview.
            left = 0;
            stopRecording();
            saveVideo(outputPath, true, maxRecordTime);
            view.setSecondText("0s");
            view.getActionTv().setText("预览");
            view.getActionTv().setOnClickListener(new SaveVideoClickListener(RecordVideoPresenter.this, outputPath, maxRecordTime));
        }
    }
}
