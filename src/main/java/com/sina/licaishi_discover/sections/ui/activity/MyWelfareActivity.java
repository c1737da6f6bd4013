/*
 * Hosts MyWelfareFragment in the fragment_container view and sets the screen title through the
 * toolbar hook. Its lifecycle and key overrides report to the NBS performance agent. onCreate
 * opens a trace, restart and resume are bracketed with begin and end markers, and start and stop
 * are reported to the application state monitor.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.mine.MyWelfareFragment;

@NBSInstrumented
public class MyWelfareActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private void initView() {
        // Looking up the tag first stops a second MyWelfareFragment from being added when the
        // activity is recreated and the fragment manager has already restored the earlier one.
        if (getSupportFragmentManager().findFragmentByTag("MyWelfareFragment") == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MyWelfareFragment(), "MyWelfareFragment")
                    .commit();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends only after the layout and fragment are set
        // up, so the measured span covers the whole creation.
        NBSTraceEngine.startTracing(MyWelfareActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_welfare);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        super.onInitToolBar(toolbar);
        setTitle("我的福利");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyWelfareActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyWelfareActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyWelfareActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart, while the start end marker follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyWelfareActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyWelfareActivity.class.getName());
        super.onStop();
    }
}
