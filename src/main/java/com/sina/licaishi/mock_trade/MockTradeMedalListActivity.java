/*
 * Shows a medal list fragment that takes the activity's intent extras as its arguments. The
 * fragment is added only on a first launch, so a recreated activity reuses the fragment the
 * fragment manager restored. The other overrides only bracket the superclass calls with NBS
 * tracing hooks.
 */
package com.sina.licaishi.mock_trade;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.mock_trade.fragment.MedalListFragment;

/**
 * 获奖荣誉
 */
@NBSInstrumented
public class MockTradeMedalListActivity extends TradeBaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace opened here is closed by activityCreateEndIns after the fragment transaction
        // is committed, so the span covers layout inflation and fragment setup.
        NBSTraceEngine.startTracing(MockTradeMedalListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_medal_list_activity);
        if (savedInstanceState == null) {
            MedalListFragment fragment = new MedalListFragment();
            // getExtras returns null when the intent carries no extras, and in that case the
            // fragment gets no arguments bundle.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_mock_trade_medal_list, fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code for tracing and leaves all handling, back included, to the
        // superclass, whose return value is passed through.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MockTradeMedalListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MockTradeMedalListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MockTradeMedalListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MockTradeMedalListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MockTradeMedalListActivity.class.getName());
        super.onStop();
    }
}
