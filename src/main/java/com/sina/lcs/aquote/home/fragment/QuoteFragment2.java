/*
 * Builds the quotation home screen: a tab strip bound to a ViewPager with five child pages, plus a
 * search button and a floating ad. onViewCreated calls initView, which looks up the views and
 * builds the pager through initViewPager. The titles list and the local fragment list are filled
 * in the same order, so one tab position indexes both, and the same positions drive the
 * click-report switch and onTabRefresh. mCurrentTab is written by the tab listener and read by
 * onTabRefresh and when the pager is rebuilt. The lifecycle overrides wrap their super calls in
 * performance-tracing begin and end hooks.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickReport;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.QuotationlistFragment;
import com.sina.lcs.quotation.fragment.QuotationlistFragmentKt;
import com.sina.lcs.quotation.model.MarketType;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情父类Frag
 *
 */
@NBSInstrumented
public class QuoteFragment2 extends BaseFragment {

    /**
     * Tab strip and pager found in initView; initViewPager expects both to be set already.
     */
    private IndicatorLineTabLayout tabs;
    private ViewPager tabViewPage;

    /**
     * Tab titles; its size is both the adapter's page count and the offscreen limit, so it must
     * stay in step with the fragment list built in initViewPager.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Position of the selected page, 0 to 4. It lives on the fragment rather than the view, so a
     * rebuilt pager reopens on the same page.
     */
    private int mCurrentTab = 0; //记录当前选中的tab

    private TDQuotationFragment tDQuotationFragment;

    /**
     * Page instances kept so onTabRefresh can call refreshWithAnim on the page at mCurrentTab;
     * initViewPager replaces them each time it runs.
     */
    private QuotationlistFragment hkFragment;
    private QuotationlistFragment usFragment;
    private PlateFragment plateFragment;

    private QuoteKeChuangFragment quoteKeChuangFragment; // 科创
    private HSStockFragment2 hsStockFragment; // 沪深

    /**
     * Reads every view from the passed root, so it must run after inflation; onViewCreated is its
     * caller.
     */
    private void initView(View view) {
        StatusBarUtil.setPaddingSmart(getContext(), view);
        tabs = view.findViewById(R.id.gbs_quote_tabs);
        tabViewPage = view.findViewById(R.id.gbs_quote_view_pager);

        initViewPager();

        // Opens the search screen and sends a click report; the instrumentation enter and exit
        // calls bracket the handler body.
        view.findViewById(R.id.iv_circle_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AppUtil.turnToSearchHomeActivity(getActivity());

                ReportEvent reportEvent = new ClickReport();
                reportEvent.setEventName("行情_搜索");
                reportEvent.report();

                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The ad manager is given the activity, so it is only created when the activity exists and
        // is neither finishing nor destroyed.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            FloatAdvertiesementManager manager = new FloatAdvertiesementManager(getActivity(), view, "1");
            manager.loadFloatAdvData();
        }

    }


