/*
 * Base for action-bar screens that adds a red action-bar background, a runtime permission helper,
 * an empty-state layout and login-state handling. requestRunTimePermission stores the listener and
 * asks, under request code 1, only for permissions not yet held. onRequestPermissionsResult later
 * splits the answer into denied and granted lists for that same listener. showEmptyLayout swaps
 * the content, progress and reload layouts for the empty layout, inflating it on first use.
 */
package com.sina.licaishi.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.volley.ApiEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity{

    /**
     * Listener of the latest permission request; each request overwrites it, so only the most
     * recent caller gets the result.
     */
    private PermissionListener mlistener;

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void finish() {
        super.finish();
    }

    /**
     * getSupportActionBar returns null when the theme has no action bar, hence the check.
     */
    protected void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            // Tints the action bar with the red rectangle drawable, only when the screen has an
            // action bar.
            bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_rectanle_red_bg));
        }
    }

    protected void onPause() {
        super.onPause();
    }

    public void onReceiverMessageEvent(ApiEvent action) {
        // Passes the API event, together with whether this screen is visible, to
        // UserUtil.dealLoginState.
        UserUtil.dealLoginState(action, isBaseActionBarActivityVisible(), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers request code 1, the code used by requestRunTimePermission. An empty
        // grantResults, as when the request is interrupted, fires no callback at all.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<String> deniedList = new ArrayList<>();
                List<String> grantedList = new ArrayList<>();
                // permissions and grantResults are parallel arrays, so index i pairs each name
                // with its result.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedList.add(permissions[i]);
                    } else {
                        grantedList.add(permissions[i]);
                    }
                }
                // All granted gives onSuccess; otherwise onDenied and then onGranted are both
                // called, e.g. CAMERA granted and STORAGE denied yields onDenied([STORAGE]) then
                // onGranted([CAMERA]). onGranted can receive an empty list.
                if (deniedList.isEmpty()) {
                    if (mlistener != null) {
                        mlistener.onSuccess();
                    }
                } else {
                    if (mlistener != null) {
                        mlistener.onDenied(deniedList);
                    }
                    if (mlistener != null) {
                        mlistener.onGranted(grantedList);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * request permission in runtime of android
     */
    public void requestRunTimePermission(String[] permissions, PermissionListener listener) {
        mlistener = listener;
        // Permissions already held are filtered out; if none remain, an empty input array
        // included, onSuccess runs at once on this thread and no system dialog appears. listener
        // is called there without a null check, so it must not be null.
        final List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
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

    public void showEmptyLayout(int type) {
        // The first call inflates the stub into base_empty_layout; later calls only make it
        // visible. The other three layouts are hidden so only the empty state shows.
        if (base_empty_layout != null) {
            base_empty_layout.setVisibility(View.VISIBLE);
        } else {
            base_empty_layout = base_empty_stub.inflate();
        }
        if (base_progress_layout != null) {
            base_progress_layout.setVisibility(View.GONE);
        }
        if (base_content_layout != null) {
            base_content_layout.setVisibility(View.GONE);
        }
        if (base_reload_layout != null) {
            base_reload_layout.setVisibility(View.GONE);
        }
        // The text views are looked up once and then cached in the fields.
        if (tv_empty == null) {
            tv_empty = (TextView) base_empty_layout.findViewById(R.id.listview_empty_text);
        }
        if (tv_empty_jump == null) {
            tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
        }
        tv_empty_jump.setVisibility(View.VISIBLE);
        // Types 1, 2, 3 and 5 set the message and link text; any other type keeps whatever text
        // the views already had, with the link still visible.
        switch (type) {
            case 1:
                tv_empty.setText(R.string.tv_plan_empty);
                tv_empty_jump.setText(R.string.tv_follow_plan);
                break;
            case 2:
                tv_empty.setText(R.string.tv_observed_plan_empty);
                tv_empty_jump.setText(R.string.tv_follow_plan);
                break;
            case 3:
                tv_empty.setText(R.string.tv_viewpoint_empty);
                tv_empty_jump.setText(R.string.tv_follow_viewpoint);
                break;
            case 5:
                tv_empty.setText(R.string.tv_question_empty);
                tv_empty_jump.setText(R.string.tv_question);
        }
        // The click listener only reports the click to the tracing and analytics helpers.
        tv_empty_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    @Override
    public void reloadData() {
    }

    public void turn2LoginActivity() {
        // Clears the local login first, then opens the login screen.
        UserUtil.logout(this);
        LoginHandler.startLoginActivity(this);
    }
}
