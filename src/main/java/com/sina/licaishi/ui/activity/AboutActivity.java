/*
 * Shows an about screen whose text view holds the app version and whose back icon closes the
 * activity. Each overridden lifecycle and key callback wraps the superclass call in NBS
 * instrumentation calls, and the back click is also reported through SensorsDataAutoTrackHelper.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.util.AppEnvironment;

@NBSInstrumented
public class AboutActivity extends BaseActionBarActivity {
    private ImageView iv_back;
    private TextView tv_version;
    public NBSTraceUnit _nbs_trace;
    private void initStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setCommonUI(this, true);
    }

    private void initView() {
        // The back icon's id comes from the imported com.nortevio.chart.R, while the version view
        // and layout come from the app's own R. Both ids must resolve to views in lay_about, or
        // findViewById returns null and the next calls throw.
        iv_back=(ImageView)findViewById(R.id.iv_back);
        tv_version=(TextView)findViewById(com.sina.licaishi.R.id.tv_version);
        tv_version.setText(AppEnvironment.getAppVersion(this));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket finish() so the click is timed. The Sensors
                // Data click is recorded after the exit call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AboutActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark comes last. The measured
        // span therefore covers layout inflation and initView.
        NBSTraceEngine.startTracing(AboutActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.sina.licaishi.R.layout.lay_about);
        // The toolbar inherited from BaseActionBarActivity is hidden, so the layout's own iv_back
        // is the on-screen way back.
        toolbar.setVisibility(View.GONE);
        // Must follow setContentView, because initView looks its views up in that layout.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        // Begin and end marks bracket only the superclass resume.
        NBSAppInstrumentation.activityResumeBeginIns(AboutActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,AboutActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AboutActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AboutActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AboutActivity.class.getName());
        super.onStop();
    }
}
