/*
 * Screen titled for the user's stock account that only hosts MyAccountFragment. The fragment is
 * added once in onCreate with an empty argument bundle. Each lifecycle override just wraps the
 * base call with NBS tracing begin and end markers, and reloadData does nothing.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.MyAccountFragment;

/**
 * description:我的炒股交易
 */
@NBSInstrumented
public class MyAccountActivity extends BaseActionBarActivity2 {

    public NBSTraceUnit _nbs_trace;

    /**
     * Tracing starts before super.onCreate, and activityCreateEndIns is the last step, so the
     * traced span covers layout inflation and the fragment transaction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_trader_list);

        setTitle("我的股票账户");

        // Hosts MyAccountFragment in the trader list root. The fragment is added on the first
        // onCreate and committed straight away; a recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            // Empty arguments: the fragment receives none of this activity's intent extras.
            Bundle bundle = new Bundle();

            Fragment myAccountFragment = new MyAccountFragment();
            myAccountFragment.setArguments(bundle);

            fragmentTransaction.add(R.id.trader_list_root, myAccountFragment);

            fragmentTransaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAccountActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The state monitor is told about the start before super.onStart runs; onStop makes the
     * matching activityStopped call.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountActivity.class.getName());
        super.onStop();
    }

    /**
     * Left empty, so a call to reloadData has no effect on this screen.
     */
    @Override
    public void reloadData() {

    }

}
