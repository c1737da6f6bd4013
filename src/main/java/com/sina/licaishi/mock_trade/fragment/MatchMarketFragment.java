/*
 * Drives the contest trading hall screen: account totals, rankings, the holdings list with live
 * prices, contest income and medals, plus buttons that open the trade, share and rules pages. On
 * each resume, onResume saves nothing but starts a LoadThread that calls reloadData every 10
 * seconds and also loads medals once; a pull-to-refresh does the same two loads.
 * requestAccountData stores the response in mAccountData and then calls initHoldData and
 * initMatchData, which fill the views. When there are holdings, initHoldData subscribes
 * quoteListener to their symbols, and each pushed quote reaches upDateDyna on the UI thread, which
 * prices the holdings and, once every holding is counted, rewrites the account totals. onStop ends
 * the polling loop and drops the quote subscription.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.LcsClassicHeader;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.MockTradeMedalListActivity;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.SimulatedTradeActivity;
import com.sina.licaishi.mock_trade.TradeBaseFragment;
import com.sina.licaishi.mock_trade.adapter.MockTradeAnalogHoldAdapter;
import com.sina.licaishi.mock_trade.adapter.MockTradeMatchWinAdapter;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.model.MMedalsModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 比赛模拟交易大厅
 */
@NBSInstrumented
public class MatchMarketFragment extends TradeBaseFragment implements View.OnClickListener {

    /**
     * Trade entry buttons (buy, sell, cancel, search), each routed through onClick;
     * layoutAnalogRecord is the share-your-gain banner that initHoldData shows or hides.
     */
    private LinearLayout layoutAnalogBuy;
    private LinearLayout layoutAnalogSell;
    private LinearLayout layoutAnalogCancle;
    private LinearLayout layoutAnalogSearch;
    private LinearLayout layoutAnalogRecord;
    private LinearLayout layoutAnalogPositionAll;
    private LinearLayout layoutAnalogPositionDay;
    private LinearLayout layoutAnalogPositionWeek;

    /**
     * Medal rows and the picture containers that loadMedalData shows only when the matching period
     * has a medal.
     */
    private LinearLayout layoutAnalogPositionMonth;
    private LinearLayout layoutAnalogHold;
    private RelativeLayout layoutAnalogMedalPicAll;
    private RelativeLayout layoutAnalogMedalPicDay;
    private RelativeLayout layoutAnalogMedalPicWeek;
    private RelativeLayout layoutAnalogMedalPicMonth;

    /**
     * Holdings list; its adapter receives at most 4 rows unless holdListOpen is true, as chosen in
     * showHoldList.
     */
    private RecyclerView recyclerViewHoldList;
    private MockTradeAnalogHoldAdapter mockTradeAnalogHoldAdapter;
    private TextView tvAnalogShare;
    private TextView tvAnalogAllMoney;
    private TextView tvAnalogAllValue;
    private TextView tvAnalogFloating;
    private TextView tvAnalogTodayWin;
    private TextView tvAnalogHold;
    private TextView tvAnalogMoreOrLess;
    private TextView tvAnalogNohold;
    private TextView tvAnalogAllWin;
    private TextView tvAnalogBestHeightDayWin;
    private TextView tvAnalogBestHeightWeekWin;
    private TextView tvAnalogAllPosition;
    private TextView tvAnalogPositionToday;

    private TextView tvAnalogPositionWeek;
    private TextView tvAnalogMoreMedal;
    private ImageView imgRecordClose;
    /**
     * Expanded state of the holdings list and of the contest income list; both survive data
     * reloads because only their toggle listeners change them.
     */
    private boolean holdListOpen;
    private boolean winListOpen;
    private TextView tvAnalogMedalAll;
    private TextView tvAnalogMedalDay;
    private TextView tvAnalogMedalWeek;
    private TextView tvAnalogMedalMonth;
    private TextView tvAnalogMedalRankAll;
    private TextView tvAnalogMedalRankDay;
    private TextView tvAnalogMedalRankWeek;
    private TextView tvAnalogMedalRankMonth;
    private ImageView imgMedalAll;
    private ImageView imgMedalDay;
    private ImageView imgMedalWeek;
    private ImageView imgMedalMonth;

    /**
     * Shows the beaten-percentage sentence built in requestAccountData.
     */
    private TextView tvAnalogWin;
    private SmartRefreshLayout smartRefreshLayout;

    // 1000001 表示没有需要恢复的滚动位置
    private int scrollY = 1000001;
    /**
     * Rules page address opened by the rules button set up in initToolbar.
     */
    private String h5_rule = "http://match.example/wap/oneMillionStockGod.html#/Competition/rule";
    /**
     * Contest income section filled by initMatchData; its list shows 3 rows when collapsed.
     */
    private LinearLayout layoutMatchWinList;
    private TextView tvMatchWinMoney;
    private TextView tvMatchWithdraw;
    private TextView tvMatchWinMoreAndLess;
    private RecyclerView recyclerViewWinList;
    private MockTradeMatchWinAdapter mockTradeMatchWinAdapter;

    private ScrollView scrollView;

    /**
     * Holdings from the last account response; upDateDyna writes new prices and values into these
     * same beans, so the adapter and the totals both read from them.
     */
    private List<MAccountData.HoldInfoBean> mHoldData;
    /**
     * Rx subscriptions disposed in onDestroy.
     */
    private List<Disposable> mRequest = new ArrayList<>();
    /**
     * Symbols of the current holdings, cleared and rebuilt by initHoldData before each quote
     * subscription.
     */
    private List<String> symbols = new ArrayList<>();
    /**
     * Latest account response; click handlers and upDateDyna read it, and it stays null until the
     * first successful request.
     */
    private MAccountData mAccountData;

