/*
 * Shows a stock's charts on three pages held in a pager that cannot be swiped: the intraday
 * average-price chart, the five-day chart, and the K-line chart with a main indicator pane and a
 * sub indicator pane. A portrait or landscape tab layout reports each period and main-index choice
 * to onLineTypeChanged. That method stores period, mainIndicatorType and secondIndicatorType,
 * moves the pager to the matching page, rebuilds the indicator menus and starts a load. Quotes and
 * live prices arrive through the DataProvider callbacks, which drop results whose category,
 * adjustment type or period no longer match. onViewCreated must wire the pieces in a fixed order:
 * adapters and listeners, then the time axis, then the pages.
 */
package com.sina.lcs.stock_chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.fragment.GKPMainFragment;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.widgets.NoScrollViewPager;
import com.sina.lcs.interfaces.OnRequestLandscapeListener;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.popupwindow.TradeSignalsPop;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.quotation.model.StockIssuePriceInfo;
import com.sina.lcs.quotation.presenter.DayKFeaturesPresenter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.dataProvider.DataProvider;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.fragment.AvgExtView;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.listener.ChartDragListener;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.listener.IChartGestureListener;
import com.sina.lcs.stock_chart.listener.IRequestedOrientationListener;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.listener.OnChartTabListener;
import com.sina.lcs.stock_chart.listener.OnIndexChangedListener;
import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.SinaResult;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.service.ServiceAdapter;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.AvgVolumnChartView;
import com.sina.lcs.stock_chart.view.ChartLandscapeTabLayout;
import com.sina.lcs.stock_chart.view.ChartTabLayout;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.lcs.stock_chart.widget.LineTypeTab;
import com.sina.lcs.stock_chart.widget.LineTypeTabLayout;
import com.sina.lcs.stock_chart.widget.MainLineTypeWindow;
import com.sina.lcs.stock_chart.widget.SubLineTypeWindow;
import com.sina.lcs.view.FakeChartView;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.httpserver.DataViewModel;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements the data, paging, tab, index, price, drag and gesture callbacks itself.
 * The adapters, both gesture listener kinds and the tab layout therefore all call back into this
 * single instance, and the fragment's fields are the only shared state between them.
 */