    /**
     * Clears titles and existing tabs first, so a second call, for example after the view is
     * recreated, does not append a second set of pages.
     */
    private void initViewPager() {
        // Child pages need the host activity. Without it no pager is built and the tab strip stays
        // empty.
        if (getActivity() == null) {
            return;
        }
        titles.clear();
        tabs.removeAllTabs();

        titles.add("沪深");
        titles.add("科创");
        titles.add("板块");
        titles.add("港股");
        titles.add("美股");
        // Order must match titles: 0 hsStockFragment, 1 quoteKeChuangFragment, 2 plateFragment, 3
        // hkFragment, 4 usFragment.
        final List<Fragment> fragments = new ArrayList<>();

        hsStockFragment = new HSStockFragment2();
        fragments.add(hsStockFragment);
        quoteKeChuangFragment = new QuoteKeChuangFragment();
        fragments.add(quoteKeChuangFragment);
        plateFragment = new PlateFragment();
        fragments.add(plateFragment);

        // The Hong Kong and US pages are the same list class, built with a different MarketType.
        hkFragment = QuotationlistFragmentKt.buildFragment(MarketType.HK);
        fragments.add(hkFragment);
        usFragment = QuotationlistFragmentKt.buildFragment(MarketType.US);
        fragments.add(usFragment);

        tabs.hideNativeIndicator();
        for (String title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // With the limit at the page count (5 here) every page stays alive once created, so
        // switching tabs does not rebuild them. The adapter flag below still lets only the current
        // page reach the resumed state.
        tabViewPage.setOffscreenPageLimit(titles.size());
        tabs.setupWithViewPager(tabViewPage);
        // getItem hands back the prebuilt instance for the position instead of creating one, and
        // getPageTitle supplies each tab's text from titles.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        tabViewPage.setAdapter(adapter);
        // Reopens the previously selected page without a scroll animation.
        tabViewPage.setCurrentItem(mCurrentTab, false);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a custom TextView at size 17 in dark gray; onTabUnselected
                // clears it so the tab falls back to its default look.
                TextView view = new TextView(getActivity());
                view.setTextSize(17);
                view.setTextColor(Color.parseColor("#333333"));
                view.setText(tab.getText());
                tab.setCustomView(view);
                // Keeps the pager and mCurrentTab in step with the tab. For example, tapping the
                // fourth tab sets both to 3, so a later onTabRefresh refreshes hkFragment.
                int position = tab.getPosition();
                tabViewPage.setCurrentItem(position, false);
                mCurrentTab = position;

                // Position 1 has no case and sends no click report.
                switch (position) {
                    case 0:
                        ReportEvent reportEvent = new ClickReport();
                        reportEvent.setEventName("行情首页_沪深tab");
                        reportEvent.report();
                        break;
                    case 2:
                        ReportEvent reportEvent2 = new ClickReport();
                        reportEvent2.setEventName("行情首页_板块tab");
                        reportEvent2.report();
                        break;
                    case 3:

                        ReportEvent reportEvent3 = new ClickReport();
                        reportEvent3.setEventName("行情_点击港股tab");
                        reportEvent3.report();

                        break;
                    case 4:
                        ReportEvent reportEvent4 = new ClickReport();
                        reportEvent4.setEventName("行情_点击美股tab");
                        reportEvent4.report();
                        break;
                    case 5:

                        ReportEvent reportEvent5 = new ClickReport();
                        reportEvent5.setEventName("行情_点击美股tab");
                        reportEvent5.report();

                        break;
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Opens the fund list activity with CURRENT_TYPE set to the same label as tab 0.
     */
    public void clickFunds() {
        Intent intent = new Intent(getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(QuoteFragment2.class.getName(),"com.sina.lcs.aquote.home.fragment.QuoteFragment2",container);
        // Only inflates the layout; listeners and the pager are set up later in onViewCreated.
        View view = inflater.inflate(R.layout.quote_lcs_fragment_quote, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(QuoteFragment2.class.getName(),"com.sina.lcs.aquote.home.fragment.QuoteFragment2");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(QuoteFragment2.class.getName(),"com.sina.lcs.aquote.home.fragment.QuoteFragment2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(QuoteFragment2.class.getName(),"com.sina.lcs.aquote.home.fragment.QuoteFragment2");
    }

    /**
     * Refreshes only the page at mCurrentTab, and only when this fragment has a context and is
     * visible and that page reports a true user-visible hint. isAutoRefresh is forwarded as the
     * page's animation flag. The QuotationRefreshComplete event is posted as soon as the page is
     * asked to refresh, whether or not it did, not when new data arrives.
     */
    public void onTabRefresh(boolean isAutoRefresh) {
        if (getContext() == null || !isVisible()) {
            return;
        }

        switch (mCurrentTab) {
            case 0:
                if (hsStockFragment != null && hsStockFragment.getUserVisibleHint())
                    hsStockFragment.refreshWithAnim(isAutoRefresh);
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 1:
                if (quoteKeChuangFragment != null && quoteKeChuangFragment.getUserVisibleHint())
                    quoteKeChuangFragment.refreshWithAnim(isAutoRefresh);
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 2:
                if (plateFragment != null && plateFragment.getUserVisibleHint())
                    plateFragment.refreshWithAnim(isAutoRefresh);
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 3:
                if (hkFragment != null && hkFragment.getUserVisibleHint())
                    hkFragment.refreshWithAnim(isAutoRefresh);
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 4:
                if (usFragment != null && usFragment.getUserVisibleHint())
                    usFragment.refreshWithAnim(isAutoRefresh);
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 5:
                if (usFragment != null && usFragment.getUserVisibleHint())
                    usFragment.refreshWithAnim(isAutoRefresh);
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        initView(view);
    }
    /**
     * Trace handle kept for the performance-tracing engine.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Tracing starts before super.onCreate so the recorded creation time includes the base
        // class work.
        NBSTraceEngine.startTracingInFragment(QuoteFragment2.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(QuoteFragment2.class.getName());
    }

    @Override
    public void onPause() {
        // Tells the tracing session whether the fragment was visible when it paused, before the
        // base class handles the pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(QuoteFragment2.class.getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(QuoteFragment2.class.getName(),"com.sina.lcs.aquote.home.fragment.QuoteFragment2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(QuoteFragment2.class.getName(),"com.sina.lcs.aquote.home.fragment.QuoteFragment2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards each visibility change to the tracing session before the base class records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,QuoteFragment2.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
