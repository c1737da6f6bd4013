/*
 * Shows the match-market fragment in a plain container. The fragment is added only on a first
 * launch, so a recreated activity keeps the fragment the fragment manager restored. Every other
 * override only brackets the superclass lifecycle or key call with NBS tracing hooks and adds no
 * behavior of its own. No page-visit or page-leave events are reported here.
 */
package com.sina.licaishi.mock_trade;

import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.mock_trade.fragment.MatchMarketFragment;

@Route(path = "/mocktrade/match/activity")
@NBSInstrumented
public class MatchMarketActivity extends TradeBaseActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate and closed by activityCreateEndIns as the last step, so the
        // traced span covers the whole creation, base class included.
        NBSTraceEngine.startTracing(MatchMarketActivity.class.getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mock_trade_activity_analog_market);

        if (savedInstanceState == null) {
            // Created with the no-argument constructor and no arguments bundle, so the fragment
            // receives none of this activity's intent extras.
            MatchMarketFragment mAnalogMarketFragment = new MatchMarketFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_analog_market, mAnalogMarketFragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MatchMarketActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MatchMarketActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MatchMarketActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MatchMarketActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MatchMarketActivity.class.getName());
        super.onStop();
    }
}
