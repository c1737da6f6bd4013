/*
 * Hosts a stock's announcements as tabbed pages, each an announcement list page. Once the view
 * exists and the arguments carry a symbol, onViewCreated adds four fixed tabs and four pages,
 * links tab taps to page changes and click reports, then getCategory asks the server for the first
 * category's announcements. bindData then fills the first page from that response, renames tabs to
 * the returned categories, reloads the other existing pages for their category, and appends a tab
 * and page for each extra category. The lifecycle overrides only bracket the base calls with
 * tracing and analytics hooks.
 */
package com.sina.lcs.quotation.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MAnnouncement;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ProductAnnouncementV2Fragment extends Fragment {

    /**
     * Category codes for the announcement request; only TYPE_BIG_ISSUES is used in this class,
     * both for the request and as the first page's fallback category.
     */
    public static final String TYPE_BIG_ISSUES = "1"; // 重大事项
    public static final String TYPE_FINANCING_AND_INVESTMENT = "2"; // 融资投资
    public static final String TYPE_EARNING_REPORTS = "3"; // 业绩发布
    public static final String TYPE_SPECIAL_ISSUES = "4"; // 特殊事项

    public NBSTraceUnit _nbs_trace;
    private TabLayout tabLayout;
    private String symbol;
    /**
     * Pages in tab order. Tabs and pages are always appended together, so index i here is the page
     * for tab i, and the pager adapter and tab listener share positions. It stays null when
     * onViewCreated finds no symbol.
     */
    private ArrayList<AnnouncementListFragment> fragments;

    /**
     * The tab item layout's root must be a TextView, because the custom view is cast to one here
     * and again when tabs are renamed or reported.
     */
    private void addTab(TabLayout tabLayout, String title) {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab);
        TextView textView = (TextView) tab.getCustomView();
        textView.setText(title);
        tabLayout.addTab(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ProductAnnouncementV2Fragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ProductAnnouncementV2Fragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ProductAnnouncementV2Fragment.class.getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment", container);
        View view = inflater.inflate(R.layout.fragment_product_announcement_v2, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(ProductAnnouncementV2Fragment.class.getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments or no symbol, only the analytics callback runs: no tabs, pages or
        // request are made.
        if (bundle == null || TextUtils.isEmpty(symbol = bundle.getString("STOCK_SYMBOL"))) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        tabLayout = view.findViewById(R.id.tab_layout);

        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        // These fixed titles show until the category response renames them, and their order must
        // match the four pages added below.
        addTab(tabLayout, "\u91cd\u5927\u4e8b\u9879");
        addTab(tabLayout, "\u878d\u8d44\u6295\u8d44");
        addTab(tabLayout, "\u4e1a\u7ee9\u53d1\u5e03");
        addTab(tabLayout, "\u7279\u6b8a\u4e8b\u9879");

        fragments = new ArrayList<>();
        // Every page gets the same bundle, so all start from the same symbol.
        AnnouncementListFragment fragment1 = new AnnouncementListFragment();
        fragment1.setArguments(bundle);
        AnnouncementListFragment fragment2 = new AnnouncementListFragment();
        fragment2.setArguments(bundle);
        AnnouncementListFragment fragment3 = new AnnouncementListFragment();
        fragment3.setArguments(bundle);
        AnnouncementListFragment fragment4 = new AnnouncementListFragment();
        fragment4.setArguments(bundle);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        NoScrollViewPager viewPager = view.findViewById(R.id.view_pager);
        // Swiping is off, so pages change only through tab taps. The limit of 4 keeps every
        // initial page created while another one is shown.
        viewPager.setCanSroll(false);
        viewPager.setOffscreenPageLimit(4);
        // Pages are read from fragments by position, so the count grows when bindData appends
        // pages and notifies the adapter.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // The report carries the symbol and the tab's current text, which is the server's
                // category name once bindData has renamed the tab.
                viewPager.setCurrentItem(tab.getPosition());
                ReportEvent event = new ClickEvent();
                event.setEventName("\u4e2a\u80a1\u8be6\u60c5\u9875_\u516c\u544a_tab");
                event.setStockCode(symbol);
                event.setLabel(((TextView)tab.getCustomView()).getText().toString());
                EventReporter.report(event);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs last because bindData writes into tabLayout and fragments, which must exist by
        // then.
        getCategory();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Fetches the big-issues category with arguments 1 and 10 off the main thread, handles the
     * result on the main thread, and is disposed with this fragment's lifecycle. Errors are
     * ignored, so on failure the fixed tabs stay and this call fills no page.
     */
    public void getCategory() {
        ApiClientFactory.create(CommonApi.class, Domain.APP)
                .getAnnouncement(symbol, TYPE_BIG_ISSUES, 1, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(result -> bindData((MAnnouncement) result.data), e -> {
                });
    }

    /**
     * The category list must be non-null, since isEmpty is called on it. The first page takes the
     * first category id, or TYPE_BIG_ISSUES when the list is empty, and shows the returned items
     * without loading again.
     */
    private void bindData(MAnnouncement announcement) {
        List<MAnnouncement.Category> categories = announcement.getCategory();
        AnnouncementListFragment fragment = fragments.get(0);
        fragment.setArguments(symbol, categories.isEmpty() ? TYPE_BIG_ISSUES : categories.get(0).getCategory_id());
        fragment.mAdapter.setItems(announcement.getData(), true);
        // A null or empty data list puts the first page into its empty state.
        if (announcement.getData() == null || announcement.getData().isEmpty()) {
            fragment.showEmpty();
        }

        // count is the tab count before the loop, and categories past it get new tabs. Example:
        // six categories on four tabs rename tabs 0 to 3, reload pages 1 to 3, and append tabs and
        // pages 4 and 5. Two categories rename tabs 0 and 1 and reload page 1, while tabs 2 and 3
        // keep their fixed titles.
        int count = tabLayout.getTabCount();
        int index = 0;
        boolean added = false;
        for (MAnnouncement.Category category : categories) {
            AnnouncementListFragment item;
            if (index < count) {
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null && !textView.getText().equals(category.getCategory_text())) {
                    textView.setText(category.getCategory_text());
                }
                // the first tab's data is already bound above
                if (index > 0) {
                    item = fragments.get(index);
                } else {
                    item = null;
                }
            } else {
                addTab(tabLayout, category.getCategory_text());
                // A new page has no presenter yet; it reads symbol and category from its bundle and
                // loads itself once its view is created.
                AnnouncementListFragment page = new AnnouncementListFragment();
                // This fragment's arguments are copied, and onViewCreated has already found them
                // non-null, so the new page keeps STOCK_SYMBOL along with the symbol and category
                // keys.
                Bundle args = new Bundle(getArguments());
                args.putString("symbol", symbol);
                args.putString("category", category.getCategory_id());
                page.setArguments(args);
                fragments.add(page);
                added = true;
                item = null;
            }

            // Only existing pages after the first reach this point. Each gets its category and
            // reloads through its presenter, which must already exist.
            if (item != null) {
                item.setArguments(symbol, category.getCategory_id());
                item.presenter.loadNormal();
            }

            index++;
        }
        // The adapter is notified only when pages were appended, so the pager reads the new count
        // and the appended tabs can reach their pages.
        if (added) {
            NoScrollViewPager viewPager = getView().findViewById(R.id.view_pager);
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ProductAnnouncementV2Fragment.class.getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ProductAnnouncementV2Fragment.class.getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ProductAnnouncementV2Fragment.class.getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ProductAnnouncementV2Fragment.class.getName(),
                "com.sina.lcs.quotation.fragment.ProductAnnouncementV2Fragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance()
                .fragmentSessionPause(ProductAnnouncementV2Fragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Nothing is added to base teardown; the category subscription ends through its lifecycle
     * scope.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing session gets the hint before the base call, and analytics gets it after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ProductAnnouncementV2Fragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
