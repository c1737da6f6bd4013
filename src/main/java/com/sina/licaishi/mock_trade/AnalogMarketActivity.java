/*
 * Hosts one market fragment for mock trading and reports page-visit and page-leave analytics
 * events around it. onResume stores the visit start time and reports a visit event. onPause
 * reports a leave event whose duration comes from that stored time, so both callbacks share
 * visitTime and rely on the platform calling onResume before each onPause. The other lifecycle
 * overrides only wrap the superclass calls with NBS tracing hooks.
 */
package com.sina.licaishi.mock_trade;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.licaishi.mock_trade.fragment.AnalogMarketFragment;

@Route(path = "/mocktrade/analog/activity")
@NBSInstrumented
public class AnalogMarketActivity extends TradeBaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Wall-clock milliseconds of the latest onResume; 0 until the first resume.
     */
    private long visitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AnalogMarketActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_match_market);
        // Runs only on a first launch: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy in frame_match_market.
        if (savedInstanceState == null) {
            Fragment mAnalogMarketFragment = AnalogMarketFragment.getInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_match_market, mAnalogMarketFragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The duration below uses integer division, which truncates: a visit from 10,000 ms to
        // 22,750 ms reports "12", and a stay under one second reports "0".
        ReportEvent pageLeaveEvent = new PageLeaveEvent();
        pageLeaveEvent.setEventName("模拟交易详情页离开");
        // time spent on the page, in seconds
        pageLeaveEvent.setDuration(Long.toString((System.currentTimeMillis() - visitTime) / 1000));
        EventReporter.report(pageLeaveEvent);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AnalogMarketActivity.class.getName());
        super.onResume();
        // Set before the visit event is reported, so the matching onPause measures from this
        // resume and not from an earlier one.
        visitTime = System.currentTimeMillis();
        ReportEvent visitEvent = new PageVisitEvent();
        visitEvent.setEventName("模拟交易详情页访问");
        visitEvent.markStart();
        EventReporter.report(visitEvent);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AnalogMarketActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AnalogMarketActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AnalogMarketActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AnalogMarketActivity.class.getName());
        super.onStop();
    }
}
