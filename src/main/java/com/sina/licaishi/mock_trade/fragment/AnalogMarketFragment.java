/*
 * Shows a simulated stock-trading account. It loads the account through StockApi, derives each
 * holding's value and gain, subscribes to live quotes for the held symbols, and renders totals, a
 * collapsible holdings list and entry points into trading screens. Data flows from
 * requestAccountData into mAccountData, and initHoldData then seeds each holding from its close
 * price and subscribes quotes. Each quote reaches upDateDyna on the UI thread, which reprices
 * matching holdings and calls showHoldList; that recomputes totals through resetMockData and
 * rebinds the adapter. While logged in, a LoadThread started in onResume repeats the account
 * request every 10 seconds until onPause clears its flag, and isHide masks each summary amount.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.LcsClassicHeader;
import com.sina.licaishi.commonuilib.view.NumberTextView;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.MockTradeRuleActivity;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.SimulatedTradeActivity;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MockTradeAnalogHoldAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MMedalsModel;
import com.sina.licaishi.mock_trade.model.NBanner;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AnalogMarketFragment extends TradeBaseFragment implements View.OnClickListener {

    private boolean isInit;

    private TradeBannerFragment mBannerFragment;
    private FrameLayout mBannerLayout;
    private NumberTextView tvAnalogFloating;
    private NumberTextView tvAnalogTodayWin;
    private TextView tvAnalogWin;
    private LinearLayout layoutAnalogBuy;
    private LinearLayout layoutAnalogSell;
    private LinearLayout layoutAnalogCancle;
    private LinearLayout layoutAnalogSearch;
    private NumberTextView tvAnalogAllMoney;
    private NumberTextView tvAnalogAllValue;
    private NumberTextView tvAnalogAllWin;
    private MAccountData mAccountData;
    private NestedScrollView scrollView;
    private RecyclerView recyclerViewHoldList;
    /**
     * Holdings taken from the latest account data. It stays null until the first successful load
     * and is the source of the summed totals and of the adapter's rows.
     */
    private List<MAccountData.HoldInfoBean> mHoldData;
    private MockTradeAnalogHoldAdapter mockTradeAnalogHoldAdapter;
    private LinearLayout layoutAnalogNohold;
    private LinearLayout layoutAnalogHold;
    /**
     * Saved scroll offset. onResume restores it only when it differs from this initial value, then
     * puts the initial value back.
     */
    private int scrollY = 1000001;
    private TextView tvAnalogHold;
    private TextView tvAnalogMoreOrLess;
    private RelativeLayout layoutMockNologin;
    private RelativeLayout layoutMocklogin;
    private TextView tvmockLogin;
    private MMedalsModel medalsModel;
    private String h5_rule = "http://app.example/wap/oneMillionStockGod.html#/TransactionRule";
    /**
     * Whether the holdings list shows every row (true) or only the first four. The expand label in
     * showHoldList toggles it.
     */
    private boolean holdListOpen;
    /**
     * The current polling thread, or null. onPause and onResume stop it by clearing its flag and
     * dropping the reference.
     */
    private LoadThread loadThread;
    private MAccountData.SuccInfoBean succInfo;
    /**
     * Symbols of the current holdings. The list is rebuilt on every account load and handed to the
     * quote subscription.
     */
    private List<String> symbols = new ArrayList<>();
    private LcsRefreshLayout lcsRefreshLayout;
    private RelativeLayout layoutMockTopbg;
    /**
     * When true, resetMockData prints asterisks in place of each amount. The hide-data button
     * flips it.
     */
    private Boolean isHide = false;

    /**
     * Each quote that has dynamic data is reposted onto rootView's message queue, so the holdings
     * and views are changed on the UI thread. Quotes without dynamic data are dropped here.
     */
    private AbstractQuoteListener quoteListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(final QuoteWrap quoteWrap) {
            if (quoteWrap != null && quoteWrap.dyna != null) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        upDateDyna(quoteWrap);
                    }
                });
            }
        }

    };

    /**
     * Market value is price times quantity held; for example, price 12.5 and 200 shares give 2500.
     * A null holding counts as zero.
     */
    private double computeQuoteValue(MAccountData.HoldInfoBean holder) {
        if (holder == null) return 0;
        return holder.getPrice() * holder.getHold();
    }

    /**
     * Gain is market value minus cost basis (cost times quantity). For example, price 12, cost 10
     * and 100 shares give 1200 - 1000 = 200.
     */
    private double computeQuoteWin(MAccountData.HoldInfoBean holder) {
        if (holder == null) return 0;
        return computeQuoteValue(holder) - holder.getCost() * holder.getHold();
    }

    /**
     * The rate is a fraction, not a percentage: price 12 over cost 10 gives 1.2 - 1 = 0.2.
     */
    private double computeQuoteWinRate(MAccountData.HoldInfoBean holder) {
        if (holder == null) return 0;
        return (holder.getPrice() / holder.getCost()) - 1;
    }

    /**
     * A "from" value of 1 makes initView show the toolbar. initView reads getArguments without a
     * null check, so the fragment must be built through this method.
     */
    public static Fragment getInstance(int from) {
        Fragment fragment = new AnalogMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after each successful account load. It writes the beat-the-users line, seeds each
     * holding from its close price, resubscribes quotes for the held symbols and redraws the
     * totals. With no holdings it shows the empty area and unsubscribes the quote listener
     * instead.
     */
    private void initHoldData() {
        // The line says that total return beat the given percentage of users. A zero succ value
        // prints "--" in place of the number.
        String s = "A股模拟交易总收益战胜了" +
                (mAccountData.getSucc() == 0 ? "--" : NumberUtils.formatNumber(mAccountData.getSucc()) + "%") +
                "的用户";
        SpannableString ss = new SpannableString(s);
        if (mAccountData.getSucc() != 0) {
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#99ffffff"));
            // The text before the number is exactly 12 characters and the text after it is 3.
            // These spans dim the fixed words, and the white span covers only the formatted
            // percentage, whatever its length.
            ss.setSpan(colorSpan1, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(colorSpan1, ss.length() - 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
            ss.setSpan(colorSpan2, 12, ss.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAnalogWin.setText(ss);
        } else {
            // With "--" no spans are applied, and the whole line keeps the view's own colour.
            tvAnalogWin.setText(s);
        }
        mHoldData = mAccountData.getHold_info();
        if (mHoldData == null || mHoldData.isEmpty()) {
            layoutAnalogHold.setVisibility(View.GONE);
            layoutAnalogNohold.setVisibility(View.VISIBLE);
            tvAnalogHold.setText("我的持仓(" + 0 + ")");
            StockApi.unsubscribeQuotes(quoteListener);
        } else {
            layoutAnalogNohold.setVisibility(View.GONE);
            layoutAnalogHold.setVisibility(View.VISIBLE);
            tvAnalogHold.setText("我的持仓(" + mHoldData.size() + ")");
            for (MAccountData.HoldInfoBean item : mHoldData) {
                // The close price stands in for the live price until the first quote arrives, so
                // value, gain and rate have numbers right after loading.
                item.setPrice(item.getClose_price());
                item.setValue(computeQuoteValue(item));
                item.setRiseValue(computeQuoteWin(item));
                item.setRiseRate(computeQuoteWinRate(item));
            }
            // Cleared first so that symbols from an earlier load, such as a stock no longer held,
            // are not subscribed again.
            symbols.clear();
            for (MAccountData.HoldInfoBean item : mHoldData) {
                symbols.add(item.getSymbol());
            }
            refreshQuote(symbols);
        }
        // Called on both branches so the totals reflect the new account data even with no
        // holdings. The adapter rows are not filled here; showHoldList sets them when upDateDyna
        // handles a quote.
        resetMockData();
    }

    /**
     * Used only when the fragment is opened with from == 1. The casts require the host to be an
     * AppCompatActivity, and the up arrow finishes the host activity.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.analog_market_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    getActivity().finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        StatusBarUtil.setCommonUI(getActivity(), true);
    }

    /**
     * Gate before any trading screen. With no mock account id, the rules screen opens with flag
     * true. Otherwise, when isGoTrade is set, the trade screen opens with the given position index
     * (0 buy, 1 sell, 2 cancel, 3 query, as onClick passes them).
     */
    private void isInitMockAccount(int position, boolean isGoTrade) {
        String accountId = MockTradeInitHelper.getInstance().getMockTradeService().getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            MockTradeRuleActivity.startTradeRuleActivity(getActivity(), true);
        } else if (isGoTrade) {
            SimulatedTradeActivity.startTradeActivity(getActivity(), position, MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
        }
    }

    /**
     * Skips the call when the fragment is detached, no holdings are loaded or the list is empty.
     * It runs on every reload, including each 10-second poll, so the listener is first
     * unsubscribed and then subscribed with the current symbol list.
     */
    private void refreshQuote(List<String> list) {
        if (getActivity() == null || getContext() == null || mHoldData == null || list == null || list.isEmpty())
            return;
        StockApi.unsubscribeQuotes(quoteListener);
        StockApi.subscribeQuotes(list, quoteListener);
    }

    /**
     * Both callbacks end the pull-to-refresh animation and post the "AnalogRefreshComplete" string
     * on the default EventBus. Listeners therefore learn that a refresh finished whether it failed
     * or succeeded.
     */
    private void requestAccountData() {
        StockApi.queryAccountData(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), new ResponseCallback<MAccountData>() {
            @Override
            public void onFailure(int i, String s) {
                if (lcsRefreshLayout != null) {
                    lcsRefreshLayout.finishRefresh();
                }
                EventBus.getDefault().post("AnalogRefreshComplete");
            }

            @Override
            public void onSuccess(MAccountData mAccountData) {
                // A response arriving after the fragment has detached is ignored entirely,
                // including the refresh-complete event.
                if (getActivity() == null || getContext() == null) return;
                if (lcsRefreshLayout != null) {
                    lcsRefreshLayout.finishRefresh();
                }
                EventBus.getDefault().post("AnalogRefreshComplete");
                // A null body keeps the previously shown account data on screen.
                if (mAccountData == null) return;

                AnalogMarketFragment.this.mAccountData = mAccountData;
                initHoldData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_fragment_analog_market;
    }

    @Override
    public void initView() {
        // A from value of 1 shows the toolbar. Any other value hides it and makes the status bar
        // translucent with a dark theme.
        if (getArguments().getInt("from", 0) == 1) {
            findViewById(R.id.rl_toolbar).setVisibility(View.VISIBLE);
            initToolbar();
        } else {
            findViewById(R.id.rl_toolbar).setVisibility(View.GONE);
            StatusBarUtil.setTranslucentStatus(getActivity());
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
        tvAnalogWin = findViewById(R.id.tv_mock_trade_win);
        tvAnalogAllMoney = findViewById(R.id.tv_mock_trade_analog_market_all_money);
        tvAnalogFloating = findViewById(R.id.tv_mock_trade_analog_market_floating);
        tvAnalogAllValue = findViewById(R.id.tv_mock_trade_analog_market_all_value);
        tvAnalogTodayWin = findViewById(R.id.tv_mock_trade_analog_market_today_win);
        tvAnalogHold = findViewById(R.id.tv_mock_trade_analog_market_hold_position);
        tvAnalogMoreOrLess = findViewById(R.id.tv_mock_trade_analog_market_more_or_less);
        tvAnalogAllWin = findViewById(R.id.tv_mock_trade_analog_market_all_win_value);
        layoutAnalogNohold = findViewById(R.id.layout_mock_trade_analog_market_no_hold);
        scrollView = findViewById(R.id.scroll_mock_trade_analog_market);
        lcsRefreshLayout = findViewById(R.id.mock_trade_analog_refresh);
        // Only pull-to-refresh is used; load-more is disabled.
        lcsRefreshLayout.setEnableLoadMore(false);
        layoutAnalogBuy = findViewById(R.id.layout_mock_trade_analog_market_layout_buy);
        layoutAnalogSell = findViewById(R.id.layout_mock_trade_analog_market_sell);
        layoutAnalogCancle = findViewById(R.id.layout_mock_trade_analog_market_cancle);
        layoutAnalogSearch = findViewById(R.id.layout_mock_trade_analog_market_search);
        layoutAnalogHold = findViewById(R.id.layout_mock_trade_analog_market_hold);
        layoutMockTopbg = findViewById(R.id.layout_mock_trade_analog_bg);
        recyclerViewHoldList = findViewById(R.id.recyclerView_mock_trade_analog_market_hold);
        layoutMocklogin = findViewById(R.id.rl_mock_login);
        layoutMockNologin = findViewById(R.id.rl_mock_nologin);
        tvmockLogin = findViewById(R.id.tv_mock_login_now);
        // Needs the layouts above already bound, because resetStatus returns early while the login
        // layouts are null.
        resetStatus();
        mBannerLayout = findViewById(R.id.fragment_banner);

        layoutAnalogBuy.setOnClickListener(this);
        layoutAnalogSell.setOnClickListener(this);
        layoutAnalogCancle.setOnClickListener(this);
        layoutAnalogSearch.setOnClickListener(this);
        tvAnalogMoreOrLess.setOnClickListener(this);
        tvmockLogin.setOnClickListener(this);
        findViewById(R.id.tv_mock_trade_analog_market_empty_buy).setOnClickListener(this);
        findViewById(R.id.mock_trade_hide_data).setOnClickListener(this);
        findViewById(R.id.mock_trade_match_market_rules).setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHoldList.setLayoutManager(linearLayoutManager);
        // In the row callbacks, buy and sell report an event and open the trade screen at position
        // 0 or 1 for that row's symbol. The quote callback opens the stock quote screen, and
        // onFamouseClick hands the row's symbol to the mock trade service.
        mockTradeAnalogHoldAdapter = new MockTradeAnalogHoldAdapter(getActivity(), 0, new ArrayList<>(), new MockTradeAnalogHoldAdapter.StockOperationClickListener() {
            @Override
            public void onBuyClick(MAccountData.HoldInfoBean datum) {
                ReportEvent report = new ReportEvent();
                report.setEventName("模拟交易_持仓股票_买入");
                report.setSymbol(datum.getSymbol());
                report.setStockName(datum.getName());
                EventReporter.report(report);
                SimulatedTradeActivity.startTradeActivity(getActivity(), 0, datum.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
            }

            @Override
            public void onFamouseClick(MAccountData.HoldInfoBean datum) {
                MockTradeInitHelper.getInstance().getMockTradeService().onAnalogMarketTurnToFamouse(getActivity(), datum.getSymbol());
            }

            @Override
            public void onQuoteClick(MAccountData.HoldInfoBean item) {
                ReportEvent report = new ReportEvent();
                report.setEventName("模拟交易_持仓股票_行情");
                report.setSymbol(item.getSymbol());
                report.setStockName(item.getName());
                EventReporter.report(report);
                MockTradeInitHelper.getInstance().getMockTradeService().showStockQuote(getActivity(), item.getSymbol());
            }

            @Override
            public void onSellClick(MAccountData.HoldInfoBean datum) {
                ReportEvent report = new ReportEvent();
                report.setEventName("模拟交易_持仓股票_卖出");
                report.setSymbol(datum.getSymbol());
                report.setStockName(datum.getName());
                EventReporter.report(report);
                SimulatedTradeActivity.startTradeActivity(getActivity(), 1, datum.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), 1, false);
            }

        });
        recyclerViewHoldList.setAdapter(mockTradeAnalogHoldAdapter);
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view scrolls everything.
        recyclerViewHoldList.setNestedScrollingEnabled(false);


        lcsRefreshLayout.setRefreshHeader(new LcsClassicHeader(mActivity));
        // Pull-to-refresh goes through the same reloadData path that the polling thread uses.
        lcsRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadData();
            }
        });

    }

    /**
     * Each trading button reports its event and then proceeds only when the service's isToLogin
     * returns false, passing the position index for the target screen. The rules link opens
     * without any login check.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.layout_mock_trade_analog_market_layout_buy) {
            ReportEvent report = new ReportEvent();
            report.setEventName("模拟交易_买入");
            EventReporter.report(report);
            // 买入
            if (!MockTradeInitHelper.getInstance().getMockTradeService().isToLogin(getActivity())) {
                isInitMockAccount(0, true);
            }
        } else if (id == R.id.layout_mock_trade_analog_market_sell) {
            ReportEvent report = new ReportEvent();
            report.setEventName("模拟交易_卖出");
            EventReporter.report(report);
            // 卖出
            if (!MockTradeInitHelper.getInstance().getMockTradeService().isToLogin(getActivity())) {
                isInitMockAccount(1, true);
            }
        } else if (id == R.id.layout_mock_trade_analog_market_cancle) {
            ReportEvent report = new ReportEvent();
            report.setEventName("模拟交易_撤单");
            EventReporter.report(report);
            // 撤单
            if (!MockTradeInitHelper.getInstance().getMockTradeService().isToLogin(getActivity())) {
                isInitMockAccount(2, true);
            }
        } else if (id == R.id.layout_mock_trade_analog_market_search) {
            ReportEvent report = new ReportEvent();
            report.setEventName("模拟交易_查询");
            EventReporter.report(report);
            // 查询
            if (!MockTradeInitHelper.getInstance().getMockTradeService().isToLogin(getActivity())) {
                isInitMockAccount(3, true);
            }
        } else if (id == R.id.tv_mock_trade_analog_market_empty_buy) {
            ReportEvent report = new ClickEvent();
            report.setEventName("模拟交易_模拟买入");
            EventReporter.reportClick(report);
            // 模拟买入
            if (!MockTradeInitHelper.getInstance().getMockTradeService().isToLogin(getActivity())) {
                isInitMockAccount(0, true);
            }
        } else if (id == R.id.tv_mock_login_now) {
            ReportEvent report = new ClickEvent();
            report.setEventName("模拟交易_立即领取");
            EventReporter.reportClick(report);
            if (!MockTradeInitHelper.getInstance().getMockTradeService().isToLogin(getActivity())) {
                // Position 4 comes with isGoTrade false, so this only opens the rules screen when
                // no mock account exists yet and otherwise does nothing.
                isInitMockAccount(4, false);
            }
        } else if (id == R.id.mock_trade_match_market_rules) {
            ReportEvent report = new ClickEvent();
            report.setEventName("模拟交易_规则");
            EventReporter.reportClick(report);
            // 规则
            MockTradeRuleActivity.startTradeRuleActivity(getActivity(), false);
        } else if (id == R.id.mock_trade_hide_data) {
            // The event value records the new state (hidden or shown), and the totals are redrawn
            // at once without reloading.
            isHide = !isHide;
            if(isHide){
                ReportEvent report = new ClickEvent();
                report.setEventName("模拟交易_显示隐藏数据");
                report.setEventValue("隐藏");
                EventReporter.reportClick(report);
            }else{
                ReportEvent report = new ClickEvent();
                report.setEventName("模拟交易_显示隐藏数据");
                report.setEventValue("显示");
                EventReporter.reportClick(report);
            }
            resetMockData();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops quote updates and the polling loop when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        StockApi.unsubscribeQuotes(quoteListener);
        if (loadThread != null) {
            // The thread is not interrupted. It finishes its current sleep of up to 10 seconds and
            // exits when it next checks the flag.
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores a saved scroll position once, then resets the marker so later resumes don't
        // scroll again.
        if (scrollY != 1000001) {
            NestedScrollView scrollView = findViewById(R.id.scroll_mock_trade_analog_market);
            scrollView.scrollTo(0, scrollY);
            scrollY = 1000001;
        }
        // Any earlier poller is told to stop before a new one starts, so an older loop ends after
        // its current sleep instead of running alongside the new one.
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }
        // Polling starts only while logged in, and the first request fires as soon as the thread
        // starts.
        if (MockTradeInitHelper.getInstance().getMockTradeService().isLogin(getActivity())) {
            loadThread = new LoadThread();
            loadThread.threadNeedLoad = true;
            loadThread.start();
        }
        // Login state may have changed while paused, so the visible layouts are chosen again on
        // every resume.
        resetStatus();
    }

    // 每 10 秒重新加载账户数据，直到 threadNeedLoad 被置为 false
    class LoadThread extends Thread {
        /**
         * Volatile so that a false written from the main thread is seen by the loop.
         */
        volatile boolean threadNeedLoad = false;

        @Override
        public void run() {
            // Reloads first and then sleeps, so each start requests at once. An interrupt ends the
            // loop with a printed stack trace.
            super.run();
            try {
                while (threadNeedLoad) {
                    reloadData();
                    Thread.sleep(1000 * 10);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by pull-to-refresh and the polling thread. When logged out, no request is made, but
     * the refresh animation is still closed and the completion event posted, so a pull does not
     * keep spinning.
     */
    @Override
    public void reloadData() {
        if (MockTradeInitHelper.getInstance().getMockTradeService().isLogin(getActivity())) {
            requestAccountData();
        } else {
            if (lcsRefreshLayout != null) {
                lcsRefreshLayout.finishRefresh();
            }
            EventBus.getDefault().post("AnalogRefreshComplete");
        }
    }

    /**
     * The logged-in layouts need both a login and a non-empty mock account id. Otherwise the
     * not-logged-in header, background and empty holdings area are shown, and the holdings count
     * reads zero.
     */
    private void resetStatus() {
        if (layoutMocklogin == null || layoutMockNologin == null) return;
        if (MockTradeInitHelper.getInstance().getMockTradeService().isLogin(getActivity()) && !TextUtils.isEmpty(MockTradeInitHelper.getInstance().getMockTradeService().getAccountId())) {
            layoutMocklogin.setVisibility(View.VISIBLE);
            layoutMockNologin.setVisibility(View.GONE);
            layoutMockTopbg.setBackgroundResource(R.drawable.mock_trade_login_bg);
            layoutAnalogHold.setVisibility(View.VISIBLE);
            layoutAnalogNohold.setVisibility(View.GONE);
        } else {
            layoutMocklogin.setVisibility(View.GONE);
            layoutMockNologin.setVisibility(View.VISIBLE);
            tvAnalogHold.setText("我的持仓(" + 0 + ")");
            layoutMockTopbg.setBackgroundResource(R.drawable.mock_trade_nologin_bg);
            layoutAnalogHold.setVisibility(View.GONE);
            layoutAnalogNohold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty list hides the container. Otherwise the method returns early when the banner
     * is already visible, so the child fragment is added once, and that fragment is built from the
     * first non-empty list.
     */
    private void setBannerFragment(List<NBanner> list) {
        if (list == null || list.size() <= 0) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            if (mBannerLayout.getVisibility() == View.VISIBLE)
                return;
            mBannerLayout.setVisibility(View.VISIBLE);
            if (mBannerFragment == null) {
                mBannerFragment = new TradeBannerFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bannerList", (Serializable) list);
                mBannerFragment.setArguments(bundle);
            }
            getChildFragmentManager().beginTransaction().add(R.id.fragment_banner, mBannerFragment).commit();
        }
    }

    /**
     * Totals come from mAccountData plus the stored value of each holding. For example, available
     * 50000, holdings 40000 and frozen 10000 give total assets of 100000. With initial money
     * 80000, the total return is (100000 / 80000 - 1) * 100 = 25 and the floating gain is +20000.
     * With yesterday's total of 95000, today's gain is +5000.
     */
    public void resetMockData() {
        // Hiding doesn't need loaded data, so the mask applies even before the first load.
        if (isHide) {
            tvAnalogTodayWin.setText("***");
            tvAnalogFloating.setText("***");
            tvAnalogAllMoney.setText("***");
            tvAnalogAllValue.setText("***");
            tvAnalogAllWin.setText("***");
        } else {
            if (mAccountData == null) return;
            double quoteValue = 0;
            // Nothing is shown until account data has loaded. A null hold list counts as no
            // holdings.
            if (mHoldData != null) {
                for (MAccountData.HoldInfoBean holder : mHoldData) {
                    // Uses each holding's stored value, which is set from the close price on load
                    // and from live prices in upDateDyna.
                    quoteValue += holder.getValue();
                }
            }
            NumberUtils.setQuoteOnlyText(tvAnalogAllValue, quoteValue);
            //计算总资产时要考虑买入冻结资金
            double allMoney = mAccountData.getAvailable_money() + quoteValue + mAccountData.getFreeze_money();
            NumberUtils.setQuoteOnlyText(tvAnalogAllMoney, allMoney);
            NumberUtils.setQuoteOnlyRateText(tvAnalogAllWin, (allMoney / mAccountData.getInit_money() - 1) * 100);
            double floatingWinMoney = allMoney - mAccountData.getInit_money();
            NumberUtils.setQuoteOnlyText(tvAnalogFloating, floatingWinMoney);
            // Only positive gains get a leading plus; zero and negative values are left as the
            // formatter wrote them.
            if (floatingWinMoney > 0) {
                tvAnalogFloating.setText("+" + tvAnalogFloating.getText().toString());
            }

            NumberUtils.setQuoteOnlyText(tvAnalogTodayWin, allMoney - mAccountData.getYesterday_money());
            // Today's gain is read back from the view text and parsed as a number to decide the
            // sign, so the formatter must write plain numeric text here.
            String winValueAndWinRate = tvAnalogTodayWin.getText().toString();
            if (Double.parseDouble(winValueAndWinRate) > 0) {
                winValueAndWinRate = "+" + winValueAndWinRate;
                tvAnalogTodayWin.setText(winValueAndWinRate);
            }
        }
    }

    /**
     * Recomputes totals, then gives the adapter either every holding or only the first four. With
     * six holdings, the collapsed list shows four and the label offers to expand; expanded, it
     * shows six and offers to collapse. With four or fewer, the label is hidden and all rows show.
     */
    private void showHoldList() {
        resetMockData();
        List<MAccountData.HoldInfoBean> newAnalogHoldList = new ArrayList<>();
        if (mHoldData.size() > 4) {
            tvAnalogMoreOrLess.setVisibility(View.VISIBLE);
            // The new arrow takes the bounds of the current right-hand drawable, so the label must
            // already have a right compound drawable.
            Drawable drawableCompat = tvAnalogMoreOrLess.getCompoundDrawables()[2];
            Drawable drawableRight = getResources().getDrawable(holdListOpen ? R.drawable.mock_trade_icon_mock_trade_arrow_up
                    : R.drawable.mock_trade_icon_mock_trade_arrow_down);
            tvAnalogMoreOrLess.setText(holdListOpen ? "收起更多" : "查看更多");
            drawableRight.setBounds(drawableCompat.getBounds());
            tvAnalogMoreOrLess.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            if (holdListOpen) {
                newAnalogHoldList.addAll(mHoldData);
            } else {
                newAnalogHoldList.addAll(mHoldData.subList(0, 4));
            }
            // Replaces any earlier listener on the label, including the fragment's own. Each tap
            // flips holdListOpen and rebuilds the list.
            tvAnalogMoreOrLess.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (holdListOpen) {
                        holdListOpen = false;
                    } else {
                        holdListOpen = true;
                    }
                    showHoldList();
                    MockTradeInitHelper.getInstance().getMockTradeService().click_moni_stock_more();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tvAnalogMoreOrLess.setVisibility(View.GONE);
            newAnalogHoldList.addAll(mHoldData);
        }
        // The adapter receives a fresh list object each time, never mHoldData itself.
        if (mockTradeAnalogHoldAdapter != null) {
            mockTradeAnalogHoldAdapter.setData(newAnalogHoldList);
        }
    }

    /**
     * Holdings are matched to the quote by display name, not by symbol. A quote with an empty
     * instrument name changes nothing, but the list and totals are still redrawn. A quote that
     * arrives while no hold list is loaded is dropped.
     */
    private void upDateDyna(QuoteWrap quoteWrap) {
        if (mHoldData == null) {
            return;
        }
        // A null instrument name passes this check, but it matches no holding in the loop.
        if (!TextUtils.equals("", quoteWrap.getInstrumentName())) {
            for (MAccountData.HoldInfoBean statusValue : mHoldData) {
                if (statusValue.getName().equals(quoteWrap.getInstrumentName())) {
                    statusValue.setPrice(quoteWrap.dyna.getLastPrice());
                    // A last price of zero falls back to the close price, so value and gain are
                    // not computed from a zero price.
                    if (quoteWrap.dyna.getLastPrice() != 0) {
                        statusValue.setPrice(quoteWrap.dyna.getLastPrice());
                    } else {
                        statusValue.setPrice(quoteWrap.dyna.getClosePrice());
                    }
                    // Every holding with the same name is updated, because the loop doesn't stop
                    // at the first match.
                    statusValue.setValue(computeQuoteValue(statusValue));
                    statusValue.setRiseValue(computeQuoteWin(statusValue));
                    statusValue.setRiseRate(computeQuoteWinRate(statusValue));
                }
            }
            quoteWrap.getInstrumentName();
        }
        // Runs even when nothing matched, redrawing the totals and the list.
        showHoldList();
    }

}
