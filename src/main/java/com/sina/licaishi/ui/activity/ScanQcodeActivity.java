/*
 * Scans QR codes with the camera or from a picked gallery image. The decoded text opens in
 * LinkDetailActivity only if HttpUrlUtils accepts its domain; otherwise the screen closes with a
 * toast. Camera setup is split between onResume and the surface callbacks. onResume builds a fresh
 * CameraManager, then either opens the camera at once if the surface already exists or waits for
 * surfaceCreated. initCamera creates the CaptureActivityHandler after the driver opens, and
 * onPause tears all of this down in reverse. Scan options come from a ZxingConfig extra, with
 * defaults when none is given.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import com.lcs_scan.core.camera.CameraManager;
import com.lcs_scan.core.decode.DecodeImageCallback;
import com.lcs_scan.core.decode.DecodeImageTask;
import com.lcs_scan.core.decode.ImageUtils;
import com.lcs_scan.zxinglibrary.abstracts.CaptureAbstractActivity;
import com.lcs_scan.zxinglibrary.android.BeepManager;
import com.lcs_scan.zxinglibrary.android.CaptureActivityHandler;
import com.lcs_scan.zxinglibrary.android.InactivityTimer;
import com.lcs_scan.zxinglibrary.bean.ZxingConfig;
import com.lcs_scan.zxinglibrary.view.ScanView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.HttpUrlUtils;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.LogUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ScanQcodeActivity extends CaptureAbstractActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "ScanQcodeActivity";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public NBSTraceUnit _nbs_trace;
    /**
     * Created in initCamera after the camera opens, and set to null in onResume and onPause. While
     * it is null no decode loop runs, and getHandler returns that null to callers.
     */
    private CaptureActivityHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed. It lets onResume reuse a surface that
     * survived a pause instead of waiting for a callback that will not arrive.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Replaced on every onResume using the current config; onPause closes the one in use.
     */
    private CameraManager cameraManager;
    private BeepManager beepManager;

    private SurfaceView previewView;

    private SurfaceHolder surfaceHolder;

    private ImageView back;
    private ScanView viewfinderView;
    private LinearLayout status_layout;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ScanQcodeActivity.class.getName());
        // Registered before super.onCreate and unregistered in onDestroy; ApiEvent is
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        context = this;
        //保持屏幕常亮
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 21) {//设置界面具体主题色
            window.setStatusBarColor(Color.BLACK);
        }
        //获取扫码配置信息 以及 设置扫码界面信息
        try {
            // getExtras() can return null and the value may not be a ZxingConfig. Either exception
            // is caught and logged, and config then falls back to the default below, as it does
            // when the key is missing.
            config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
            Log.i("config", e.toString());
        }

        if (config == null) {
            config = new ZxingConfig();
        }

        // The layout must be set before initView looks up views. initView must also run after
        // config is settled, because it hands config to the scan view.
        setContentView(R.layout.activity_scan_qcode);

        initView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());
        initStatusBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化View
     */
    private void initView() {
        previewView = (SurfaceView) findViewById(R.id.surfaceview);
        //查找控件
        back = (ImageView) findViewById(com.android.uilib.R.id.back);
        previewView.setOnClickListener(this);
        back.setOnClickListener(this);
        viewfinderView = (ScanView) findViewById(R.id.scanview);
        viewfinderView.setZxingConfig(config);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);
    }

    /**
     * 设置view
     */
    private void initStatusBar() {
        // Below KitKat the status bar is left unchanged and status_layout keeps the height from
        // its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && context != null) {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setCommonUI(this, true);
            // Sizes the status_layout placeholder to the status bar height, so content below it is
            // not hidden under the translucent status bar set just above.
            int statusBarHeight = DimensionUtils.getStatusBarHeight(context);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            layoutParams.height = statusBarHeight;
            status_layout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public ScanView getScanView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(String rawResult) {
        // A null result is ignored silently: no beep, no navigation, and the screen stays open.
        if (rawResult == null) {
            return;
        }
        // The raw decoded text is what gets forwarded as base_url, not the url passed to the
        // callbacks.
        HttpUrlUtils.checkLicaishiDomainName(rawResult, new HttpUrlUtils.OnSuccessListener() {
            @Override
            public void isLicaishiDomainName(String url) {
                inactivityTimer.onActivity();
                beepManager.playBeepSoundAndVibrate();
                if (context == null) return;
                Intent linkDetailActivity = new Intent(context, LinkDetailActivity.class);
                linkDetailActivity.putExtra("isShowShare", false);
                linkDetailActivity.putExtra("isClose", false);
                linkDetailActivity.putExtra("base_url", rawResult);
                context.startActivity(linkDetailActivity);
                // Finishing after starting the link screen removes the scanner from the back
                // stack, so leaving the link does not return to the camera.
                finish();
            }

            @Override
            public void notLicaishiDomainName(String url) {
                // Rejected text closes the scanner with a toast; only accepted results get the
                // beep and vibration.
                finish();
                LogUtils.showToast("当前只支持打开爱选股页面!");
            }

        });
    }

    /**
     * Receives ApiEvent posts from EventBus on the main thread and lets each event run its own
     * handle(); null events are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (event != null) {
            event.handle();
        }
    }

    /**
     * 初始化照相机，并且绑定扫描框
     */
    private void initCamera(SurfaceHolder surfaceHolder) {

        // A null holder is thrown as an error rather than reported with a toast like the camera
        // failures below.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early if the driver is already open, so a second call while resumed neither
        // reopens the camera nor replaces the handler.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built only after openDriver succeeds; if opening fails, it stays null
            // and no decoding starts.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            LogUtils.showToast("相机打开失败，请检查相机权限");
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            LogUtils.showToast("相机打开失败，请检查相机权限");
        }
    }

    @Override
    protected void onPause() {
        // Stops the handler before the camera closes, so the decode loop is not left using a
        // released camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // With no surface, the callback added in onResume is still waiting, so it is removed
        // before it can open the camera on a paused activity. With a surface it stays registered,
        // so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ScanQcodeActivity.class.getName());
        super.onResume();

        // The manager is created before either camera path below and handed to the scan view
        // first, because initCamera uses it straight away.
        cameraManager = new CameraManager(getApplication(), config);

        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a new handler for the new camera manager.
        handler = null;
        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called;
            // init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        inactivityTimer.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated surfaceCreated while the flag is already set does not call initCamera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; onPause closes the camera.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取选中图片的路径
        if (requestCode == 10 && resultCode == -1) {
            String photoPath = ImageUtils.getImagePath(this, data.getData());
            new DecodeImageTask(photoPath, new DecodeImageCallback() {
                @Override
                public void onImageDecodeFailed() {
                    LogUtils.showToast("抱歉，解析失败,换个图片试试.");

                }

                @Override
                public void onImageDecodeSuccess(String link) {
                    // A decoded image goes through the same domain check and navigation as a
                    // camera scan.
                    handleDecode(link);
                }
            }).run();
        }
    }

    /**
     * 闪关灯状态变更
     */
    @Override
    public void switchFlashImg(int status) {

    }

    /**
     * initView registers this listener on the preview surface and the back button. A tap on the
     * preview matches none of the ids, so it only records tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.flashLightLayout) {//闪光灯
            cameraManager.switchFlashLight(handler);
        } else if (id == R.id.albumLayout) {//打开相册
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        } else if (id == com.android.uilib.R.id.back) {
            // finish() does not return, so the instrumentation exit and click tracking below still
            // run for the back button.
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ScanQcodeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ScanQcodeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ScanQcodeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ScanQcodeActivity.class.getName());
        super.onStop();
    }

}
