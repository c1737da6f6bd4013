/*
 * Hosts the live-room management screen as a ViewPager with a single tab showing a
 * JoinCircleFragment. onCreate sets up the action bar and calls initTabView. initTabView registers
 * the fragment and its title with a PagerManager, then passes that manager to a ModelPagerAdapter
 * installed on the pager. The remaining overrides only report lifecycle and key events to the
 * tracing instrumentation around the base-class calls.
 */
package com.sina.licaishicircle.sections.circlelist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.sections.circlelist.fragment.JoinCircleFragment;

@NBSInstrumented
public class CircleManagerActivity extends BaseActionBarActivity {

    /**
     * Static, so one array is shared by every instance; each initTabView call replaces it with a
     * fresh one-element array.
     */
    private static String[] TITLES;
    public NBSTraceUnit _nbs_trace;
    private PagerManager factory;
    private ModelPagerAdapter mAdapter;
    private ViewPager mViewPager;

    /**
     * Builds a plain explicit Intent with no extras; MyCircleListActivity's manage menu item uses
     * it to open this screen.
     */
    public static Intent newIntentInstance(Context context) {
        Intent intent = new Intent(context, CircleManagerActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CircleManagerActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_manager_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("直播间管理");
        initTabView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initTabView() {
        // Only index 0 exists, so adding a tab needs both a new title here and a matching
        // addFragment call below, in page order.
        TITLES = new String[]{"我加入的直播间"};
        mViewPager = (ViewPager) findViewById(R.id.pager);
        factory = new PagerManager();
        factory.addFragment(getJoinCircleFragment(), TITLES[0] );
        // The adapter is given the support FragmentManager, so the page fragments are attached
        // under this activity.
        mAdapter = new ModelPagerAdapter(getSupportFragmentManager(), factory );
        mViewPager.setAdapter(mAdapter);

    }

    private Fragment getJoinCircleFragment() {
        Bundle args = new Bundle();
        // The fragment receives isfrom_type = 1 through its arguments; how that value is used is
        // decided inside JoinCircleFragment.
        args.putInt("isfrom_type", 1);
        JoinCircleFragment joinCircleFragment = new JoinCircleFragment();
        joinCircleFragment.setArguments(args);
        return joinCircleFragment;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the instrumentation, then leaves the result to the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.sina.licaishicircle.sections.circlelist.activity.CircleManagerActivity");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.sina.licaishicircle.sections.circlelist.activity.CircleManagerActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.sina.licaishicircle.sections.circlelist.activity.CircleManagerActivity");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start is reported to the state monitor before super.onStart, and the end marker is sent
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted("com.sina.licaishicircle.sections.circlelist.activity.CircleManagerActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.sina.licaishicircle.sections.circlelist.activity.CircleManagerActivity");
        super.onStop();
    }
}
