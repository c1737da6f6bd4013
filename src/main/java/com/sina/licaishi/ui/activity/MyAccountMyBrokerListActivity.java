/*
 * Titled screen that hosts MyAccountMyBrokerListFragment and forwards one flag from the launching
 * intent. The fragment is added only on first creation; the lifecycle overrides only add NBS
 * tracing around the base calls.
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
import com.sina.licaishi.ui.fragment.MyAccountMyBrokerListFragment;

@NBSInstrumented
public class MyAccountMyBrokerListActivity extends BaseActionBarActivity2 {

    public NBSTraceUnit _nbs_trace;

    /**
     * Tracing starts before super.onCreate and ends after the transaction is committed, so the
     * span covers the fragment setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountMyBrokerListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_trader_list);

        setTitle("我的券商");

        // Skipped on recreation: the fragment manager restores the fragment with its arguments,
        // and adding it again would put a second copy in the root.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();

            Fragment myAccountMyBrokerListFragment = new MyAccountMyBrokerListFragment();

            // isfrom defaults to false when the launcher does not set it, and reaches the fragment
            // under the same key.
            bundle.putBoolean("isfrom", getIntent().getBooleanExtra("isfrom", false));
            myAccountMyBrokerListFragment.setArguments(bundle);



            fragmentTransaction.add(R.id.trader_list_root, myAccountMyBrokerListFragment);

            fragmentTransaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAccountMyBrokerListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountMyBrokerListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountMyBrokerListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountMyBrokerListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountMyBrokerListActivity.class.getName());
        super.onStop();
    }

    /**
     * Left empty, so a call to reloadData has no effect on this screen.
     */
    @Override
    public void reloadData() {

    }


}
