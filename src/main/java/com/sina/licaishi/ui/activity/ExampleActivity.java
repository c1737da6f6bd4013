/*
 * Shows a static screen from the exampleactivity layout under the system action bar, titled "示例图片"
 * with the up arrow enabled. It loads no data, so reloadData does nothing. Every lifecycle
 * callback wraps its super call with the NBS instrumentation agent's begin and end hooks, and key
 * presses are reported before default handling.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

@NBSInstrumented
public class ExampleActivity extends BaseActionBarActivity{

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ExampleActivity.class.getName());
        super.onCreate(savedInstanceState);
        // StatusBarUtil sets the content view and the status bar together, so there is no separate
        // setContentView call.
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.exampleactivity);
        // getSupportActionBar() must return an action bar here; a null would throw a
        // NullPointerException before the create trace is closed.
        getSupportActionBar().setTitle("示例图片");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,ExampleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ExampleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ExampleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ExampleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ExampleActivity.class.getName());
        super.onStop();
    }

}
