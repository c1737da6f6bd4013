/*
 * Hosts a stock chart area made of period tabs, a FrameLayout that stacks one chart page per
 * period, two cross-line mark views and an optional statistics panel. onViewCreated takes the
 * chart and detail ViewModels from the activity, copies the arguments into the chart ViewModel
 * through parseIntent, binds the views and observes the highlight and issue-price LiveData.
 * onStart then picks the default period and initialises the tab layout. Tab changes arrive at
 * onLineTypeChanged, which builds pages on demand with createPage, caches them in pageMap and
 * shows the selected one. Pause, resume and destroy reach every cached page, each given the period
 * of the selected tab.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.OnRequestLandscapeListener;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.DragSortKLineActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.quotation.view.AvgLine5DaysChartPage;
import com.sina.lcs.quotation.view.BaseChartPage;
import com.sina.lcs.quotation.view.BaseGradeDetailsStatisticViewHolder;
import com.sina.lcs.quotation.view.ChartTabLayout;
import com.sina.lcs.quotation.view.GradesDetailsTDViewHolder;
import com.sina.lcs.quotation.view.GradesDetailsViewHolder;
import com.sina.lcs.quotation.view.KLineChartPage;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.lcs.stock_chart.widget.LineTypeTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 行情图表Fragment的基类。
 */
