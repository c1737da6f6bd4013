/*
 * Thin host screen that hides the inherited toolbar and title and shows a single
 * CircleHomeFragment in R.id.fragment_layout. onCreate sets the layout before initView because the
 * transaction needs that container. The remaining overrides only wrap the super calls with NBS
 * monitoring hooks.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment;

@NBSInstrumented
public class CircleHomeActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * No-op override of the base hook; the activity holds no data of its own.
     */
    @Override
    public void reloadData() { }

    private void initView() {
        CircleHomeFragment circleHomeFragment = new CircleHomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, such as one restored after
        // recreation, so only the new instance is shown. "理财师" is its tag for later lookups.
        transaction.replace(R.id.fragment_layout, circleHomeFragment, "理财师");
        // commit() schedules the transaction, so the fragment is attached on a later main-thread
        // pass, not before onCreate returns.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CircleHomeActivity.class.getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_circlehome_activity);
        // Both the action bar title and the inherited toolbar view are hidden before the fragment
        // is added.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setVisibility(View.GONE);
        initView();
    NBSAppInstrumentation.activityCreateEndIns();}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to the NBS agent and then handled by the base class unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CircleHomeActivity.class.getName());return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CircleHomeActivity.class.getName());super.onRestart();NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CircleHomeActivity.class.getName());super.onResume();NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop report this screen's start and stop to NBSApplicationStateMonitor
        // around the super calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(CircleHomeActivity.class.getName());super.onStart();NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CircleHomeActivity.class.getName());super.onStop();
    }
}
