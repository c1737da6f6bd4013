/*
 * Activity shell that shows one fragment chosen by the launching intent. The extra "KEY_FRAG_NAME"
 * gives the fragment's class name and "KEY_FRAG_ARG" its argument bundle. onCreate sets the
 * layout, colours the status bar and toolbar, then adds the fragment to the container, tagged with
 * its class name. Activity results are forwarded to that container fragment. The lifecycle methods
 * wrap their super calls with NBS start and end tracing calls, whose order around super matters
 * for the measured spans.
 */
package com.nortevio.base.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortevio.chart.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import common.android.ui.helper.DisplayHelper;
import common.android.ui.helper.ViewHelper;

@NBSInstrumented
public class AtyEmpty extends AppCompatActivity {
    private Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The class name also serves as the tag. When the fragment manager already holds a fragment
     * with that tag, for example one restored after recreation, that one is shown rather than
     * adding a duplicate. The freshly instantiated one is then left unused.
     */
    protected void showFragment(Intent intent) {
        String clazz = intent.getStringExtra("KEY_FRAG_NAME");
        Bundle bundle = intent.getBundleExtra("KEY_FRAG_ARG");
        Fragment frag = Fragment.instantiate(this, clazz, bundle);
        FragmentManager fm = getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag(clazz);
        if (f != null) {
            fm.beginTransaction().show(f).commit();
        } else {
            fm.beginTransaction().add(R.id.container, frag, clazz).commit();
        }
    }

    /**
     * On API 21 and up the window's status bar colour is set directly. On API 19 and 20, in
     * portrait only, a status-bar-high view in the toolbar colour is laid over the top of the
     * decor view. The light-status-bar flag then asks for dark status bar icons.
     */
    public void initToolbar() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.common_toolbar_bg));
        }else if (isPortrait() && android.os.Build.VERSION.SDK_INT >= 19) {
            // Tint the area under the status bar on KitKat
            Window window = this.getWindow();
            ViewGroup mDecorView = (ViewGroup) window.getDecorView();
            View mTopView = new View(window.getContext());
            int statusBarHeight = DisplayHelper.getStatusBarHeight(window.getContext());
            FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            topLayoutParams.gravity = Gravity.TOP;
            mTopView.setLayoutParams(topLayoutParams);
            ViewHelper.setBackgroundColorRes(mTopView, R.color.common_toolbar_bg);
            mDecorView.addView(mTopView);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout. Without it, getToolbar returns null for hosted
        // fragments.
        if (toolbar == null) {
            return;
        }
        if (isToolbarEnabled()) {
            toolbar.setNavigationIcon(R.drawable.ic_action_back);
            ViewHelper.setBackgroundColorRes(toolbar,R.color.common_toolbar_bg);
            setSupportActionBar(toolbar);
        } else {
            ViewHelper.setVisibility(toolbar,View.GONE);
        }
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Subclasses return false to hide the toolbar instead of using it as the action bar.
     */
    protected boolean isToolbarEnabled(){
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the hosted fragment's own onActivityResult receives it.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.container);
        if (null != frag) {
            frag.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super so that the time spent in super.onCreate and fragment setup
        // is included.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        initToolbar();
        Intent intent = getIntent();
        if (intent != null) {
            showFragment(intent);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
