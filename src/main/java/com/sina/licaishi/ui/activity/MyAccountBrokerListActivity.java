/*
 * Hosts a MyAccountBrokerListFragment inside trader_list_root. It copies the intent's "type" extra
 * (default 0) and "broker_type" extra (default 1) into the fragment's arguments. An optional
 * "title" extra replaces the screen title. The lifecycle overrides only add monitoring-agent calls
 * around the super calls.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountBrokerListFragment;

@NBSInstrumented
public class MyAccountBrokerListActivity extends BaseActionBarActivity2 {
    public NBSTraceUnit _nbs_trace;

    /**
     * Required by the base class; this screen has nothing of its own to reload.
     */
    @Override
    public void reloadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountBrokerListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_trader_list);
        String title = getIntent().getStringExtra("title");
        // A null or empty title extra keeps the title that is already set.
        if(!TextUtils.isEmpty(title)) setTitle(title);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // The extras are copied into arguments so the fragment can read them after it is
            // restored.
            args.putInt("type",getIntent().getIntExtra("type",0));
            args.putInt("broker_type",getIntent().getIntExtra("broker_type",1));
            MyAccountBrokerListFragment myAccountBrokerListFragment = new MyAccountBrokerListFragment();
            myAccountBrokerListFragment.setArguments(args);
            ft.add(R.id.trader_list_root, myAccountBrokerListFragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,MyAccountBrokerListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with the monitoring agent's begin and
        // end calls; keep super between them.
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountBrokerListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountBrokerListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountBrokerListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountBrokerListActivity.class.getName());
        super.onStop();
    }
}
