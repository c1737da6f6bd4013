/*
 * Shows the mock-trading rules page and, when opened with isOpen true, a confirm button.
 * startTradeRuleActivity passes the flag, and onCreate reads it to show or hide the button. A
 * click runs onSure, which calls StockApi.queryGetTrade and closes the page on every outcome. Only
 * a non-null success stores the returned id through the mock-trade service from
 * MockTradeInitHelper, so MockTradeInitHelper.init must have run before the button is pressed.
 */
package com.sina.licaishi.mock_trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MInitTradeAccount;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

@Route(path = "/mocktrade/newrule/activity")
@NBSInstrumented
public class MockTradeRuleActivity extends TradeBaseActivity {
    public NBSTraceUnit _nbs_trace;
    private Button btnSure;
    private Toolbar tradeToolbar;
    /**
     * Read once in onCreate; it is boxed but assigned from a primitive, so it is not null after
     * onCreate.
     */
    private Boolean isOpen;

    public static void startTradeRuleActivity(Context context, boolean isOpen) {
        Intent intent = new Intent(context, MockTradeRuleActivity.class);
        intent.putExtra("isOpen", isOpen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MockTradeRuleActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_trade_newrule);
        // Looked up first because both the visibility switch and the click listener below use it.
        btnSure = (Button) findViewById(R.id.btn_sure);

        tradeToolbar = (Toolbar) findViewById(R.id.app_toolbar);
        tradeToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Defaults to true, so launching this page without the extra, for example through its
        // route path, still shows the button.
        isOpen = getIntent().getBooleanExtra("isOpen", true);
        if(isOpen){
            btnSure.setVisibility(View.VISIBLE);
        }else{
            btnSure.setVisibility(View.GONE);
        }

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setCommonUI(this, true);
        btnSure.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onSure();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Every branch of the callback ends in finish(), so the page closes whether the request fails,
     * returns null or succeeds.
     */
    public void onSure(){
        StockApi.queryGetTrade(this, new ResponseCallback<MInitTradeAccount>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // msg from the failure callback is shown as is; errorCode is not used.
                ToastUtil2.show(msg);
                finish();
            }

            @Override
            public void onSuccess(MInitTradeAccount data) {
                if(data != null){
                    // Stores the response's id as the mock-trade account id; this fails if
                    // MockTradeInitHelper.init has not been called, because getInstance needs it.
                    MockTradeInitHelper.getInstance().getMockTradeService().setMockTradeAccountId(data.getId());
                    finish();
                }else{
                    // A successful response without data is reported as a system error and still
                    // closes the page.
                    ToastUtil2.show("系统错误!");
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MockTradeRuleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MockTradeRuleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MockTradeRuleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MockTradeRuleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MockTradeRuleActivity.class.getName());
        super.onStop();
    }
}
