/*
 * Debug screen with two buttons. One posts a ToggleBottomTabBar event on the default EventBus,
 * which WxActivity receives while it is registered; the other asks WeexBundleManager to clear the
 * stored JS bundles. The tools button of WXPageFragment opens this screen.
 */
package com.sina.licaishi_weex.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi_weex.R;
import com.sina.licaishi_weex.event.WxEvent;
import com.sina.licaishi_weex.manager.WeexBundleManager;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WxDebugToolsActivity extends AppCompatActivity {
    /**
     * Preference key that WXPageFragment.initDebugView reads with a default of false, so sensor
     * events stay off until the key is set to true.
     */
    public static final String WEEX_SHOW_ANALYSE = "WEEX_SHOW_ANALYSE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the tracing agent's timing before super so the whole creation is measured;
        // activityCreateEndIns closes it at the end of onCreate.
        NBSTraceEngine.startTracing(WxDebugToolsActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_debug_tools);
        Button toggle_bottom_bar = findViewById(R.id.toggle_bottom_bar);
        Button button = findViewById(R.id.btn_clear_jsbundle);

        toggle_bottom_bar.setOnClickListener(v -> {
            // EventBus delivers this to every registered subscriber, so any WxActivity still alive
            // on the back stack receives it.
            EventBus.getDefault().post(new WxEvent.ToggleBottomTabBar());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        button.setOnClickListener(v -> {
            // Passes this activity as the context that the bundle manager needs to clear its
            // stored bundles.
            WeexBundleManager.getInstance().clearJsbundles(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WxDebugToolsActivity.class.getName());

        return super.onKeyDown(keyCode, event);
    }
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onRestart() {
        // Begin and end markers around super let the tracing agent time the restart; onResume
        // follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(WxDebugToolsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WxDebugToolsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the state monitor before super, and records the end of start once
        // super returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(WxDebugToolsActivity.class.getName()); super.onStart();
        NBSAppInstrumentation.activityStartEndIns();//activity start 结束时间
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WxDebugToolsActivity.class.getName()); super.onStop();
    }
}
