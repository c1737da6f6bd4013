/*
 * Shows intraday changes for the Shanghai composite index (sh000001): a plate-change chart, four
 * tab pages, and a live price with its change ratio. The chart first gets data from the launch
 * intent. After that, the view model's handicap model replaces it, and loadData refreshes the view
 * model on pull-to-refresh or every minute. Live quotes reach the shared listener, which formats
 * the price and change into the header. The activity subscribes in onResume and unsubscribes in
 * onPause. Tapping a plate on the chart focuses it and switches to the first tab.
 */
package com.sina.lcs.aquote.home;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.mvvm.MvvmBaseActivity;
import com.mvvm.DataBindingConfig;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.PageVisitEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.fragment.PlateStockChangeFragment;
import com.sina.lcs.aquote.home.fragment.SingleStockChangeFragment;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.viewmodel.HandicapChangeVm;
import com.sina.lcs.chart_views.PlateChartView;
import com.sina.lcs.ctj_chart.shape.KPlate;
import com.sina.lcs.quotation.BR;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.databinding.ActivityHandicapChangeBinding;
import com.sina.lcs.quotation.fragment.BaseWebViewFragmentCreator;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.httpserver.ReporterLifecycle;
import com.pelrezo.framework.network.httpserver.RepeatingTask;
import com.pelrezo.framework.util.LifecycleDispatcher;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Desc: receive plate changes data from previous page
 */
@NBSInstrumented
public class HandicapChangeActivity extends MvvmBaseActivity {
    public NBSTraceUnit _nbs_trace;
    private ActivityHandicapChangeBinding binding;
    /**
     * One list instance shared by the intent seed and every view-model update; initData clears it
     * and refills it in place rather than replacing it.
     */
    private List<NHSStockModel.PlateChangesBean> plateChangesBeans;
    /**
     * Created in initData; until then the live-quote listener leaves the price header untouched.
     */
    private PlateStockChangeFragment plateStockChangeFragment;
    private HandicapChangeVm handicapChangeVm;
    private QuoteLogic logic;
    /**
     * Overwritten with the refresh layout's real screen position once the layout pass has run.
     */
    private int[] locationOnScreen = {1000, 1000};
    /**
     * Zero means not recorded yet; it is captured on the first chart click, when the view already
     * has a measured height.
     */
    private int originChartHeight;
    /**
     * Only pull-to-refresh sets this, so the minute-by-minute reload never shows a toast; the
     * first refresh notice after a pull resets it.
     */
    private AtomicBoolean isToast = new AtomicBoolean(false);
    /**
     * Fragment order must match the tab order and the tab-position constants below.
     */
    private ArrayList<Fragment> fragments = null;
    private Fragment mNewsFlashFragment;
    private ArrayList<String> titles = new ArrayList<>();
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = new GlobalCommonStockCache.OnUpdateCommonStockInfoListener() {
        @Override
        public void onUpdate(String prefix, String symbol, MCommonStockInfo mCommonStockInfo) {
            String fullSymbol = prefix + symbol;
            // Updates arrive for any symbol. The prefix and symbol are joined and compared
            // case-insensitively, so "sh" + "000001" passes and any other pair returns early.
            if (!fullSymbol.equalsIgnoreCase("sh000001")) {
                return;
            }

            // QuoteLogic turns the converted quote into a formatted price and change ratio.
            QuoteLogic.Result result = logic.handle(ConvertDataHelper.convertToAQuote(mCommonStockInfo));
            if (plateStockChangeFragment != null) {
                // formatUDR sets the change text and its colour first; the price then copies that
                // colour, so both show the same rise or fall colour.
                plateStockChangeFragment.formatUDR(result.getUdr(), binding.tvUdr, false);
                binding.tvPrice.setText(result.getPrice());
                binding.tvPrice.setTextColor(binding.tvUdr.getCurrentTextColor());
            }
        }
    };

    /**
     * Intent extra key for the starting tab; the values below are the indices of the tabs and
     * pages built in initData.
     */
    public static final String TAB_POSITION = "tab_position";
    public static final int PLATE_CHANGE = 0;
    public static final int SINGLE_CHANGE = 1;
    public static final int RISE_FALL_DIST = 2;
    public static final int FLASH_NEWS = 3;