@Deprecated
@NBSInstrumented
public class ChartFragment extends BaseChartFragment implements
        DataProvider.DataProviderListener,
        KlineChartGestureListener.OnPagingListener,
        IRequestedOrientationListener,
        OnChartTabListener,
        OnIndexChangedListener,
        DataProvider.QuotePriceListener,
        ChartDragListener, IChartGestureListener {
    private static final String TAG = "ChartFragment";
    public NBSTraceUnit _nbs_trace;
    /**
     * Created in onCreateView as either ChartLandscapeTabLayout or LineTypeTabLayout. Several
     * methods, such as getDayKTab and curSignalMsg, use it without a null check, so they may only
     * be called once onCreateView has run.
     */
    public ChartTabLayout lineTypeTabContainer;
    /**
     * Read from the CategoryInfo argument in onViewCreated. Nearly every later method dereferences
     * it without a check, and getStockDetail may overwrite its shareOut field in place.
     */
    protected CategoryInfo category;
    private TimerAxis timerAxis;
    /**
     * Current chart period. It starts on the intraday avg page, is replaced by the lineType
     * argument, and is then replaced on each onLineTypeChanged call. onReceiverData discards
     * incoming data for any other period.
     */
    private LineType period = LineType.avg;
    private MainLineTypeWindow lineTypePopWindow;
    private SubLineTypeWindow subLineTypeWindow;
    private AvgChartView avgChartView;
    private AvgVolumnChartView avgVolumnView;
    private AvgChartAdapter avgChartAdapter;
    private AvgExtView avgExtView;
    private ImageView imgMainKLineSetting,imgSubKLineSetting;
    /**
     * Latest price snapshot. initAvgExtView seeds it from the quoteData argument when nothing
     * newer is held, and each onQuotePriceChanged push replaces it.
     */
    private QuoteData quotePrice;
    private AvgVolumnChartAdapter avgVolumnAdapter;
    private IndexChartAdapter indexChartAdapter;
    private ProgressBar progressBar;
    private View netRemindView;
    /**
     * Set on the first onResume so that the initial fetchNormal runs once; later resumes skip the
     * load.
     */
    private boolean isInit;
    private KlineChartAdapter klineChartAdapter;
    private KlineChartGestureListener gestureListener;
    private KlineChartView klineChartView;
    private IndexChartView subKlineChartView;
    private RelativeLayout subKlineNoPermission;
    private View login;
    private TextView tv_sub_dismiss;
    private OnMainOrSubSettingClickListener onMainOrSubSettingClickListener;
    /**
     * Main-pane index names offered in the menu and sent to the settings callback.
     * updateMainSortTabs rebuilds this list on every period change from the stored order plus the
     * permission-gated entries.
     */
    private ArrayList<String> mainSortTabs = new ArrayList<>();
    /**
     * Sub-pane index names in stored order. The settings bundle and the tap cycling in onSingleTap
     * both use a reversed copy of it, so entries appended last come first there.
     */
    private ArrayList<String> subSortTabs = new ArrayList<>();
    private AvgChartGestureListener avgChartGestureListener;
    private boolean isIndividualDetailViewInit;
    /**
     * The three pager pages are inflated detached in onCreateView and attached by the pager
     * adapter. chartParent is the chart frame on which touch interception is switched during
     * crosshair and drag gestures.
     */
    private ViewGroup avgChartViewContainer, avg5ChartViewContainer, klineChartViewContainer, chartParent;
    private NoScrollViewPager vp_charts;
    /**
     * Data fetched by checkForLoadAmount for HS categories and forwarded to klineMarkView. It
     * stays null until a request succeeds.
     */
    private List<Amount> amounts;
    /**
     * True while the amount request is in flight, so that repeated checkForLoadAmount calls cannot
     * start a second request.
     */
    private boolean isLoadingAmount;

    /**
     * Read from the isLandscape argument in onCreateView. It selects the tab layout variant, the
     * pager margin, the mark-view sizing, the visibility of the fullscreen and settings icons, and
     * whether the gated indicators can appear.
     */
    private boolean isLandscape = false;
    private AvgChartView avg5ChartView;
    private AvgVolumnChartView avg5VolumnView;
    private AvgChartAdapter avg5ChartAdapter;
    private AvgVolumnChartAdapter avg5VolumnAdapter;
    private AvgChartGestureListener avg5ChartGestureListener;

    private KlineMarkView klineMarkView;
    private AvgMarkView avgMarkView;

    /**
     * Defaults used when the arguments carry no indicator names. onLineTypeChanged resets
     * secondIndicatorType to VOLUME on every period change.
     */
    private String secondIndicatorType = "VOLUME";
    private String mainIndicatorType = "MA";
    /**
     * Adjustment type used only for periods where hasFqType holds. getFqType returns QFQ instead
     * for DK and BFQ when hasFqType fails.
     */
    private FQType fqType = FQType.QFQ;

    /**
     * Set in onLineTypeChanged when the chosen main index is DK. It shows the DK hint and, when
     * the user is logged out, the DK permission cover. It also makes canLookPermissionIndex false,
     * which hides the gated menu entries.
     */
    private boolean isCurrentDk;

    private View layout_dk_no_permission;
    private View layout_dk_hint;

    private TextView tvKlineMainTypeChange;
    private TextView tvKLineSubTypeChange;
    private TextView tvKlineValues;
    private TextView tvKlineSubValues;
    private RelativeLayout tab_container;
    private TextView tvAvgTopValue;
    private TextView tvAvg5TopValue;
    /**
     * Created only in portrait. Every use is null-checked, so in landscape the day-K feature
     * buttons, trend clicks and band-point handling are simply skipped.
     */
    private DayKFeaturesPresenter dayKFeaturesPresenter;

    /**
     * 当前的K线周期
     * @return lineType
     */
    @Override
    public LineType getCurrentPeriod() {
        return period;
    }

    /**
     * 主图指标(MA,BOLL)
     * @return 主图指标名
     */
    public String getMainIndicatorType() {
        return mainIndicatorType;
    }

    /**
     * K线周期(日K,周K)
     * @return lineType
     */
    public LineType getPeriod() {
        return period;
    }

    /**
     * 副图指标(VOL,MACD)
     * @return 副图指标名
     */
    public String getSecondIndicatorType() {
        return secondIndicatorType;
    }

    /**
     * Callback for the main and sub settings icons on the K-line page. The bundle carries
     * sort_list, sort_type (1 for main, 3 for sub), sid and line_type_value.
     */
    public interface OnMainOrSubSettingClickListener{

        /**
         * 主图更多按钮点击
         * @param bundle 附带主图的指标数据
         */
        void onMainClick(Bundle bundle);

        /**
         * 副图更多按钮点击
         * @param bundle 附带副图的指标数据
         */
        void onSubClick(Bundle bundle);
    }


    /**
     * Moves the tab highlight to match period and mainIndicatorType. It does nothing if the tab
     * layout has not been created yet.
     */
    private void setLineTypeTabContainerTabLocation() {
        if (lineTypeTabContainer == null) {
            return;
        }
        lineTypeTabContainer.switchSelected(period,mainIndicatorType);

    }

    /**
     * Reads the day-K tab straight from the tab layout, so it requires onCreateView to have run.
     */
    @Override
    public LineTypeTab getDayKTab(){
        return lineTypeTabContainer.getLineTypeTab1d();
    }

    /**
     * True only for an individual stock listed on an HS exchange. adjustMainSortTabs uses it to
     * decide whether the 多空 entry is put at the front of the main menu on 日K.
     */
    @Override
    public boolean displaySignalInfo() {
        return QuoteUtil.getQuotationType(category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL
                && category.getStock().isHsExchange();
    }

    @Override
    public List<String> getDanmuHotWordList() {
        return super.getDanmuHotWordList();
    }

    public void setOnMainOrSubSettingClickListener(OnMainOrSubSettingClickListener onMainOrSubSettingClickListener){
        this.onMainOrSubSettingClickListener = onMainOrSubSettingClickListener;
    }

    /**
     * Only the category is passed. Period, indicators and orientation therefore fall back to the
     * field defaults: avg, MA, VOLUME and portrait.
     */
    public static ChartFragment buildFragment(CategoryInfo category) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CategoryInfo", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds a starting period. onViewCreated applies it before any page is initialised, so the
     * pager opens directly on the page for that period.
     */
    public static ChartFragment buildFragment(CategoryInfo category, LineType lineType) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CategoryInfo", category);
        bundle.putParcelable("lineType", lineType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Full form used to open the landscape screen. It carries the current snapshot, the three
     * trade lists for the extension view, and the period and indicators, so the new screen resumes
     * the same state. Null lists are left out of the bundle and read back as null in
     * initAvgExtView.
     */
    public static ChartFragment buildFragment(CategoryInfo category,
                                              boolean isLandscape, QuoteData quoteData,
                                              List<TradeGradeDetail> gradeQuotes,
                                              List<TradeGradeDetail> tradeDetails,
                                              List<TradeGradeDetail> fundDetails,
                                              LineType lineType,
                                              String mainIndicatorType,
                                              String secondIndicatorType) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CategoryInfo", category);
        bundle.putSerializable("quoteData", quoteData);
        bundle.putParcelable("lineType", lineType);
        bundle.putString("mainIndicatorType", mainIndicatorType);
        bundle.putString("secondIndicatorType", secondIndicatorType);
        if (gradeQuotes != null) {
            bundle.putSerializable("gradeQuotes", (Serializable) gradeQuotes);
        }
        if (fundDetails != null) {
            bundle.putSerializable("fundDetails", (Serializable) fundDetails);

        }
        if (tradeDetails != null) {
            bundle.putSerializable("tradeDetails", (Serializable) tradeDetails);
        }
        bundle.putBoolean("isLandscape",isLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ChartFragment buildFragment(CategoryInfo category, boolean isLandscape) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CategoryInfo", category);
        bundle.putBoolean("isLandscape", isLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The root view is inflated directly in onCreateView from fragment_stock_chart, not from this
     * id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap super.onCreate so that the base-class setup falls inside the
        // measured span.
        NBSTraceEngine.startTracingInFragment(ChartFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChartFragment.class.getName());
    }

    /**
     * Builds the screen shell. It reads the orientation, inflates the three chart pages without a
     * parent, and places them in a pager that changes page only through setCurrentItem. Finally it
     * attaches the orientation-specific tab layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChartFragment.class.getName(),
                "com.sina.lcs.stock_chart.ChartFragment", container);
        // isLandscape must be known here, before the margin and tab-container choices below.
        // onViewCreated, which reads the other arguments, runs only after this method returns.
        if (getArguments() != null) {
            isLandscape = getArguments().getBoolean("isLandscape", false);
        }
        View rootView = inflater.inflate(R.layout.fragment_stock_chart, container, false);
        vp_charts = rootView.findViewById(R.id.vp_charts);
        // Each page is inflated with a null root so the pager adapter can attach it later. The
        // explicit MATCH_PARENT params replace the layout params a root would otherwise have
        // supplied.
        avgChartViewContainer = (ViewGroup) inflater.inflate(R.layout.stub_stock_avg_view, null);
        avgChartViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        avg5ChartViewContainer = (ViewGroup) inflater.inflate(R.layout.lcs_chart_stub_stock_avg5_view, null);
        avg5ChartViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        klineChartViewContainer = (ViewGroup) inflater.inflate(R.layout.stock_kline_view, null);
        klineChartViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        vp_charts.setCanSroll(false);
        if (isLandscape) {

            // In landscape the pager gets a 35dp bottom margin converted to pixels. The landscape
            // tab layout is placed in tab_container_bottom further down.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vp_charts.getLayoutParams();
            layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            vp_charts.setLayoutParams(layoutParams);
        }

        ArrayList<View> viewCharts = new ArrayList<>();
        viewCharts.add(avgChartViewContainer);
        viewCharts.add(avg5ChartViewContainer);
        viewCharts.add(klineChartViewContainer);

        // Adapter over a fixed list of the three prebuilt pages. instantiateItem adds the stored
        // view itself and isViewFromObject compares identity, so pages are reused, never
        // recreated. The positions are 0 intraday, 1 five-day and 2 K-line, and initChartVisiable
        // and the init methods depend on that order.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewCharts.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = viewCharts.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(viewCharts.get(position));
            }
        };
        vp_charts.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page attached. The views found once in the
        // init methods therefore stay valid for the fragment's whole life.
        vp_charts.setOffscreenPageLimit(3);
        // Landscape puts ChartLandscapeTabLayout in the bottom container and hides its KP entry.
        // Portrait puts LineTypeTabLayout in the top container and shows the line_type_mark view.
        if (isLandscape) {
            tab_container = rootView.findViewById(R.id.tab_container_bottom);
            tab_container.setVisibility(View.VISIBLE);
            lineTypeTabContainer = new ChartLandscapeTabLayout(getActivity());
            ((ChartLandscapeTabLayout) lineTypeTabContainer).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab_container.addView(((ChartLandscapeTabLayout) lineTypeTabContainer));
            lineTypeTabContainer.setKPVisiable(false);
        } else {
            tab_container = rootView.findViewById(R.id.tab_container_top);
            View markView = rootView.findViewById(R.id.line_type_mark);
            markView.setVisibility(View.VISIBLE);
            lineTypeTabContainer = new LineTypeTabLayout(getActivity());
            ((LineTypeTabLayout) lineTypeTabContainer).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab_container.addView(((LineTypeTabLayout) lineTypeTabContainer));
        }
        progressBar = rootView.findViewById(R.id.chart_module_progress_bar);
        chartParent = rootView.findViewById(R.id.fl_chart);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChartFragment.class.getName(),
                "com.sina.lcs.stock_chart.ChartFragment");
        return rootView;
    }

    /**
     * Reads the remaining arguments and wires everything. The order matters: adapters and gesture
     * listeners must exist before the init methods bind them to views, and timerAxis must be built
     * before the pages read it through getTimerAxis.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice. onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires the arguments set by one of the buildFragment factories; a fragment created
        // without them fails here.
        category = getArguments().getParcelable("CategoryInfo");
        LineType lineType = getArguments().getParcelable("lineType");
        if (lineType != null) {
            period = lineType;
        }


        String mainIndicatorTypeParam = getArguments().getString("mainIndicatorType");
        if (mainIndicatorTypeParam != null) {
            mainIndicatorType = mainIndicatorTypeParam;
        }

        String secondIndicatorTypeParam = getArguments().getString("secondIndicatorType");
        if (secondIndicatorTypeParam != null) {
            secondIndicatorType = secondIndicatorTypeParam;
        }

        // Only HK_TYPE and US_TYPE categories whose id is an index lose the 5-minute tab.
        if (category.type == CategoryInfo.HK_TYPE || category.type == CategoryInfo.US_TYPE) {
            if (QuoteUtil.getQuotationType(category.id) == QuotationType.INDEX) {
                setHKUSINDEXTabStyle();
            }
        }

        // The five-day tab shows for categories outside HK/US/HSGT, and inside them only for
        // individual stocks. The minute-tab setting receives the HK/US/HSGT test result directly.
        lineTypeTabContainer.set5AVGVisiable(!category.isHkUsHsgt() || QuoteUtil.getQuotationType(category.id) == QuotationType.INDIVIDUAL);
        lineTypeTabContainer.setMinite(category.isHkUsHsgt());
        lineTypeTabContainer.setOnLineTypeChangeListener(this);
        // The DK tab appears only when the quotation service reports target app 1, the category is
        // not HK/US/HSGT, and the id is an individual stock.
        boolean isTargetAppVariant = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1;
        lineTypeTabContainer.setDKVisiable(isTargetAppVariant && !category.isHkUsHsgt() && QuoteUtil.getQuotationType(category.id) == QuotationType.INDIVIDUAL);
        klineChartAdapter = new KlineChartAdapter();
        indexChartAdapter = new IndexChartAdapter();
        // Both intraday price adapters, for one day and five days, are built with the category's
        // previous close.
        avgChartAdapter = new AvgChartAdapter(category.preClose);
        avgVolumnAdapter = new AvgVolumnChartAdapter();
        avg5ChartAdapter = new AvgChartAdapter(category.preClose);
        avg5VolumnAdapter = new AvgVolumnChartAdapter();
        // One KlineChartGestureListener serves both the main and sub K-line panes. Its paging,
        // drag and gesture callbacks all come back to this fragment, and onSingleTap tells the
        // panes apart by the view tag.
        gestureListener = new KlineChartGestureListener();
        gestureListener.setPagingListener(this);
        gestureListener.setChartDragListener(this);
        gestureListener.setChartGesTureListener(this);
        avgChartGestureListener = new AvgChartGestureListener();
        avg5ChartGestureListener = new AvgChartGestureListener();
        // Called before any page exists, so only the tab highlight is synced here. Each init
        // method later replays the tab selection once its page is bound.
        setLineTypeTabContainerTabLocation();
        initOtherData();

        setTimerAxis();

        initAvgExtView(category.preClose);

        initAvgChartView();

        initAvg5ChartView();

        initKLineChartView();

        // The day-K feature presenter exists only in portrait and needs the view model's stock
        // name. In landscape the feature-button row is hidden instead.
        if (!isLandscape) {
            dayKFeaturesPresenter = new DayKFeaturesPresenter(getActivity(), category.getStock().symbol, mQuoDetailViewModel.stock.name, klineChartViewContainer, isLandscape);
        } else {

            klineChartViewContainer.findViewById(R.id.ll_feature_buttons).setVisibility(View.GONE);
        }

        if (dayKFeaturesPresenter != null) {
            // The presenter's trend click reports a click event and sets controlShadowFrame to
            // true. Its shadow requests set showVFrame on the shared view model, and its signal
            // click opens the same popup as a chart tap.
            dayKFeaturesPresenter.setDayKFeaturesPresenterListener(new DayKFeaturesPresenter.DayKFeaturesPresenterListener() {
                @Override
                public void onClickTrend() {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("技术信号详情页_多空趋势");
                    event.setStockSymbol(category.getStock().symbol);
                    event.setStockName(mQuoDetailViewModel.stock.name);
                    EventReporter.report(event);
                    mQuoDetailViewModel.controlShadowFrame.setValue(true);
                }

                @Override
                public void onClickSignal() {
                    showTradeSignalPop();
                }

                @Override
                public void showShadowFrame() {
                    mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
                }

                @Override
                public void hideShadowFrame() {
                    mQuoDetailViewModel.showVFrame.setValue(View.GONE);
                }
            });
        }
    }

    /**
     * Draws the label row above a pane: a title in typeTv and the joined index labels in valuesTv,
     * each label in its own color. A main-pane index other than the selected mainIndicatorType is
     * ignored, so a redraw for another main index cannot overwrite the header.
     */
    private void updateTopValue(List<IndexLabel> indexLabels, String indexName,TextView typeTv,TextView valuesTv) {
        if (belongToMainIndex(indexName) && !indexName.equals(mainIndicatorType)) {
            return;
        }

        // Known index codes get display titles. Any other name, such as MACD, is shown as it
        // stands.
        String showTitle = indexName;
        if ("TDX".equals(indexName)) {
            showTitle = "通道线";
        } else if ("CBX".equals(indexName)) {
            showTitle = "成本线";
        } else if ("MA".equals(indexName)) {
            showTitle = "MA(均线)";
        } else if ("ZJLX".equals(indexName)) {
            showTitle = "资金流量";
        }else if ("GKPGZ".equals(indexName)) {
            showTitle = "高控盘共振(解盘)";
        }else if ("VOLUME".equals(indexName)) {
            showTitle = "成交量";
        }

        // startIndex records where each label begins in the joined text. For labels "MA5 10.1" and
        // "MA10 9.8" the text is "MA5 10.1 MA10 9.8 " and the starts are 0 and 9. The first span
        // then covers 0 to 9, and the last span runs to the end, including the trailing space.
        int[] startIndex = new int[0];
        StringBuilder textBuilder = new StringBuilder();
        if (indexLabels != null) {
            startIndex = new int[indexLabels.size()];
            for (IndexLabel indexLabel : indexLabels) {
                startIndex[indexLabels.indexOf(indexLabel)] = textBuilder.length();
                textBuilder.append(indexLabel.text + " ");
            }
        }
        String topValue = textBuilder.toString();

        SpannableString spannableString = new SpannableString(textBuilder.toString());
        // Volume labels get a single dark text color instead of per-label spans.
        if ("成交量".equals(showTitle)) {

            valuesTv.setTextColor(Color.parseColor("#333333"));

        } else {

            for (int i = 0; i < startIndex.length; i++) {
                int endIndex;
                if (i + 1 >= startIndex.length) {
                    endIndex = textBuilder.length();
                } else {
                    endIndex = startIndex[i + 1];
                }
                spannableString.setSpan(new ForegroundColorSpan(indexLabels.get(i).color), startIndex[i], endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        // typeTv is null for the intraday panes, whose listeners pass only a value view.
        if (typeTv != null) {
            typeTv.setText(showTitle);
        }
        if (valuesTv != null) {
            valuesTv.setText(spannableString);
        }
    }

    /**
     * Shows the trade extension view only for individual stocks whose type is neither 1 nor 2. It
     * feeds the view the snapshot and the trade lists passed through the arguments. Other
     * categories leave avgExtView null, and the fullscreen handlers check for that.
     */
    private void initAvgExtView(double lastClose) {
        if (category.getQuotationType() != QuotationType.INDIVIDUAL) {
            return;
        }
        if (category.getType() == 1 || category.getType() == 2) {
            return;
        }
        avgExtView = avgChartViewContainer.findViewById(R.id.avg_ext_view);
        avgExtView.setVisibility(View.VISIBLE);
        List<TradeGradeDetail> gradeQuotes = (List<TradeGradeDetail>) getArguments().getSerializable("gradeQuotes");
        List<TradeGradeDetail> fundDetails = (List<TradeGradeDetail>) getArguments().getSerializable("fundDetails");
        List<TradeGradeDetail> tradeDetails = (List<TradeGradeDetail>) getArguments().getSerializable("tradeDetails");
        QuoteData quoteData = (QuoteData) getArguments().getSerializable("quoteData");
        // An earlier price push wins over the argument snapshot for updateTradeInfo, while
        // setArguments still receives the argument snapshot.
        if (quotePrice == null) {
            quotePrice = quoteData;
        }
        avgExtView.setArguments(category, lastClose, isLandscape, quoteData);
        avgExtView.initData(this, gradeQuotes, tradeDetails, fundDetails);
        avgExtView.updateTradeInfo(quotePrice);
        avgExtView.loadData();
    }


    /**
     * Adjustment types apply only to HS categories, and only for periods that ChartUtil accepts
     * for this id.
     */
    private boolean hasFqType(LineType lineType) {
        return category.type == CategoryInfo.HS_TYPE && ChartUtil.hasFQType(lineType, category.id);
    }

    /**
     * Binds the intraday page once; the null test on both views makes later calls do nothing
     * beyond initMarkView. Without a root view it returns before binding, so the page stays empty
     * until a later call.
     */
    private void initAvgChartView() {
        initMarkView();
        if (avgChartView == null && avgVolumnView == null) {
            if (getView() == null) {
                return;
            }


            avgChartView = avgChartViewContainer.findViewById(R.id.chart_avg_view);
            avgVolumnView = avgChartViewContainer.findViewById(R.id.avg_volumn_chart_view);
            tvAvgTopValue = avgChartViewContainer.findViewById(R.id.tv_avg_sub_value);

            // The fullscreen icon appears only in portrait. It passes the current snapshot and
            // trade lists to the landscape request so the landscape screen can open with them.
            // Without avgExtView all four values are null.
            ImageView imageView = avgChartViewContainer.findViewById(R.id.img_fullscreen);
            if (!isLandscape) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(v -> {
                    if (onRequestLandscapeListener != null) {
                        QuoteData quoteData = avgExtView == null ? null : avgExtView.getSnapResult();
                        List<TradeGradeDetail> gradeQuotes = avgExtView == null ? null : avgExtView.getGradeDetails();
                        List<TradeGradeDetail> tradeDetails = avgExtView == null ? null : avgExtView.getAdpTradeDetail().getItems();
                        List<TradeGradeDetail> fundDetails = avgExtView == null ? null : avgExtView.getAdpTradeFunds().getItems();
                        onRequestLandscapeListener.onRequestLandscape(quoteData, gradeQuotes, tradeDetails, fundDetails);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // The price and volume panes share one AvgChartGestureListener, the one hideHightlight
            // clears when the period is avg.
            avgChartView.setOnChartGestureListener(avgChartGestureListener);
            avgChartAdapter.setCategoryInfo(category);
            avgChartAdapter.setTimerAxis(getTimerAxis());
            avgChartView.setChartAdapter(avgChartAdapter);
            bindAvgMarkView();

            avgVolumnView.setOnChartGestureListener(avgChartGestureListener);
            avgVolumnAdapter.setTimerAxis(getTimerAxis());
            avgVolumnAdapter.setCategoryInfo(category);
            avgVolumnView.setChartAdapter(avgVolumnAdapter);

            // Pages without the extension view get a 5dp end margin on the price chart. The test
            // repeats the two early returns of initAvgExtView.
            if (category.getQuotationType() != QuotationType.INDIVIDUAL || (category.getType() == 1 || category.getType() == 2)) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) avgChartView.getLayoutParams();
                int margin = DensityUtil.convertDpToPx(getContext(), 5);
                lp.setMarginEnd(margin);
                avgChartView.setLayoutParams(lp);
            }
            avgVolumnView.setOnDrawTopLabelsListener(mAvgSubDrawTopListener);
            isIndividualDetailViewInit = true;
            // Only the avg period selects page 0 here; the five-day and K-line init methods handle
            // their own pages.
            if (period == LineType.avg) {
                vp_charts.setCurrentItem(0);
            }

            //初始化切换显示的线与vp_charts 已经设置好的item对应起来
            lineTypeTabContainer.performClick(period, mainIndicatorType);
        }
    }

    /**
     * Same one-time binding for the five-day page. Unlike the intraday page, it has no root-view
     * check and no end-margin change, and it selects page 1 only when the period is avg5d.
     */
    private void initAvg5ChartView() {
        initMarkView();
        if (avg5ChartView == null && avg5VolumnView == null) {

            avg5ChartView = avg5ChartViewContainer.findViewById(R.id.chart_avg5_view);
            avg5VolumnView = avg5ChartViewContainer.findViewById(R.id.avg5_volumn_chart_view);
            tvAvg5TopValue = avg5ChartViewContainer.findViewById(R.id.tv_avg5_sub_value);
            avg5ChartView.setOnChartGestureListener(avg5ChartGestureListener);
            avg5ChartAdapter.setTimerAxis(getTimerAxis());
            avg5ChartAdapter.setCategoryInfo(category);
            avg5ChartView.setChartAdapter(avg5ChartAdapter);
            // Called after the chart adapter is set, so the mark can attach to whichever intraday
            // chart matches the current period.
            bindAvgMarkView();


            ImageView imageView = avg5ChartViewContainer.findViewById(R.id.img_fullscreen);
            if (!isLandscape) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(v -> {
                    if (onRequestLandscapeListener != null) {
                        QuoteData quoteData = avgExtView == null ? null : avgExtView.getSnapResult();
                        List<TradeGradeDetail> gradeQuotes = avgExtView == null ? null : avgExtView.getGradeDetails();
                        List<TradeGradeDetail> tradeDetails = avgExtView == null ? null : avgExtView.getAdpTradeDetail().getItems();
                        List<TradeGradeDetail> fundDetails = avgExtView == null ? null : avgExtView.getAdpTradeFunds().getItems();
                        onRequestLandscapeListener.onRequestLandscape(quoteData, gradeQuotes, tradeDetails, fundDetails);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            // The five-day volume pane shares avg5ChartGestureListener with the five-day price
            // pane, and its top labels go to tvAvg5TopValue.
            avg5VolumnView.setOnChartGestureListener(avg5ChartGestureListener);
            avg5VolumnAdapter.setTimerAxis(getTimerAxis());
            avg5VolumnAdapter.setCategoryInfo(category);
            avg5VolumnView.setChartAdapter(avg5VolumnAdapter);
            avg5VolumnView.setOnDrawTopLabelsListener(mAvg5SubDrawTopListener);

            if (period == LineType.avg5d) {
                vp_charts.setCurrentItem(1);
            }

            //初始化切换显示的线与vp_charts 已经设置好的item对应起来
            lineTypeTabContainer.performClick(period, mainIndicatorType);
        }

    }



    /**
     * Attaches the intraday mark overlay to the chart of the current period. For a K-line period
     * neither branch matches and any earlier binding stays. setAQuote is true only for category
     * type 0.
     */
    private void bindAvgMarkView() {
        if (avgMarkView != null) {
            avgMarkView.setAQuote(category.getType() == 0);
            if (period == LineType.avg && avgChartView != null) {
                avgMarkView.bindChartView(avgChartView);
            } else if (period == LineType.avg5d && avg5ChartView != null) {
                avgMarkView.bindChartView(avg5ChartView);
            }
        }

    }

    private void initMarkView() {
        // Creates the shared mark overlay once, on the first init call that finds a root view. It
        // is added to tab_container aligned with the pager top, so it floats over all three pages.
        // klineMarkView starts with the category's quotation type and any amounts already loaded.
        if (avgMarkView == null && klineMarkView == null) {
            if (getView() == null) {
                return;
            }

            View markView = LayoutInflater.from(getActivity()).inflate(R.layout.stub_stock_mark_view, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.vp_charts);
            markView.setLayoutParams(lp);
            tab_container.addView(markView);

            avgMarkView = markView.findViewById(R.id.avg_mark_view);
            klineMarkView = markView.findViewById(R.id.kline_mark_view);
            klineMarkView.setType(category.getQuotationType());
            klineMarkView.setAmounts(amounts);

            avgMarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //拦截点击事件
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            klineMarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //拦截点击事件
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // In landscape both marks are given zero size. The crosshair data then goes through
            // crossLineDataListener instead of an on-chart overlay.
            if (isLandscape) {
                ViewGroup.LayoutParams klineMarkViewLp = klineMarkView.getLayoutParams();
                klineMarkViewLp.width = 0;
                klineMarkViewLp.height = 0;
                klineMarkView.setLayoutParams(klineMarkViewLp);
                klineMarkView.setCrossLineDataListener(crossLineDataListener);

                ViewGroup.LayoutParams avgMarkViewLp = avgMarkView.getLayoutParams();
                avgMarkViewLp.width = 0;
                avgMarkViewLp.height = 0;
                avgMarkView.setLayoutParams(avgMarkViewLp);
                avgMarkView.setCrossLineDataListener(crossLineDataListener);

            }
            // Issue price info is requested here because klineMarkView, which receives the result,
            // now exists.
            stockIssuePriceInfo();
        }

    }

    /**
     * Binds the K-line page once. On every call it then refreshes the DK permission cover and DK
     * hint from isCurrentDk and the login state.
     */
    private void initKLineChartView() {
        initMarkView();
        if (klineChartView == null && subKlineChartView == null) {
            klineChartView = klineChartViewContainer.findViewById(R.id.chart_module_kline_chart_view);
            TextView tv_notice_guide = (TextView) klineChartViewContainer.findViewById(R.id.tv_notice_guide);
            // Tapping the notice guide opens the trade-signal popup and hides the guide
            // permanently for this view.
            tv_notice_guide.setOnClickListener(v -> {
                showTradeSignalPop();
                tv_notice_guide.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            klineChartView.setTv_notice_guide(tv_notice_guide);

            FakeChartView fake_view = klineChartViewContainer.findViewById(R.id.fake_view);
            klineChartView.setFake_view(fake_view);

            layout_dk_no_permission = klineChartViewContainer.findViewById(R.id.layout_dk_no_permission);
            layout_dk_hint = klineChartViewContainer.findViewById(R.id.layout_dk_hint);

            ImageView imageView = klineChartViewContainer.findViewById(R.id.img_fullscreen);
            if (!isLandscape) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(v -> {
                    if (onRequestLandscapeListener != null) {
                        QuoteData quoteData = avgExtView == null ? null : avgExtView.getSnapResult();
                        List<TradeGradeDetail> gradeQuotes = avgExtView == null ? null : avgExtView.getGradeDetails();
                        List<TradeGradeDetail> tradeDetails = avgExtView == null ? null : avgExtView.getAdpTradeDetail().getItems();
                        List<TradeGradeDetail> fundDetails = avgExtView == null ? null : avgExtView.getAdpTradeFunds().getItems();
                        onRequestLandscapeListener.onRequestLandscape(quoteData, gradeQuotes, tradeDetails, fundDetails);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }


            layout_dk_no_permission.setOnClickListener(v -> {
                //截断点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            login = klineChartViewContainer.findViewById(R.id.tv_dk_login);

            subKlineChartView = klineChartViewContainer.findViewById(R.id.chart_sub_kline_chart_view);
            subKlineNoPermission = klineChartViewContainer.findViewById(R.id.layout_sub_view_dismiss);
            tv_sub_dismiss = klineChartViewContainer.findViewById(R.id.tv_sub_dismiss);
            tvKlineMainTypeChange = klineChartViewContainer.findViewById(R.id.tv_chart_main_type);
            tvKlineValues = klineChartViewContainer.findViewById(R.id.tv_chart_main_value);


            imgMainKLineSetting = klineChartViewContainer.findViewById(R.id.iv_chart_main_setting);
            imgSubKLineSetting = klineChartViewContainer.findViewById(R.id.iv_chart_sub_setting);

            // Landscape hides both settings icons. It also gives the main value text a 10dp left
            // margin through new LinearLayout params, which replace the text's previous layout
            // params.
            if (isLandscape) {
                imgMainKLineSetting.setVisibility(View.GONE);
                imgSubKLineSetting.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                tvKlineValues.setLayoutParams(layoutParams);
            }


            View mainKlineTypeTextContainer = klineChartViewContainer.findViewById(R.id.main_line_value);
            View subKlineTypeTextContainer = klineChartViewContainer.findViewById(R.id.sub_kline_value);
            tvKLineSubTypeChange = klineChartViewContainer.findViewById(R.id.tv_chart_sub_type);
            tvKlineSubValues = klineChartViewContainer.findViewById(R.id.tv_chart_sub_value);

            tvKlineMainTypeChange.setOnClickListener(v -> {
                showMainLineTypeChangeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvKLineSubTypeChange.setOnClickListener(v -> {
                showSubLineTypeChangeView(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Both settings handlers send copies of the tab lists, so the receiver cannot change
            // the fragment's lists. The main list keeps its stored order and is tagged with
            // sort_type 1.
            imgMainKLineSetting.setOnClickListener(v -> {
                EventReporter.report(new ClickEvent()
                        .setEventName("个股详情页_竖屏_主图设置"));
                if (onMainOrSubSettingClickListener != null) {
                    ArrayList<String> temp = new ArrayList<>(mainSortTabs);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("sort_list", temp);
                    bundle.putString("sid", category.id);
                    bundle.putInt("sort_type", 1);
                    bundle.putString("line_type_value",period.value);

                    onMainOrSubSettingClickListener.onMainClick(bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The sub list is reversed before sending, the same order onSingleTap cycles through,
            // and is tagged with sort_type 3.
            imgSubKLineSetting.setOnClickListener(v -> {
                EventReporter.report(new ClickEvent()
                        .setEventName("个股详情页_竖屏_附图设置"));
                if (onMainOrSubSettingClickListener != null) {
                    ArrayList<String> temp = new ArrayList<>(subSortTabs);
                    Collections.reverse(temp);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("sort_list", temp);
                    bundle.putInt("sort_type", 3);
                    bundle.putString("sid", category.id);
                    bundle.putString("line_type_value",period.value);
                    onMainOrSubSettingClickListener.onSubClick(bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Posted so that it runs after layout, when getHitRect returns real bounds. The touch
            // area is shifted 20px down and widened 200px to the right, in raw pixels. A view
            // holds a single TouchDelegate, so if both texts shared a parent, the later post would
            // replace the earlier one.
            mainKlineTypeTextContainer.post(() -> {
                Rect rect = new Rect();
                tvKlineMainTypeChange.getHitRect(rect);
                rect.top = rect.top + 20;
                rect.bottom = rect.bottom + 20;
                rect.right = rect.right + 200;
                TouchDelegate touchDelegate = new TouchDelegate(rect, tvKlineMainTypeChange);
                //你这个一定要是TextView 的父类，不然大部分情况下是不会奏效的
                if (tvKlineMainTypeChange.getParent() instanceof View) {
                    ((View) (tvKlineMainTypeChange.getParent())).setTouchDelegate(touchDelegate);
                }
            });

            subKlineTypeTextContainer.post(() -> {
                Rect rect = new Rect();
                tvKLineSubTypeChange.getHitRect(rect);
                rect.top = rect.top + 20;
                rect.bottom = rect.bottom + 20;
                rect.right = rect.right + 200;
                TouchDelegate touchDelegate = new TouchDelegate(rect, tvKLineSubTypeChange);
                //你这个一定要是TextView 的父类，不然大部分情况下是不会奏效的
                if (tvKLineSubTypeChange.getParent() instanceof View) {
                    ((View) (tvKLineSubTypeChange.getParent())).setTouchDelegate(touchDelegate);
                }
            });

            // The K-line mark follows the main chart; like the intraday mark, its AQuote flag is
            // true only for category type 0.
            if (klineMarkView != null) {
                klineMarkView.bindChartView(klineChartView);
                klineMarkView.setAQuote(category.getType() == 0 ? true : false);
            }
            setIndexTabContainerLoc(secondIndicatorType);
            // Both panes use the same gesture listener; the tags set here are what onSingleTap
            // compares against.
            klineChartView.setOnChartGestureListener(gestureListener);
            klineChartView.setTag("klineChartView");
            klineChartAdapter.setTimerAxis(getTimerAxis());
            klineChartView.setChartAdapter(klineChartAdapter);

            subKlineChartView.setOnChartGestureListener(gestureListener);
            indexChartAdapter.setTimerAxis(getTimerAxis());
            subKlineChartView.setTag("subKlineChartView");
            subKlineChartView.setChartAdapter(indexChartAdapter);

            klineChartView.setOnDrawTopLabelsListener(mKlineMainDrawTopListener);
            subKlineChartView.setOnDrawTopLabelsListener(mKlineSubDrawTopListener);
            // Any period other than the two intraday ones shows page 2.
            if (period != LineType.avg && period != LineType.avg5d) {
                vp_charts.setCurrentItem(2);
            }
            // The first full onLineTypeChanged is deferred 500ms on the chart view and passes a
            // null oldType. That call sets up the index config, menus, page and load for the
            // starting period.
            klineChartView.postDelayed(() -> {
                onLineTypeChanged(period, null, mainIndicatorType);
            }, 500);
        }
        // The DK permission cover shows only when DK is active and the user is logged out. The DK
        // hint shows whenever DK is active, regardless of login.
        if (isCurrentDk && !QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {
            layout_dk_no_permission.setVisibility(View.VISIBLE);
        } else {
            layout_dk_no_permission.setVisibility(View.GONE);
        }

        if (isCurrentDk) {
            layout_dk_hint.setVisibility(View.VISIBLE);
        } else {
            layout_dk_hint.setVisibility(View.GONE);
        }

    }

    private void setIndexTabContainerLoc(String secondIndicatorType) {
        if(indexChartAdapter == null){
            return;
        }
        if (secondIndicatorType != null && secondIndicatorType.isEmpty()) {
        }

    }

    /**
     * Loads amounts only for HS categories and only when none are held. A call made while a
     * request is running, or after a non-empty result, does nothing.
     */
    public void checkForLoadAmount() {
        if (category.type == CategoryInfo.HS_TYPE) {

            if (amounts == null || amounts.isEmpty()) {
                if (isLoadingAmount) {
                    return;
                }
                isLoadingAmount = true;
                ServiceAdapter.getSinaStockService().getAmountBySymbol(category.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SinaResult<List<Amount>>>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(SinaResult<List<Amount>> listSinaResult) {
                                // The flag is cleared on every outcome. A failed or unsuccessful
                                // result therefore leaves amounts null and lets a later call
                                // retry.
                                isLoadingAmount = false;
                                if (listSinaResult.isSuccess()) {
                                    // A successful empty list leaves amounts empty, so the next
                                    // call fetches again.
                                    amounts = listSinaResult.result.data;
                                    if (klineMarkView != null) {
                                        klineMarkView.setAmounts(amounts);
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                isLoadingAmount = false;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });


            }

        }
    }

    /**
     * For non-HS categories without a positive shareOut, fetches the stock detail and stores its
     * share count in category. AutoDispose ties the subscription to this fragment's lifecycle. A
     * text that Double.valueOf cannot parse throws inside the consumer, and RxJava routes that to
     * the error consumer, which ignores it.
     */
    private void getStockDetail() {
        if (category.type != CategoryInfo.HS_TYPE && category.shareOut <= 0) {
            Stock stock = category.getStock();
            ObservableSubscribeProxy tObservableLife = (ObservableSubscribeProxy) ApiClientFactory.create(FdzqQuoteApi.class, Domain.apistock_fdzq)
                    .getStockDetail("", stock.getCode(), stock.exchange)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

            tObservableLife.subscribe(new Consumer<FdResult>() {
                @Override
                public void accept(FdResult stockDetailFdResult) throws Exception {
                    if (stockDetailFdResult.isSuccess()) {
                        String shareOut = ((StockDetail) stockDetailFdResult.data).sharesOut;
                        if (!TextUtils.isEmpty(shareOut)) {
                            category.shareOut = Double.valueOf(shareOut);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });

        }
    }

    private TimerAxis getTimerAxis() {
        return timerAxis;
    }

    /**
     * Built in onViewCreated before any page binds it. onError and onReceiverData rebuild it only
     * while it is still null.
     */
    protected void setTimerAxis() {
        timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), false);
    }

    /**
     * Runs both background loads, amounts and stock detail, once during onViewCreated.
     */
    private void initOtherData() {
        checkForLoadAmount();
        getStockDetail();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChartFragment.class.getName(),
                "com.sina.lcs.stock_chart.ChartFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChartFragment.class.getName(), "com.sina.lcs.stock_chart.ChartFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChartFragment.class.getName(),
                "com.sina.lcs.stock_chart.ChartFragment");
        super.onResume();
        // The first resume starts the initial load. Every resume, including the first, forwards
        // onResume to the extension view.
        if (!isInit) {
            isInit = true;
            fetchNormal();
        }
        if (avgExtView != null) {
            avgExtView.onResume();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(ChartFragment.class.getName(),
                "com.sina.lcs.stock_chart.ChartFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChartFragment.class.getName(), isVisible());
        super.onPause();
        if (avgExtView != null) {
            avgExtView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (avgExtView != null) {
            avgExtView.onDestroyView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChartFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Delegates to the tab layout's performClick, the same entry the init methods use to replay
     * the initial selection.
     */
    public void setPeriod(LineType period, String mainIndexName) {
        lineTypeTabContainer.performClick(period, mainIndexName);
    }

    @Override
    public void setDisplayPeriodAndIndexName(LineType period, String mainIndexName) {
        setPeriod(period, mainIndexName);
    }


    @Override
    public void setOnRequestLandscapeListener(OnRequestLandscapeListener listener) {
        this.onRequestLandscapeListener = listener;
    }

    @Override
    public boolean onRequestedOrientation(MotionEvent event) {
        return false;
    }

    /**
     * Only a failed NORMAL load shows the retry view. History and future failures leave the
     * current chart as it is.
     */
    @Override
    public void onError(String errorMsg, LineType lineType, QueryType queryType, FQType fqType) {
        if (timerAxis == null) {
            setTimerAxis();
        }
        if (queryType == QueryType.NORMAL) {
            showError();
        }

    }

    /**
     * Each price push sets the open price on both volume adapters, redraws the page for the
     * current period, and passes the snapshot to the extension view. quotePrice must be non-null,
     * because open is read without a check.
     */
    @Override
    public void onQuotePriceChanged(QuoteData quotePrice) {
        this.quotePrice = quotePrice;
        if (avgVolumnAdapter != null) {
            avgVolumnAdapter.setOpenPrice(quotePrice.open);
        }
        if (avg5VolumnAdapter != null) {
            avg5VolumnAdapter.setOpenPrice(this.quotePrice.open);
        }
        // avg redraws the intraday page and the other intraday type redraws the five-day page. Any
        // K-line period asks for a FUTURE update.
        if (ChartUtil.isAvgLineType(period)) {
            if (period == LineType.avg) {
                updateAvgChartView();
            } else {
                updateAvg5ChartView();
            }
        } else {
            updateChartView(QueryType.FUTURE);
            ChartUtil.isMinuteLineType(period);
        }
        if (avgExtView != null) {
            avgExtView.updateTradeInfo(quotePrice);
        }
    }

    /**
     * Drops data that is null, for another category, for another adjustment type or for another
     * period, so a late response to an earlier selection cannot overwrite the chart. For example,
     * weekly data that arrives after a switch to 日K fails the period test and is discarded.
     */
    @Override
    public void onReceiverData(List<QuoteData> dataList, String categoryId, LineType lineType, QueryType queryType, FQType fqType) {
        if (dataList == null) {
            return;
        }

        if (!category.id.equals(categoryId)) {
            return;
        }

        FQType targetFQType = getFqType();
        if (fqType != targetFQType) {
            return;
        }

        LineType currentChartType = this.period;
        if (currentChartType != lineType) {
            return;
        }

        // An empty FUTURE batch leaves the view unchanged. An empty HISTORY batch still ends the
        // loading state.
        if (queryType == QueryType.FUTURE && dataList.isEmpty()) {
            return;
        }

        if (queryType == QueryType.HISTORY && dataList.isEmpty()) {
            showContent();
            return;
        }

        long startTime = System.currentTimeMillis();

        if (timerAxis == null){
            setTimerAxis();
        }

        // The accepted data is drawn on the page that matches the period: avg, avg5d, or the
        // K-line page with the batch's query type.
        if (currentChartType == LineType.avg) {
            updateAvgChartView();
        } else if (currentChartType == LineType.avg5d) {
            updateAvg5ChartView();
        } else {
            updateChartView(queryType);
        }

        showContent();
        long endTime = System.currentTimeMillis();
    }

    /**
     * DK loads with QFQ. Other main indexes use the stored fqType where hasFqType allows it and
     * BFQ otherwise. For example, a non-HS category on 日K with MA yields BFQ.
     */
    private FQType getFqType() {
        FQType targetFQType;

        if (mainIndicatorType.equals("DK")) {
            targetFQType = FQType.QFQ;
        } else if (hasFqType(period)) {
            targetFQType = fqType;
        } else {
            targetFQType = FQType.BFQ;
        }
        return targetFQType;
    }

    protected void updateAvg5ChartView() {
    }

    protected void updateAvgChartView() {
    }

    protected void updateChartView(QueryType queryType) {
        updateChartView(queryType, false);
    }

    protected void updateChartView(QueryType queryType, boolean cache) {
        List<QuoteData> data = null;

        new StringBuilder()
                .append("准备更新K线界面,data.size=")
                .append(data)
                .toString();
    }

    /**
     * Handles every tab selection and every setPeriod call. Its steps depend on their order:
     * isCurrentDk is set before the menus are rebuilt, because canLookPermissionIndex reads both
     * isCurrentDk and the new period.
     */
    @Override
    public void onLineTypeChanged(LineType lineType, LineType oldType, String newIndexName) {
        String infoMsg = "onLineTypeChanged() :currentLineType=" + lineType.name
                + ",currentIndexName=" + newIndexName
                + ",isLandscape=" + isLandscape;

        if(dayKFeaturesPresenter!=null) {
            dayKFeaturesPresenter.onLineTypeChange(lineType);
        }

        // Only the five-day chart draws its animated circle, and only while five-day is the
        // selected period.
        if (avg5ChartView != null) {
            if (lineType != LineType.avg5d) {
                avg5ChartView.setCanDrawAnimCircle(false);
            } else {
                avg5ChartView.setCanDrawAnimCircle(true);
                avg5ChartView.invalidate();
            }
        }

        if (klineChartView != null) {
            klineChartView.dismissNoticeView();
        }

        // In landscape the new period and index are also posted on EventBus as ChangeChartPeriod.
        if (isLandscape) {
            EventBus.getDefault().post(new ChangeChartPeriod(lineType.value,newIndexName));
        }
        statistic(lineType);
        long startTime = System.currentTimeMillis();
        // DK is shown through setShowDK on the K-line adapter, while the main index that is stored
        // and configured becomes MA. For example, choosing DK on 日K leaves mainIndicatorType as MA
        // with isCurrentDk true.
        if ("DK".equals(newIndexName)) {
            klineChartAdapter.setShowDK(true);
            newIndexName = "MA";
            isCurrentDk = true;
        } else {
            isCurrentDk = false;
            klineChartAdapter.setShowDK(false);
        }

        // Index settings are loaded for the new period before period is stored, so hideHightlight
        // still sees the old period and clears the crosshair on the page being left.
        updateIndexConfig(lineType, newIndexName);
        hideHightlight();

        mainIndicatorType = newIndexName;
        secondIndicatorType = "VOLUME";
        period = lineType;

        // Leaving the five-day page clears both of its adapters, so reopening it does not show the
        // earlier five-day data.
        if (oldType == LineType.avg5d) {
            avg5ChartAdapter.clear();
            avg5VolumnAdapter.clear();
        }

        initChartVisiable(lineType);
        fetchNormal();

        if (period == LineType.k1d){
            mQuoDetailViewModel.showShadowFrame.setValue(View.GONE);
        }

        long endTime = System.currentTimeMillis();

        // The menus are rebuilt after period and isCurrentDk change, because both decide which
        // gated entries appear.
        updateMainSortTabs();
        updateSubSortTabs();
        // Only 日K (k1d) applies the main index right away and restores the first signal's count
        // and time from the view model. Other periods clear the extra axis label and the signal
        // marker. A signal time that is not a number leaves the marker unchanged.
        if (period == LineType.k1d) {

            if (klineChartView == null) {
                return;
            }
            updateMainLineType(mainIndicatorType);
            if (mQuoDetailViewModel.dayKSignalModel.getValue() != null) {
                DayKSignalModel model = mQuoDetailViewModel.dayKSignalModel.getValue();
                if (model != null && model.getSignal() != null && !model.getSignal().isEmpty()) {
                    DayKSignalModel.SignalBean item = model.getSignal().get(0);
                    try {
                        klineChartView.setSignalInfo(item.getCount(), Long.parseLong(item.getTime()));
                    } catch (NumberFormatException e) {

                    }
                }
            }


        } else {
            if (klineChartView != null) {
                klineChartView.setExtraLabel(null);
                klineChartView.setSignalInfo(0, 0L);
            }

        }


    }

    @Override
    public void updateCategoryEi(int ei) {
        if (category != null) {
            category.ei = ei;
        }
    }

    /**
     * A tap on the sub chart cycles its index through subSortTabs in reverse order, the order in
     * which they are shown. With the default list reversed to [VOLUME, MACD, KDJ, ...], VOLUME
     * moves to MACD. The last entry wraps to index 0. A name not in the list gives indexOf −1 and
     * so also goes to index 0. Any other tap checks the main-chart hit areas in this order: signal
     * marker, DK tag, band point.
     */
    @Override
    public void onSingleTap(MotionEvent e, String tag) {
        // The no-permission cover calls this with a null event and this tag. This branch returns
        // before the event is read, so a null event is never used.
        if ("subKlineChartView".equals(tag)) {
            ArrayList<String> arrayList = new ArrayList<String>(subSortTabs);
            Collections.reverse(arrayList);
            int index = arrayList.indexOf(secondIndicatorType);
            index = index + 1;
            if (index >= arrayList.size()) {
                index = 0;
            }
            updateSubLineType(arrayList.get(index));
            return;
        }

        // A DK-tag hit reports an orientation-specific click event and sets controlShadowFrame to
        // true. A band-point hit passes its date entry to the presenter, which exists only in
        // portrait.
        if (klineChartView.innerSignalPosition(e)) {
            showTradeSignalPop();
        } else if (klineChartView.innerDKTagPosition(e)) {
            ReportEvent event = new ClickEvent();
            event.setEventName(isLandscape ? "个股详情页_横屏_多空信号" : "个股详情页_竖屏_多空信号");
            event.setStockName(mQuoDetailViewModel.stock.name);
            event.setStockSymbol(category.getStock().symbol);
            EventReporter.report(event);
            mQuoDetailViewModel.controlShadowFrame.setValue(true);
        } else {
            DayKSignalModel.MagicalRangeBean.BeatDateBean beatDateBean = klineChartView.innerMiracleBandPosition(e);
            if (beatDateBean != null) {
                if (dayKFeaturesPresenter != null) {
                    dayKFeaturesPresenter.handleTheKeyPointClickEvent(beatDateBean);
                }
            }
        }
    }

    /**
     * Runs on the main thread for ApiEvent posts. Code 9001 hides the DK cover and reloads the
     * magical-range data into the presenter. Code 2001 with type miracleBand marks the band as
     * subscribed when unlocked, then calls gotPermission even when the result is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        if (9001 == event.getCode()) {
            if (layout_dk_no_permission != null) layout_dk_no_permission.setVisibility(View.GONE);
            if (dayKFeaturesPresenter != null) {
                DayKSignalPresenter presenter = new DayKSignalPresenter(this, data -> {
                    dayKFeaturesPresenter.refresh(getActivity(), data.getMagical_range(), period);
                });
                presenter.loadData(category.getStock().symbol);
            }
        } else if (2001 == event.getCode()) {
            Map<String, Object> result = (Map<String, Object>) event.getData();
            if (result != null) {
                String type = (String) result.get("type");
                if ("miracleBand" .equals(type)) {
                    boolean unlock = (boolean) result.get("result");
                    if (dayKFeaturesPresenter != null) {
                        if (unlock && dayKFeaturesPresenter.getMagicalRangeBean() != null) {
                            dayKFeaturesPresenter.getMagicalRangeBean().setIs_subscription(1);
                        }
                        dayKFeaturesPresenter.gotPermission();
                    }
                }
            }
        }
    }

    /**
     * Unregisters from EventBus, matching the guarded registration in onViewCreated, and stops
     * drawing on both intraday charts.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (avgChartView != null) {
            avgChartView.stopDraw();
        }
        if (avg5ChartView != null) {
            avg5ChartView.stopDraw();
        }
    }

    /**
     * Each pane's top-label callback feeds updateTopValue with that pane's own title and value
     * views. The intraday panes pass no title view.
     */
    private ChartView.OnDrawTopLabelsListener mKlineMainDrawTopListener = (indexLabels, indexName) -> updateTopValue(indexLabels,indexName,tvKlineMainTypeChange,tvKlineValues);

    private ChartView.OnDrawTopLabelsListener mKlineSubDrawTopListener = (indexLabels, indexName) -> updateTopValue(indexLabels,indexName,tvKLineSubTypeChange,tvKlineSubValues);

    private ChartView.OnDrawTopLabelsListener mAvgSubDrawTopListener = (indexLabels, indexName) -> updateTopValue(indexLabels,indexName,null,tvAvgTopValue);

    private ChartView.OnDrawTopLabelsListener mAvg5SubDrawTopListener = (indexLabels, indexName) -> updateTopValue(indexLabels,indexName,null,tvAvg5TopValue);


    /**
     * Names treated as main-pane indexes. updateTopValue uses this list to ignore redraws for any
     * main index other than the selected one.
     */
    private boolean belongToMainIndex(String indexName) {
        return indexName.equals("MA") || indexName.equals("BOLL") || indexName.equals("CBX") ||
                indexName.equals("TDX") || indexName.equals("多空");
    }

    /**
     * Applies the user's saved parameters for this id, period and index to the shared IndexFactory
     * line. When nothing is saved, the line keeps its current values.
     */
    private void updateIndexConfig(LineType lineType, String indexName) {
        int[] values = PreferencesUtil.getIndexSetting(getActivity(), category.id, lineType, indexName);
        if (values != null && values.length > 0) {
            IndexFactory.getIndexLine(category.id, indexName).getIndexConfig().setIndexValues(values);
        }
    }

    @Override
    public void clearData(LineType lineType, FQType fqType) {
        if (lineType == period) {
            getFqType();
        }
    }

    /**
     * Needs a stock symbol. The result goes to klineMarkView, and errors are ignored. The context
     * is cast to FragmentActivity, so the fragment must be attached to one.
     */
    private void stockIssuePriceInfo() {
        if (category == null || category.getStock() == null || TextUtils.isEmpty(category.getStock().symbol)) {
            return;
        }
        DataViewModel.build((FragmentActivity) getContext())
                .loadAutoSwitchThread(ApiClientFactory.create(CommonApi.class, Domain.APP).getStockIssuePriceInfo(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams(), category.getStock().symbol), new DataCallback<StockIssuePriceInfo, DataWrapper<StockIssuePriceInfo>>() {
                    @Override
                    public void onSuccess(DataWrapper<StockIssuePriceInfo> result) {
                        if (klineMarkView != null && result != null) {
                            klineMarkView.setIssuePriceInfo(result.data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * Maps the period to a pager page without animation. Every period other than avg and avg5d
     * goes to page 2.
     */
    private void initChartVisiable(LineType lineType) {
        switch (lineType) {
            case avg:
                vp_charts.setCurrentItem(0, false);
                break;
            case avg5d:
                vp_charts.setCurrentItem(1, false);
                break;
            default:
                vp_charts.setCurrentItem(2, false);
        }
    }

    /**
     * A stored order of two or more names is used after the permission adjustment. Otherwise the
     * defaults are the gated entries followed by MA and BOLL. Example: on 日K, in portrait, logged
     * in with permission, for an HS individual stock with nothing stored and DK off, the list is
     * [多空, CBX, TDX, MA, BOLL].
     */
    @Override
    public void updateMainSortTabs() {
        String[] array = com.sina.lcs.stock_chart.util.PreferencesUtil.getStringArray(getActivity(), "kline_main_sort_" + category.id);
        mainSortTabs.clear();
        if (array.length > 1) {
            mainSortTabs = new ArrayList<>(Arrays.asList(array));
            adjustMainSortTabs();
        } else {
            adjustMainSortTabs();
            mainSortTabs.add("MA");
            mainSortTabs.add("BOLL");
        }
    }

    /**
     * Appends CBX and TDX when canLookPermissionIndex holds and removes them otherwise. 多空 goes to
     * the front only on 日K for stocks that pass displaySignalInfo. Every add is guarded by
     * contains, so repeated calls never duplicate an entry.
     */
    private void adjustMainSortTabs() {

        if (canLookPermissionIndex()) {
            if (!mainSortTabs.contains("CBX")) mainSortTabs.add("CBX");
            if (!mainSortTabs.contains("TDX")) mainSortTabs.add("TDX");
        } else {
            if (mainSortTabs.contains("CBX")) mainSortTabs.remove("CBX");
            if (mainSortTabs.contains("TDX")) mainSortTabs.remove("TDX");
        }

        if ("日K".equals(period.name) && displaySignalInfo()) {
            if (!mainSortTabs.contains("多空")) mainSortTabs.add(0,"多空");
        } else {
            if (mainSortTabs.contains("多空")) mainSortTabs.remove("多空");
        }
    }


    /**
     * The defaults are ordered so that reversing them puts VOLUME first, then MACD. With
     * permission the gated entries sit between those and the rest, so the reversed list starts
     * VOLUME, MACD, GKPGZ, ZJLX, KDJ. A stored list gets the gated entries appended, which puts
     * them at the front once reversed.
     */
    @Override
    public void updateSubSortTabs() {
        String[] array = PreferencesUtil.getStringArray(getActivity(), "kline_sub_sort_" + category.id);
        subSortTabs.clear();
        if (array.length > 1) {
            subSortTabs = new ArrayList<>(Arrays.asList(array));
            adjustSubSortTabs();
        } else {
            subSortTabs.add("DMI");
            subSortTabs.add("OBV");
            subSortTabs.add("WR");
            subSortTabs.add("CCI");
            subSortTabs.add("BIAS");
            subSortTabs.add("RSI");
            subSortTabs.add("KDJ");
            adjustSubSortTabs();
            subSortTabs.add("MACD");
            subSortTabs.add("VOLUME");
        }
    }

    /**
     * Adds or removes ZJLX and GKPGZ under the same canLookPermissionIndex rule as the main menu,
     * with contains guards against duplicates.
     */
    private void adjustSubSortTabs() {
        if (canLookPermissionIndex()) {
            if (!subSortTabs.contains("ZJLX")) subSortTabs.add("ZJLX");
            if (!subSortTabs.contains("GKPGZ")) subSortTabs.add("GKPGZ");
        } else {
            if (subSortTabs.contains("ZJLX")) subSortTabs.remove("ZJLX");
            if (subSortTabs.contains("GKPGZ")) subSortTabs.remove("GKPGZ");

        }
    }

    /**
     * Every condition must hold: period named 日K, not HK/US/HSGT, an individual stock, DK off,
     * portrait, logged in, and GKP permission. It gates menu entries only; updateMainLineType and
     * updateSubLineType check hasGKPPermission again when an index is applied.
     */
    private boolean canLookPermissionIndex() {
        return "日K".equals(period.name) && !category.isHkUsHsgt() && QuoteUtil.getQuotationType(category.id) == QuotationType.INDIVIDUAL && !isCurrentDk && !isLandscape
                && QuotationHelper.getInstance().getNavigator().isLogin(getActivity())
                && QuotationHelper.getInstance().getNavigator().hasGKPPermission();
    }

    /**
     * The listener is stored and passed to both marks if they exist. Marks created later receive
     * it from the field in initMarkView, but only in landscape.
     */
    @Override
    public void setCrossLineDataListener(CrossLineDataListener listener) {
        this.crossLineDataListener = listener;
        if (klineMarkView != null) {
            klineMarkView.setCrossLineDataListener(listener);
        }

        if (avgMarkView != null) {
            avgMarkView.setCrossLineDataListener(listener);
        }
    }

    @Override
    public void showSignalMsg(int count) {
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.showSignalMsg(count);
        }
    }

    @Override
    public int curSignalMsg() {
        return lineTypeTabContainer.curSignalMsg();
    }

    /**
     * Returns the tab container's window y. Before the container exists it returns 0, because the
     * location array starts zeroed.
     */
    @Override
    public int getTabYInWindow() {
        int[] location = new int[2];
        if (tab_container != null)
            tab_container.getLocationInWindow(location);
        return location[1];
    }

    /**
     * While a crosshair is shown, chartParent and its ancestors are told not to intercept touches,
     * so an enclosing scroll container cannot take over the gesture. The matching hide callbacks
     * release that request.
     */
    @Override
    public void onShowAvgHighLight() {
        avgMarkView.setVisibility(View.VISIBLE);
        chartParent.requestDisallowInterceptTouchEvent(true);
        if (crossLineDataListener != null) {
            crossLineDataListener.onShow();
        }
    }

    @Override
    public void onShowKLineHighLight() {
        klineMarkView.setVisibility(View.VISIBLE);
        chartParent.requestDisallowInterceptTouchEvent(true);
        if (crossLineDataListener != null) {
            crossLineDataListener.onShow();
        }
    }

    @Override
    public void onHideKLineHighLight() {
        klineMarkView.setVisibility(View.GONE);
        chartParent.requestDisallowInterceptTouchEvent(false);
        if (crossLineDataListener != null) {
            crossLineDataListener.onHide();
        }
    }

    @Override
    public void onHideAvgHighLight() {
        avgMarkView.setVisibility(View.GONE);
        chartParent.requestDisallowInterceptTouchEvent(false);
        if (crossLineDataListener != null) {
            crossLineDataListener.onHide();
        }
    }

    /**
     * Clears the crosshair on the page of the current period. onLineTypeChanged calls it before
     * storing the new period, so it clears the page being left.
     */
    private void hideHightlight() {
        if (period == LineType.avg) {
            if (avgChartGestureListener != null) {
                avgChartGestureListener.hideHighlight();
            }

        } else if (period == LineType.avg5d) {
            if (avg5ChartGestureListener != null) {
                avg5ChartGestureListener.hideHighlight();
            }
        } else {
            if (gestureListener != null) {
                gestureListener.hideHighlight();
            }
        }
    }

    /**
     * Claims the touch stream for the drag and closes the K-line notice view; onChartDragEnd
     * releases the claim.
     */
    @Override
    public void onChartDragStart() {
        chartParent.requestDisallowInterceptTouchEvent(true);
        klineChartView.dismissNoticeView();
    }

    @Override
    public void onChartDragEnd() {
        chartParent.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Reports one click event per selected period. avg, and any period not listed, reports
     * nothing.
     */
    @Override
    public void statistic(LineType lineType) {

        switch (lineType) {

            case avg:
                break;

            case avg5d: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击五日");
                EventReporter.report(event);
                break;
            }
            case k1d: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击日k");
                EventReporter.report(event);
                break;
            }
            case k1w: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击周k");
                EventReporter.report(event);
                break;
            }
            case k1m: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击分钟_1分钟");
                EventReporter.report(event);
                break;
            }

            case k5m: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击分钟_5分钟");
                EventReporter.report(event);
                break;
            }

            case k15m: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击分钟_15分钟");
                EventReporter.report(event);
                break;
            }

            case k60m: {
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_K线图 tab_点击分钟_60分钟");
                EventReporter.report(event);
                break;
            }
        }

    }

    @Override
    public void sendDanmu(String content) {

    }

    /**
     * Shows the loading state. It is called on the first resume, on each period change, and when
     * the network reminder is tapped.
     */
    protected void fetchNormal() {
        showProgress(QueryType.NORMAL);
        String taskDes = "加载数据：周期-" + period.name;
    }

    /**
     * Runs on the UI thread. The reminder view is inflated on the first error and shown only while
     * the fragment still has a view.
     */
    private void showError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    initNetRemindView(getView());
                    netRemindView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Hides the progress bar, and the reminder view if one was inflated, on the UI thread.
     */
    private void showContent() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                if (netRemindView != null) {
                    netRemindView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Skipped once the fragment has no activity. Otherwise it hides any reminder view and shows
     * the progress bar on the UI thread.
     */
    private void showProgress(QueryType queryType) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (netRemindView != null) {
                    netRemindView.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * An index switch reported by the index view goes through updateSubLineType, the same path as
     * the menu and the tap cycling.
     */
    @Override
    public void onIndexSwitched(View view, String oldIndexName, String newIndexName) {

        updateSubLineType(newIndexName);
    }

    /**
     * Sets the signal badge from the first signal's count. On 日K it reapplies 多空 if that index is
     * selected and updates the chart's signal marker, skipping a time that is not a number.
     */
    @Override
    public void onRspSignal(DayKSignalModel data) {
        if (data.getSignal() != null && !data.getSignal().isEmpty()) {
            lineTypeTabContainer.showSignalMsg(data.getSignal().get(0).getCount());
        }
        if (period == LineType.k1d) {
            if (mainIndicatorType.equals("多空")) {
                updateMainLineType(mainIndicatorType);
            }
            if (klineChartView != null) {
                if (data.getSignal() != null && !data.getSignal().isEmpty()) {
                    DayKSignalModel.SignalBean item = data.getSignal().get(0);
                    try {
                        klineChartView.setSignalInfo(item.getCount(), Long.parseLong(item.getTime()));
                    } catch (NumberFormatException e) {

                    }
                }
                klineChartView.invalidate();
            }
        }
    }

    @Override
    public void onQueryFuture() {
    }

    /**
     * Passes band data to the presenter and the chart. On 日K the presenter is also told the
     * current period, so it can show the band features right away.
     */
    @Override
    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean bean) {
        if (bean != null) {
            if(dayKFeaturesPresenter  !=null) {
                dayKFeaturesPresenter.init(getContext(), bean, period);
            }
            if (klineChartView != null) {
                klineChartView.setMagicalRangeBeans(bean.getBeat_date());
            }
            if (period == LineType.k1d) {
                if(dayKFeaturesPresenter!=null) {
                    dayKFeaturesPresenter.onLineTypeChange(period);
                }
            }
        }
    }

    @Override
    public void onQueryHistory() {

    }

    @Override
    public void onShowTradeSignalPop() {
    }

    /**
     * With no signal data (null model or empty signal list) a basic popup is shown. Otherwise the
     * popup receives the first signal and the learning items. The route type in an item's tag
     * picks the action: planner opens the home screen with questions, course opens course detail,
     * and trend sets controlShadowFrame to false. Both variants keep showVFrame visible while the
     * popup is open.
     */
    @Override
    public void showTradeSignalPop() {
        ReportEvent event = new ClickEvent();
        event.setEventName("个股详情页_技术指标");
        EventReporter.report(event);
        DayKSignalModel data = mQuoDetailViewModel.dayKSignalModel.getValue();
        if (data == null || data.getSignal().isEmpty()) {
            TradeSignalsPop pop = new TradeSignalsPop(getContext(), category.getStock().symbol, mQuoDetailViewModel.stock.name, isLandscape);
            pop.showAtLocation(getView(), Gravity.BOTTOM, 0, -pop.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            pop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        } else {
            TradeSignalsPop pop = new TradeSignalsPop(getContext(), category.getStock().symbol, mQuoDetailViewModel.stock.name, data.getSignal().get(0), data.getAdvanced_learning(), isLandscape, v -> {
                // An item without an AdvancedLearningBean tag only records the click.
                DayKSignalModel.AdvancedLearningBean tag = (DayKSignalModel.AdvancedLearningBean) v.getTag();
                if (tag == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                switch (tag.getRoute().getType()) {
                    case "planner":
                        ReportEvent event3 = new ClickEvent();
                        event3.setEventName("技术信号详情页_名师解答");
                        event3.setStockSymbol(category.getStock().symbol);
                        event3.setStockName(mQuoDetailViewModel.stock.name);
                        EventReporter.report(event3);
                        QuotationHelper.getInstance().getNavigator().turnToLcsHomeActivityWithQuestions(v.getContext(), category.getStock().symbol, tag.getRoute().getRelation_id(), tag.getRoute().getIndex(), tag.getRoute().getSpeechArray(), true);
                        break;
                    case "course":
                        ReportEvent event4 = new ClickEvent();
                        event4.setEventName("技术信号详情页_10分钟课堂");
                        event4.setStockSymbol(category.getStock().symbol);
                        event4.setStockName(mQuoDetailViewModel.stock.name);
                        event4.setRelationId(tag.getRoute().getRelation_id());
                        EventReporter.report(event4);
                        QuotationHelper.getInstance().getNavigator().turnToCourseDetailActivity(v.getContext(), tag.getRoute().getRelation_id());
                        break;
                    case "trend":
                        ReportEvent event5 = new ClickEvent();
                        event5.setEventName("技术信号详情页_多空趋势");
                        event5.setStockSymbol(category.getStock().symbol);
                        event5.setStockName(mQuoDetailViewModel.stock.name);
                        EventReporter.report(event5);
                        mQuoDetailViewModel.controlShadowFrame.setValue(false);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            pop.showAtLocation(getView(), Gravity.BOTTOM, 0, -pop.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            pop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        }
    }

    /**
     * Applies a main index to the K-line pane. Without GKP permission, CBX and TDX open the alert
     * and change nothing. 多空 feeds the view model's signal model into the index line and may add
     * an axis label; any other index is recomputed from the adapter's quotes.
     */
    private void updateMainLineType(String newIndexName) {
        if (!QuotationHelper.getInstance().getNavigator().hasGKPPermission() && ("CBX".equals(newIndexName) || "TDX".equals(newIndexName))) {

            showMainGKPAlert();
            return;
        }
        mainIndicatorType = newIndexName;

        klineChartAdapter.setIndexName(newIndexName);
        KLineLeftYAxisRenderer.ExtraLabel extraLabel = null;
        updateTopValue(null, newIndexName,tvKlineMainTypeChange,tvKlineValues);
        updateIndexConfig(period, newIndexName);

        if (newIndexName.equals("多空")) {

            DayKSignalModel data = mQuoDetailViewModel.dayKSignalModel.getValue();
            if (data != null) {
                ArrayList signals = new ArrayList();
                signals.add(data);
                IndexFactory.getIndexLine(category.id, newIndexName).setDatas(category.id, period, signals, getFqType());
                if (data.getSignal() != null && !data.getSignal().isEmpty()) {
                    try {
                        klineChartView.setSignalInfo(data.getSignal().get(0).getCount(), Long.parseLong(data.getSignal().get(0).getTime()));
                    } catch (NumberFormatException e) {

                    }
                }
            }
            // Every title puts its label at the zl price when is_show equals zl and at the trade
            // price otherwise; the titles differ only in color and icon. For example, is_show "zl"
            // with zl "12.5" places the label at 12.5. An unknown title clears the label.
            if (data != null) {
                double[] doubles = getPriceRange(data);
                DayKSignalModel.StockTrendBean item = data.getStock_trend();
                if (item != null && !TextUtils.isEmpty(item.getIs_show())) {
                    boolean is_show_zl = item.getIs_show().equals("zl");

                    String title = item.getTitle();
                    switch (title) {
                        case "空头强势":
                            extraLabel = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"), !is_show_zl ? doubles[1] : doubles[0], null, getResources().getDrawable(R.drawable.icon_quotation_ktqs));
                            break;
                        case "空头渐强":
                        case "空头转强":
                            extraLabel = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#19BD7A"), !is_show_zl ? doubles[1] : doubles[0], null, getResources().getDrawable(R.drawable.icon_quotation_ktjq));
                            break;
                        case "多头强势":
                            extraLabel = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"), is_show_zl ? doubles[0] : doubles[1], null, getResources().getDrawable(R.drawable.icon_quotation_dtqs));

                            break;
                        case "多头转强":
                            extraLabel = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#F74143"), is_show_zl ? doubles[0] : doubles[1], null, getResources().getDrawable(R.drawable.icon_quotation_dtzq));
                            break;
                        case "多空不明":
                            extraLabel = new KLineLeftYAxisRenderer.ExtraLabel(Color.parseColor("#2D83E0"), is_show_zl ? doubles[0] : doubles[1], null, getResources().getDrawable(R.drawable.icon_quotation_dkbm));
                            break;
                        default:
                            extraLabel = null;
                    }
                }
                klineChartView.setExtraLabel(extraLabel);
            }
        } else {
            List<QuoteData> datas = klineChartAdapter.getData();
            IndexFactory.getIndexLine(category.id, newIndexName).setDatas(category.id, period, datas, getFqType());
            klineChartView.setExtraLabel(null);
        }

        klineChartAdapter.notifyDataSetChanged();
        hideHightlight();
    }

    /**
     * Returns {zl, trade, zc} parsed from the sub block, with each empty or unparsable value left
     * as NaN. For example, zl "12.5", trade "" and zc "x" give {12.5, NaN, NaN}.
     */
    private double[] getPriceRange(DayKSignalModel data) {

        double zlPrice = Double.NaN;
        double kTradePrice = Double.NaN;
        double zrPrice = Double.NaN;
        if (data != null && data.getSub() != null) {
            if (!TextUtils.isEmpty(data.getSub().getZl())) {
                try {
                    zlPrice = Double.parseDouble(data.getSub().getZl());
                } catch (NumberFormatException e) {

                }
            }
            if (!TextUtils.isEmpty(data.getSub().getTrade())) {
                try {
                    kTradePrice = Double.parseDouble(data.getSub().getTrade());
                } catch (NumberFormatException e) {

                }
            }

            if (!TextUtils.isEmpty(data.getSub().getZc())) {
                try {
                    zrPrice = Double.parseDouble(data.getSub().getZc());
                } catch (NumberFormatException e) {

                }
            }
        }
        return new double[]{zlPrice, kTradePrice, zrPrice};
    }

    /**
     * Stores the sub index and sets it on the adapter before the permission check. A gated index
     * without permission stays selected behind a cover: tapping the cover cycles to the next index
     * through onSingleTap, and tapping its dismiss text opens the GKP page.
     */
    private void updateSubLineType(String indexName) {

        secondIndicatorType = indexName;
        indexChartAdapter.setIndexName(indexName);

        updateTopValue(null, indexName,tvKLineSubTypeChange,tvKlineSubValues);
        updateIndexConfig(period, indexName);
        hideHightlight();


        if (!QuotationHelper.getInstance().getNavigator().hasGKPPermission() && ("ZJLX".equals(indexName) || "GKPGZ".equals(indexName))) {

            if ("ZJLX".equals(indexName)) {
                subKlineNoPermission.setBackground(getResources().getDrawable(R.drawable.pic_gkp_zj));
            } else {
                subKlineNoPermission.setBackground(getResources().getDrawable(R.drawable.pic_gkp_gz));
            }
            subKlineNoPermission.setVisibility(View.VISIBLE);
            subKlineNoPermission.setOnClickListener(v -> {
                onSingleTap(null, "subKlineChartView");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            tv_sub_dismiss.setOnClickListener(v -> {
                jumpGKPH5();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvKlineSubValues.setVisibility(View.INVISIBLE);
        } else {
            // With permission, the index line is recomputed from the sub adapter's quotes for the
            // current period and adjustment type, then redrawn.
            IndexFactory.getIndexLine(category.id, indexName).setDatas(category.id, period, indexChartAdapter.getData(), getFqType());
            indexChartAdapter.notifyDataSetChanged();
            tvKlineSubValues.setVisibility(View.VISIBLE);
            subKlineNoPermission.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the GKP dialog as a child fragment. Only its H5 action is handled, by opening the GKP
     * page.
     */
    public void showMainGKPAlert() {

        GKPMainFragment gkpMainFragment = new GKPMainFragment();
        gkpMainFragment.setmListener(action -> {

            if (action.equals("H5")) {
                jumpGKPH5();
            }
        });
        gkpMainFragment.show(getChildFragmentManager(), "gkp_main");

    }

    /**
     * Opens the fixed page through turnToLinkDetailActivity only when isToLogin returns false.
     */
    public void jumpGKPH5() {
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(getActivity(), "http://planner.example/wap/weixinPlannerAd?p_uid=1000000001");
        }
    }

    /**
     * The window is created once and keeps this listener. Each pick reports an
     * orientation-specific event and then applies through updateSubLineType. In portrait,
     * showVFrame is set visible before showVertical and back to gone right after it.
     */
    private void showSubLineTypeChangeView(View v) {
        if (subLineTypeWindow == null) {
            subLineTypeWindow = new SubLineTypeWindow(isLandscape,getContext());
            subLineTypeWindow.setListener(newIndexName -> {

                if (isLandscape) {
                    EventReporter.report(new ClickEvent()
                            .setEventName("个股详情页_横屏_k线图指标切换")
                            .setContent(newIndexName)
                    );
                } else {
                    EventReporter.report(new ClickEvent()
                            .setEventName("个股详情页_竖屏_k线图指标切换")
                            .setContent(newIndexName));
                }
                updateSubLineType(newIndexName);
            });
        }
        if (isLandscape) {
            subLineTypeWindow.showLandscape(subSortTabs, indexChartAdapter.getCurrentIndex(), v);
        } else {
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            subLineTypeWindow.showVertical(subSortTabs, indexChartAdapter.getCurrentIndex(), getView());
            mQuoDetailViewModel.showVFrame.setValue(View.GONE);
        }

    }

    /**
     * Creates the window lazily. On each open it highlights the adapter's current index and drops
     * the window below the tapped title.
     */
    private void showMainLineTypeChangeView(View v) {
        if (lineTypePopWindow == null) {
            createMainLineTypeWindow();
        }
        //每次进来都调用setType，业务方需要在这里更正当前显示的定制指标数据
        lineTypePopWindow.setType(mainSortTabs);
        lineTypePopWindow.setCurrentSelectedTab(klineChartAdapter.getCurrentIndex());
        lineTypePopWindow.showAsDropDown(v);
    }

    /**
     * In landscape the GKP entries are hidden. Each pick reports an orientation-specific event and
     * then applies through updateMainLineType, so the permission check still runs.
     */
    private void createMainLineTypeWindow() {
        lineTypePopWindow = new MainLineTypeWindow(getContext());

        if (isLandscape) {
            lineTypePopWindow.hideGKP();
        }
        lineTypePopWindow.setListener(newIndexName -> {

            if (isLandscape) {
                EventReporter.report(new ClickEvent()
                        .setEventName("个股详情页_横屏_k线图指标切换")
                        .setContent(newIndexName)
                );
            } else {
                EventReporter.report(new ClickEvent()
                        .setEventName("个股详情页_竖屏_k线图指标切换")
                        .setContent(newIndexName));
            }

            updateMainLineType(newIndexName);

        });
    }

    /**
     * A ViewStub can be inflated only once, so the netRemindView check makes later calls return. A
     * tap on the inflated reminder retries through fetchNormal.
     */
    private void initNetRemindView(View container) {
        if (netRemindView != null) {
            return;
        }
        View inflatedView = ((ViewStub) container.findViewById(R.id.stub_net_reminder)).inflate();

        ThemeConfig.Common theme = ThemeConfig.themeConfig.common;

        netRemindView = inflatedView.findViewById(R.id.rl_net_remind);
        netRemindView.setBackgroundColor(theme.net_remind_background);
        ImageView ivNetRemind = netRemindView.findViewById(R.id.iv_net_remind);
        ivNetRemind.setImageDrawable(getResources().getDrawable(theme.net_remind_image));
        netRemindView.setOnClickListener(v -> {
            fetchNormal();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * HK and US index categories lose only the 5-minute tab.
     */
    private void setHKUSINDEXTabStyle() {
        lineTypeTabContainer.set5mVisiable(false);
    }

}
