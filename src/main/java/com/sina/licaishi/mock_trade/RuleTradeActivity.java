/*
 * Shows a web page of trading rules, then at once asks the server for the user's mock trade
 * account and leaves this screen when the reply arrives. onCreate sets up the toolbar and the web
 * view, and its last step calls onSure. The callback in onSure stores the returned account id in
 * the shared mock trade service. Depending on the "type" and "symbol" extras, it then opens either
 * the trade screen for that symbol or the market screen, and finishes. A failure shows a toast and
 * finishes. The lifecycle overrides only wrap the base calls with tracing hooks.
 */
package com.sina.licaishi.mock_trade;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MInitTradeAccount;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

@Route(path = "/mocktrade/rule/activity")
@NBSInstrumented
public class RuleTradeActivity extends TradeBaseActivity {

    /**
     * Trace handle field that the tracing instrumentation expects; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Address of the rules page. The same string also goes to the analytics helper, so the load it
     * records matches the page actually shown.
     */
    private String h5_rule = "http://h5.example/lcs/wap/oneMillionStockGod.html#/TransactionRule";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so all of creation, including the start of the
        // account request, falls inside the trace that activityCreateEndIns closes at the end.
        NBSTraceEngine.startTracing(RuleTradeActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_activity_rule_trade);

        Toolbar toolbar =  findViewById(R.id.app_toolbar);
        FixedWebView wb = findViewById(R.id.wb_rule_trade);
        // JavaScript is enabled before loadUrl so the page's scripts can run from its first load.
        wb.getSettings().setJavaScriptEnabled(true);
        SensorsDataAPI.sharedInstance().showUpX5WebView(wb, true);
        wb.loadUrl(h5_rule);
        SensorsDataAutoTrackHelper.loadUrl2(wb,h5_rule);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // The toolbar arrow behaves like the system back button; the enter and exit calls bracket
        // the click for tracing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override 
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setCommonUI(this, true);
        // The account request starts right after the page is set up, so the rules page stays on
        // screen only until the server answers.
        onSure();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Every outcome of this request ends in finish(), so this activity never stays open after the
     * reply, whether it succeeds, fails or returns no body.
     */
    public void onSure(){
        StockApi.queryGetTrade(this, new ResponseCallback<MInitTradeAccount>() {
            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil2.showToast(message);
                finish();
            }

            @Override
            public void onSuccess(MInitTradeAccount object) {
                // A successful reply with a null body is handled like an error: a toast, then
                // finish.
                if(object!=null) {
                    MockTradeInitHelper.getInstance().getMockTradeService().setMockTradeAccountId(object.getId());
                    // A missing "type" extra reads as 1, so only an explicit type 0 with a
                    // non-null symbol opens the trade screen. For example, type 0 with a symbol
                    // opens trading for that symbol under the new account id, while type 0 without
                    // a symbol, or any other type, goes to the market screen.
                    int type = getIntent().getIntExtra("type",1);
                    if(type==0 && getIntent().getStringExtra("symbol")!=null){
                        TurnToDetailUtil.turn2TradeActivity(RuleTradeActivity.this,0,getIntent().getStringExtra("symbol"),object.getId());
                        finish();
                    }else {
                        TurnToDetailUtil.turn2AnalogMarketActivity(RuleTradeActivity.this);
                        finish();
                    }
                }else{
                    ToastUtil2.showToast("系统错误!");
                    finish();
                }
            }
        });

    }

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RuleTradeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override 
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RuleTradeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override 
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RuleTradeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override 
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RuleTradeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override 
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RuleTradeActivity.class.getName());
        super.onStop();
    }

}
