/*
 * Shows plate rankings in three tabbed pages, one PlateRankFragment per PlateRankType, inside a
 * ViewPager tied to a TabIndicator. onCreate inflates the layout and builds the pager, which opens
 * on the page given by the plate_type extra minus one. Page selections and search taps are
 * reported as named click events. Lifecycle and key callbacks wrap the superclass call with NBS
 * instrumentation marks.
 */
package com.sina.lcs.aquote.home;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.aquote.home.fragment.PlateRankFragment;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.quotation.R;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PlateRankActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TabIndicator tabs;
    private ViewPager tabViewPage;

    private FragmentAdapter fragmentAdapter;

    private List<String> titles = new ArrayList<>();

    /**
     * Intent extra key holding the one-based page to open first.
     */
    public static final String PLATE_TYPE = "plate_type";

    private void initView() {
        tabs = findViewById(R.id.gbs_quote_tabs);
        tabViewPage = findViewById(R.id.gbs_quote_view_pager);

        initTabLayout();
        initViewPager();
    }

    private void initViewPager() {
        // FragmentAdapter pairs titles with fragments by index, so this order must match the order
        // of PlateRankType.values().
        titles.add("行业板块");
        titles.add("概念板块");
        titles.add("地区板块");

        List<Fragment> fragmentList = new ArrayList<>();

        // Creates one fragment per enum constant and gives each its type before it goes to the
        // adapter.
        for (PlateRankType type : PlateRankType.values()) {
            PlateRankFragment fragment = new PlateRankFragment();
            fragment.setmPlateRankType(type);
            fragmentList.add(fragment);
        }

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);

        tabViewPage.setAdapter(fragmentAdapter);

        // A limit of 10 is above the page count, so every page stays alive once created instead of
        // being rebuilt on a swipe.
        tabViewPage.setOffscreenPageLimit(10);

        // Must come after setAdapter so the indicator can read the pager's pages and titles.
        tabs.setupWithViewPager(tabViewPage);

        // The extra is one-based: 1 opens page 0 and 3 opens page 2; with no extra the value is 0
        // and the request becomes -1, which ViewPager treats as the first page.
        int type = this.getIntent().getIntExtra(PLATE_TYPE, 0);
        tabViewPage.setCurrentItem(type - 1);
        // The listener is added after setCurrentItem, so opening on the start page does not report
        // an event.
        tabViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Enter and exit calls bracket the handler for tracing; page i reports the event
                // under case i+1, so pages 0, 1 and 2 report the events named after the three
                // titles in order.
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                switch (i + 1) {
                    case 0: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("板块列表详情页_全部板块");
                        event.report();
                        break;
                    }
                    case 1: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("板块列表详情页_行业板块");
                        event.report();
                        break;
                    }
                    case 2: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("板块列表详情页_概念板块");
                        event.report();
                        break;
                    }
                    case 3: {
                        ReportEvent event = new ClickEvent();
                        event.setEventName("板块列表详情页_地区板块");
                        event.report();
                        break;
                    }
                    default:
                        break;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark is set only after the
        // views are built, so the traced span covers the whole setup.
        NBSTraceEngine.startTracing(PlateRankActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_activity_plate_rank);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onInitToolBar(Toolbar toolbar) {
        // Sets the toolbar title and shows the base class's search view, whose taps arrive in
        // onSearchClicked.
        super.onInitToolBar(toolbar);
        setTitle("板块");
        showSearchView();
    }

    @Override
    protected void onSearchClicked() {
        // The base handling runs first, then a search click event is reported.
        super.onSearchClicked();
        ReportEvent event = new ClickEvent();
        event.setEventName("板块列表详情页_搜索");
        event.report();
    }

    private void initTabLayout() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key event under this class name before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, PlateRankActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start surround the superclass call with NBS begin and end marks;
        // onStop only reports the stop before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(PlateRankActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PlateRankActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PlateRankActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PlateRankActivity.class.getName());
        super.onStop();
    }
}
