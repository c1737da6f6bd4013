/*
 * Hosts the four-tab mock trading screen by pairing a ViewPager of fragments with a tab strip.
 * Callers start it through the startTradeActivity helpers, which pack type, account id, an
 * optional symbol, source and the match flag into the intent. onCreate reads those extras back and
 * builds the fragments in the same order as the titles array. It then opens the tab whose index
 * equals type. While the activity is alive it listens on the default EventBus for TradeEvent and
 * switches tabs in response, and it unregisters in onDestroy. goToMockMarketActivity either goes
 * back or opens a market screen, depending on the source and match flags.
 */
package com.sina.licaishi.mock_trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.protocol.service.mocktrade.TurnToDetailUtil;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.MagicIndicator;
import com.sina.licaishi.commonuilib.indicator.helper.ViewPagerHelper;
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator;
import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigatorAdapter;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.titles.SimplePagerTitleView;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.mock_trade.event.TradeEvent;
import com.sina.licaishi.mock_trade.fragment.TradeEntrustFragment;
import com.sina.licaishi.mock_trade.fragment.TradeSearchFragment;
import com.sina.licaishi.mock_trade.fragment.TradedealFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mocktrade/simulated/activity")
@NBSInstrumented
public class SimulatedTradeActivity extends TradeBaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Pages in tab order. Position i here must match position i in titles, because the navigator
     * reads its count from this list and its labels from titles by the same index.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * One title per page in listFragment, in the same order.
     */
    private String[] titles = {"买入", "卖出", "撤单", "查询"};
    private MagicIndicator tabIndicator;
    private ViewPager mViewPager;
    private CommonPagerAdapter pagerAdapter;
    /**
     * Filled from intent extras in onCreate and passed on to the page fragments.
     */
    private String accountId;
    private String symbol;
    private boolean isMatch;
    /**
     * Index of the tab shown first. It is used directly as a pager position, so only 0 to 3 name a
     * real page.
     */
    private int type = 0;

    /**
     * Variant without a symbol. Screens started this way read a null "symbol" extra, so the first
     * two pages receive null.
     */
    public static void startTradeActivity(Context context, int type, String accountId,int source, boolean isMatch) {
        Intent intent = new Intent(context, SimulatedTradeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("account_id", accountId);
        intent.putExtra("source", source);
        intent.putExtra("isMatch", isMatch);
        context.startActivity(intent);
    }

    /**
     * Same extras as the other variant, plus "symbol", which the first two pages receive.
     */
    public static void startTradeActivity(Context context, int type, String symbol,String accountId,int source, boolean isMatch) {
        Intent intent = new Intent(context, SimulatedTradeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("account_id", accountId);
        intent.putExtra("symbol",symbol);
        intent.putExtra("isMatch", isMatch);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * The view argument is not used. Source 1 simply goes back. Any other source, including a
     * missing extra (read as 0), opens the match market when isMatch is set and the simulated
     * market otherwise.
     */
    public void goToMockMarketActivity(View v) {
        int source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            onBackPressed();
        } else {
            if (isMatch) {
                TurnToDetailUtil.turn2MatchMarketActivity(this);
            } else {
                TurnToDetailUtil.turn2AnalogMarketActivity(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SimulatedTradeActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_trade_trade_detail_layout);
        // Registered here and unregistered in onDestroy, so the TradeEvent subscription lasts
        // exactly as long as the activity.
        EventBus.getDefault().register(this);
        Toolbar toolbar = findViewById(R.id.stock_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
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
        tabIndicator = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.view_stock_tab);
        accountId = getIntent().getStringExtra("account_id");
        symbol = getIntent().getStringExtra("symbol");
        type = getIntent().getIntExtra("type",0);
        isMatch = getIntent().getBooleanExtra("isMatch",false);
        // The title text is picked by isMatch: one fixed string for match mode and another for
        // plain simulated trading.
        TextView tv_title =  toolbar.findViewById(R.id.tv_title);
        tv_title.setText(isMatch?"百万股神":"模拟交易");


        // The first two pages use the same fragment class and differ only in the first argument, 1
        // for the first page and 2 for the second. Both get the account id and symbol.
        listFragment.add(TradedealFragment.Companion.getInstance(1, accountId,symbol));
        listFragment.add(TradedealFragment.Companion.getInstance(2, accountId,symbol));
        listFragment.add(TradeEntrustFragment.Companion.getInstance(accountId, 1, 1, 0));
        listFragment.add(TradeSearchFragment.Companion.getInstance(isMatch,accountId));


        // The adapter gets the same page list and the titles in matching order; the field keeps a
        // reference to it.
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), listFragment, Arrays.asList(titles));
        this.pagerAdapter = pagerAdapter;
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count (4), so every page stays alive and switching
        // tabs does not rebuild a fragment or lose its input.
        mViewPager.setOffscreenPageLimit(listFragment.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return listFragment.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The selected title is underlined by a line of height 4.0 in the theme colour.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(4.0F);
                linePagerIndicator.setColors(context.getResources().getColor(R.color.lcs_color_theme));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.lcs_color_black));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.lcs_color_theme));
                simplePagerTitleView.setTextSize(16);
                // A tap moves the pager to this tab and reports one analytics event named for that
                // tab. The index always falls in 0 to 3 because getCount returns 4.
                simplePagerTitleView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mViewPager.setCurrentItem(index);
                        if(index==0){
                            ReportEvent reportEvent = new ReportEvent();
                            reportEvent.setEventName("模拟交易_买入tab");
                            EventReporter.report(reportEvent);
                        }else if(index==1){
                            ReportEvent reportEvent = new ReportEvent();
                            reportEvent.setEventName("模拟交易_卖出tab");
                            EventReporter.report(reportEvent);
                        }else if(index==2){
                            ReportEvent reportEvent = new ReportEvent();
                            reportEvent.setEventName("模拟交易_撤单tab");
                            EventReporter.report(reportEvent);
                        }else if(index==3){
                            ReportEvent reportEvent = new ReportEvent();
                            reportEvent.setEventName("模拟交易_查询tab");
                            EventReporter.report(reportEvent);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        // The helper links the strip to the pager, so swiping pages also moves the selected title
        // and its underline.
        ViewPagerHelper.bind(tabIndicator, mViewPager);

        // Runs after the adapter and the navigator are both in place, so the strip shows the
        // requested tab. The default type of 0 opens the first tab.
        mViewPager.setCurrentItem(type);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes the pager. Event type 2 moves to page 1 and
     * type 3 to page 0; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TradeEvent event) {
        if(event.getType()==2){
            mViewPager.setCurrentItem(1);
        }else if(event.getType()==3){
            mViewPager.setCurrentItem(0);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SimulatedTradeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SimulatedTradeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SimulatedTradeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SimulatedTradeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SimulatedTradeActivity.class.getName());
        super.onStop();
    }

}
