/*
 * Shows a theme's stock pool from the data intent extra. Each row gets live quotes pushed over the
 * quote socket and scores fetched over HTTP. data and indexSymbols are kept in the same order, so
 * a symbol's position in indexSymbols is its adapter position; both refreshItem overloads rely on
 * this. onResume subscribes to quotes and requests scores, while onStop, the back key and the
 * toolbar arrow unsubscribe. The add-all button passes every symbol to the add-to-watchlist flow
 * once, then disables itself.
 */
package com.sina.licaishi.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.entity.SubArrayNew;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.asocket.MessageListener;
import com.sina.lcs.asocket.lcspacket.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.ui.adapter.ThemeStockListAdapter;
import com.sina.licaishi_discover.model.SubjectHeaderModel;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reachable through ARouter at this path; the inject call in onCreate fills router-injected
 * fields, though this class declares none.
 */
@Route(path = "/subject/stockpool")
@NBSInstrumented
public class StockPoolActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private TextView tvAddAll;
    /**
     * Symbols in row order, parallel to data. It stays null when the intent carried no stocks, and
     * subscribe checks for that.
     */
    private ArrayList<String> indexSymbols;
    private ThemeStockListAdapter adapter;
    /**
     * Row models shared with the adapter; refreshItem changes entries in place and then notifies
     * that position.
     */
    private List<ThemeStockListAdapter.ItemBean> data;
    /**
     * Created in onCreate; registered with the quote manager only between subscribe and
     * unsubscribe.
     */
    private MessageListener mQuoteListener;
    /**
     * The last subscription request sent. unsubscribe rewrites its JSON to cancel it; it stays
     * null until subscribe has run with symbols.
     */
    private SubArrayNew subArray;

    //获取股票评分
    private void getStockScore(String symbols) {
        // Fetches scores for a comma-separated symbol list on the IO scheduler and applies them on
        // the main thread. AutoDispose ends the request at the lifecycle event matching the one it
        // started in, so a call from onResume is disposed at onPause. Null or empty results and
        // errors are ignored, leaving rows without scores.
        ApiClientFactory.createService(CommonApi.class, Domain.APP).getScoreSymbol2(symbols)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(result -> {
                    if (result != null
                            && result.data != null
                            && result.data.size() > 0) {
                        for (MStockScore mScore : result.data) {
                            refreshItem(mScore);
                        }
                    }
                }, throwable -> {
                });

    }

    //====================================Quote===========================================
    private void onRtnQuote(AQuote quote) {
        refreshItem(quote);
    }

    /**
     * Finds the row by symbol and drops scores for symbols not in the list. It notifies without a
     * payload, so the whole row is rebound, unlike the quote overload.
     */
    private void refreshItem(MStockScore score) {
        int index = indexSymbols.indexOf(score.getSymbol());
        if (index < 0) {
            return;
        }
        data.get(index).score = score;
        adapter.notifyItemChanged(index);
    }

    /**
     * Joins the symbols with commas for the score request, e.g. [A, B, C] gives A,B,C with no
     * trailing comma, and sends the same symbols as a JSON subscription packet. It runs on every
     * onResume and replaces subArray each time.
     */
    private void subscribe() {
        // 没有股票数据时无需订阅
        if (indexSymbols == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < indexSymbols.size(); i++) {
            builder.append(indexSymbols.get(i));
            builder.append(i + 1 == indexSymbols.size() ? "" : ",");
        }
        subArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAryBeans = new SubArrayNew.SubAryBean();
        subAryBeans.setCn(indexSymbols);
        subArray.setSubAry(subAryBeans);
        String s = subArray.toJson();
        // The listener is registered before the subscription packet goes out, so the first pushed
        // quotes already have a receiver.
        AQuoteManager.getInstance().addMessageListener(mQuoteListener);
        //发送订阅消息
        AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, s));

        getStockScore(builder.toString());

    }

    /**
     * Cancels by resending the saved request under the same command, with its SubAry key renamed
     * to UnSubAry, then removes the listener. It does nothing before the first subscribe. subArray
     * is not cleared, so a later call sends the cancel again.
     */
    private void unsubscribe() {
        if (subArray != null) {
            String subJson = subArray.toJson();
            String unsubscribeJson = subJson.replace("SubAry", "UnSubAry");
            AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unsubscribeJson));
            AQuoteManager.getInstance().removeMessageListener(mQuoteListener);
        }
    }

    //====================================Quote===========================================


    public void checkAdding(String params) {
        // Passes the comma-separated symbols to the shared helper that opens the add-to-watchlist
        // screen.
        MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(this, params, false);
    }

    /**
     * The toolbar, list and listeners are set up before the stocks are read, so an empty extra can
     * return early with the add-all button hidden. In that case indexSymbols stays null and no
     * adapter is set. The monitoring end hook is called on both exit paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(StockPoolActivity.class.getName());
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_stock_pool, R.drawable.bg_white, true);
        Toolbar toolbar = findViewById(com.pelrezo.framework.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation arrow unsubscribes before going back; super.onBackPressed calls the
        // inherited back handling directly.
        toolbar.setNavigationOnClickListener(view -> {
            unsubscribe();
            super.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tvAddAll = findViewById(R.id.tvAddAll);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sends every symbol in one batch and reports the click, then greys out and disables the
        // button, so the batch is added only once for this screen instance.
        tvAddAll.setOnClickListener(view -> {

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < indexSymbols.size(); i++) {
                builder.append(indexSymbols.get(i));
                builder.append(i + 1 == indexSymbols.size() ? "" : ",");
            }
            checkAdding(builder.toString());

            ReportEvent mReportEvent = new ReportEvent();
            mReportEvent.setEventName("主题_主题详情页_股票池_一键添加自选");
            mReportEvent.setEventType("5");
            EventReporter.report(mReportEvent);

            tvAddAll.setText("已添加");
            tvAddAll.setEnabled(false);
            tvAddAll.setTextColor(Color.parseColor("#808080"));

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //====================================Quote===========================================
        mQuoteListener = new MessageListener() {
            @Override
            public void onProcess(int cmd, AQuote aQuote) {
                //接收到具体实时行情数据
                runOnUiThread(() -> {
                    onRtnQuote(aQuote);
                });
            }

            @Override
            public void onFailure(Throwable e) {
                //错误时不处理
            }
        };
        //==================================Quote=============================================

        List<SubjectHeaderModel.StockDetailBean> list = getIntent().getParcelableArrayListExtra("data");
        // No stocks means nothing to show or subscribe to, so the add-all button is hidden and
        // creation ends here.
        if (list == null || list.isEmpty()) {
            tvAddAll.setVisibility(View.INVISIBLE);
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        indexSymbols = new ArrayList<>();
        data = new ArrayList<>();
        // Fills data and indexSymbols in the same order, which keeps each symbol's index equal to
        // its adapter position.
        for (SubjectHeaderModel.StockDetailBean bean : list) {
            data.add(new ThemeStockListAdapter.ItemBean(bean));
            indexSymbols.add(bean.symbol);
        }
        adapter = new ThemeStockListAdapter(data);
        recyclerView.setAdapter(adapter);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StockPoolActivity.class.getName());
        // The back key unsubscribes before the default handling finishes the screen; other keys
        // are only recorded for monitoring.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            unsubscribe();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockPoolActivity.class.getName());
        // Subscribes on every resume, including the return from the add-to-watchlist screen,
        // because onStop cancels the subscription.
        subscribe();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(StockPoolActivity.class.getName());
        // Cancels the quote subscription whenever the screen stops being visible; onResume
        // restores it.
        unsubscribe();
        super.onStop();
    }

    /**
     * Matches the quote's quoteId against the symbol list and ignores unknown ids. Passing payload
     * 1 makes the adapter's bind receive a non-empty payload list, so it can update just the quote
     * instead of rebinding the whole row.
     */
    private void refreshItem(AQuote quote) {
        int index = indexSymbols.indexOf(quote.quoteId);
        if (index < 0) {
            return;
        }
        data.get(index).quote = quote;
        adapter.notifyItemChanged(index, 1);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(StockPoolActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StockPoolActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
