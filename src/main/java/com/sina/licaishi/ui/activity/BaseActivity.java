/*
 * Provides a common base for the app's screens. setContentView wraps each subclass layout in a
 * shared frame: an optional 50 dp banner plus four mutually exclusive panes (progress, content,
 * reload, empty), which the show/dismiss methods toggle. The base also adds slide transitions to
 * starting and finishing activities, and keeps one lazily created progress dialog. Runtime
 * permissions go through requestRunTimePermission, which stores the listener, and
 * onRequestPermissionsResult, which sorts the outcome by request code 1. onResume and onPause time
 * each visible period in seconds.
 */
package com.sina.licaishi.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.BitmapUtils;
import com.sina.licaishi.util.kotlin.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses opt into the banner by overriding hasBanner and fill it in initBannerBar; both hooks
 * take effect only inside setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected RelativeLayout mBannerLayout;
    protected FrameLayout mAllContentLayout;
    protected LayoutInflater mInflater;
    /**
     * Holds the listener from the most recent requestRunTimePermission call; a newer request
     * replaces it before an older result arrives.
     */
    private PermissionListener mlistener;
    protected LCSApp mApplication;
    public int screenWidth;
    public int screenHeight;
    public ImageLoader imageLoader;
    /**
     * Wall-clock millis stamped in onResume and read in onPause.
     */
    protected long mResumeTime = 0;
    /**
     * Length of the last visible period in whole seconds as text, written on each onPause; stays
     * empty until the first pause.
     */
    protected String mStayInterval = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is measured once at creation, so screenWidth and screenHeight are not
        // refreshed if the display changes later.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.mInflater = getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
        mApplication = LCSApp.getInstance();
    }
    @Override
    public void setTitle(CharSequence title) {
        // The title view lives in the base layout, so this relies on setContentView having run;
        // with no banner the title is silently ignored.
        if (hasBanner()) {
            TextView titleText = (TextView) findViewById(R.id.base_banner_title_text);
            titleText.setText(title);
        }
    }
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Incoming screen slides in from the right while the current one stays put; finish plays
        // the matching slide-out.
        this.overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.activity_in_right_left_anim, R.anim.activity_none_anim);
    }
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_none_anim, R.anim.activity_out_left_right_anim);
    }

    public void showSoftInput(EditText editText) {
        // Focus must be on the field before showSoftInput, or the input method has no target view
        // to attach to.
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // 打开软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
    /**
     * 隐藏键盘
     *
     */
    public void hiddenKeyboard() {
        // If no view has focus, getCurrentFocus() yields null and the resulting exception is
        // swallowed, so the call simply does nothing.
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void dismissContainerLoadProgress() {
        View progressBarLayout = findViewById(R.id.base_progress_layout);
        View contentLayout = findViewById(R.id.base_content_layout);
        View reloadLayout = findViewById(R.id.base_reload_layout);
        View emptyLayout = findViewById(R.id.base_empty_layout);
        // Each pane switcher acts only when its own pane exists in the layout, which is the case
        // only after setContentView has installed the base layout.
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.GONE);
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
            if (reloadLayout != null) {
                reloadLayout.setVisibility(View.GONE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }
    public void showContainerLoadProgress() {
        View progressBarLayout = findViewById(R.id.base_progress_layout);
        View contentLayout = findViewById(R.id.base_content_layout);
        View reloadLayout = findViewById(R.id.base_reload_layout);
        View emptyLayout = findViewById(R.id.base_empty_layout);
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.VISIBLE);
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            if (reloadLayout != null) {
                reloadLayout.setVisibility(View.GONE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }
    public void showReloadLayout(View.OnClickListener listener) {
        View progressBarLayout = findViewById(R.id.base_progress_layout);
        View contentLayout = findViewById(R.id.base_content_layout);
        View reloadLayout = findViewById(R.id.base_reload_layout);
        View emptyLayout = findViewById(R.id.base_empty_layout);
        if (reloadLayout != null) {
            reloadLayout.setVisibility(View.VISIBLE);
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            // The click listener is rebound on every call, so only the latest listener passed in
            // is active.
            View reloadBtn = reloadLayout.findViewById(R.id.base_reload_button);
            reloadBtn.setOnClickListener(listener);
        }
    }
    public void showEmptyLayout(String msg) {
        View progressBarLayout = findViewById(R.id.base_progress_layout);
        View contentLayout = findViewById(R.id.base_content_layout);
        View reloadLayout = findViewById(R.id.base_reload_layout);
        View emptyLayout = findViewById(R.id.base_empty_layout);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            // The message is written before the other panes are hidden; a null msg reaches setText
            // unchanged.
            TextView textv = (TextView) emptyLayout.findViewById(R.id.listview_empty_text);
            textv.setText(msg);
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
            if (contentLayout != null) {
                contentLayout.setVisibility(View.GONE);
            }
            if (reloadLayout != null) {
                reloadLayout.setVisibility(View.GONE);
            }
        }
    }
    public int getBannerHeight() {
        // Height reads 0 before the first layout pass and whenever the banner is GONE, so those
        // cases fall back to 50 dp converted to pixels.
        return mBannerLayout.getHeight()==0? BitmapUtils.dip2px(getApplicationContext(),50f):mBannerLayout.getHeight();
    }
    @Override
    public void setContentView(int layoutResID) {
        // The activity's real content view is always the base layout; the subclass layout is
        // inflated and attached into base_content_layout.
        super.setContentView(R.layout.base_activity_layout);
        this.mInflater.inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content_layout));
        mBannerLayout = (RelativeLayout) findViewById(R.id.base_banner_layout);
        mAllContentLayout = (FrameLayout) findViewById(R.id.base_all_content_layout_id);
        mBannerLayout.setVisibility(hasBanner() ? View.VISIBLE : View.GONE);
        mBannerLayout.setBackgroundResource(R.drawable.user_logo_bg);
        // Banner height and the content's top padding are both 50 dp so content starts just below
        // the banner; without a banner both are 0 and content fills the screen.
        mBannerLayout.getLayoutParams().height = hasBanner() ? BitmapUtils.dip2px(this, 50f) : 0;
        int padding = hasBanner() ? BitmapUtils.dip2px(this, 50f) : 0;
        mAllContentLayout.setPadding(0, padding, 0, 0);
        if (hasBanner()) {
            initBannerBar();
        }
    }
    protected boolean hasBanner() {
        return false;
    }
    protected void initBannerBar() {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the only code requestRunTimePermission uses, so other codes are
            // left to the superclass.
            case 1:
                if (grantResults.length > 0 && mlistener != null) {
                    List<String> deniedPermissions = new ArrayList<>();
                    List<String> noRemindPermissions = new ArrayList<>();
                    List<String> grantedPermissions = new ArrayList<>();
                    // Example: CAMERA is granted and STORAGE is denied with "don't ask again".
                    // That gives denied [STORAGE], granted [CAMERA] and no-remind [STORAGE], so
                    // onDenied, onGranted and onDeniedNoRemind fire in that order.
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            String permission = permissions[i];
                            deniedPermissions.add(permission);
                            // The rationale check returns false once the user has chosen not to be
                            // asked again, which marks the permission as permanently refused.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                                noRemindPermissions.add(permission);
                            }
                        } else {
                            // The granted list covers only permissions asked in this request; ones
                            // already held were filtered out beforehand and never appear here.
                            grantedPermissions.add(permissions[i]);
                        }
                    }
                    if (deniedPermissions.isEmpty()) {
                        mlistener.onSuccess();
                    } else {
                        mlistener.onDenied(deniedPermissions);
                        mlistener.onGranted(grantedPermissions);
                        if (!noRemindPermissions.isEmpty()) {
                            mlistener.onDeniedNoRemind(noRemindPermissions);
                        }
                    }
                }
                break;
        }
    }
    /**
     * 申请权限
     *
     * @param permissions
     * @param listener
     */
    protected void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mlistener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet held are requested; if all are held, onSuccess runs at once
            // with no system dialog.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        } else {
            listener.onSuccess();
        }
    }

    public void showProgressDialog() {
        // One dialog is created on first use and reused afterwards; a second call while it is
        // showing returns early instead of stacking dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        } else if (mProgressDialog.isShowing()) {
            return;
        }
        try {
            mProgressDialog.show();
            // The custom layout is set after show() because ProgressDialog builds its default
            // layout when first shown, which would replace a layout set earlier.
            mProgressDialog.setContentView(R.layout.progress_bar_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ProgressDialog mProgressDialog;//进度弹出框

	public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                try {
                    // Dismiss failures, such as the window already being gone, are logged rather
                    // than thrown.
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long resumeCompleteTime = System.currentTimeMillis();
        long stayInterval = resumeCompleteTime - mResumeTime;

        try {
            // Integer division truncates: resumed at 10000 ms and paused at 73500 ms gives 63500
            // ms, stored as "63".
            this.mStayInterval = String.valueOf(stayInterval / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The start time for the interval that onPause measures.
        mResumeTime = System.currentTimeMillis();
    }
}
