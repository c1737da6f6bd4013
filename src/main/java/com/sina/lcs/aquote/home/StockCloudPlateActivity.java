/*
 * Shows three StockCloudPlateFragment pages in a ViewPager under a TabIndicator and reports user
 * interactions as ClickEvents. startAction passes the initial page index as "type" and a
 * "showType" value. onCreate stores showType in a field and then builds the three pages with
 * categroyType 1, 2 and 3; getFragment copies the current showType into each page's arguments. All
 * pages share one filter listener field and each gets its own click listener. A page-change
 * listener reports tab switches. The lifecycle overrides wrap their super calls in NBS tracing
 * hooks.
 */
package com.sina.lcs.aquote.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.StockCloudPlateFragment;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StockCloudPlateActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TabIndicator viewIndicator;
    private ViewPager mViewPager;
    private CommonPagerAdapter tabadapter;
    /**
     * Parallel to fragmentlist: the title at index i labels the fragment at index i, and both
     * lists go to CommonPagerAdapter together.
     */
    private List<String> titles = new ArrayList<>(); // 标题集
    private List<Fragment> fragmentlist = new ArrayList<>(); // fragment集合
    /**
     * Read from the Intent in onCreate and copied by getFragment at call time, so it must be set
     * before any page is built.
     */
    private int showType;

    /**
     * Each call creates a new fragment whose arguments carry the category and the current
     * showType. Calling it before showType is read would store 0.
     */
    private StockCloudPlateFragment getFragment(int categroyType) {
        StockCloudPlateFragment fragment = new StockCloudPlateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categroyType", categroyType);
        bundle.putInt("showType", showType);
        fragment.setArguments(bundle);
        // Every plate tap on any page sends the same event with no content, so the report does not
        // say which category or plate was tapped.
        fragment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        ReportEvent event = new ClickEvent();
                        event.setEventName("大盘云图详情页_云图区域板块点击");
                        event.report();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // All three pages receive this same listener instance, so filter reports do not identify
        // the tab they came from.
        fragment.setOnTabSelectedListener(tabSeletedListener);
        return fragment;
    }

    /**
     * As a field initialiser it is assigned during construction, before onCreate, so it is already
     * non-null when getFragment passes it to the pages. Choices with no matching branch report
     * nothing.
     */
    private StockCloudPlateFragment.OnTabSeletedListener tabSeletedListener = (tabPosition, position) -> {
        switch (tabPosition) {
            case 0://参数
                if (position == 0) {//今日
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("今日");
                    event.report();
                } else if (position == 1) {//近5日
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("近5日");
                    event.report();
                } else if (position == 2) {//近10日
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("近10日");
                    event.report();
                }
                break;
            case 1://排序
                if (position == 0) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("涨跌幅");
                    event.report();
                } else if (position == 1) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("资金净流入");
                    event.report();
                }
                break;
            case 2://个数
                // This group compares position with the counts 10, 30 and 50 rather than indices.
                // A top-50 choice reports only if it arrives as 50.
                if (position == 10) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("前10");
                    event.report();
                } else if (position == 30) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("前30");
                    event.report();
                } else if (position == 50) {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("大盘云图详情页_筛选条件");
                    event.setContent("前50");
                    event.report();
                }
                break;
        }
    };

    /**
     * type is the page index to open first (0 industry, 1 concept, 2 region in title order);
     * showType is forwarded to every page.
     */
    public static void startAction(Context context, int type, int showType) {
        Intent intent = new Intent(context, StockCloudPlateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("showType", showType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        NBSTraceEngine.startTracing(StockCloudPlateActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.quote_activity_stock_cloud_layout);
        viewIndicator = findViewById(R.id.viewindicator);
        mViewPager = findViewById(R.id.viewpager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This must run before the getFragment calls below, because they copy the field; the
        // default is 0.
        showType = getIntent().getIntExtra("showType",0);
        titles.add("行业");
        titles.add("概念");
        titles.add("地区");
        // The add order must follow the titles order, and categories 1..3 end up at pages 0..2.
        fragmentlist.add(getFragment(1));
        fragmentlist.add(getFragment(2));
        fragmentlist.add(getFragment(3));

        tabadapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentlist, titles);
        mViewPager.setAdapter(tabadapter);
        viewIndicator.setupWithViewPager(mViewPager);
        // The initial page is set before the page-change listener is registered, so opening the
        // screen sends no tab report; only later switches do. ViewPager clamps an out-of-range
        // index, so a type of 5 opens page 2.
        mViewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The page positions follow the list order above. Each event name ends with that
                // tab's title, and any other position reports nothing.
                switch (position) {
                    case 0: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("大盘云图详情页_tab行业");
                        event.report();
                        break;
                    }
                    case 1: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("大盘云图详情页_tab概念");
                        event.report();
                        break;
                    }
                    case 2: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("大盘云图详情页_tab地区");
                        event.report();
                        break;
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Closes the creation trace started at the top of onCreate, after all pages and listeners
        // are wired.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code under this class name and keeps the default return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, StockCloudPlateActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart span covers only super.onRestart between the begin and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(StockCloudPlateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StockCloudPlateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is notified first, then super runs, then the start span ends.
        NBSApplicationStateMonitor.getInstance().activityStarted(StockCloudPlateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // On stop only the monitor notification precedes super; no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(StockCloudPlateActivity.class.getName());
        super.onStop();
    }
}
