/*
 * Displays a mock-trading delegation screen with a toolbar, a white status bar and a fragment that
 * takes the launching intent's extras as its arguments. startAction is the entry point: it packs
 * the title, position, match flag and account id into the intent. onCreate puts the title into the
 * toolbar's text view and then hands the entire extras bundle to the fragment, so the keys written
 * in startAction are the keys the fragment receives. The toolbar's navigation icon behaves like
 * the back key.
 */
package com.sina.licaishi.mock_trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.mock_trade.fragment.MockTradeDelegateFragment;

@NBSInstrumented
public class MockTradeDelegateActivity extends TradeBaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * currentPosition is stored under the key "type", not under a position key; a null accountId
     * is stored as a null extra.
     */
    public static void startAction(Context context, String title, int currentPosition, boolean isMatch, String accountId) {
        Intent intent = new Intent(context, MockTradeDelegateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", currentPosition);
        intent.putExtra("isMatch", isMatch);
        intent.putExtra("account_id", accountId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MockTradeDelegateActivity.class.getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mock_trade_delegate_activity);

        Toolbar toolbar = findViewById(R.id.stock_toolbar);
        setSupportActionBar(toolbar);

        // Null when the activity is started without startAction, which leaves the title view
        // empty.
        final String title = getIntent().getStringExtra("title");
        TextView tvTitle = toolbar.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        // Non-null here because setSupportActionBar was just given the toolbar; this shows the up
        // arrow whose clicks the listener below handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBS enter and exit calls bracket the back navigation, and the Sensors helper
                // then records the click on v.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setCommonUI(this, true);

        // On recreation the restored fragment keeps its earlier arguments, so the extras are
        // attached only on a first launch.
        if (savedInstanceState == null) {
            Fragment fragment = new MockTradeDelegateFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MockTradeDelegateActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MockTradeDelegateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MockTradeDelegateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MockTradeDelegateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MockTradeDelegateActivity.class.getName());
        super.onStop();
    }
}
