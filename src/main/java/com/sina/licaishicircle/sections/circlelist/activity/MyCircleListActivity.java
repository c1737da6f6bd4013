/*
 * Shows the user's own live rooms by placing a CircleFragment into the layout's root container. It
 * also adds an action-bar menu whose manage item opens CircleManagerActivity for a logged-in user
 * and starts login otherwise. Any other menu item closes the screen. The activity implements
 * CircleFragment.OnMsgUpdateListener with an empty callback. The other lifecycle and key overrides
 * only report to the tracing instrumentation.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.sections.circlelist.fragment.CircleFragment;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

@NBSInstrumented
public class MyCircleListActivity extends BaseActionBarActivity implements CircleFragment.OnMsgUpdateListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Returns a plain explicit Intent with no extras, so callers need nothing beyond a Context.
     */
    public static Intent newIntentInstance(Context context) {
        Intent intent = new Intent(context, MyCircleListActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyCircleListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_mycirclelist);
        setTitle("我的直播间");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment gets an empty Bundle as arguments, so it has no extra values to read.
        Bundle mActivityArgs = new Bundle();

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        CircleFragment mMyCircleListFragment = new CircleFragment();
        mMyCircleListFragment.setArguments(mActivityArgs);
        Fragment secondFragmentTemp = mMyCircleListFragment;

        // replace swaps out whatever lay_root already holds; commit schedules the transaction
        // rather than running it at once.
        mFragmentTransaction.replace(R.id.lay_root, secondFragmentTemp)
                .commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void reloadData() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that contains action_circle_manage; returning true lets the menu be
        // shown.
        getMenuInflater().inflate(R.menu.lcs_circle_menu_manager, menu);
        return true;
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       NBSActionInstrumentation.onOptionsItemSelectedEnter(item,this);
        int id = item.getItemId();
        if (id == R.id.action_circle_manage) {
            // Login is checked on each tap, so a user who finishes the login flow must tap manage
            // again to reach CircleManagerActivity.
            if (CircleUtils.isLogin(getContext())) {
                startActivity(CircleManagerActivity.newIntentInstance(getContext()));
            } else {
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).login(getContext());
            }
        } else {
            finish();
        }
        // The exit marker and menu tracking run after both branches, including right after
        // finish() has been requested.
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only delegates to the base class; no menu item is changed before display.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onUpdateUnreadNum(int num, boolean isHit) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the instrumentation, then returns the base class result
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported to the state monitor before the base class stops; unlike onStart, no
        // end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped("com.sina.licaishicircle.sections.circlelist.activity.MyCircleListActivity");
        super.onStop();
    }
}