@NBSInstrumented
public abstract class BaseChartFragment extends Fragment implements
        KLineChartPage.KLineChartPageListener, OnChartTabListener {

    /**
     * Argument keys read by parseIntent and onStart. The category under KEY_CATEGORY must be
     * present, because parseIntent calls getPeriods on it and any exception there makes the
     * fragment skip view setup.
     */
    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_IS_LANDSCAPE = "key_is_landscape";
    public static final String KEY_DEFAULT_PERIOD = "key_default_period";
    public static final String KEY_MAIN_INDICATOR = "key_main_indicator";
    public static final String KEY_SUB_INDICATOR = "key_sub_indicator";
    /**
     * Both indicator-setting launches use this one request code, so a result handler cannot tell
     * main from sub by the code alone.
     */
    protected final int START_SETTING_ACTIVITY_CODE = 0;

    /**
     * Field for the tracing instrumentation; this class's own code never reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Both ViewModels are null until onViewCreated, so methods that read them, such as
     * displaySignalInfo or subscribeTick, must not run before that.
     */
    protected QuotationChartViewModel mChartViewModel;
    protected QuotationDetailViewModel mQuoDetailViewModel;
    //K线与Avg图所在的FrameLayout
    protected FrameLayout viewPager;
    protected ChartTabLayout tabLayout;
    //左右划线值
    protected AvgMarkView avgMarkView;
    /**
     * K-line counterpart of avgMarkView; it also receives the issue-price info and snapshot
     * updates.
     */
    protected KlineMarkView klineMarkView;
    //个股股票详情统计页
    protected BaseGradeDetailsStatisticViewHolder vhGradeDetailsStatistic;
    protected RelativeLayout vgGradesDetailsContainer;
    /**
     * May be set before the view exists: initView then gives it to both mark views, while
     * setCrossLineDataListener gives it directly to views that already exist.
     */
    protected CrossLineDataListener crossLineDataListener;
    //全屏回调给Activity的
    protected OnRequestLandscapeListener onRequestLandscapeListener;

    /**
     * Holds one listener; each setter call replaces the previous one.
     */
    private OnCreateChartPageListener onCreateChartPageListener;

    /**
     * The tab layout that onStart last initialised, so a restart with the same view skips init
     * while a recreated view, which has a new tabLayout, is initialised again.
     */
    private ChartTabLayout initedTabLayout;

    /**
     * The tab is selected before the page lookup. The indicator is applied only when a
     * KLineChartPage is stored for that period, so avg pages and periods without a page are left
     * unchanged.
     */
    public void setDisplayPeriodAndIndexName(LineType lineType, String mainIndex) {
        this.tabLayout.performSelect(lineType);
        if (TextUtils.isEmpty(mainIndex)) {
            return;
        }
        BaseChartPage chartPage = mChartViewModel.pageMap.get(lineType);
        if (chartPage instanceof KLineChartPage) {
            ((KLineChartPage) chartPage).updateMainIndicator(mainIndex);
        }
    }

    /**
     * 设定监听，添加完page时回调
     */
    public void setOnCreateChartPageListener(OnCreateChartPageListener onCreateChartPageListener) {
        this.onCreateChartPageListener = onCreateChartPageListener;
    }

    /**
     * page被创建时回调
     */
    public interface OnCreateChartPageListener {
        /**
         * period is the LineType the new page was built for.
         */
        void onCreated(LineType period, BaseChartPage chartPage);
    }

    /**
     * 是否显示买卖信号，需要区分市场等情况。
     * 个股的才需要买卖信号。
     */
    @Override
    public boolean displaySignalInfo() {
        // Both conditions must hold: the market code maps to INDIVIDUAL and the stock reports
        // isHsExchange. category and its stock must be non-null here.
        return QuoteUtil.getQuotationType(mChartViewModel.category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL && mChartViewModel.category.getStock().isHsExchange();
    }

    /**
     * 关闭弹幕
     */
    public void closeDanmu() {
    }

    /**
     * 开启弹幕
     */
    public void openDanmu() {
    }

    /**
     * 发送弹幕
     */
    public void sendDanmu(String msg) {
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public LineTypeTab getDayKTab() {
        return null;
    }

    /**
     * 当前交易信号的点
     */
    public int curSignalMsg() {
        // Default of 0 for subclasses that show no signals.
        return 0;
    }

    /**
     * 展示交易信号点
     */
    public void showSignalMsg(int point) {
    }

    /**
     * 显示买卖提示弹层
     */
    public void showTradeSignalPop() {
    }

    /**
     * 展示魔法带信息
     */
    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean bean) {
    }

    /**
     * 展示买卖点信号
     */
    public void onRspSignal(DayKSignalModel dayKSignalModel) {

    }

    /**
     * 布局资源id
     */
    public abstract int getLayoutId();

    /**
     * 获取Tab的Y坐标
     */
    public int getTabYInWindow() {
        // Default of 0 for subclasses that do not report a tab position.
        return 0;
    }

    @Override
    public void turnToMainIndicatorsSettingPage(Bundle bundle) {
        // The caller's bundle becomes the extras of the settings screen, and the result comes back
        // to this fragment's onActivityResult under START_SETTING_ACTIVITY_CODE.
        Intent intent = new Intent(getActivity(), DragSortKLineActivity.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, START_SETTING_ACTIVITY_CODE);
    }

    /**
     * Empty hook for subclasses.
     */
    public void updateMainSortTabs() {
    }

    @Override
    public void turnToSubIndicatorsSettingPage(Bundle bundle) {
        // Same launch as the main-indicator page, with the same request code.
        Intent intent = new Intent(getActivity(), DragSortKLineActivity.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, START_SETTING_ACTIVITY_CODE);
    }

    public void updateSubSortTabs() {
    }

    /**
     * Empty hook for subclasses.
     */
    public void updateCategoryEi(int ei) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace starts before super.onCreate so that the trace covers the whole creation step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseChartFragment", container);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =inflater.inflate(getLayoutId(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseChartFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both ViewModels are scoped to the activity, so pageMap, defPeriod and the other state
        // are shared with the activity and outlive a recreated fragment view.
        mQuoDetailViewModel = new ViewModelProvider(getActivity()).get(QuotationDetailViewModel.class);
        mChartViewModel = new ViewModelProvider(getActivity()).get(QuotationChartViewModel.class);

        // When parsing throws, no views are bound and no observers are added, so tabLayout stays
        // null and onStart, onPause and onResume take their guarded paths.
        if (!parseIntent()) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        initView(view);

        // These observers use the fragment view as lifecycle owner, so they are removed when the
        // view is destroyed.
        mChartViewModel.showAvgHighLight.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                onShowAvgHighLight();
            } else {
                onHideAvgHighLight();
            }
        });

        // onLineTypeChanged posts false here on every period change, which leads to
        // onHideKLineHighLight.
        mChartViewModel.showKLineHighLight.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                onShowKLineHighLight();
            } else {
                onHideKLineHighLight();
            }
        });

        mChartViewModel.stockIssuePriceInfo.observe(getViewLifecycleOwner(), stockIssuePriceInfo -> {
            // A null value is ignored, so the mark view keeps any info it already had.
            if (klineMarkView != null && stockIssuePriceInfo != null) {
                klineMarkView.setIssuePriceInfo(stockIssuePriceInfo);
            }
        });

        // Symbol priority: the full stock first, then the TD stock, then the plain symbol field.
        // For example, when only tdStock is set, its getSymbol is used.
        String symbol;
        if (mQuoDetailViewModel.stock != null) {
            symbol = mQuoDetailViewModel.stock.symbol;
        } else if (mQuoDetailViewModel.tdStock != null) {
            symbol = mQuoDetailViewModel.tdStock.getSymbol();
        } else {
            symbol = mQuoDetailViewModel.symbol;
        }
        // The result arrives later through stockIssuePriceInfo, which is why the observer is
        // registered before this request.
        mChartViewModel.getIssuePriceInfo(getActivity(), symbol);
        // The tracking call runs on both exit paths of this method.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseChartFragment");
        super.onStart();
        // defPeriod lives in the activity-scoped ViewModel, so it is set only the first time; each
        // tab layout is initialised once. The default period comes from KEY_DEFAULT_PERIOD and
        // falls back to avg when the arguments or that value are missing.
        if (mChartViewModel.defPeriod == null) {
            if(getArguments() == null){
                mChartViewModel.defPeriod = LineType.avg;
            }else {
                mChartViewModel.defPeriod = getArguments().getParcelable(KEY_DEFAULT_PERIOD);
            }
            if(mChartViewModel.defPeriod == null){
                mChartViewModel.defPeriod = LineType.avg;
            }
        }
        if (tabLayout != null && tabLayout != initedTabLayout) {
            // The order of periods must match the tab positions, because onPause, onResume and
            // onDestroy index periods with getSelectedTabPosition.
            tabLayout.init(mChartViewModel.defPeriod, mChartViewModel.landscape, mChartViewModel.periods);
            initedTabLayout = tabLayout;
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sina.lcs.quotation.fragment.BaseChartFragment");
    }

    private void initView(View view) {
        // The subclass layout supplies these ids. tabLayout is used without a null check below,
        // the mark views only when a cross-line listener is set, and the grades container may be
        // absent.
        tabLayout = view.findViewById(R.id.base_chart_tab_layout);
        viewPager = view.findViewById(R.id.base_chart_view_pager);
        vgGradesDetailsContainer = view.findViewById(R.id.base_chart_grades_details);

        avgMarkView = view.findViewById(R.id.base_chart_avg_mark_view);
        klineMarkView = view.findViewById(R.id.base_chart_kline_view);

        // Applies a listener that was set before the view existed.
        if (crossLineDataListener != null) {
            avgMarkView.setCrossLineDataListener(crossLineDataListener);
            klineMarkView.setCrossLineDataListener(crossLineDataListener);
        }

        //图形分时线板块的监听
        tabLayout.setOnChartTabListener(this);

        //信息统计页
        if (vgGradesDetailsContainer != null) {
            // category was filled by parseIntent, which must have succeeded before initView runs.
            if (mChartViewModel.category.getType() == 5) {
                //TD类型单独处理
                vhGradeDetailsStatistic = new GradesDetailsTDViewHolder(vgGradesDetailsContainer);
            } else {
                // The last argument is true when the category type is 1 or 2.
                vhGradeDetailsStatistic = new GradesDetailsViewHolder(BaseChartFragment.this, mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument(),
                        mChartViewModel.category.code, vgGradesDetailsContainer, (mChartViewModel.category.getType() == 1 || mChartViewModel.category.getType() == 2));
            }

        }
    }

    /**
     * Copies the arguments into the chart ViewModel. Any exception, for example a missing category
     * whose getPeriods call fails, returns false, and onViewCreated then stops before initView.
     */
    private boolean parseIntent() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mChartViewModel.category = bundle.getParcelable(KEY_CATEGORY);
                mChartViewModel.landscape = bundle.getBoolean(KEY_IS_LANDSCAPE);
            }
            mChartViewModel.argumentsMainIndicator = bundle.getString(KEY_MAIN_INDICATOR);
            mChartViewModel.argumentsSubIndicator = bundle.getString(KEY_SUB_INDICATOR);
            // Arrays.asList returns a fixed-size list backed by the category's array, so adding to
            // or removing from periods throws.
            mChartViewModel.periods = Arrays.asList(mChartViewModel.category.getPeriods());
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * The listener is told in every orientation; only the change to the mark view's visibility is
     * limited to portrait.
     */
    public void onShowKLineHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onShow();
        }
        if (klineMarkView != null) {
            //横屏模式下不切换标记视图的显示
            if (!mChartViewModel.landscape) {
                klineMarkView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Same flow as onShowKLineHighLight, but for the time-share mark view and driven by
     * showAvgHighLight.
     */
    public void onShowAvgHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onShow();
        }
        if (avgMarkView != null) {
            //横屏模式下不切换标记视图的显示
            if (!mChartViewModel.landscape) {
                avgMarkView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Mirrors onShowKLineHighLight for false values of showKLineHighLight.
     */
    public void onHideKLineHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onHide();
        }
        if (klineMarkView != null) {
            //横屏模式下不切换标记视图的显示
            if (!mChartViewModel.landscape) {
                klineMarkView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Mirrors onShowAvgHighLight for false values of showAvgHighLight.
     */
    public void onHideAvgHighLight() {
        if (crossLineDataListener != null) {
            crossLineDataListener.onHide();
        }
        if (avgMarkView != null) {
            //横屏模式下不切换标记视图的显示
            if (!mChartViewModel.landscape) {
                avgMarkView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works before or after view creation: the listener is stored for initView and passed at once
     * to any mark view that already exists.
     */
    public void setCrossLineDataListener(CrossLineDataListener crossLineDataListener) {
        this.crossLineDataListener = crossLineDataListener;
        if (avgMarkView != null) {
            avgMarkView.setCrossLineDataListener(crossLineDataListener);
        }
        if (klineMarkView != null) {
            klineMarkView.setCrossLineDataListener(crossLineDataListener);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        // windowVisible is cleared before the pages are paused.
        mChartViewModel.windowVisible = false;

        if (mChartViewModel.pageMap == null || tabLayout == null) {
            FragmentTrackHelper.trackFragmentPause(this);
            return;
        }
        for (BaseChartPage item : mChartViewModel.pageMap.values()) {
            // Every cached page, shown or hidden, receives the selected period rather than its own
            // period.
            item.onPause(mChartViewModel.periods.get(tabLayout.getSelectedTabPosition()));
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseChartFragment");
        super.onResume();
        mChartViewModel.windowVisible = true;

        if (mChartViewModel.pageMap == null || tabLayout == null) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.sina.lcs.quotation.fragment.BaseChartFragment");
            FragmentTrackHelper.trackFragmentResume(this);
            return;
        }

        // Unlike onPause, this checks the selected position. For example, with 5 periods and a
        // position of -1 or 5, the first period is selected and passed to every page.
        if (mChartViewModel.periods != null && mChartViewModel.periods.size() > 0) {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            if (selectedTabPosition >= 0 && selectedTabPosition < mChartViewModel.periods.size()) {
                for (BaseChartPage item : mChartViewModel.pageMap.values()) {
                    item.onResume(mChartViewModel.periods.get(selectedTabPosition));
                }
            } else {
                //选中位置无效时选中首个周期
                tabLayout.performSelect(mChartViewModel.periods.get(0));
                for (BaseChartPage item : mChartViewModel.pageMap.values()) {
                    item.onResume(mChartViewModel.periods.get(0));
                }
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.sina.lcs.quotation.fragment.BaseChartFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Switches the visible page. The old page is hidden and told the new period. The new page is
     * reused from pageMap and brought to front, or else built. Then its cross lines are hidden,
     * the K-line highlight is cleared and a click is reported. Example: on the first switch from
     * avg to k1d, the avg view becomes GONE and createPage builds a KLineChartPage.
     */
    @Override
    public void onLineTypeChanged(LineType now, LineType old, String stockName) {
        //点击Tab， now与old相同时，不需要进行处理。
        if (mChartViewModel.pageMap == null) {
            return;
        }
        // A repeated tap on the same period returns before any page is touched, so nothing is
        // reported.
        if (old ==now) {
            return;
        }

        BaseChartPage oldBasePage = mChartViewModel.pageMap.get(old);
        if (oldBasePage != null) {
            oldBasePage.getView().setVisibility(View.GONE);
            oldBasePage.onChangePeriod(now);
        }

        BaseChartPage nowBasePage;
        BaseChartPage storedPage = mChartViewModel.pageMap.get(now);
        // A page is reused only when its view still sits in the current viewPager. A key that maps
        // to null returns at the check below, which leaves the old page hidden and nothing
        // reported.
        if (mChartViewModel.pageMap.containsKey(now)
                && (storedPage == null || storedPage.getView().getParent() == viewPager)) {
            nowBasePage = storedPage;
            if(nowBasePage == null){
              getClass().getSimpleName();
              return;
          }
            View newView = nowBasePage.getView();
            // Moves the reused view to the top of the FrameLayout's drawing order.
            viewPager.bringChildToFront(newView);
            newView.setVisibility(View.VISIBLE);

        } else {
            // A page is built on first selection of its period, or when the stored page belongs to
            // an earlier container. The listener is told before the page is put into pageMap, so a
            // lookup inside onCreated does not find it yet.
            nowBasePage = createPage(now);
            if (onCreateChartPageListener != null) {
                onCreateChartPageListener.onCreated(now, nowBasePage);
            }
            // put replaces any stale entry for this period.
            mChartViewModel.pageMap.put(now, nowBasePage);
        }

        //切换周期后隐藏十字线
        nowBasePage.hideCrossLines();
        // setValue must run on the main thread; the observer then calls onHideKLineHighLight.
        mChartViewModel.showKLineHighLight.setValue(false);
        nowBasePage.onChangePeriod(now);

        statistic(now);
    }

    /**
     * Reports one click event for each of the listed periods; avg and any unlisted period report
     * nothing. It is public, so it can also be called without a tab change.
     */
    public void statistic(LineType now) {
        switch (now) {
            case k1d:
                ReportEvent jumpEventLHBGS = new ClickEvent();
                jumpEventLHBGS.setEventName("个股详情页_K线图 tab_点击日k");
                EventReporter.report(jumpEventLHBGS);
                break;
            case k1w:
                ReportEvent jumpEventTYCX = new ClickEvent();
                jumpEventTYCX.setEventName("个股详情页_K线图 tab_点击周k");
                EventReporter.report(jumpEventTYCX);
                break;
            case k60m:
                ReportEvent jumpEventTYCH = new ClickEvent();
                jumpEventTYCH.setEventName("个股详情页_K线图 tab_点击分钟_60分钟");
                EventReporter.report(jumpEventTYCH);
                break;

            case k1m:
                ReportEvent jumpEventTYZR = new ClickEvent();
                jumpEventTYZR.setEventName("个股详情页_K线图 tab_点击分钟_1分钟");
                EventReporter.report(jumpEventTYZR);
                break;

            case avg5d:
                ReportEvent jumpEventHQZG = new ClickEvent();
                jumpEventHQZG.setEventName("个股详情页_K线图 tab_点击五日");
                EventReporter.report(jumpEventHQZG);
                break;
            case k5m:
                ReportEvent jumpEventLHBCX = new ClickEvent();
                jumpEventLHBCX.setEventName("个股详情页_K线图 tab_点击分钟_5分钟");
                EventReporter.report(jumpEventLHBCX);
                break;
            case k15m:
                ReportEvent jumpEventQQHY = new ClickEvent();
                jumpEventQQHY.setEventName("个股详情页_K线图 tab_点击分钟_15分钟");
                EventReporter.report(jumpEventQQHY);
                break;
        }
    }

    /**
     * avg and avg5d pages share avgMarkView, and every other period becomes a KLineChartPage with
     * klineMarkView. The boolean passed to the time-share pages is true for category type 5. The
     * caller must store the returned page in pageMap.
     */
    private BaseChartPage createPage(LineType now) {
        BaseChartPage page;
        View view;
        if (now == LineType.avg) {
            page = new AvgChartPage(mChartViewModel, mChartViewModel.category, mChartViewModel.category.getType() == 5);
            view = page.buildView(getContext(), viewPager, avgMarkView);
        } else if (now == LineType.avg5d) {
            page = new AvgLine5DaysChartPage(mChartViewModel, mChartViewModel.category,
                    mChartViewModel.category.getType() == 5);
            view = page.buildView(getContext(), viewPager, avgMarkView);

        } else {
            page = new KLineChartPage(getContext(), mChartViewModel.category, now,
                    mChartViewModel.landscape, mChartViewModel.argumentsMainIndicator, mChartViewModel.argumentsSubIndicator, mChartViewModel, this, mQuoDetailViewModel);
            view = page.buildView(getContext(), viewPager, klineMarkView);
        }
        // Replaces any layout params that buildView set, so the page fills the container.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the new view beneath the existing children in drawing order.
        viewPager.addView(view, 0);
        return page;
    }

    /**
     * 订阅tick行情
     */
    public void subscribeTick() {
        // The third argument depends only on whether the instrument's market is TD.
        QuotationApi.getInstance().subscribeTick(mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument(), com.sina.lcs.lcs_quote_service.fd.Stock.isTD(mChartViewModel.category.getMarketOfInstrument()) ? -10 : -30);
    }

    /**
     * 取消订阅tick行情
     */
    public void unsubscribeTick() {
        // Uses the same market and instrument as subscribeTick, so the two calls pair up.
        QuotationApi.getInstance().unsubscribeTick(mChartViewModel.category.getMarketOfInstrument(),
                mChartViewModel.category.getInstrument());
    }

    @Override
    public void onDestroy() {
        // pageMap lives in the activity ViewModel and is not cleared here. Pages are only told to
        // destroy their views, and onLineTypeChanged rebuilds any page whose view no longer
        // belongs to viewPager.
        if (mChartViewModel.pageMap == null) {
            return;
        }
        if (tabLayout != null) {
            for (BaseChartPage item : mChartViewModel.pageMap.values()) {
                item.onDestroyView(mChartViewModel.periods.get(tabLayout.getSelectedTabPosition()));
            }
        }
        super.onDestroy();
    }

    /**
     * Either mark view may be null when no view is bound, so each is checked on its own.
     */
    public void onRtnDyna(MCommonStockInfo snapData) {
        if (klineMarkView != null) {
            klineMarkView.onRtnDyna(snapData);
        }
        if (avgMarkView != null) {
            avgMarkView.onRtnDyna(snapData);
        }
    }

    /**
     * 获取当前的周期
     */
    public LineType getCurrentPeriod() {
        // Returns null until parseIntent has set periods; after that it reads the tab layout.
        if (mChartViewModel != null && mChartViewModel.periods != null) {
            return tabLayout.getCurrentPeriod();
        }
        return null;
    }

    public String getCurrentMainIndicatorName() {
        String mainIndicator = null;
        LineType currentPeriod = getCurrentPeriod();
        if (currentPeriod == LineType.avg || currentPeriod == LineType.avg5d) {
            return mainIndicator;
        }
        // createPage builds a KLineChartPage for every period other than avg and avg5d, so the
        // cast matches what it stores.
        KLineChartPage kLineChartPage = (KLineChartPage) mChartViewModel.pageMap.get(currentPeriod);
        if (kLineChartPage != null) {
            mainIndicator = kLineChartPage.getMainIndicator();
        }
        return mainIndicator;
    }

    public String getCurrentSubIndicatorName() {
        String subIndicator = null;
        LineType currentPeriod = getCurrentPeriod();
        if (currentPeriod == LineType.avg || currentPeriod == LineType.avg5d) {
            return subIndicator;
        }
        // Same lookup as getCurrentMainIndicatorName, reading the sub indicator instead.
        KLineChartPage kLineChartPage = (KLineChartPage) mChartViewModel.pageMap.get(currentPeriod);
        if (kLineChartPage != null) {
            subIndicator = kLineChartPage.getSubIndicator();
        }
        return subIndicator;
    }

    /**
     * Returns a new empty list on each call unless a subclass overrides it.
     */
    public List<String> getDanmuHotWordList() {
        return new ArrayList<>();
    }

    /**
     * 设置横屏监听
     */
    public void setOnRequestLandscapeListener(OnRequestLandscapeListener onRequestLandscapeListener) {
        // Stored for subclasses; this class never calls it.
        this.onRequestLandscapeListener = onRequestLandscapeListener;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The instrumentation hook runs before super and the tracking call runs after it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The tracking call runs after super has handled the hidden change.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
