/*
 * Hosts the HGT list fragment built by HgtListFragmentKt.buildHGTFragment in containerView, under
 * a white status bar, with a back icon that closes the screen and a search icon that opens stock
 * search. startAction launches it with no extras. The lifecycle and key overrides only call super,
 * wrapped in the monitoring agent's begin and end hooks.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.fragment.HgtListFragmentKt;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

@NBSInstrumented
public class HgtListActivity extends AppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    private ImageView ic_back;
    private ImageView ic_search;

    /**
     * The intent adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity; Android
     * rejects starting an activity this way from other contexts.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, HgtListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HgtListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_layout_quote_hgt_activity);
        // 0xFFFFFFFF is opaque white in ARGB.
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtil.setCommonUI(this, true);
        // add(), not replace(), is used. The container starts empty, and the fragment is attached
        // only on a fresh start; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.containerView, HgtListFragmentKt.buildHGTFragment()).commit();
        }
        ic_back = findViewById(R.id.ic_back);
        ic_search = findViewById(R.id.ic_search);
        // Closes only this screen; the agent's enter and exit calls bracket the action so it is
        // timed.
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens search on top of this screen, which stays in the back stack.
        ic_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                StockDetailNavHelper.startStockSearchActivity(HgtListActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Back and other keys keep their default handling; the call only reports the key to the agent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HgtListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HgtListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HgtListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HgtListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported to the monitor before super runs; nothing else is released here.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HgtListActivity.class.getName());
        super.onStop();
    }
}
