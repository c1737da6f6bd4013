/*
 * Shows main fund flow rankings in five tabs (自选, 沪深, 行业, 概念, 地区), each a list fragment keyed by
 * its tab name. onCreate maps the intent's CURRENT_TYPE extra to a starting page index, then
 * initViews finds the tab strip and pager and initViewPager builds the pages, opens that index and
 * reports an analytics click event whenever another tab is selected. Swiping between pages is
 * turned off, so the tab strip is the way to change page. The toolbar shows a search icon that
 * reports a click and opens stock search.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.aquote.home.fragment.FundsListFragment;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class FundsListActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private FragmentAdapter fragmentAdapter;
    private TabIndicator mTabLayout;
    private NoScrollViewPager mViewPager;

    /**
     * Intent extra key for the starting tab; its values are the tab-name constants below.
     */
    public static final String CURRENT_TYPE = "CURRENT_TYPE";
    /**
     * These names equal the tab titles in initViewPager, and the indices chosen for them in
     * onCreate must follow the same order.
     */
    public static final String TYPE_ZIXUAN = "自选";
    public static final String TYPE_HUSHEN = "沪深";
    public static final String TYPE_HANGYE = "行业";
    public static final String TYPE_GAINIAN = "概念";
    public static final String TYPE_AREA = "地区";

    /**
     * Index of the page opened first; stays 0 unless the extra matches a known tab.
     */
    private int currentItem = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FundsListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_funds_list);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and switching on a null String
        // would throw, hence the check.
        String type = intent.getStringExtra(CURRENT_TYPE);
        if (type != null) {
            // 自选及未知类型保持第一页
            switch (type) {
                // Example: "行业" sets currentItem to 2, the third title in initViewPager.
                case TYPE_HUSHEN:
                    currentItem = 1;
                    break;
                case TYPE_HANGYE:
                    currentItem = 2;
                    break;
                case TYPE_GAINIAN:
                    currentItem = 3;
                    break;
                case TYPE_AREA:
                    currentItem = 4;
                    break;
            }
        }
        // initViews must run after currentItem is set, because initViewPager reads it when opening
        // the first page.
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar commonToolbar) {
        super.onInitToolBar(commonToolbar);
        setTitle("主力资金");
        // Called after the base toolbar setup so the toolbar views can be looked up.
        showSearchView();
    }

    @Override
    public void showSearchView() {
        // Does nothing without a toolbar, and leaves the right action area as it is when the
        // search icon is not found.
        if (commonToolbar != null) {
            LinearLayout mRightContainer = (LinearLayout) commonToolbar.findViewById(R.id.common_toolbar_right_action_container);
            ImageView mRightButton = commonToolbar.findViewById(R.id.iv_circle_toolbar_search);
            if (mRightButton != null) {
                mRightContainer.setVisibility(View.GONE);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The click is reported before navigating to the search screen.
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setName("主力资金详情页_地区tab_涨跌幅主力资金详情页_搜索");
                        reportEvent.report();
                        // 跳转搜索
                        StockDetailNavHelper.startStockSearchActivity(FundsListActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    private void initViewPager() {
        // Titles and fragments are index-aligned; reordering one list without the other, or
        // without the switch in onCreate, breaks the tab to page mapping.
        List<String> title = Arrays.asList("自选", "沪深", "行业", "概念", "地区");
        List<Fragment> fragmentList = Arrays.asList(
                FundsListFragment.newInstance("自选"),
                FundsListFragment.newInstance("沪深"),
                FundsListFragment.newInstance("行业"),
                FundsListFragment.newInstance("概念"),
                FundsListFragment.newInstance("地区"));
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, title);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 5 covers all 4 other pages, so no tab fragment is torn down when switching.
        mViewPager.setOffscreenPageLimit(5);
        // 禁止滑动
        mViewPager.setCanSroll(false);
        mTabLayout.setupWithViewPager(mViewPager);
        // The listener is added only after setCurrentItem, so opening the start page does not
        // report a tab event.
        mViewPager.setCurrentItem(currentItem);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                ReportEvent reportEvent;
                // Indices follow the title order; the 行业 tab reports two events, the others one
                // each.
                switch (i) {
                    case 0:
                        reportEvent = new ClickEvent();
                        reportEvent.setName("主力资金详情页_自选tab");
                        reportEvent.report();
                        break;
                    case 1:
                        reportEvent = new ClickEvent();
                        reportEvent.setName("主力资金详情页_沪深tab");
                        reportEvent.report();
                        break;
                    case 2:
                        reportEvent = new ClickEvent();
                        reportEvent.setName("主力资金详情页_行业tab");
                        reportEvent.report();
                        reportEvent = new ClickEvent();
                        reportEvent.setName("行情板块tab_行业主力净流入_行业");
                        reportEvent.report();
                        break;
                    case 3:
                        reportEvent = new ClickEvent();
                        reportEvent.setName("主力资金详情页_概念tab");
                        reportEvent.report();
                        break;
                    case 4:
                        reportEvent = new ClickEvent();
                        reportEvent.setName("主力资金详情页_地区tab");
                        reportEvent.report();
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initViews() {
        // Both views must be found before initViewPager, which uses them.
        mTabLayout = (TabIndicator) this.findViewById(R.id.funds_list_tablayout);
        mViewPager = (NoScrollViewPager) this.findViewById(R.id.funds_list_viewpager);
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged to the tracing agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, FundsListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end hooks bracket super so the traced span covers the base restart work;
        // resume and start follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(FundsListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FundsListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FundsListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FundsListActivity.class.getName());
        super.onStop();
    }
}
