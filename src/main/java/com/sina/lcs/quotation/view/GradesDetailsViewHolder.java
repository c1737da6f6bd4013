/*
 * Builds a three-page quote panel: a five-level bid/ask page, a scrolling list of individual
 * trades and a fund statistics page, chosen from a tab strip bound to a ViewPager. The constructor
 * wires the pages and looks up the instrument's previous close, or registers a cache observer to
 * get it later. It also starts one network request whose fund data fills the statistics page.
 * Later pushes arrive through setGrades and setDetails, which drop data for any market or
 * instrument other than the one given at construction. Tick lists are converted into adapter rows
 * and appended with a check for one overlapping row.
 */
package com.sina.lcs.quotation.view;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.bean.TypeOrderDirection;
import com.sina.lcs.aquote.bean.VMStatistics;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GradesDetailsViewHolder extends BaseGradeDetailsStatisticViewHolder {
    private GradesLinearLayout gradesLinearLayout;
    private ViewPager vp;
    private TradeStatisticLinearLayout tradeStatisticLinearLayout;
    /**
     * Market and instrument this holder is bound to, and incoming pushes are matched against them
     * without regard to case.
     */
    private String market;
    private String instrument;
    private TradeGradeDetailAdp detailAdp;
    /**
     * Previous close, taken from the global cache at once when valid, or set later by the observer
     * registered in the constructor.
     */
    private double preClosePrice;
    private LifecycleOwner lifecycleOwner;

    public GradesDetailsViewHolder(LifecycleOwner lifecycleOwner, String market, String instrument, String queryCode, ViewGroup parent, boolean isHkUs) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_grades_details, parent, true));
        this.lifecycleOwner = lifecycleOwner;
        this.market = market;
        this.instrument = instrument;
        vp = view.findViewById(R.id.vp);
        IndicatorLineTabLayout tabLayout = view.findViewById(R.id.tab_layout);

        // The trade list is wrapped in a NestedScrollView, and that wrapper, not the RecyclerView,
        // is the pager page.
        NestedScrollView scrollView = new NestedScrollView(parent.getContext());
        scrollView.setLayoutParams(new ViewPager.LayoutParams());

        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(recyclerView);

        gradesLinearLayout = new GradesLinearLayout(parent.getContext());
        gradesLinearLayout.setLayoutParams(new ViewPager.LayoutParams());
        gradesLinearLayout.setHKUS(isHkUs);

        tradeStatisticLinearLayout = new TradeStatisticLinearLayout(parent.getContext());
        tradeStatisticLinearLayout.setLayoutParams(new ViewPager.LayoutParams());
        tradeStatisticLinearLayout.setHKorUS(isHkUs);

        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        recyclerView.setNestedScrollingEnabled(true);
        detailAdp = new TradeGradeDetailAdp(parent.getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
        detailAdp.setHKUS(isHkUs);
        recyclerView.setAdapter(detailAdp);

        // List order sets the pager positions 0, 1 and 2, and must match the titles returned by
        // getPageTitle.
        ArrayList<View> views = new ArrayList<>();
        views.add(gradesLinearLayout);
        views.add(scrollView);
        views.add(tradeStatisticLinearLayout);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "五档";
                    case 1:
                        return "明细";
                    case 2:
                        return "统计";
                }
                // Any position past the three pages gets an empty title.
                return "";
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });

        tabLayout.reinitIndicator(null, 9f, 5);
        tabLayout.hideNativeIndicator();
        tabLayout.addTab(tabLayout.newTab().setText("五档"));
        tabLayout.addTab(tabLayout.newTab().setText("明细"));
        tabLayout.addTab(tabLayout.newTab().setText("统计"));
        // setupWithViewPager rebuilds the strip from getPageTitle, so the three tabs added just
        // above are replaced by the adapter's titles.
        tabLayout.setupWithViewPager(vp);

        // The selected tab's label is rewrapped in a bold span and the deselected one in a normal
        // span, so weight alone marks the current page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                SpannableString storyLine = new SpannableString(tab.getText());
                storyLine.setSpan(new StyleSpan(Typeface.BOLD), 0, storyLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(storyLine);
                // Reports the selection to the analytics helper after the label has been restyled.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SpannableString storyLine = new SpannableString(tab.getText());
                storyLine.setSpan(new StyleSpan(Typeface.NORMAL), 0, storyLine.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tab.setText(storyLine);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A missing or invalid cached previous close defers to an observer, and a valid one is
        // stored right away.
        Double preClosePrice = GlobalCommonStockCache.getInstance().getPreClosePrice(market, instrument);
        if (preClosePrice == null || !MCommonStockInfo.IsValidPrice(preClosePrice)) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo commonStockInfo) {
                    // Returns true while the pushed price is still invalid, and false once a valid
                    // one has been stored and the trade list redrawn.
                    if (MCommonStockInfo.IsValidPrice(commonStockInfo.getPreClosePrice())) {
                        GradesDetailsViewHolder.this.preClosePrice = commonStockInfo.getPreClosePrice();
                        detailAdp.notifyDataSetChanged();
                        return false;
                    }
                    return true;
                }
            });

        } else {
            this.preClosePrice = preClosePrice;
        }
        // Fund data is requested once per holder, separately from the quote pushes.
        loadFunds(queryCode);
    }

    /**
     * Maps ticks to adapter rows in input order. Price is formatted with exactly two decimals,
     * half-up and no grouping, so 12.3 shows as 12.30. Volume is divided by 100 with integer
     * division, so 12345 shows as 123. Tick time is in seconds and is scaled to milliseconds for
     * DateTime. The colour comes from order direction: Order_In is red, Order_Out is green, and
     * anything else is dark gray.
     */
    private ArrayList<TradeGradeDetail> convert(List<VMTick> src) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setGroupingUsed(false);
        ArrayList<TradeGradeDetail> models = new ArrayList<>();
        for (VMTick tick : src) {
            TradeGradeDetail model = new TradeGradeDetail();
            model.id = tick.getId();
            model.tradePrice = format.format(tick.getPrice());
            model.tradeAmount = Long.toString(tick.getVolume() / 100L);
            model.tradeTime = new DateTime(tick.getTime() * 1000L);
            model.detailVolumeColor = tick.getProperty() == TypeOrderDirection.Order_In
                    ? view.getResources().getColor(R.color.red_rise) : tick.getProperty() == TypeOrderDirection.Order_Out
                    ? view.getResources().getColor(R.color.green_fall) : view.getResources().getColor(R.color.gray_333333);

            models.add(model);
        }

        return models;
    }

    /**
     * Fetches fund data on an IO thread and handles it on the main thread. A response marked
     * unsuccessful is turned into an error inside map. The subscription is disposed with the
     * lifecycle owner, and any error is dropped, which leaves the statistics page as it was.
     */
    private void loadFunds(String code) {
        ApiClientFactory.create(CommonApi.class, Domain.APP)
                .queryTradeFundsDetail(code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (!result.isSuccess()) {
                        throw new RuntimeException(result.msg);
                    }

                    return (TradeFunds) result.data;
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(tradeFunds -> {
                    tradeStatisticLinearLayout.setPieChartData(tradeFunds);
                }, (Throwable e) -> {
                });
    }

    @Override
    public void setDetails(@NonNull String market, @NonNull String instrument, @NonNull List<VMTick> tick) {
        // Only non-empty tick lists for the bound market and instrument are taken, and others are
        // ignored.
        if (tick != null && !tick.isEmpty() && market.equalsIgnoreCase(this.market) &&
                instrument.equalsIgnoreCase(this.instrument)) {
            // An empty adapter gets the whole converted list in one set.
            if (detailAdp.getItemCount() == 0) {
                detailAdp.setItems(convert(tick), true);
            } else {
                // 去重
                TradeGradeDetail lastedDetail = (TradeGradeDetail) detailAdp.getItem(detailAdp.getItemCount() - 1);
                // Only the newest shown row is compared with the first incoming tick, and on an id
                // match it is removed so the incoming copy replaces it. For example, shown ids 7,
                // 8 plus incoming 8, 9 end as 7, 8, 9 rather than 7, 8, 8, 9.
                if (lastedDetail.id == tick.get(0).getId()) {
                    detailAdp.remove(lastedDetail);
                }
                detailAdp.addItems(convert(tick), false, true);
            }
        }
    }

    @Override
    public void setGrades(@NonNull String market, @NonNull String instrument,
                          @NonNull List<Double> bidPrice,
                          @NonNull List<Double> askPrice,
                          @NonNull List<Long> bidVolume,
                          @NonNull List<Long> askVolume) {
        // Bid/ask pushes for any other market or instrument are ignored, and names are compared
        // without regard to case.
        if (market.equalsIgnoreCase(this.market) &&
                instrument.equalsIgnoreCase(this.instrument)) {
            gradesLinearLayout.setData(market, instrument, bidPrice, askPrice, bidVolume, askVolume);
        }

    }

    @Override
    public void setStatistics(@NonNull String marketCode, @NonNull String instrumentCode, VMStatistics statistics) {


    }
}