    private void addTab(TabLayout tabLayout, String title) {
        // The shared tab layout's root must be a TextView, because the next line casts the custom
        // view to one.
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_quotation_detail_fragment_bottom_tab);
        ((TextView) Objects.requireNonNull(tab.getCustomView())).setText(title);
        tabLayout.addTab(tab);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the activity-scoped view model to the layout's vm variable; initViewModel assigns
        // handicapChangeVm.
        return new DataBindingConfig(R.layout.activity_handicap_change, BR.vm, handicapChangeVm);
    }

    @Override
    protected void initViewModel() {
        handicapChangeVm = getActivityScopeViewModel(HandicapChangeVm.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(HandicapChangeActivity.class.getName());
        super.onCreate(savedInstanceState);
        binding = (ActivityHandicapChangeBinding) getBinding();
        // Only pull-down refresh is used; there is no paging.
        binding.refreshLayout.setEnableLoadMore(false);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        setSupportActionBar(binding.toolbar);
        // Calls the superclass back handling directly and then records the click for analytics.
        binding.toolbar.setNavigationOnClickListener(v -> {
            super.onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Posted so the location is read after the layout has been measured and placed.
        binding.refreshLayout.post(() -> {
            binding.refreshLayout.getLocationOnScreen(locationOnScreen);
        });
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The flag is set before the request so that the resulting refresh notice shows a
            // toast and ends the refresh animation.
            isToast.set(true);
            loadData();
        });
        logic = new QuoteLogic();
        plateChangesBeans = new ArrayList<>();

        Intent intent = getIntent();
        // With no extra, the list stays empty and the chart starts without plate marks; chartsBean
        // may also be null here.
        if (intent != null) {
            if (intent.getParcelableArrayListExtra("plateChangesBeans") != null) {
                plateChangesBeans.addAll(intent.getParcelableArrayListExtra("plateChangesBeans"));
            }
        }
        NHSStockModel.ChartsBean chartsBean = getIntent().getParcelableExtra("chartsBean");
        binding.chart.setChartsBeans(chartsBean);
        binding.chart.setPlateChangesBeans(plateChangesBeans);

        binding.chart.setOnClickListener(v -> {
            if (originChartHeight == 0) {
                originChartHeight = v.getHeight();
            }
            PlateChartView chartView = binding.chart;
            // Hit-tests the last touch point against the drawn plate shapes; a tap on empty chart
            // area only records the click.
            KPlate kPlate = chartView.getPlateShapeIn(chartView.getTouchX(), binding.chart.getTouchY());
            if (kPlate == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            binding.chart.focusOnPlateShape(kPlate);
            binding.chart.invalidate();

            // Tab 0 is the plate-change page, so a tapped plate leads to its list. initData has
            // already added the tabs by the time a click can happen.
            Objects.requireNonNull(binding.tabLayout.getTabAt(0)).select();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Order matters: initNewsFlashFragment must run before initData, because initData puts
        // mNewsFlashFragment into the page list.
        initDataViewModel();
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        this.initNewsFlashFragment();
        this.initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initNewsFlashFragment() {
        // Looks up the news-flash page through the router. If nothing is registered and navigation
        // returns null, a blank Fragment keeps four pages in line with the four tabs.
        Fragment newsFlashFragment = (Fragment) ARouter.getInstance().build("/news/subject/newsflash").navigation();
        mNewsFlashFragment = newsFlashFragment == null ? new Fragment() : newsFlashFragment;
    }

    public void initDataViewModel() {
        // Records one page visit per creation; ReporterLifecycle attaches the event to the
        // activity's lifecycle.
        ReportEvent ev = new PageVisitEvent();
        ev.setEventName("行情_大盘异动列表页");
        ev.reportVisit();
        ReporterLifecycle mReporter = new ReporterLifecycle(ev, null);
        RepeatingTask.Task2 task = () -> loadData();
        // Reloads every 60 * 1000 ms, that is every minute, bound to this activity's lifecycle.
        // These reloads do not set isToast, so they stay silent.
        LifecycleDispatcher.addObservers(this, new RepeatingTask(task, 60 * 1000), mReporter);
    }

    private void initData() {
        // A null payload is ignored. Charts and plate changes are each applied only when present,
        // so a reply without charts keeps the previous chart data.
        handicapChangeVm.getHandicapModel().observe(this, data -> {
            if (data == null) {
                return;
            }
            NHSStockModel.ChartsBean chartsBean = data.charts;
            List<NHSStockModel.PlateChangesBean> plateChangesBeans = data.plate_changes;
            if (chartsBean != null) {
                binding.chart.setChartsBeans(chartsBean);
            }
            if (plateChangesBeans != null) {
                // Clearing and refilling keeps the same list instance that the chart and the class
                // field share.
                this.plateChangesBeans.clear();
                this.plateChangesBeans.addAll(plateChangesBeans);
                binding.chart.setPlateChangesBeans(plateChangesBeans);
            }

            binding.chart.invalidate();
            if (chartsBean != null && plateStockChangeFragment != null) {
                // The previous close becomes the base against which the plate fragment compares
                // prices.
                plateStockChangeFragment.setComparePriceAndData(chartsBean.getPre_close_price());
            }
        });

        handicapChangeVm.getRefreshNoticeState().observe(this, val -> {
            // The notice is consumed only after a user pull; true shows a success toast and false
            // shows an error toast.
            if (isToast.get()) {
                isToast.set(false);
                binding.refreshLayout.finishRefresh();
                if (val) {
                    ToastUtil2.showSuccess(HandicapChangeActivity.this);
                } else {
                    ToastUtil2.showError(HandicapChangeActivity.this);
                }
            }
        });

        titles.add("板块异动");
        titles.add("个股异动");
        titles.add("涨跌分布");
        titles.add("快讯");

        plateStockChangeFragment = new PlateStockChangeFragment();
        Bundle bundle = new Bundle();
        // The intent's chartsBean seeds the plate fragment before any network data arrives.
        NHSStockModel.ChartsBean chartsBean = getIntent().getParcelableExtra("chartsBean");
        bundle.putParcelable("", chartsBean);
        plateStockChangeFragment.setArguments(bundle);
        fragments = new ArrayList<>();
        fragments.add(plateStockChangeFragment);
        fragments.add(new SingleStockChangeFragment());
        fragments.add(BaseWebViewFragmentCreator.create("http://market.example/wap/marketSituation.html#/marketSituation/priceContrast", true));
        // Swiping is disabled, so pages change only through the tab listener.
        binding.viewPager.setCanSroll(false);
        // A limit of 4 keeps all pages alive, so switching tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(4);
        fragments.add(mNewsFlashFragment);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages without the scroll animation.
                binding.viewPager.setCurrentItem(tab.getPosition(), false);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        for (String title : titles) {
            addTab(binding.tabLayout,title);
        }
        // Defaults to 0. Values of 4 or more are ignored, and the tab that TabLayout selected when
        // the tabs were added stays selected.
        int intExtra = getIntent().getIntExtra(TAB_POSITION, 0);
        if (intExtra < 4) {
            Objects.requireNonNull(binding.tabLayout.getTabAt(intExtra)).select();
        }
    }

    private void loadData() {
        // Results arrive through the handicap model and the refresh notice observed in initData,
        // not through a return value.
        handicapChangeVm.getHSStockQuotation();
    }

    private void subscribeQuote() {
        // Live updates for the index go to the same listener that filters for sh000001.
        QuotationApi.getInstance().subscribeDyna("sh", "000001", onUpdateCommonStockInfoListener);
    }

    private void unSubscribeQuote() {
        QuotationApi.getInstance().unsubscribeDyna("sh", "000001");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: while the activity is not in the foreground, the listener is
        // detached and the subscription is dropped.
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        unSubscribeQuote();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HandicapChangeActivity.class.getName());
        super.onResume();
        // Re-registers on every resume, so quotes resume after the pause removed them.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        subscribeQuote();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void toStockDetail(View view) {
        // Takes a View so it can serve as a click handler; it opens the index's detail page and
        // then reports the click.
        StockDetailNavHelper.startStockDetailActivity(this, "sh000001", "上证指数");
        final ClickEvent event = new ClickEvent();
        event.setEventName("大盘异动详情页_上证指数");
        event.reportClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass calls with tracing
        // hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, HandicapChangeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HandicapChangeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The app-state monitor is told about the start before super.onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(HandicapChangeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the app-state monitor before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(HandicapChangeActivity.class.getName());
        super.onStop();
    }


}
