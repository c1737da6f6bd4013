/*
 * Hosts one MyAccountValidateFragment in the account_valid_root container and passes it the
 * launching intent's "phone" extra as a fragment argument. Each lifecycle override wraps the
 * superclass call with NBS instrumentation calls. onCreate sits between startTracing and
 * activityCreateEndIns.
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
import com.sina.licaishi.ui.fragment.MyAccountValidateFragment;

@NBSInstrumented
public class MyAccountValidateActivity extends BaseActionBarActivity {

    /**
     * Trace unit slot for the NBS instrumentation; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyAccountValidateActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_validate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // added earlier, so adding it again here would stack a second copy in the same container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // If the intent has no "phone" extra, getStringExtra returns null, and that null is
            // stored under the key.
            args.putString("phone", getIntent().getStringExtra("phone"));
            Fragment fragment = new MyAccountValidateFragment();
            fragment.setArguments(args);
            ft.add(R.id.account_valid_root, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * A no-op, since this screen has no data of its own to refresh.
     */
    @Override
    public void reloadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAccountValidateActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAccountValidateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAccountValidateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAccountValidateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAccountValidateActivity.class.getName());
        super.onStop();
    }
}
