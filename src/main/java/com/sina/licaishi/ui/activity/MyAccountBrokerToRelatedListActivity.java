/*
 * Hosts a MyAccountBrokerToRelatedListFragment in the shared trader_list_root layout with an empty
 * argument bundle and enables the action bar's up arrow. The fragment is added only on a fresh
 * start. The remaining overrides only add monitoring-agent calls around the super calls.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountBrokerToRelatedListFragment;

@NBSInstrumented
public class MyAccountBrokerToRelatedListActivity extends BaseActionBarActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Required by the base class; this screen has nothing of its own to reload.
     */
    @Override
    public void reloadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountBrokerToRelatedListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_trader_list);
        // Turns on the action bar's home-as-up arrow for this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The fragment receives an argument bundle with no entries.
            Bundle args = new Bundle();
            MyAccountBrokerToRelatedListFragment fragment = new MyAccountBrokerToRelatedListFragment();
            fragment.setArguments(args);
            ft.add(R.id.trader_list_root,fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,MyAccountBrokerToRelatedListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with the monitoring agent's begin and
        // end calls; keep super between them.
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountBrokerToRelatedListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountBrokerToRelatedListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountBrokerToRelatedListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountBrokerToRelatedListActivity.class.getName());
        super.onStop();
    }
}
