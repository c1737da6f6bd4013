/*
 * Builds the stock funds page as tabs over a pager. parseArgment creates a TodayFundsFragment from
 * the same arguments as the fixed first tab. It then asks CommonApi for more tabs for the symbol.
 * Each returned tab adds a label and a web page, appended to the shared fragments list that the
 * pager adapter reads. Selecting a tab moves the pager and reports a click event. The IView
 * callbacks are handed on to the TodayFundsFragment, so data sent to this fragment lands in the
 * first tab.
 */
package com.sina.lcs.quotation.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.MStockFundTab;
import com.sina.lcs.quotation.model.ProductFunds;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductFundsFragment extends AbsFragment implements IView<ProductFunds> {

    private String symbol;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private TodayFundsFragment todayFundsFragment;
    /**
     * Pages are kept in tab order. Pager index i matches tab position i because the default tab
     * comes first and later labels and pages are added in pairs.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getFragLayoutId() {
        return R.layout.fragment_funds_product;
    }

    @Override
    protected void parseArgment(Bundle bundle) {
        symbol = bundle.getString("STOCK_SYMBOL");
        // With an empty symbol nothing is built, and todayFundsFragment stays null.
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        todayFundsFragment = new TodayFundsFragment();
        // The child fragment receives the whole argument bundle, including STOCK_SYMBOL.
        todayFundsFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(todayFundsFragment);

        // The adapter reads fragments live, so appending to the list and calling
        // notifyDataSetChanged adds pages.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // The default tab is added before any fetched tab so that it lines up with page 0.
        addTab("今日资金");//添加默认
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.setEventName("个股详情页_资金_tab");
                clickEvent.setStockSymbol(symbol);
                // The tab's custom view is cast to TextView because addTab inflates it as one. The
                // event content is the tab's visible label.
                clickEvent.setContent(((TextView) tab.getCustomView()).getText().toString());
                EventReporter.report(clickEvent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadOtherTabs();
    }

    private void loadOtherTabs() {
        // The request runs on the io scheduler and the result is delivered on the main thread.
        // AutoDispose ends the subscription with this fragment's lifecycle. Errors are ignored,
        // which leaves only the default tab.
        CommonApi api = ApiClientFactory.create(CommonApi.class, Domain.APP);
        api.getStockFundTab(symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(r -> {
                    setTabs(r.data);
                }, throwable -> {

                });
    }

    private void setTabs(List<MStockFundTab> tabs) {
        // The offscreen limit equals the number of fetched tabs. For example, 3 fetched tabs make
        // 4 pages, and a limit of 3 keeps every page alive from any position.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Each label and its page are added together so that tab positions and page indexes stay
        // aligned.
        for (MStockFundTab tab : tabs) {
            addTab(tab.getTab());
            addWebFragment(tab.getUrl());
        }
    }

    private void addTab(String name) {
        // The tab layout's root must be a TextView, since the next line casts the custom view to
        // one to set the label.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab);
        ((TextView) tab.getCustomView()).setText(name);
        tabLayout.addTab(tab);
    }

    private void addWebFragment(String url) {
        fragments.add(BaseWebViewFragmentCreator.create(url, true));
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void stepAllViews(View view, Bundle savedInstanceState) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

        //避免点击TabLayout出现水波纹
        tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));

        viewPager = (NoScrollViewPager) view.findViewById(R.id.view_pager);
        viewPager.setCanSroll(false);
    }

    @Override
    @NonNull
    public void showDatas(List<ProductFunds> list, LoadType loadType) {
        // These callbacks rely on parseArgment having created todayFundsFragment from a non-empty
        // symbol.
        todayFundsFragment.showDatas(list, loadType);
    }

    @Override
    public void showEmpty(LoadType loadType) {
        todayFundsFragment.showError(loadType);
    }

    @Override
    public void showError(LoadType loadType) {
        todayFundsFragment.showError(loadType);
    }

    @Override
    public void showLoading(LoadType loadType) {
        todayFundsFragment.showLoading(loadType);
    }

    @Override
    @NonNull
    public void showData(ProductFunds data, LoadType loadType) {
        todayFundsFragment.showData(data, loadType);
    }
}
