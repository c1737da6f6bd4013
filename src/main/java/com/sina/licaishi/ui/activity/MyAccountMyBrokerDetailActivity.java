/*
 * Hosts MyAccountMyBrokerDetailFragment and hands it the broker object the activity was launched
 * with. Unlike the other screens here, it extends BaseActionBarActivity, sets no title and turns
 * on the action bar's up arrow. The fragment is added once, on first creation, and the lifecycle
 * overrides only add NBS tracing around the base calls.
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
import com.sina.licaishi.ui.fragment.MyAccountMyBrokerDetailFragment;

@NBSInstrumented
public class MyAccountMyBrokerDetailActivity extends BaseActionBarActivity {

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountMyBrokerDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_trader_list);
        // getSupportActionBar must return an action bar at this point, or this call throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skipped on recreation because the fragment manager restores the fragment together with
        // its arguments.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            Bundle bundle = new Bundle();
            // The "myBroker" Serializable extra is passed through under the same key; if the
            // intent lacks it, the fragment receives null.
            bundle.putSerializable("myBroker", getIntent().getSerializableExtra("myBroker"));

            Fragment mFragment = new MyAccountMyBrokerDetailFragment();
            mFragment.setArguments(bundle);

            fragmentTransaction.add(R.id.trader_list_root, mFragment);

            fragmentTransaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAccountMyBrokerDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountMyBrokerDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountMyBrokerDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountMyBrokerDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountMyBrokerDetailActivity.class.getName());
        super.onStop();
    }

    /**
     * Left empty, so a call to reloadData has no effect on this screen.
     */
    @Override
    public void reloadData() {

    }
}
