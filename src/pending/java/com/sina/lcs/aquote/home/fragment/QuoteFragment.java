/*
 * Runs the quote home screen: it inflates a layout, builds a tab strip over a ViewPager of child
 * quote pages, and wires a search button and a float ad. initViewPager fills a titles list and a
 * fragments list in step and feeds both to a FragmentStatePagerAdapter. Selecting a tab records
 * mCurrentTab and sends analytics events. onTabRefresh, called from outside, uses mCurrentTab and
 * the child fields (repointed by bindChild as pages are instantiated) to refresh only the current
 * page and then post a completion string on EventBus. Whether the gold tab exists is asked of
 * AppUtil at each use, not stored.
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
import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.CourseVisitReport;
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
 * Quote home screen with tabs 沪深, 科创, 板块, optional 黄金, 港股 and 美股. The index of every later tab
 * depends on whether the gold tab is present.
 */
@NBSInstrumented
public class QuoteFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Must match the fragments list in initViewPager one to one, in the same order. The adapter
     * takes titles and pages by the same position.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Child page references start null and are assigned in initViewPager, then may be swapped by
     * bindChild; onTabRefresh null-checks each before use.
     */
    private PlateFragment plateFragment;
    // 沪深
    private HSStockFragment hsStockFragment;
    // 港股
    private QuotationlistFragment hkFragment;
    // 科创
    private QuoteKeChuangFragment quoteKeChuangFragment;
    // T+D
    private TDQuotationFragment tDQuotationFragment;
    // 美股
    private QuotationlistFragment usFragment;

    /**
     * Created in initView only while the host activity is alive, so it can stay null; onTabRefresh
     * checks it before reloading the ad.
     */
    private FloatAdvertiesementManager mAdManager;
    /**
     * Both views are looked up in initView before initViewPager runs, and initViewPager
     * dereferences them without a null check, so that order must hold.
     */
    private IndicatorLineTabLayout tabs;
    private ViewPager tabViewPage;
    /**
     * Kept across view recreation so initViewPager reopens the last tab. It also chooses which
     * child onTabRefresh refreshes.
     */
    private int mCurrentTab = 0;

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the view itself; the
     * trace begin and end calls bracket the inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(QuoteFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuoteFragment", container);
        View view = inflater.inflate(R.layout.quote_lcs_fragment_quote, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(QuoteFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuoteFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so BaseFragment's own view setup has happened before tabs, pager and ad
        // are built.
        initView(view);
    }

    private void initView(View contentView) {
        //状态栏高度
        StatusBarUtil.setPaddingSmart(getContext(), contentView);
        tabs = (IndicatorLineTabLayout) contentView.findViewById(R.id.gbs_quote_tabs);
        tabViewPage = (ViewPager) contentView.findViewById(R.id.gbs_quote_view_pager);
        // Must follow the two lookups above, since it uses tabs and tabViewPage directly.
        initViewPager();
        contentView.findViewById(R.id.iv_circle_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Navigation happens before the search event is reported; the instrumentation
                // enter and exit calls wrap the whole handler.
                AppUtil.turnToSearchHomeActivity(getActivity());
                ReportEvent event = new DefaultReportEvent();
                event.setEventName("行情_搜索");
                event.report();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 悬浮广告
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        mAdManager = new FloatAdvertiesementManager(getActivity(), contentView, "1");
        mAdManager.loadFloatAdvData();
    }

    private void initViewPager() {
        // Returning here leaves titles and tabs with whatever a previous run put there and sets no
        // new adapter.
        if (getActivity() == null) {
            return;
        }
        // Clearing first means a second run, after the view is rebuilt, does not duplicate titles
        // or tabs.
        titles.clear();
        tabs.removeAllTabs();
        titles.add("沪深");
        titles.add("科创");
        titles.add("板块");
        // The gold tab sits at index 3 when shown. That pushes 港股 and 美股 from 3 and 4 to 4 and 5.
        if (AppUtil.isTdShow()) {
            titles.add("黄金");
        }
        titles.add("港股");
        titles.add("美股");

        // Children are built here and kept in fields, so onTabRefresh can call them directly.
        // instantiateItem points the fields at the instances the pager really shows, which after a
        // state restore are the restored ones rather than these.
        final List<Fragment> fragments = new ArrayList<>();
        hsStockFragment = new HSStockFragment();
        fragments.add(hsStockFragment);
        quoteKeChuangFragment = new QuoteKeChuangFragment();
        fragments.add(quoteKeChuangFragment);
        plateFragment = new PlateFragment();
        fragments.add(plateFragment);
        // This check must agree with the one used for titles, or the two lists differ in length
        // and the adapter would pair titles with the wrong pages.
        if (AppUtil.isTdShow()) {
            tDQuotationFragment = new TDQuotationFragment();
            fragments.add(tDQuotationFragment);
        }
        // Both market pages share one class, so bindChild can tell them apart only by which built
        // instance the field held.
        hkFragment = QuotationlistFragmentKt.buildFragment(MarketType.HK);
        fragments.add(hkFragment);
        usFragment = QuotationlistFragmentKt.buildFragment(MarketType.US);
        fragments.add(usFragment);

        tabs.hideNativeIndicator();
        for (String title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Keeps every page alive, so switching tabs does not rebuild them. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed.
        tabViewPage.setOffscreenPageLimit(titles.size());
        tabs.setupWithViewPager(tabViewPage);
        // The child fragment manager scopes the pages to this fragment, so their saved state
        // travels with it.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // Count comes from titles, so fragments must be at least as long or getItem throws
                // IndexOutOfBoundsException.
                return titles.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called by the adapter only when it has no live or restored instance for the
                // position; it hands out the prebuilt page.
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Super returns a restored fragment if one exists, else the one from getItem.
                // bindChild must see the slot's old value before it is overwritten: after a
                // restore, slot 0 still holds the built HSStockFragment, which equals
                // hsStockFragment, so the field moves to the restored instance; with the slot
                // already replaced, that identity check would fail.
                Fragment shown = (Fragment) super.instantiateItem(container, position);
                bindChild(fragments.get(position), shown);
                fragments.set(position, shown);
                return shown;
            }
        };
        tabViewPage.setAdapter(adapter);
        // Jumps without a page animation, restoring mCurrentTab (0 on first show).
        tabViewPage.setCurrentItem(mCurrentTab, false);
        final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a 17sp #333333 custom label. onTabUnselected removes it so
                // the tab falls back to its default look.
                TextView title = new TextView(getActivity());
                title.setTextSize(17f);
                title.setTextColor(Color.parseColor("#333333"));
                title.setText(tab.getText());
                tab.setCustomView(title);
                // Sets the pager to the tapped position without animation and stores it, which
                // decides both the tab a rebuild reopens and the page onTabRefresh targets.
                int currentTab = tab.getPosition();
                tabViewPage.setCurrentItem(currentTab, false);
                mCurrentTab = currentTab;

                /**
                 * currentTab 0沪深、1科创、2板块、3黄金、4港股、5美股
                 */
                if (currentTab == 0) {
                    ReportEvent event = new DefaultReportEvent();
                    event.setEventName("行情首页_沪深tab");
                    event.report();

                } else if (currentTab == 2) {
                    ReportEvent event = new DefaultReportEvent();
                    event.setEventName("行情首页_板块tab");
                    event.report();
                }
                // This branch treats 3 and 4 as 港股 and 美股, the order used when the gold tab is
                // absent. Tab 1 (科创) sends no event here.
                if (AppUtil.isTdHide()) {
                    if (currentTab == 3) {
                        ReportEvent event = new DefaultReportEvent();
                        event.setEventName("行情_点击港股tab");
                        event.report();

                    } else if (currentTab == 4) {
                        ReportEvent event = new DefaultReportEvent();
                        event.setEventName("行情_点击美股tab");
                        event.report();
                    }
                } else {
                    if (currentTab == 3) {
                        ReportEvent event = new DefaultReportEvent();
                        event.setEventName("行情_T+D");
                        // The T+D event alone carries this flag before it is reported.
                        event.setTdFlag();
                        event.report();

                    } else if (currentTab == 4) {
                        ReportEvent event = new DefaultReportEvent();
                        event.setEventName("行情_点击港股tab");
                        event.report();

                    } else if (currentTab == 5) {
                        ReportEvent event = new DefaultReportEvent();
                        event.setEventName("行情_点击美股tab");
                        event.report();
                    }
                }
                // Lets the analytics helper log the tab selection after the app's own events.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view drops the 17sp label added on selection.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabs.addOnTabSelectedListener(tabListener);
        // Adding a listener does not fire for the tab already selected, so this call applies the
        // custom label and sends the tab event for the restored position; it reports once on every
        // pager build.
        tabListener.onTabSelected(tabs.getTabAt(tabViewPage.getCurrentItem()));
    }

    /**
     * Each branch needs both identity with the built instance and a matching type; when no branch
     * matches, every field stays as it was. For tabs whose field is null, built is never null, so
     * that branch cannot match.
     */
    private void bindChild(Fragment built, Fragment shown) {
        if (built == hsStockFragment && shown instanceof HSStockFragment) {
            hsStockFragment = (HSStockFragment) shown;
        } else if (built == quoteKeChuangFragment && shown instanceof QuoteKeChuangFragment) {
            quoteKeChuangFragment = (QuoteKeChuangFragment) shown;
        } else if (built == plateFragment && shown instanceof PlateFragment) {
            plateFragment = (PlateFragment) shown;
        } else if (built == tDQuotationFragment && shown instanceof TDQuotationFragment) {
            tDQuotationFragment = (TDQuotationFragment) shown;
        } else if (built == hkFragment && shown instanceof QuotationlistFragment) {
            hkFragment = (QuotationlistFragment) shown;
        } else if (built == usFragment && shown instanceof QuotationlistFragment) {
            usFragment = (QuotationlistFragment) shown;
        }
    }

    /**
     * Opens the funds list preset to 沪深.
     */
    public void clickFunds() {
        // The funds list is started with 沪深 under the CURRENT_TYPE extra; getContext is used as
        // is.
        Intent intent = new Intent(getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Only delegates; the tab, pager and child references are kept until initView runs again.
        super.onDestroyView();
    }

    /**
     * Does nothing when detached or not visible. The float ad reloads on every refresh.
     */
    public void onTabRefresh(boolean isManual) {
        // isVisible is false when the fragment is hidden, not added or has no attached window, so
        // background refreshes do nothing at all.
        if (getContext() == null || !isVisible())
            return;
        if (null != mAdManager) {
            // The ad reloads before any child refresh, and on manual and automatic refreshes
            // alike.
            mAdManager.loadFloatAdvData();
        }
        // For tabs 0–2, only this switch matches. The second switch below handles indices 3 and
        // up.
        switch (mCurrentTab) {
            case 0:
                // A child refreshes only if its own visibility hint is true; isManual is passed
                // through unchanged to decide its animation.
                if (null != hsStockFragment && hsStockFragment.getUserVisibleHint()) {
                    hsStockFragment.refreshWithAnim(isManual);
                }
                // Posted for the current tab whether or not the child was visible and refreshed.
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 1:
                if (null != quoteKeChuangFragment && quoteKeChuangFragment.getUserVisibleHint()) {
                    quoteKeChuangFragment.refreshWithAnim(isManual);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
            case 2:
                if (null != plateFragment && plateFragment.getUserVisibleHint()) {
                    plateFragment.refreshWithAnim(isManual);
                }
                EventBus.getDefault().post("QuotationRefreshComplete");
                break;
        }

        // Maps indices to 港股 and 美股 as in the no-gold layout. The else branch uses the layout with
        // the gold tab.
        if (AppUtil.isTdHide()) {
            switch (mCurrentTab) {
                case 3:
                    if (null != hkFragment && hkFragment.getUserVisibleHint()) {
                        hkFragment.refreshWithAnim(isManual);
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete");
                    break;
                case 4:
                    if (null != usFragment && usFragment.getUserVisibleHint()) {
                        usFragment.refreshWithAnim(isManual);
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete");
                    break;
            }
        } else {
            switch (mCurrentTab) {
                case 3:
                    if (null != tDQuotationFragment && tDQuotationFragment.getUserVisibleHint()) {
                        tDQuotationFragment.refreshWithAnim(isManual);
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete");
                    break;
                case 4:
                    if (null != hkFragment && hkFragment.getUserVisibleHint()) {
                        hkFragment.refreshWithAnim(isManual);
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete");
                    break;
                case 5:
                    if (null != usFragment && usFragment.getUserVisibleHint()) {
                        usFragment.refreshWithAnim(isManual);
                    }
                    EventBus.getDefault().post("QuotationRefreshComplete");
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(QuoteFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuoteFragment");
        super.onResume();
        // Visits are counted on every resume and also whenever the visibility hint turns true.
        ReportEvent event = new CourseVisitReport();
        event.setEventName("行情tab访问");
        event.report();
        NBSFragmentSession.fragmentSessionResumeEnd(QuoteFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuoteFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing hook sees the new hint before super stores it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, QuoteFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible reports a visit; becoming hidden sends nothing.
        if (isVisibleToUser) {
            ReportEvent event = new CourseVisitReport();
            event.setEventName("行情tab访问");
            event.report();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super so the whole creation is timed, and the end hook follows it.
        NBSTraceEngine.startTracingInFragment(QuoteFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(QuoteFragment.class.getName());
    }

    @Override
    public void onPause() {
        // The pause hook gets the current visibility before super changes the lifecycle state.
        NBSFragmentSession.getInstance().fragmentSessionPause(QuoteFragment.class.getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start tracing wraps super.onStart with the same begin and end pairing used in the other
        // lifecycle methods.
        NBSFragmentSession.getInstance().fragmentSessionStarted(QuoteFragment.class.getName(),
                "com.sina.lcs.aquote.home.fragment.QuoteFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(QuoteFragment.class.getName(), "com.sina.lcs.aquote.home.fragment.QuoteFragment");
    }
}
