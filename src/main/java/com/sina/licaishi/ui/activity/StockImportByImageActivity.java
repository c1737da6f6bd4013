/*
 * Lets the user pick up to nine PNG or JPEG images, or take a photo, and hands their file paths to
 * StockResultActivity. A tap on the choose button checks storage and camera permissions, then
 * opens the picker in goMetisse. The picker's result comes back through onActivityResult under
 * REQUEST_CODE_CHOOSE and starts the result screen. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so a CloseActivityEvent posted while it lives finishes
 * it. Each lifecycle and input override wraps its super call in tracing-agent begin and end calls.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.Matisse.Matisse;
import com.android.uilib.Matisse.MimeType;
import com.android.uilib.Matisse.engine.impl.GlideEngine;
import com.android.uilib.Matisse.internal.entity.CaptureStrategy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.event.CloseActivityEvent;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.sina.licaishi.util.kotlin.RequestPermissionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class StockImportByImageActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Request code passed to the picker and checked in onActivityResult. Results with any other
     * code go straight to super.
     */
    private int REQUEST_CODE_CHOOSE = 1;
    private List<String> mselected = new ArrayList<>();

    /**
     * Sets up the picker: PNG and JPEG only, numbered selection, a camera capture entry and at
     * most 9 images. Captured photos are stored through the given file provider authority, with
     * any orientation, 0.85 thumbnail scale and Glide loading. The chosen paths arrive later in
     * onActivityResult.
     */
    private void goMetisse(){
        Matisse.from(this)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true).capture(true)
                .maxSelectable(9)
                .captureStrategy(new CaptureStrategy(true, "cn.com.syl.client.fast.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void reloadData() {
    }

    private TextView choose_photo;
    private TextView example_photo;
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout status_layout;

    /**
     * On KitKat and later, makes the status bar translucent and sets the status_layout placeholder
     * to the status bar height so the content sits below the bar. This needs status_layout to be
     * bound already, and the cast requires its parent to be a LinearLayout.
     */
    private void initStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (getContext() != null){
                StatusBarUtil.setTranslucentStatus(this);
                StatusBarUtil.setCommonUI(this, true);
                int statusBarHeight = DimensionUtils.getStatusBarHeight(getContext());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
                params.height = statusBarHeight;
                status_layout.setLayoutParams(params);
            }
        }
    }

    /**
     * Binds views and click handlers, so it must run after setContentView. The back and title view
     * ids come from other modules' resource classes.
     */
    private void initView() {
        example_photo = (TextView) findViewById(R.id.stock_look_explmort);
        choose_photo = (TextView) findViewById(R.id.choise_photo_btn);
        iv_back = (ImageView) findViewById(com.android.uilib.R.id.iv_back);
        tv_title = (TextView) findViewById(cn.com.syl.client.fast.R.id.tv_title);
        status_layout = findViewById(R.id.status_layout);
        getIntent();
        example_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tracing enter and exit calls bracket the click's work, and the click
                // tracking call runs after them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(StockImportByImageActivity.this, ExampleActivity.class);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs after status_layout has been looked up above, because initStatusBar reads its
        // layout params.
        initStatusBar();
        /**
         * 申请权限成功立刻启动选择器
         */
        choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // All three are required before the picker opens, since the picker reads storage
                // and can launch the camera.
                String[] permissions1 = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,//读取权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
                        Manifest.permission.CAMERA//相机权限
                };
                // If everything is already granted, the picker opens at once. Otherwise it opens
                // only from onSuccess after the runtime request.
                if (RequestPermissionsUtil.isHavePermissions(getContext(), permissions1)) {
                    goMetisse();
                } else {

                    requestRunTimePermission(permissions1, new PermissionListener() {
                        @Override
                        public void onGranted(@NotNull List<String> grantedPermission) {

                        }

                        @Override
                        public void onSuccess() {
                            goMetisse();
                        }

                        @Override
                        public void onDenied(@NotNull List<String> deniedPermission) {
                            // On denial only a toast is shown and the picker is not opened. The
                            // user has to enable the permissions in settings and tap again.
                            Toast.makeText(StockImportByImageActivity.this, "App申请的权限已被拒绝,为了更好的APP体验，请进入设置--权限管理打开相关权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onDeniedNoRemind(@NotNull List<String> grantedPermission) {

                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from this picker is handled. A cancelled pick or another
        // request code falls through to super.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            try {
                List<String> mSelectd = Matisse.obtainPathResult(data);
                Intent intent1 = new Intent(this, StockResultActivity.class);
                // The paths go under the key "mselected". The cast needs the returned list to be
                // an ArrayList, and any exception while reading or forwarding the result is caught
                // below.
                intent1.putStringArrayListExtra("mselected", (ArrayList<String>) mSelectd);
                startActivity(intent1);
            } catch (Exception e) {
                // A failure is only logged; the activity stays on screen and nothing is forwarded.
                Log.e("Exception", e.getMessage(), e);
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns, so the whole
        // creation is measured.
        NBSTraceEngine.startTracing(StockImportByImageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importbyimage);

        // The base class toolbar is hidden because this layout supplies its own back button and
        // title.
        toolbar.setVisibility(View.GONE);
        initView();

        // Pairs with unregister in onDestroy, so events are delivered only while this instance
        // exists.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish is called from the UI thread. Any non-null
     * CloseActivityEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseActivityEvent closeActivityEvent) {
        if (closeActivityEvent != null) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press with the tracing agent, then keeps the default key handling and
        // its return value.
        NBSActionInstrumentation.onKeyDownAction(i, StockImportByImageActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StockImportByImageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockImportByImageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Tells the state monitor the activity started before the framework start runs. onStop
        // reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(StockImportByImageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StockImportByImageActivity.class.getName());
        super.onStop();
    }

}