    /**
     * Latest medal response, kept so the medal share clicks can read the date and rank of the
     * period tapped.
     */
    private MMedalsModel medalsModel;
    /**
     * Set on the first onResume so the progress bar is shown only for the first load, not for
     * every return to the screen.
     */
    private boolean isInit;

    /**
     * Layout inflated for this screen, read by the base fragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.mock_trade_fragment_match_market;
    }

    /**
     * Binds every view, wires click handlers, creates both list adapters with empty lists and
     * hooks pull-to-refresh to the account and medal loads. Must run before any load callback,
     * since those callbacks write straight into these fields.
     */
    @Override
    public void initView() {
        initToolbar();
        tvAnalogWin = (TextView) findViewById(R.id.tv_mock_trade_win);
        tvAnalogShare = (TextView) findViewById(R.id.tv_mock_trade_analog_market_share);
        tvAnalogAllMoney = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_money);
        tvAnalogFloating = (TextView) findViewById(R.id.tv_mock_trade_analog_market_floating);
        tvAnalogAllValue = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_value);
        tvAnalogTodayWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_today_win);
        tvAnalogHold = (TextView) findViewById(R.id.tv_mock_trade_analog_market_hold_position);
        tvAnalogMoreOrLess = (TextView) findViewById(R.id.tv_mock_trade_analog_market_more_or_less);
        tvAnalogAllWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_win_value);
        tvAnalogBestHeightDayWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_best_height_day_value);
        tvAnalogBestHeightWeekWin = (TextView) findViewById(R.id.tv_mock_trade_analog_market_best_win_week_value);
        tvAnalogAllPosition = (TextView) findViewById(R.id.tv_mock_trade_analog_market_all_win_position);
        tvAnalogPositionToday = (TextView) findViewById(R.id.tv_mock_trade_analog_market_today_position);
        tvAnalogPositionWeek = (TextView) findViewById(R.id.tv_mock_trade_analog_market_week_position);
        tvAnalogMoreMedal = (TextView) findViewById(R.id.tv_mock_trade_analog_market_more_medal);
        tvAnalogMedalAll = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_all);
        tvAnalogMedalDay = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_day);
        tvAnalogMedalWeek = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_week);
        tvAnalogMedalMonth = (TextView) findViewById(R.id.tv_mock_trade_analog_market_position_date_month);
        tvAnalogNohold = (TextView) findViewById(R.id.tv_mock_trade_analog_market_no_hold);

        tvAnalogMedalRankDay = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_day);
        tvAnalogMedalRankAll = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_all);
        tvAnalogMedalRankWeek = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_week);
        tvAnalogMedalRankMonth = (TextView) findViewById(R.id.tv_mock_trade_medal_rank_month);
        tvMatchWinMoney = (TextView) findViewById(R.id.mock_trade_match_money_num);
        tvMatchWithdraw = (TextView) findViewById(R.id.tv_mock_trade_match_withdraw);
        tvMatchWinMoreAndLess = (TextView) findViewById(R.id.tv_mock_trade_match_market_more_or_less);

        layoutMatchWinList = (LinearLayout) findViewById(R.id.layout_mock_trade_match_win);
        scrollView = (ScrollView) findViewById(R.id.scroll_mock_trade_analog_market);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mock_trade_analog_refresh);
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        smartRefreshLayout.setEnableLoadMore(false);
        layoutAnalogBuy = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_layout_buy);
        layoutAnalogSell = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_sell);
        layoutAnalogCancle = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_cancle);
        layoutAnalogSearch = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_search);
        layoutAnalogPositionAll = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_all_position);
        layoutAnalogPositionDay = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_day_position);
        layoutAnalogPositionWeek = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_week_position);

        layoutAnalogPositionMonth = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_month_position);
        layoutAnalogHold = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_hold);
        layoutAnalogRecord = (LinearLayout) findViewById(R.id.layout_mock_trade_analog_market_record);

        layoutAnalogMedalPicAll = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_all);
        layoutAnalogMedalPicDay = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_day);
        layoutAnalogMedalPicWeek = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_week);
        layoutAnalogMedalPicMonth = (RelativeLayout) findViewById(R.id.layout_mock_trade_analog_market_medal_month);

        imgRecordClose = (ImageView) findViewById(R.id.img_mock_trade_analog_market_record_close);
        recyclerViewHoldList = (RecyclerView) findViewById(R.id.recyclerView_mock_trade_analog_market_hold);
        recyclerViewWinList = (RecyclerView) findViewById(R.id.recyclerView_mock_trade_match_win_list);
        imgMedalAll = (ImageView) findViewById(R.id.img_mock_trade_medal_all);
        imgMedalDay = (ImageView) findViewById(R.id.img_mock_trade_medal_day);
        imgMedalWeek = (ImageView) findViewById(R.id.img_mock_trade_medal_week);
        imgMedalMonth = (ImageView) findViewById(R.id.img_mock_trade_medal_month);
        tvAnalogShare.setOnClickListener(this);
        layoutAnalogBuy.setOnClickListener(this);
        layoutAnalogSell.setOnClickListener(this);
        layoutAnalogCancle.setOnClickListener(this);
        layoutAnalogSearch.setOnClickListener(this);
        layoutAnalogRecord.setOnClickListener(this);
        tvAnalogMoreOrLess.setOnClickListener(this);
        tvAnalogMoreMedal.setOnClickListener(this);
        layoutAnalogPositionAll.setOnClickListener(this);
        layoutAnalogPositionDay.setOnClickListener(this);
        layoutAnalogPositionWeek.setOnClickListener(this);
        layoutAnalogPositionMonth.setOnClickListener(this);
        // Withdraw button: does nothing until the account, its contest info and its income have
        // all arrived, then either refuses or opens the withdraw dialog.
        tvMatchWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter call is matched by an exit and a tracking call on
                // every return path below, so an early return must repeat both.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MockTradeInitHelper.getInstance().getMockTradeService().click("my_game_draw_money", null);
                if (mAccountData == null || mAccountData.getMatch_info() == null || mAccountData.getMatchIncome() == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Refuses only when the contest is over and the income total is zero or less;
                // while the contest is still running the dialog opens whatever the total.
                if (mAccountData.getMatch_info().getIs_end() != 0 && mAccountData.getMatchIncome().getTotal() <= 0) {
                    ToastUtil2.showToast("金额不足无法提现");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MatchUnFinishDialog matchUnFinishDialog = new MatchUnFinishDialog();
                Bundle bundle = new Bundle();
                // The dialog gets the ended flag and the contest URL, so it can tell a finished
                // contest from a running one.
                bundle.putBoolean("isMatchEnd", mAccountData.getMatch_info().getIs_end() != 0);
                bundle.putString("wxCodeUrl", mAccountData.getMatch_info().getUrl());
                matchUnFinishDialog.setArguments(bundle);
                matchUnFinishDialog.show(getChildFragmentManager(), "");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Holdings list: vertical layout, empty data at first, and nested scrolling off so the
        // outer ScrollView does all scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHoldList.setLayoutManager(linearLayoutManager);
        // Every row action reports an event with the stock symbol and name, then opens the
        // matching page for that holding under the contest account id.
        mockTradeAnalogHoldAdapter = new MockTradeAnalogHoldAdapter(getActivity(), 0, new ArrayList<MAccountData.HoldInfoBean>(), new MockTradeAnalogHoldAdapter.StockOperationClickListener() {
            @Override
            public void onBuyClick(MAccountData.HoldInfoBean holdInfoBean) {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("模拟交易_持仓个股_买入");
                reportEvent.setStockSymbol(holdInfoBean.getSymbol());
                reportEvent.setStockName(holdInfoBean.getName());
                EventReporter.report(reportEvent);
                // Mode 0 is the buy page here and 1 the sell page, the same codes the buy and sell
                // buttons use in onClick, with the holding's symbol preset.
                SimulatedTradeActivity.startTradeActivity(getActivity(), 0,
                        holdInfoBean.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }

            @Override
            public void onSellClick(MAccountData.HoldInfoBean holdInfoBean) {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("模拟交易_持仓个股_卖出");
                reportEvent.setStockSymbol(holdInfoBean.getSymbol());
                reportEvent.setStockName(holdInfoBean.getName());
                EventReporter.report(reportEvent);
                SimulatedTradeActivity.startTradeActivity(getActivity(), 1,
                        holdInfoBean.getSymbol(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }

            @Override
            public void onQuoteClick(MAccountData.HoldInfoBean holdInfoBean) {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("模拟交易_持仓个股_行情");
                reportEvent.setStockSymbol(holdInfoBean.getSymbol());
                reportEvent.setStockName(holdInfoBean.getName());
                EventReporter.report(reportEvent);
                MockTradeInitHelper.getInstance().getMockTradeService().showStockQuote(getActivity(), holdInfoBean.getSymbol());
            }

            @Override
            public void onFamouseClick(MAccountData.HoldInfoBean holdInfoBean) {
                ReportEvent reportEvent = new ReportEvent();
                reportEvent.setEventName("模拟交易_持仓个股_名师解答");
                reportEvent.setStockSymbol(holdInfoBean.getSymbol());
                reportEvent.setStockName(holdInfoBean.getName());
                EventReporter.report(reportEvent);
                MockTradeInitHelper.getInstance().getMockTradeService().onAnalogMarketTurnToFamouse(getActivity(), holdInfoBean.getSymbol());
            }
        });
        recyclerViewHoldList.setAdapter(mockTradeAnalogHoldAdapter);
        recyclerViewHoldList.setNestedScrollingEnabled(false);

        // Contest income list, set up the same way with its own layout manager and nested
        // scrolling off.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewWinList.setLayoutManager(linearLayoutManager2);
        mockTradeMatchWinAdapter = new MockTradeMatchWinAdapter(getActivity(), new ArrayList<MAccountData.MatchIncome.ListBean>());
        recyclerViewWinList.setAdapter(mockTradeMatchWinAdapter);
        recyclerViewWinList.setNestedScrollingEnabled(false);

        // Pull-down runs reloadData and loadMedalData together; each response path of the account
        // request ends the refresh animation.
        smartRefreshLayout.setRefreshHeader(new LcsClassicHeader(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新操作
                reloadData();
                loadMedalData();
            }
        });
    }

    /**
     * Fills the holdings part of the screen from mAccountData. With no holdings it writes the
     * totals at once from cash alone; with holdings it only subscribes to quotes and leaves the
     * totals to upDateDyna. Either way it ends the pull-to-refresh animation.
     */
    private void initHoldData() {
        // Without account data there is nothing to draw, but the refresh header must still be
        // closed or it would keep spinning.
        if (mAccountData == null) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }
        // succInfo is kept in a field because the record banner click in onClick builds its share
        // data from it.
        succInfo = mAccountData.getSucc_info();
        // The banner appears only when there is a result to share and the service still allows the
        // share button; closing it tells the service so it can stay hidden.
        if (succInfo != null && MockTradeInitHelper.getInstance().getMockTradeService().shouldShowShareButton()) {
            layoutAnalogRecord.setVisibility(View.VISIBLE);
            imgRecordClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    layoutAnalogRecord.setVisibility(View.GONE);
                    MockTradeInitHelper.getInstance().getMockTradeService().setCloseShareButton();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            layoutAnalogRecord.setVisibility(View.GONE);
        }
        mHoldData = mAccountData.getHold_info();
        // A null list is treated the same as an empty one.
        if (mHoldData == null || mHoldData.isEmpty()) {
            layoutAnalogHold.setVisibility(View.GONE);
            tvAnalogNohold.setVisibility(View.VISIBLE);
            tvAnalogNohold.setText("暂无持仓");
            //暂无持仓时分割线显示，持仓股票列表为gone
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.VISIBLE);
            layoutAnalogHold.setVisibility(View.GONE);
            // With no stock, total assets are available plus frozen cash. Example: 800000
            // available, 200000 frozen, initial 1000000 and yesterday 990000 give total 1000000,
            // total gain 0%, floating 0 and today's gain 10000.
            double hold_money = mAccountData.getAvailable_money() + mAccountData.getFreeze_money();
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogAllMoney, hold_money);
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogAllValue, 0.00);
            tvAnalogAllMoney.setTextColor(Color.parseColor("#333333"));
            tvAnalogAllValue.setTextColor(Color.parseColor("#333333"));
            // Total gain rate is shown as a percent: (total / initial - 1) * 100, so 1050000
            // against 1000000 gives 5.
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteRateText(tvAnalogAllWin, (hold_money / mAccountData.getInit_money() - 1) * 100);
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogFloating, (hold_money - mAccountData.getInit_money()));
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogTodayWin, (hold_money - mAccountData.getYesterday_money()));
        } else {
            tvAnalogNohold.setVisibility(View.GONE);
            layoutAnalogHold.setVisibility(View.VISIBLE);
            layoutAnalogHold.setVisibility(View.VISIBLE);
            // Header shows the holding count, for example 6 holdings gives the count 6 in
            // brackets.
            tvAnalogHold.setText("我的持仓(" + mHoldData.size() + ")");
            symbols.clear();
            for (MAccountData.HoldInfoBean holdInfoBean : mHoldData) {
                symbols.add(holdInfoBean.getSymbol());
            }
            // Stock prices and the account totals for this branch are filled in later by
            // upDateDyna as quotes arrive.
            refreshQuote(symbols);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Fills the contest income section from mAccountData. The section is hidden when there is no
     * income object or its list is empty; the total is written before the list check, so it is set
     * even when the list is hidden.
     */
    private void initMatchData() {
        if (mAccountData == null || mAccountData.getMatchIncome() == null) {
            layoutMatchWinList.setVisibility(View.GONE);
            return;
        }
        tvMatchWinMoney.setText("￥" + mAccountData.getMatchIncome().getTotal());
        if (mAccountData.getMatchIncome().getList() == null || mAccountData.getMatchIncome().getList().isEmpty()) {
            layoutMatchWinList.setVisibility(View.GONE);
            return;
        }
        layoutMatchWinList.setVisibility(View.VISIBLE);
        List<MAccountData.MatchIncome.ListBean> list = new ArrayList<>();
        // Over 3 rows shows a more-or-less toggle. Example: 5 rows with winListOpen false gives
        // the first 3 and the down arrow; tapping flips winListOpen and reruns this method, giving
        // all 5 and the up arrow.
        if (mAccountData.getMatchIncome().getList().size() > 3) {
            tvMatchWinMoreAndLess.setVisibility(View.VISIBLE);
            // Index 2 of the compound drawables is the right-side drawable, so the TextView must
            // already carry one in its layout; its bounds are copied onto the new arrow.
            Drawable hold = tvMatchWinMoreAndLess.getCompoundDrawables()[2];
            Drawable image = getResources().getDrawable(winListOpen ? R.drawable.mock_trade_icon_mock_trade_arrow_up : R.drawable.mock_trade_icon_mock_trade_arrow_down);
            tvMatchWinMoreAndLess.setText(winListOpen ? "收起更多" : "查看更多");
            image.setBounds(hold.getBounds());
            tvMatchWinMoreAndLess.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
            if (winListOpen) {
                list.addAll(mAccountData.getMatchIncome().getList());
            } else {
                list.addAll(mAccountData.getMatchIncome().getList().subList(0, 3));
            }
            // The listener is set again on each run; reading winListOpen at click time keeps it
            // correct no matter how many times it was replaced.
            tvMatchWinMoreAndLess.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (winListOpen) {
                        winListOpen = false;
                    } else {
                        winListOpen = true;
                    }
                    initMatchData();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tvMatchWinMoreAndLess.setVisibility(View.GONE);
            list.addAll(mAccountData.getMatchIncome().getList());
        }
        if (mockTradeMatchWinAdapter != null) {
            mockTradeMatchWinAdapter.setData(list);
        }
    }

    /**
     * Requests the contest account's medals and shows, for each of the four periods, either its
     * medal with date and rank or a placeholder image. A failure or null body hides the
     * more-medals link and leaves the rows as they were.
     */
    private void loadMedalData() {
        StockApi.queryTradeMedal(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), new ResponseCallback<MMedalsModel>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The response can come back after the fragment has left its activity; touching
                // views then is skipped.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                tvAnalogMoreMedal.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MMedalsModel mMedalsModel) {
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                if (mMedalsModel == null) {
                    tvAnalogMoreMedal.setVisibility(View.GONE);
                    return;
                } else {
                    tvAnalogMoreMedal.setVisibility(View.VISIBLE);
                }
                // Stored before drawing so the medal share clicks in onClick see the same data as
                // the screen.
                medalsModel = mMedalsModel;
                MMedalsModel.WeekBean week = mMedalsModel.getWeek();
                // Each period follows one pattern: present hides the placeholder and shows the
                // medal and date; absent shows the placeholder, hides the medal and makes the date
                // INVISIBLE so it keeps its space.
                if (week != null) {
                    imgMedalWeek.setVisibility(View.GONE);
                    layoutAnalogMedalPicWeek.setVisibility(View.VISIBLE);
                    tvAnalogMedalWeek.setVisibility(View.VISIBLE);
                    tvAnalogMedalWeek.setText(week.getDate() + "");
                    tvAnalogMedalRankWeek.setText(week.getRank() + "");
                } else {
                    imgMedalWeek.setVisibility(View.VISIBLE);
                    layoutAnalogMedalPicWeek.setVisibility(View.GONE);
                    tvAnalogMedalWeek.setVisibility(View.INVISIBLE);
                }
                MMedalsModel.MonthBean month = mMedalsModel.getMonth();
                if (month != null) {
                    imgMedalMonth.setVisibility(View.GONE);
                    layoutAnalogMedalPicMonth.setVisibility(View.VISIBLE);
                    tvAnalogMedalMonth.setVisibility(View.VISIBLE);
                    tvAnalogMedalMonth.setText(month.getDate() + "");
                    tvAnalogMedalRankMonth.setText(month.getRank() + "");
                } else {
                    imgMedalMonth.setVisibility(View.VISIBLE);
                    layoutAnalogMedalPicMonth.setVisibility(View.GONE);
                    tvAnalogMedalMonth.setVisibility(View.INVISIBLE);
                }
                MMedalsModel.TotalBean total = mMedalsModel.getTotal();
                if (total != null) {
                    imgMedalAll.setVisibility(View.GONE);
                    layoutAnalogMedalPicAll.setVisibility(View.VISIBLE);
                    tvAnalogMedalAll.setVisibility(View.VISIBLE);
                    tvAnalogMedalAll.setText(total.getDate() + "");
                    tvAnalogMedalRankAll.setText(total.getRank() + "");
                } else {
                    imgMedalAll.setVisibility(View.VISIBLE);
                    layoutAnalogMedalPicAll.setVisibility(View.GONE);
                    tvAnalogMedalAll.setVisibility(View.INVISIBLE);
                }
                MMedalsModel.DayBean day = mMedalsModel.getDay();
                if (day != null) {
                    imgMedalDay.setVisibility(View.GONE);
                    layoutAnalogMedalPicDay.setVisibility(View.VISIBLE);
                    tvAnalogMedalDay.setVisibility(View.VISIBLE);
                    tvAnalogMedalDay.setText(day.getDate() + "");
                    tvAnalogMedalRankDay.setText(day.getRank() + "");
                } else {
                    imgMedalDay.setVisibility(View.VISIBLE);
                    layoutAnalogMedalPicDay.setVisibility(View.GONE);
                    tvAnalogMedalDay.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Single handler for the buttons registered in initView; it branches on the view id. Every
     * branch that returns early also calls the instrumentation exit and tracking pair that
     * otherwise run at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_mock_trade_analog_market_share) {
            if (mAccountData == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("模拟交易_分享战绩");
            EventReporter.report(reportEvent);
            // Saves the scroll offset before leaving for the share page, so onResume can scroll
            // back to it when the user returns.
            scrollY = scrollView.getScrollY();
            Map<String, String> param = new HashMap<>();
            // A beaten percentage of 0 is shown as "--", else the formatted number with a percent
            // sign.
            String win_rate = mAccountData.getSucc() == 0 ? "--" : (NumberUtils.formatNumber(mAccountData.getSucc()) + "%");
            param.put("mock_trade_win_rate", win_rate);
            param.put("mock_trade_win_match_title", "百万股神第一季中战胜了");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeWin(getActivity(), param);
        } else if (id == R.id.layout_mock_trade_analog_market_layout_buy) {
            if (mAccountData == null || mAccountData.getMatch_info() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("模拟交易_买入");
            EventReporter.report(reportEvent);

            // Buy and sell are refused with a toast once the contest has ended; the event is still
            // reported first.
            if (mAccountData.getMatch_info().getIs_end() != 0) {
                ToastUtil2.showToast("比赛已结束");
            } else {
                SimulatedTradeActivity.startTradeActivity(getActivity(), 0,
                        MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }
        } else if (id == R.id.layout_mock_trade_analog_market_sell) {
            if (mAccountData == null || mAccountData.getMatch_info() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("模拟交易_卖出");
            EventReporter.report(reportEvent);
            if (mAccountData.getMatch_info().getIs_end() != 0) {
                ToastUtil2.showToast("比赛已结束");
            } else {
                SimulatedTradeActivity.startTradeActivity(getActivity(), 1,
                        MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
            }
        } else if (id == R.id.layout_mock_trade_analog_market_cancle) {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("模拟交易_撤单");
            EventReporter.report(reportEvent);
            SimulatedTradeActivity.startTradeActivity(getActivity(), 2,
                    MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
        } else if (id == R.id.layout_mock_trade_analog_market_search) {
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("模拟交易_查询");
            EventReporter.report(reportEvent);
            SimulatedTradeActivity.startTradeActivity(getActivity(), 3,
                    MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), 1, true);
        } else if (id == R.id.tv_mock_trade_analog_market_more_medal) {
            // The medal list is opened in contest mode through the isMatch extra.
            Intent intent = new Intent(getActivity(), MockTradeMedalListActivity.class);
            intent.putExtra("isMatch", true);
            startActivity(intent);
            MockTradeInitHelper.getInstance().getMockTradeService().click_moni_medal_more();
        } else if (id == R.id.layout_mock_trade_analog_market_record) {
            // succInfo is set only by initHoldData, so this does nothing before the first account
            // response.
            if (succInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ReportEvent reportEvent = new ReportEvent();
            reportEvent.setEventName("模拟交易_我的持仓_优秀战绩提示");
            EventReporter.report(reportEvent);
            Map<String, String> param2 = new HashMap<>();
            param2.put("mock_trade_clear_name", succInfo.getName());
            // The code drops its first two characters when longer than 2, so an 8-character symbol
            // gives its last 6; 2 or fewer characters pass through unchanged and empty becomes "".
            param2.put("mock_trade_clear_code", TextUtils.isEmpty(succInfo.getSymbol()) ? "" : (succInfo.getSymbol().length() > 2 ? succInfo.getSymbol().substring(2) : succInfo.getSymbol()));
            param2.put("mock_trade_clear_value", "" + NumberUtils.format2Number(succInfo.getProfit()));
            param2.put("mock_trade_clear_cost", "" + NumberUtils.format2Number(succInfo.getCost()));
            param2.put("mock_trade_clear_price", "" + NumberUtils.format2Number(succInfo.getSale()));
            param2.put("mock_trade_clear_match_title", "百万股神第一季中清仓所赚收益");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeClearance(getActivity(), param2);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_all_position) {
            if (medalsModel == null || medalsModel.getTotal() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Map<String, String> param3 = new HashMap<>();
            param3.put("mock_trade_medal_type", "0");
            param3.put("mock_trade_medal_title", "百万股神第一季");
            param3.put("mock_trade_medal_date", medalsModel.getTotal().getDate());
            param3.put("mock_trade_medal_rank", medalsModel.getTotal().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), param3);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_week_position) {
            if (medalsModel == null || medalsModel.getWeek() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Map<String, String> param6 = new HashMap<>();
            param6.put("mock_trade_medal_type", "1");
            param6.put("mock_trade_medal_title", "百万股神第一季");
            param6.put("mock_trade_medal_date", medalsModel.getWeek().getDate());
            param6.put("mock_trade_medal_rank", medalsModel.getWeek().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), param6);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_day_position) {
            if (medalsModel == null || medalsModel.getDay() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Map<String, String> param7 = new HashMap<>();
            param7.put("mock_trade_medal_type", "2");
            param7.put("mock_trade_medal_title", "百万股神第一季");
            param7.put("mock_trade_medal_date", medalsModel.getDay().getDate());
            param7.put("mock_trade_medal_rank", medalsModel.getDay().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), param7);
        } else if (id == R.id.layout_mock_trade_analog_market_medal_month_position) {
            if (medalsModel == null || medalsModel.getMonth() == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Map<String, String> param8 = new HashMap<>();
            param8.put("mock_trade_medal_type", "3");
            param8.put("mock_trade_medal_title", "百万股神第一季");
            param8.put("mock_trade_medal_date", medalsModel.getMonth().getDate());
            param8.put("mock_trade_medal_rank", medalsModel.getMonth().getRank() + "");
            MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMedal(getActivity(), param8);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Disposes each stored request that is still active.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequest != null && mRequest.size() > 0) {
            for (int i = 0; i < mRequest.size(); i++) {
                if (!mRequest.get(i).isDisposed()) {
                    mRequest.get(i).dispose();
                }
            }
        }
    }

    /**
     * Restores the scroll offset saved by the share click, shows the progress bar on first entry,
     * loads medals, and replaces any running polling thread with a new one.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The sentinel is put back after one restore so later resumes do not jump to the old
        // offset.
        if (scrollY != 1000001) {
            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_mock_trade_analog_market);
            scrollView.scrollTo(0, scrollY);
            scrollY = 1000001;
        }
        if (!isInit) {
            showProgressBar();
            isInit = true;
        }
        // Clearing the old thread's flag makes its loop stop at the next check; it is not
        // interrupted, so one request already under way still completes.
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }
        loadMedalData();
        // The flag is set before start so the first loop check passes and the account request
        // fires at once.
        loadThread = new LoadThread();
        loadThread.threadNeedLoad = true;
        loadThread.start();
    }

    /**
     * Current polling thread; null when no polling is running.
     */
    private LoadThread loadThread;

    /**
     * 每 10 秒刷新一次账户数据，直到 threadNeedLoad 置为 false
     */
    class LoadThread extends Thread {
        /**
         * volatile so a false written from the UI thread is seen by the loop without other
         * synchronization.
         */
        volatile boolean threadNeedLoad;

        @Override
        public void run() {
            // Requests first and then sleeps, so account data refreshes as soon as the thread
            // starts and then every 10 seconds.
            super.run();
            try {
                while (threadNeedLoad) {
                    reloadData();
                    Thread.sleep(10000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops polling and the quote stream while the screen is not visible; onResume starts both
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (loadThread != null) {
            loadThread.threadNeedLoad = false;
            loadThread = null;
        }
        StockApi.unsubscribeQuotes(quoteListener);
    }

    /**
     * Entry point used by the poll loop and pull-to-refresh; it only starts the account request.
     */
    @Override
    public void reloadData() {
        requestAccountData();
    }

    /**
     * 请求模拟大厅账户数据
     */
    private void requestAccountData() {
        // On failure only the refresh header and progress bar are closed; the views keep their
        // last data.
        StockApi.queryAccountData(getActivity(), MockTradeInitHelper.getInstance().getMockTradeService().getMatchAccountId(), new ResponseCallback<MAccountData>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                dismissProgressBar();
            }

            @Override
            public void onSuccess(MAccountData accountData) {
                // A null body finishes the refresh header and dismisses the progress bar, then
                // returns.
                if (accountData == null) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                    }
                    dismissProgressBar();
                    return;
                }
                // Checked after the null case, so a detached fragment still gets its progress bar
                // dismissed when the body is null, but not on success.
                if (getActivity() == null || getContext() == null) {
                    return;
                }
                mAccountData = accountData;
                // Builds a sentence around the beaten percentage. The span offsets rely on the
                // fixed parts: 6 characters before the number and 5 after. Example: with "12.5"
                // from formatNumber, the text gray-colors 0 to 6 and the last 5, and makes "12.5%"
                // red.
                String winText = "总收益战胜了" + (accountData.getSucc() == 0 ? "--" : (com.sina.licaishi.mock_trade.utils.NumberUtils.formatNumber(accountData.getSucc()) + "%")) + "的参赛选手";
                SpannableString msp = new SpannableString(winText);
                if (accountData.getSucc() != 0) {
                    ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    msp.setSpan(graySpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(graySpan, msp.length() - 5, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#F22121")), 6, msp.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAnalogWin.setText(msp);
                } else {
                    // With a zero percentage the whole sentence is one gray color and has no
                    // spans.
                    tvAnalogWin.setTextColor(Color.parseColor("#999999"));
                    tvAnalogWin.setText(winText);
                }
                com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteRateText(tvAnalogBestHeightDayWin, accountData.getDay_rate());
                com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteRateText(tvAnalogBestHeightWeekWin, accountData.getWeek_rate());
                if (accountData.getMatch_info() != null) {
                    // On the first day or week of the contest the best day or week rate is
                    // replaced with "--", overriding the value just written.
                    if (accountData.getMatch_info().getIs_firstday() == 1) {
                        tvAnalogBestHeightDayWin.setText("--");
                    }
                    if (accountData.getMatch_info().getIs_firstweek() == 1) {
                        tvAnalogBestHeightWeekWin.setText("--");
                    }
                }
                // A rank of 0 means no rank and is shown as "--".
                tvAnalogAllPosition.setText((mAccountData.getAll_rank() == 0 ? "--" : (mAccountData.getAll_rank() + "")));
                tvAnalogPositionToday.setText(accountData.getCur_rank() == 0 ? "--" : (accountData.getCur_rank() + ""));
                tvAnalogPositionWeek.setText(accountData.getWeek_rank() == 0 ? "--" : (accountData.getWeek_rank() + ""));
                // Holdings first, then contest income; the progress bar goes away only after both
                // have drawn.
                initHoldData();
                initMatchData();
                dismissProgressBar();
            }
        });
    }

    /**
     * Replaces the quote subscription with the given symbols. Nothing happens when the fragment is
     * detached, there are no holdings, or the symbol list is null or empty.
     */
    private void refreshQuote(List<String> symbols) {
        if (getActivity() == null || getContext() == null || mHoldData == null || symbols == null || symbols.isEmpty()) {
            return;
        }
        // Unsubscribing first drops the earlier symbol set, so quotes for stocks no longer held
        // stop coming.
        StockApi.unsubscribeQuotes(quoteListener);
        StockApi.subscribeQuotes(symbols, quoteListener);
    }

    private AbstractQuoteListener quoteListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(final QuoteWrap quoteWrap) {
            if (quoteWrap != null && quoteWrap.dyna != null) {
                String message = "MatchMarketFragment 订阅成功==" + quoteWrap.getInstrumentID() + "--" + quoteWrap.getInstrumentName();

                // Posting to the root view runs upDateDyna on the UI thread, which it needs
                // because it writes views and the shared round counters.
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
     * Round counters for upDateDyna: how many holdings have been counted since the last totals
     * update and the sum of their values.
     */
    int count = 0;
    double allStockMoney = 0D;

    /**
     * Quote callbacks feed this method one instrument at a time. Each matched holding gets its
     * price, value, gain and gain rate updated, and the first quote of its instrument in a round
     * adds its value to allStockMoney. The account totals are written only once count reaches the
     * number of holdings, and then the round starts again from zero.
     */
    private void upDateDyna(QuoteWrap quoteWrap) {
        // Quotes can arrive before any holdings list is set.
        if (mHoldData == null) {
            return;
        }
        // Every quote updates the holdings it matches, but an instrument already counted in the
        // current round is not counted again, so repeated pushes for the same stock are not
        // counted twice. Holdings are matched by name, not symbol, so two holdings with the same
        // name are both updated and both counted.
        boolean counted = !countedNames.add(quoteWrap.getInstrumentName());
        for (MAccountData.HoldInfoBean holdInfoBean : mHoldData) {
            if (holdInfoBean.getName().equals(quoteWrap.getInstrumentName())) {
                // A last price of 0 falls back to the close price.
                if (quoteWrap.dyna.getLastPrice() != 0) {
                    holdInfoBean.setPrice(quoteWrap.dyna.getLastPrice());
                } else {
                    holdInfoBean.setPrice(quoteWrap.dyna.getClosePrice());
                }
                // Order matters: price first, since value, gain and rate all read the price just
                // set.
                holdInfoBean.setValue(computeQuoteValue(holdInfoBean));
                holdInfoBean.setRiseValue(computeQuoteWin(holdInfoBean));
                holdInfoBean.setRiseRate(computeQuoteWinRate(holdInfoBean));
                if (!counted) {
                    allStockMoney += holdInfoBean.getValue();
                    count++;
                }
            }
        }
        // Totals stay as last written until every holding has been counted once in the round.
        if (count == mHoldData.size()) {
            // Total assets are available cash plus stock value plus frozen cash; example: 500000,
            // 520000 and 0 give 1020000, and against an initial 1000000 that is a 2% total gain
            // and floating 20000.
            double hold_money = mAccountData.getAvailable_money() + allStockMoney + mAccountData.getFreeze_money();
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogAllMoney, hold_money);
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogAllValue, allStockMoney);
            tvAnalogAllMoney.setTextColor(Color.parseColor("#333333"));
            tvAnalogAllValue.setTextColor(Color.parseColor("#333333"));
            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteRateText(tvAnalogAllWin, (hold_money / mAccountData.getInit_money() - 1) * 100);

            double floatingMoney = hold_money - mAccountData.getInit_money();

            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogFloating, floatingMoney);
            // A "+" is added only for positive values, after the formatter has written the text;
            // zero and losses are left as formatted.
            if (floatingMoney > 0) {
                tvAnalogFloating.setText("+" + tvAnalogFloating.getText().toString());
            }

            com.sina.licaishi.mock_trade.utils.NumberUtils.setQuoteText(tvAnalogTodayWin, (hold_money - mAccountData.getYesterday_money()));

            if ((hold_money - mAccountData.getYesterday_money()) > 0) {
                tvAnalogTodayWin.setText("+" + tvAnalogTodayWin.getText().toString());
            }

            // Reset together, so the next quote for any stock starts a new round.
            count = 0;
            allStockMoney = 0D;
            countedNames.clear();
        }
        // The hold list is re-rendered on every quote, so the adapter always shows the bean
        // fields as last set.
        showHoldList();
    }

    /**
     * Names already counted in the current round; cleared with count and allStockMoney.
     */
    private Set<String> countedNames = new HashSet<>();

    /**
     * Market value of a holding: price times shares, for example 10.5 times 1000 gives 10500.
     */
    private double computeQuoteValue(MAccountData.HoldInfoBean holdInfoBean) {
        if (holdInfoBean == null) {
            return 0;
        }
        return holdInfoBean.getPrice() * holdInfoBean.getHold();
    }

    /**
     * Gain against cost: value minus cost price times shares; price 10.5, cost 10 and 1000 shares
     * give 500.
     */
    private double computeQuoteWin(MAccountData.HoldInfoBean holdInfoBean) {
        if (holdInfoBean == null) {
            return 0;
        }
        return computeQuoteValue(holdInfoBean) - holdInfoBean.getCost() * holdInfoBean.getHold();
    }

    /**
     * Gain rate as a fraction, not a percent: 10.5 / 10 - 1 gives 0.05.
     */
    private double computeQuoteWinRate(MAccountData.HoldInfoBean holdInfoBean) {
        if (holdInfoBean == null) {
            return 0;
        }
        return holdInfoBean.getPrice() / holdInfoBean.getCost() - 1;
    }

    /**
     * Last shareable result from the account data, set by initHoldData and read by the record
     * click.
     */
    private MAccountData.SuccInfoBean succInfo;

    /**
     * Sends the holdings list to the adapter, showing 4 rows when collapsed and all when expanded;
     * the toggle and the divider appear only with more than 4 holdings. Example: 6 holdings with
     * holdListOpen false send the first 4 and show the down arrow.
     */
    private void showHoldList() {
        List<MAccountData.HoldInfoBean> holdList = new ArrayList<>();
        if (mHoldData.size() > 4) {
            tvAnalogMoreOrLess.setVisibility(View.VISIBLE);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.VISIBLE);
            // Index 2 is the right-side drawable, so the toggle's layout must define one; its
            // bounds are reused for the new arrow.
            Drawable hold = tvAnalogMoreOrLess.getCompoundDrawables()[2];
            Drawable image = getResources().getDrawable(holdListOpen ? R.drawable.mock_trade_icon_mock_trade_arrow_up : R.drawable.mock_trade_icon_mock_trade_arrow_down);
            tvAnalogMoreOrLess.setText(holdListOpen ? "收起更多" : "查看更多");
            image.setBounds(hold.getBounds());
            tvAnalogMoreOrLess.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
            if (holdListOpen) {
                holdList.addAll(mHoldData);
            } else {
                holdList.addAll(mHoldData.subList(0, 4));
            }
            // Reset on each call; the click reads holdListOpen when tapped and redraws through
            // this method.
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
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tvAnalogMoreOrLess.setVisibility(View.GONE);
            holdList.addAll(mHoldData);
            findViewById(R.id.mock_trade_view_hold_list_divider).setVisibility(View.GONE);
        }
        if (mockTradeAnalogHoldAdapter != null) {
            mockTradeAnalogHoldAdapter.setData(holdList);
        }
    }

    /**
     * Sets the toolbar as the action bar of the host, which must be an AppCompatActivity, makes
     * its back arrow finish the host, sets the status bar, and wires the rules button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.analog_market_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != actionBar) {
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
        // The rules button opens h5_rule through the service's link page.
        findViewById(R.id.mock_trade_match_market_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MockTradeInitHelper.getInstance().getMockTradeService().jumpToLinkDetail(getActivity(), h5_rule, false, false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
