package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.base.FragmentLauncher;
import com.nortevio.base.constant.LoadType;
import com.nortevio.base.constant.MessageType;
import com.nortevio.base.listener.AbsRecyclerViewItemClickListener;
import com.nortevio.base.widget.InterceptParentRecyclerView;
import com.nortevio.chart.SwitcherOfQueryHistory;
import com.nortevio.chart.adapter.QuoteTradeAdp;
import com.nortevio.chart.base.components.AxisBase;
import com.nortevio.chart.base.components.XAxis;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.ExtraDataCenterFactory;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataProvider.ExtraDataProviderFactory;
import com.nortevio.chart.dataProvider.InstStatusDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.dataProvider.TickDataProvider;
import com.nortevio.chart.entity.QuoteGradeData;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.entity.TradeStatisticsData;
import com.nortevio.chart.formatter.VolumeYAxisValueFormatter;
import com.nortevio.chart.fragment.QuoteTradeFrag;
import com.nortevio.chart.index.BIAS;
import com.nortevio.chart.index.BOLL;
import com.nortevio.chart.index.CCI;
import com.nortevio.chart.index.ENE;
import com.nortevio.chart.index.HJTD;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.index.KDJ;
import com.nortevio.chart.index.MA;
import com.nortevio.chart.index.MA2;
import com.nortevio.chart.index.MACD;
import com.nortevio.chart.index.OBV;
import com.nortevio.chart.index.PriceRange;
import com.nortevio.chart.index.RSI;
import com.nortevio.chart.index.VOLUME;
import com.nortevio.chart.index.WR;
import com.nortevio.chart.interfaces.IChartListener;
import com.nortevio.chart.interfaces.IPagingListener;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.listener.ICyqListener;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.SubscribeStatus;
import com.nortevio.chart.model.SubscribeType;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.presenter.QuoteTradePresenter;
import com.nortevio.chart.renderer.AxisRenderer;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.BaseKlineChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.renderer.NewKLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.util.ScreenUtil;

import lib.core.base.view.ILoadDataView;
import lib.common.util.helper.CollectionUtils;
import base.android.common.util.TypefaceUtil;
import common.android.ui.helper.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements several callbacks so one object serves many roles: paging listener for the K-line
 * gesture listener, load-data view for the statistics presenter, cyq listener for the main chart,
 * and index-line provider for both K-line charts.
 */
public class QuoteChartView extends AbsQuoteChartView implements IPagingListener, ILoadDataView<TradeStatisticsData>, ICyqListener, NewKLineLeftYAxisRenderer.OnLineTypeAndIndexCallback, BaseKlineChartView.OnIndexLineCallback {

    /**
     * Model from the last non-null bindData; jumpStockDetail reads it to navigate and report, and
     * does nothing while it is still null.
     */
    private MOptionalModel mOptionalModel;
    private View rlTopInfoView;
    private TextView nvTagView;
    private TextView nvNameView;
    private TextView nvCodeView;
    private TextView nvPriceView1;
    private TextView nvPriceUpDownView1;
    private TextView nvPriceDownPreView1;//存在涨跌幅或者跟昨收比
    private TextView nvPriceView2;
    private TextView nvPriceUpDownView2;
    private TextView nvPriceDownPreView2;
    /**
     * Header price row used in single-column layout; priceContainer2 is used for every other
     * column count (see updateViewLayoutParams).
     */
    private View priceContainer1;
    private View priceContainer2;
    /**
     * Intraday chart pair; the pair ending in 5 draws the five-day line. Only one pair's container
     * is visible at a time, chosen in updateLineTypeView.
     */
    private AvgChartView avgChartView;
    private AvgVolumeChartView avgVolumeChartView;
    private AvgChartView avgChartView5;
    private AvgVolumeChartView avgVolumeChartView5;
    /**
     * The main and sub K-line charts share klineGestureListener, so dragging or highlighting one
     * moves the other as well.
     */
    private MainKlineChartView mainKlineChartView;//主K图
    private SubKlineChartView subKlineChartView1;//副K图

    /**
     * Each listener fans its gestures out to every chart registered on it through
     * registerObserver; the intraday and five-day pairs have separate listeners so their
     * highlights stay independent.
     */
    private KlineChartGestureListener klineGestureListener;
    private AvgChartGestureListener avgGestureListener;
    private AvgChartGestureListener avg5GestureListener;

    private View llQuoteTrade;
    private ViewGroup vgAvgContainer;
    private ViewGroup vgAvgContainer5;
    private ViewGroup vgKlineContainer;
    private View flContainer;

    private QuoteTradeAdp quoteTradeDetailAdp;
    private InterceptParentRecyclerView rvQuoteTradeDetail;
    private LinearLayoutManager tradeLinearLayoutManager;

    /**
     * Adjustment choice from bindData: 0, 1 and any other value map to index settings 0, 2 and 1
     * in updateFqData.
     */
    private int mFqIndex;
    /**
     * When false, updateAxis hides borders, grids and labels on all six charts.
     */
    private boolean mShowAxis;
    /**
     * Column count of the grid the cell sits in; bindData compares against it to redo layout only
     * when the count changes. Starts at 0, so the first bind with a column of 1 or more counts as
     * a change.
     */
    protected int mColumn;
    /**
     * RecyclerView scroll state at bind time; subscriptions start only at SCROLL_STATE_IDLE, which
     * is 0, the same as the initial value.
     */
    protected int mScrollState = 0;

    public QuoteChartView(Context context) {
        this(context, null);
    }

    public QuoteChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The instance field initializers (chartListener, moreColumnIndexLines) run after super
     * returns, so they are in place before initView uses them here.
     */
    public QuoteChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected int getFragLayoutId() {
        // Layout resource the base class inflates for this cell.
        return R.layout.lcs_quotation_view_quote_chart;
    }

    @Override
    protected void stepAllViews() {
        // Binds every view reference by id. Each cast assumes the layout declares that view type
        // at that id; the chart fields are assigned only here.
        flContainer = findViewById(R.id.flContainer);

        rlTopInfoView = findViewById(R.id.rlTopInfoView);
        nvTagView = (TextView) findViewById(R.id.nvTag);
        nvNameView = (TextView) findViewById(R.id.nvName);
        nvCodeView = (TextView) findViewById(R.id.nvCode);
        priceContainer1 = findViewById(R.id.llPriceContainer1);
        nvPriceView1 = (TextView) findViewById(R.id.nvPrice1);
        nvPriceUpDownView1 = (TextView) findViewById(R.id.nvPriceUpDown1);
        nvPriceDownPreView1 = (TextView) findViewById(R.id.nvPriceUpDownPre1);

        priceContainer2 = findViewById(R.id.llPriceContainer2);
        nvPriceView2 = (TextView) findViewById(R.id.nvPrice2);
        nvPriceUpDownView2 = (TextView) findViewById(R.id.nvPriceUpDown2);
        nvPriceDownPreView2 = (TextView) findViewById(R.id.nvPriceUpDownPre2);
        avgChartView = (AvgChartView) findViewById(R.id.avgChartView);
        avgVolumeChartView = (AvgVolumeChartView) findViewById(R.id.avgVolumeChartView);
        vgAvgContainer = (ViewGroup) findViewById(R.id.vg_avg_container);
        avgChartView5 = (AvgChartView) findViewById(R.id.avgChartView5);
        avgVolumeChartView5 = (AvgVolumeChartView) findViewById(R.id.avgVolumeChartView5);
        vgAvgContainer5 = (ViewGroup) findViewById(R.id.vg_avg_container5);

        mainKlineChartView = (MainKlineChartView) findViewById(R.id.mainKlineChartView);
        vgKlineContainer = (ViewGroup) findViewById(R.id.vg_kline_container);
        subKlineChartView1 = (SubKlineChartView) findViewById(R.id.subKlineChartView1);

        llQuoteTrade = findViewById(R.id.ll_quote_trade);
        rvQuoteTradeDetail = (InterceptParentRecyclerView) findViewById(R.id.rv_quote_trade_detail);
    }

    /**
     * True while the K-line listener shows its highlight; false if initListener has not yet
     * created it.
     */
    public boolean klineShowHighlight() {
        if (klineGestureListener != null) {
            return klineGestureListener.isShowingHighlight();
        }
        return false;
    }

    @Override
    public void initView() {
        // initListener must run before the chart setup calls, because those calls register charts
        // on the listeners it creates. The main chart is set up before the sub chart because the
        // sub chart links to it.
        super.initView();

        initListener();
        // Both intraday charts share the setup; only the one-day chart gets the filled area under
        // its line.
        initAvgChartView(avgChartView, avgGestureListener, true);
        initAvgChartView(avgChartView5, avg5GestureListener, false);
        initAvgVolumeChartView(avgVolumeChartView, avgGestureListener);
        initAvgVolumeChartView(avgVolumeChartView5, avg5GestureListener);
        initMainKLineChartView();
        initSubKlineChartView();

        initQuoteTradeTab();
        // Returns without a request unless the base class already marks the contract as a common
        // stock.
        requestByContract();
    }

    private void initListener() {

        // Handler() with no looper argument binds to the calling thread's looper, so this must run
        // on a thread that has one, as a View's constructor does on the main thread.
        klineGestureListener = new KlineChartGestureListener();
        klineGestureListener.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Any of message codes 103, 104 and 105 from the K-line listener opens the
                    // detail page.
                    case 103:
                    case 104:
                    case 105:
                        jumpStockDetail();
                        break;
                }
            }
        });
        // Lets the K-line gestures call onQueryHistory and onQueryFuture on this view when the
        // user pages past the loaded data.
        klineGestureListener.setPagingListener(this);

        avgGestureListener = new AvgChartGestureListener();
        avgGestureListener.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message code 202 from either intraday listener opens the detail page, just
                    // as a tap on the cell does.
                    case 202:
                        jumpStockDetail();
                        break;
                }
            }
        });

        avg5GestureListener = new AvgChartGestureListener();
        avg5GestureListener.setHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 202:
                        jumpStockDetail();
                        break;
                }
            }
        });
        // Opens the full trade-detail page in portrait, but only for markets not flagged TD, HK or
        // US. The contract fields are read at click time, so the page gets whatever instrument is
        // bound now; STOCK_PAGE is passed as 0.
        ViewHelper.addOnItemClickListener(rvQuoteTradeDetail, new AbsRecyclerViewItemClickListener(rvQuoteTradeDetail) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (!isTD && !isHK && !isUS) {
                    statisticalAnalysisListener.onJumpTradeDetail();
                    Bundle bundle = FragmentLauncher.buildFragmentArgs("成交明细", new Object[]{
                            "CONTRACT_MARKET", contractMarket,
                            "CONTRACT_CODE", contractCode,
                            "CONTRACT_NAME", contractName,
                            "STOCK_PAGE", 0});
                    FragmentLauncher.startPortraitFragment(QuoteChartView.this.getContext(), QuoteTradeFrag.class.getName(), bundle);
                }
            }
        });

        // A tap anywhere on the cell opens the detail page; the Sensors helper records the click
        // for analytics.
        setOnClickListener(v -> {
            jumpStockDetail();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * Shared setup for the one-day and five-day line charts: theme colors, five horizontal grid
     * lines, a center dash line, no bottom labels and zero viewport offsets. The chart is
     * registered on the listener and given it as its gesture source, so its volume chart,
     * registered on the same listener, highlights in step.
     */
    protected void initAvgChartView(AvgChartView avgChartView, AvgChartGestureListener gestureListener, boolean needIndexFill) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;

        avgChartView.setBackgroundColor(kline.background);
        avgChartView.setBorderColor(kline.border_color);
        avgChartView.setGridColor(kline.grid_color);
        avgChartView.setHighLightColor(kline.high_light_color);
        avgChartView.setHorizontalLinesNumber(5);
        avgChartView.setDrawBottomLabels(false);
        avgChartView.setDrawCenterDashLine(true);
        avgChartView.setDrawLeftOtherCenterLabel(false);
        avgChartView.setDrawRightCenterLabel(false);
        avgChartView.setDrawRightOtherCenterLabel(false);
        avgChartView.setViewPortOffsets(0, 0, 0, 0);
        //传递手势到高亮View
        gestureListener.registerObserver(avgChartView);
        avgChartView.setChartGestureListener(gestureListener);
        avgChartView.setCanDrawAnimCircle(false);
        // The fill drawable is passed either way; needIndexFill decides whether it is used.
        avgChartView.setAvgLineFillPath(needIndexFill, ContextCompat.getDrawable(getContext(), R.drawable.shape_avg_line_bg));
    }

    /**
     * Volume charts draw bottom labels but no line labels, grid lines or center dash line; they
     * share the gesture listener of the line chart above them.
     */
    protected void initAvgVolumeChartView(AvgVolumeChartView avgVolumeChartView, AvgChartGestureListener gestureListener) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        avgVolumeChartView.setBackgroundColor(kline.background);
        avgVolumeChartView.setDrawLineLabel(false);
        avgVolumeChartView.setDrawBottomLabel(true);
        avgVolumeChartView.setDrawCenterDashLine(false);
        avgVolumeChartView.setDrawHorizontalLine(false);
        avgVolumeChartView.setDrawLeftCenterLabel(false);
        avgVolumeChartView.setHighLightColor(kline.high_light_color);
        // Only the bottom viewport offset is non-zero, leaving a 20dp band for the bottom labels
        // turned on above.
        avgVolumeChartView.setViewPortOffsets(0, 0, 0, ScreenUtil.dp2px(getContext(), 20));

        avgVolumeChartView.setChartGestureListener(gestureListener);
        //传递手势到高亮View
        gestureListener.registerObserver(avgVolumeChartView);
    }

    /**
     * Main K-line setup: no description, legend or right axis; five left-axis labels drawn inside
     * the chart; X labels off, because the sub chart below draws them. Y does not start at zero,
     * so the price range fills the height.
     */
    protected void initMainKLineChartView() {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;

        // A max visible value count of 0 is passed to the chart so it does not draw per-value
        // labels.
        mainKlineChartView.setMaxVisibleValueCount(0);
        mainKlineChartView.setUserSimple(true);
        mainKlineChartView.setOnIndexLineCallback(this);
        mainKlineChartView.setBorderWidth(0.5f);
        mainKlineChartView.setDrawBorders(true);
        mainKlineChartView.setDrawIndexLabel(false);
        mainKlineChartView.setDescription("");
        mainKlineChartView.setBorderColor(kline.border_color);
        mainKlineChartView.setGridBackgroundColor(kline.background);
        mainKlineChartView.setViewPortOffsets(0, 0, 0, 0);
        mainKlineChartView.setClipHighLightToContent(true);
        mainKlineChartView.getLegend().setEnabled(false); // Hide the legend
        mainKlineChartView.getAxisRight().setEnabled(false);// no right axis

        // The chart is both driven by and registered on the listener, which the sub chart also
        // uses; this keeps the two charts' visible windows aligned.
        mainKlineChartView.setOnChartGestureListener(klineGestureListener);
        klineGestureListener.registerObserver(mainKlineChartView);
        // Receives cyq callbacks from the main chart; dragMainKlineView is the one implemented
        // here, as a no-op.
        mainKlineChartView.setCyqListener(this);

        XAxis xAxis = mainKlineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);   //底部坐标系显示间隔
        xAxis.setDrawLabels(false);
        xAxis.setTextColor(kline.bottom_axis_label_color);
        xAxis.setTextSize(kline.bottom_axis_label_size);
        xAxis.setTypeface(TypefaceUtil.getTypeface(getContext()));
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(kline.bottom_axis_line_color);
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = mainKlineChartView.getAxisLeft();
        axisLeft.setLabelCount(5);
        axisLeft.setXOffset(0);
        axisLeft.setStartAtZero(false);
        axisLeft.setTextColor(kline.axis_label_color);
        axisLeft.setTextSize(11f);
        axisLeft.setTypeface(TypefaceUtil.getTypeface(getContext()));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(kline.grid_color);


    }

    /**
     * Applies the common sub-chart setup first, then overrides it: text size 11 replaces the theme
     * axis size, and X labels are turned on and drawn vertically centered in a fixed grey.
     * Swapping the order would let the common setup undo these.
     */
    private void initSubKlineChartView() {
        initSubKlineChartView(subKlineChartView1);

        subKlineChartView1.getAxisLeft().setTextSize(11f);
        subKlineChartView1.getRendererXAxis().setTextColor(Color.parseColor("#A6A9B6"));
        subKlineChartView1.getRendererXAxis().setTextSize(11f);
        subKlineChartView1.getRendererXAxis().setLabelDrawCenterVertical(true);
        subKlineChartView1.getRendererXAxis().setCanDrawBottomLabel(false);
        subKlineChartView1.setDrawIndexLabel(false);
        subKlineChartView1.getXAxis().setDrawLabels(true);
        subKlineChartView1.setViewPortOffsets(0, 0, 0, 0);
    }

    /**
     * Common sub-chart setup, which links the chart to mainKlineChartView, so that field must
     * already be set. Three left-axis labels are formatted by DefaultYAxisValueFormatter with
     * argument 2, and the chart joins the K-line gesture listener.
     */
    protected void initSubKlineChartView(SubKlineChartView subKlineChartView) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        subKlineChartView.setMainKlineChartView(mainKlineChartView);
        subKlineChartView.setUserSimple(true);
        subKlineChartView.setOnIndexLineCallback(this);
        subKlineChartView.setMaxVisibleValueCount(0);
        subKlineChartView.setDescription("");
        // Friction 0.95 is passed as the fling deceleration coefficient for drag gestures on the
        // sub chart.
        subKlineChartView.setDragDecelerationFrictionCoef(0.95f);
        subKlineChartView.setDrawBorders(true);
        subKlineChartView.setBorderWidth(0.5f);
        subKlineChartView.setBorderColor(kline.border_color);
        subKlineChartView.setGridBackgroundColor(kline.background);
        subKlineChartView.getAxisRight().setEnabled(false);
        subKlineChartView.getLegend().setEnabled(false); // Hide the legend

        subKlineChartView.setOnChartGestureListener(klineGestureListener);
        klineGestureListener.registerObserver(subKlineChartView);

        XAxis xAxis = subKlineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextColor(kline.bottom_axis_label_color);
        xAxis.setTextSize(kline.bottom_axis_label_size);
        xAxis.setTypeface(TypefaceUtil.getTypeface(getContext()));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        YAxis axisLeft = subKlineChartView.getAxisLeft();
        axisLeft.setXOffset(0);
        axisLeft.setLabelCount(3); //只显示3条坐标
        axisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        axisLeft.setStartAtZero(false);
        axisLeft.setTextColor(kline.axis_label_color);
        axisLeft.setTextSize(kline.axis_label_size);
        axisLeft.setTypeface(TypefaceUtil.getTypeface(getContext()));
        axisLeft.setValueFormatter(new DefaultYAxisValueFormatter(2));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(kline.grid_color);
    }

    /**
     * Puts the base class's contract state back to its empty defaults: null strings and data, zero
     * prices and days, all market flags false, and subscription status UNSUBSCRIBE.
     */
    protected void resetAll() {
        contractName = null;
        contractCode = null;
        contractMarket = null;
        preTradingDay = 0L;
        tradingDay = 0L;
        openPrice = 0f;
        prePrice = 0f;
        latestPrice = 0f;
        tradeTime = null;
        dyna = null;
        aStatic = null;
        statistics = null;
        typeInstStatus = null;
        quoteTradeDataList = null;
        timerAxis = null;
        isPlate = false;
        isIndex = false;
        isCommonStock = false;
        isUS = false;
        isHK = false;
        isTD = false;
        isHS = false;
        subscribeStatus = SubscribeStatus.UNSUBSCRIBE;
    }

    /**
     * Hides any highlight and clears every chart. Each field is null-checked because onDestroyView
     * sets the chart fields to null.
     */
    private void resetChartView() {
        if (avgGestureListener != null) {
            avgGestureListener.hideHighlight();
        }
        if (avg5GestureListener != null) {
            avg5GestureListener.hideHighlight();
        }
        if (klineGestureListener != null) {
            klineGestureListener.hideHighlight();
            klineGestureListener.setShowingHighlight();
        }
        if (avgChartView != null) {
            avgChartView.clear();
            avgChartView.setShowingHighlight();
        }
        if (avgVolumeChartView != null) {
            avgVolumeChartView.clear();
        }
        if (avgChartView5 != null) {
            avgChartView5.clear();
            avgChartView5.setShowingHighlight();
        }
        if (avgVolumeChartView5 != null) {
            avgVolumeChartView5.clear();
        }
        if (mainKlineChartView != null) {
            mainKlineChartView.clear();
        }
        if (subKlineChartView1 != null) {
            subKlineChartView1.clear();
        }
    }

    @Override
    protected synchronized void updateChart(String market, String instrument, LineType lineType, QueryType queryType, KlineServiceType klineServiceType) {
        if (!isCurrentQuoteWithLineType(market, instrument, lineType, klineServiceType)) {
            return;
        }
        if (LineType.isAvg(lineType)) {
            updateAvgChart(queryType);
        } else {
            updateKlineChart(queryType);
        }
    }

    @Override
    protected void updateTypeInstStatusData() {

    }

    public void bindData(MOptionalModel optionalModel, int column, LineType lineType, String cachePrefix,
                         int fqIndex, boolean hasGrade, boolean showAxis, int scrollState) {
        // A null model leaves the previous binding and subscriptions untouched.
        if (null == optionalModel) {
            return;
        }
        // Drops the callbacks of the previous binding before the state is overwritten for the new
        // instrument.
        this.unSubscriberCompleteCallback();

        this.mOptionalModel = optionalModel;
        // Computed before mColumn is replaced; for example, old 2 and new 2 give false, so the
        // layout and time-axis updates below are skipped.
        boolean columnChanged = column != mColumn;
        this.mColumn = column;
        this.mFqIndex = fqIndex;
        this.mShowAxis = showAxis;
        this.mScrollState = scrollState;
        // The base bind sets the contract fields, line type and market flags that the steps below
        // read.
        super.bindData(optionalModel.market, optionalModel.instrument, optionalModel.name, lineType, cachePrefix);
        this.avgChartView.setCommonStock(isCommonStock);
        this.avgChartView5.setCommonStock(isCommonStock);

        // The trade list shows only when grade data exists, the grid has one column and the line
        // type is intraday. For example, hasGrade true with column 1 and avg shows it; column 2,
        // or any K-line type, hides it.
        this.showNotGradeDetail = !(hasGrade && mColumn == 1 && lineType == LineType.avg);
        ViewHelper.setVisibility(llQuoteTrade, showNotGradeDetail ? View.GONE : View.VISIBLE);

        resetStockPriceUi();
        updateLineTypeView();
        updateAxis();
        // Layout params and the bottom center label stay on the recycled view, so they are applied
        // again only when the column count differs.
        if (columnChanged) {
            updateViewLayoutParams(mColumn);
            updateViewTimeAxis(mColumn);
        }
        // Sets the K-line service type from mFqIndex before subscribing, so the subscription uses
        // the chosen adjustment.
        updateFqData();
        // While the list scrolls, the subscription is put off until onRecyclerViewIdleUpdate.
        if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            this.subscribeQuote();
            // The completion callback is registered only once a timer axis exists.
            if (timerAxis != null) {
                subscriberCompleteCallback();
            }
        }
    }

    /**
     * Starts a trade-statistics presenter for common stocks only; its results come back to the
     * empty showData and showDatas methods.
     */
    private void requestByContract() {
        if (!isCommonStock) {
            return;
        }
        new QuoteTradePresenter(this, MessageType.TYPE_QUOTE_TRADE_STATISTICS_A, contractMarket, contractCode).onCreated();
    }

    /**
     * Applies mShowAxis the same way to each intraday and five-day chart: with it off, the border
     * is transparent and grid lines, the dash line and labels are off. Axis renderers are
     * null-checked because a chart may not have one yet.
     */
    private void updateAxis() {
        avgChartView.setDrawEmptyChart(mShowAxis);

        AxisRenderer avgAxisRender = avgChartView.getAxisRender();
        if (null != avgAxisRender) {
            avgAxisRender.setBorderColor(mShowAxis ? ThemeConfig.themeConfig.kline.border_color : Color.TRANSPARENT);
            avgAxisRender.setDrawHorizontalLine(mShowAxis);
            avgAxisRender.setDrawCenterDashLine(mShowAxis);
            avgAxisRender.setDrawVerticalLine(mShowAxis);
            avgAxisRender.setDrawLeftLabel(mShowAxis);
            avgAxisRender.setDrawRightLabel(mShowAxis);
        }

        avgVolumeChartView.setDrawEmptyChart(mShowAxis);

        AxisRenderer avgVolumeRender = avgVolumeChartView.getAxisRender();
        if (null != avgVolumeRender) {
            avgVolumeRender.setBorderColor(mShowAxis ? ThemeConfig.themeConfig.kline.border_color : Color.TRANSPARENT);
            avgVolumeRender.setDrawHorizontalLine(mShowAxis);
            avgVolumeRender.setDrawCenterDashLine(mShowAxis);
            avgVolumeRender.setDrawVerticalLine(mShowAxis);
            avgVolumeRender.setDrawLeftLabel(mShowAxis);
            avgVolumeRender.setDrawRightLabel(mShowAxis);
        }

        avgChartView5.setDrawEmptyChart(mShowAxis);

        AxisRenderer avgAxisRender5 = avgChartView5.getAxisRender();
        if (null != avgAxisRender5) {
            avgAxisRender5.setBorderColor(mShowAxis ? ThemeConfig.themeConfig.kline.border_color : Color.TRANSPARENT);
            avgAxisRender5.setDrawHorizontalLine(mShowAxis);
            avgAxisRender5.setDrawCenterDashLine(mShowAxis);
            avgAxisRender5.setDrawVerticalLine(mShowAxis);
            avgAxisRender5.setDrawLeftLabel(mShowAxis);
            avgAxisRender5.setDrawRightLabel(mShowAxis);
        }

        avgVolumeChartView5.setDrawEmptyChart(mShowAxis);

        AxisRenderer volumeRender5 = avgVolumeChartView5.getAxisRender();
        if (null != volumeRender5) {
            volumeRender5.setBorderColor(mShowAxis ? ThemeConfig.themeConfig.kline.border_color : Color.TRANSPARENT);
            volumeRender5.setDrawHorizontalLine(mShowAxis);
            volumeRender5.setDrawCenterDashLine(mShowAxis);
            volumeRender5.setDrawVerticalLine(mShowAxis);
            volumeRender5.setDrawLeftLabel(mShowAxis);
            volumeRender5.setDrawRightLabel(mShowAxis);
        }

        // On the K-line charts only the border, the left grid and labels, and the bottom axis line
        // change.
        mainKlineChartView.setBorderColor(mShowAxis ? ThemeConfig.themeConfig.kline.border_color : Color.TRANSPARENT);

        AxisBase leftAxis = mainKlineChartView.getAxisLeft();
        if (null != leftAxis) {
            leftAxis.setDrawGridLines(mShowAxis);
            leftAxis.setDrawLabels(mShowAxis);
        }

        AxisBase bottomAxis = mainKlineChartView.getXAxis();
        if (null != bottomAxis) {
            bottomAxis.setDrawAxisLine(mShowAxis);
        }

        subKlineChartView1.setBorderColor(mShowAxis ? ThemeConfig.themeConfig.kline.border_color : Color.TRANSPARENT);

        YAxis subLeftAxis = subKlineChartView1.getAxisLeft();
        if (null != subLeftAxis) {
            // Turning the sub chart's left axis off disables it as a whole, not only its line and
            // grid.
            subLeftAxis.setEnabled(mShowAxis);
            subLeftAxis.setDrawAxisLine(mShowAxis);
            subLeftAxis.setDrawGridLines(mShowAxis);
        }
    }

    /**
     * An empty name is ignored. For "神奇九转", the name is first removed from the closed-index list
     * and the list is saved under key_close_kline_index_list, so the index is no longer marked
     * closed.
     */
    protected void switchIndex(String indexName) {
        if (TextUtils.isEmpty(indexName)) {
            return;
        }

        if (TextUtils.equals("神奇九转", indexName)) {
            List<String> closeIndex = IndexFactory.getCloseKlineIndex(getContext());
            if (closeIndex.contains(indexName)) {
                closeIndex.remove(indexName);
                PreferencesUtil.saveStringArray(getContext(), "key_close_kline_index_list", closeIndex.toArray(new String[0]));
            }
        }

        // Choosing the index that is already shown does nothing; otherwise the switch goes through
        // chartListener, which stores the new name and redraws the main chart.
        if (lineType == LineType.k1d && TextUtils.equals(indexName, mainKlineIndex)) {
            return;
        }

        if (TextUtils.equals(indexName, mainKlineIndex)) {
            return;
        }

        chartListener.onMainKLineIndexSwitched(mainKlineIndex, indexName);
    }

    /**
     * "前复权" selects index setting 0 and any other name selects 1. updateFqType turns that into
     * KLINEB or KLINE, and then the data center is switched and refetched. Exceptions are printed
     * and not rethrown, so a failed switch keeps the current chart.
     */
    public void switchKlineDataType(String dataTypeName) {
        IndexConfig indexConfig = IndexFactory.getIndexConfig("复权");
        indexConfig.setIndexValues(new IndexSetting[]{new IndexSetting(TextUtils.equals("前复权", dataTypeName) ? 0 : 1)});
        updateFqType();
        try {
            switchQuoteDataCenter();
            fetchNormal();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the three parts with no separator; for example market "sh", instrument "600000" and
     * index "MA" give "sh600000MA".
     */
    private String getIndexLineKey(String market, String instrument, String indexName) {
        return String.format("%s%s%s", market, instrument, indexName);
    }

    /**
     * Dropping every cached line makes the next getIndexLine build fresh ones; resetKlineChartView
     * calls this on a NORMAL reset.
     */
    protected void clearIndexLineData() {
        moreColumnIndexLines.clear();
    }

    /**
     * Index lines cached per market, instrument and index name, so the main and sub charts reuse a
     * computed line across redraws.
     */
    protected ConcurrentHashMap<String, IndexLine> moreColumnIndexLines = new ConcurrentHashMap<>();

    /**
     * Returns the cached line for the key, or builds one with createIndexLineByName and stores it;
     * a key present with a null value is also rebuilt.
     */
    public IndexLine getIndexLine(String market, String instrument, String type) {
        String indexKye = getIndexLineKey(market, instrument, type);
        IndexLine result;
        if (moreColumnIndexLines.containsKey(indexKye)) {
            if (moreColumnIndexLines.get(indexKye) == null) {
                result = createIndexLineByName(type);
                moreColumnIndexLines.put(indexKye, result);
            } else {
                result = moreColumnIndexLines.get(indexKye);
            }
        } else {
            result = createIndexLineByName(type);
            moreColumnIndexLines.put(indexKye, result);
        }
        return result;
    }

    @Override
    public IndexLine onIndexLine(String market, String instrument, String type) {
        return getIndexLine(market, instrument, type);
    }

    /**
     * Maps a display name to a new index line object. Any name not listed, including null, falls
     * back to PriceRange, the same class used for "蓝粉彩带".
     */
    public IndexLine createIndexLineByName(String indexName) {
        //主图指标： 蓝粉彩带    MA    多空    黄金通道    BOLL    ENE
        //副图指标： 成交量    MACD    KDJ    RSI    BIAS    CCI    WR    OBV
        IndexLine indexLine = null;
        if (TextUtils.equals(indexName, "蓝粉彩带")) {
            indexLine = new PriceRange();
        } else if (TextUtils.equals(indexName, "MA")) {
            indexLine = new MA();
        } else if (TextUtils.equals(indexName, "多空")) {
            indexLine = new MA2();
        } else if (TextUtils.equals(indexName, "黄金通道")) {
            indexLine = new HJTD();
        } else if (TextUtils.equals(indexName, "BOLL")) {
            indexLine = new BOLL();
        } else if (TextUtils.equals(indexName, "ENE")) {
            indexLine = new ENE();
        } else if (TextUtils.equals(indexName, "成交量")) {
            indexLine = new VOLUME();
        } else if (TextUtils.equals(indexName, "MACD")) {
            indexLine = new MACD();
        } else if (TextUtils.equals(indexName, "KDJ")) {
            indexLine = new KDJ();
        } else if (TextUtils.equals(indexName, "RSI")) {
            indexLine = new RSI();
        } else if (TextUtils.equals(indexName, "BIAS")) {
            indexLine = new BIAS();
        } else if (TextUtils.equals(indexName, "CCI")) {
            indexLine = new CCI();
        } else if (TextUtils.equals(indexName, "WR")) {
            indexLine = new WR();
        } else if (TextUtils.equals(indexName, "OBV")) {
            indexLine = new OBV();
        } else {
            indexLine = new PriceRange();
        }
        return indexLine;
    }

    @Override
    public LineType getLineType() {
        return mainKlineChartView.getLineType();
    }

    @Override
    public String getIndexName() {
        return mainKlineChartView.getIndexName();
    }

    @Override
    public void showHighlight(int index) {

    }

    /**
     * Stores the new line type and shows its container, then switches the data center and fetches.
     * Exceptions are printed, leaving the new container visible but not loaded.
     */
    protected void onChangeLineType(LineType lineType) {
        this.lineType = lineType;
        updateLineTypeView();
        try {
            switchQuoteDataCenter();
            fetchNormal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the global history-fetch switch back on after a HISTORY query, so a later page-back
     * can try again.
     */
    private void enableFetchHistoryIfNeed(QueryType queryType) {
        if (queryType == QueryType.HISTORY) {
            SwitcherOfQueryHistory.getInstance().setCanFetch(true);
        }
    }

    @Override
    public void onQueryFuture() {

    }

    @Override
    public void onQueryHistory() {
        if (quoteDataCenter == null) {
            return;
        }
        if (quoteDataCenter.canFetchHistory()) {
            quoteDataCenter.fetchHistory();
        }
    }

    /**
     * 显示美化处理
     */
    private String formatUDR(String value) {
        // Adds a plus sign to a positive value that has no sign: "1.23%" becomes "+1.23%", while
        // "-0.50%" and "0.00%" stay as they are. Text that does not parse, such as "--", is
        // returned unchanged because the exception is swallowed.
        try {
            if (!value.contains("+") && !value.contains("-")
                    && Double.parseDouble(value.replace("%", "")) > 0) {
                //加 前缀+
                value = "+" + value;
            }
        } catch (Exception exception) {
        }
        return value;
    }

    /**
     * Called when the host list stops scrolling: marks the cell idle, does the subscription that
     * bindData put off, and redraws the tick list.
     */
    public void onRecyclerViewIdleUpdate() {
        mScrollState = RecyclerView.SCROLL_STATE_IDLE;
        this.subscribeQuote();
        if (timerAxis != null) {
            subscriberCompleteCallback();
        }
        updateTicksData();
    }

    public void onRtnDyna(MCommonStockInfo info) {
    }

    /**
     * Needs both dyna and a non-zero previous close, so the percent never divides by zero. For
     * example, last 10.50 against previous close 10.00 gives a change of 0.50, a percent from
     * calculatePercent, and then a "+" prefix. Both header variants are written because either may
     * be the visible one.
     */
    private void updateStockPriceInfo() {
        if (dyna == null) {
            return;
        }
        if(prePrice == 0){
            return;
        }
        DataHelper.setNum(nvPriceView1, dyna.getLastPrice(), prePrice, true);
        DataHelper.setNum(nvPriceView2, dyna.getLastPrice(), prePrice, true);
        double udValue = dyna.getLastPrice() - prePrice;
        DataHelper.setNum(nvPriceUpDownView1, udValue, 0d, true);
        DataHelper.setNum(nvPriceUpDownView2, udValue, 0d, true);
        String udPercent = DataHelper.calculatePercent(udValue, prePrice);
        // An empty percent string shows "--" in the neutral color on both variants.
        if (TextUtils.isEmpty(udPercent)) {
            DataHelper.setText(nvPriceDownPreView1, "--");
            nvPriceDownPreView1.setTextColor(ColorValue.COLOR_EQUAL);
            DataHelper.setText(nvPriceDownPreView2, "--");
            nvPriceDownPreView2.setTextColor(ColorValue.COLOR_EQUAL);
        } else {
            DataHelper.setRate(nvPriceDownPreView1, udPercent, 0d, true);
            DataHelper.setRate(nvPriceDownPreView2, udPercent, 0d, true);
            nvPriceDownPreView1.setText(formatUDR((String) nvPriceDownPreView1.getText()));
            nvPriceDownPreView2.setText(formatUDR((String) nvPriceDownPreView2.getText()));
        }
    }

    /**
     * Puts every price field back to "--" in the neutral color, so a recycled cell does not show
     * the last instrument's prices until new dyna data arrives.
     */
    private void resetStockPriceUi() {
        nvNameView.setText(contractName + "");
        nvCodeView.setText(String.format("%s", contractCode));
        DataHelper.setText(nvPriceView1, "--");
        nvPriceView1.setTextColor(ColorValue.COLOR_EQUAL);
        DataHelper.setText(nvPriceView2, "--");
        nvPriceView2.setTextColor(ColorValue.COLOR_EQUAL);
        DataHelper.setText(nvPriceUpDownView1, "--");
        nvPriceUpDownView1.setTextColor(ColorValue.COLOR_EQUAL);
        DataHelper.setText(nvPriceUpDownView2, "--");
        nvPriceUpDownView2.setTextColor(ColorValue.COLOR_EQUAL);
        DataHelper.setText(nvPriceDownPreView1, "--");
        nvPriceDownPreView1.setTextColor(ColorValue.COLOR_EQUAL);
        DataHelper.setText(nvPriceDownPreView2, "--");
        nvPriceDownPreView2.setTextColor(ColorValue.COLOR_EQUAL);
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so these sizes follow the user's font
     * scale.
     */
    private void updateTextSize(float textSize) {
        nvTagView.setTextSize(textSize);
        nvNameView.setTextSize(textSize);
        nvCodeView.setTextSize(textSize);
        nvPriceView1.setTextSize(textSize);
        nvPriceUpDownView1.setTextSize(textSize);
        nvPriceDownPreView1.setTextSize(textSize);
        nvPriceView2.setTextSize(textSize);
        nvPriceUpDownView2.setTextSize(textSize);
        nvPriceDownPreView2.setTextSize(textSize);
    }

    /**
     * Column 1 uses 10dp side padding, 14sp text, price row 1, a 210dp cell and 110dp charts.
     * Columns 2 and 3 use 108dp charts with 6dp top margins, a 214dp cell and price row 2, at 13sp
     * and 12sp. Column 3 and any other count hide the change value; only counts other than 1 to 3
     * also hide the code.
     */
    private void updateViewLayoutParams(int column) {
        if (column == 1) {
            flContainer.setPadding((int) ScreenUtil.dp2px(getContext(), 10), 0, (int) ScreenUtil.dp2px(getContext(), 10), (int) ScreenUtil.dp2px(getContext(), 8));
            rlTopInfoView.setPadding(0, (int) ScreenUtil.dp2px(getContext(), 8), 0, (int) ScreenUtil.dp2px(getContext(), 8));
            updateTextSize(14);
            nvCodeView.setVisibility(View.VISIBLE);
        } else if (column == 2) {
            flContainer.setPadding((int) ScreenUtil.dp2px(getContext(), 4), (int) ScreenUtil.dp2px(getContext(), 9), (int) ScreenUtil.dp2px(getContext(), 4), (int) ScreenUtil.dp2px(getContext(), 2));
            rlTopInfoView.setPadding(0, 0, 0, (int) ScreenUtil.dp2px(getContext(), 1));
            updateTextSize(13);
            nvCodeView.setVisibility(View.VISIBLE);
        } else if (column == 3) {
            flContainer.setPadding(0, (int) ScreenUtil.dp2px(getContext(), 9), 0, (int) ScreenUtil.dp2px(getContext(), 2));
            rlTopInfoView.setPadding(0, 0, 0, (int) ScreenUtil.dp2px(getContext(), 1));
            updateTextSize(12);
            nvCodeView.setVisibility(View.VISIBLE);
        } else {
            flContainer.setPadding(0, (int) ScreenUtil.dp2px(getContext(), 9), 0, (int) ScreenUtil.dp2px(getContext(), 2));
            rlTopInfoView.setPadding(0, 0, 0, (int) ScreenUtil.dp2px(getContext(), 1));
            updateTextSize(12);
            nvCodeView.setVisibility(View.GONE);
        }
        // These casts need the cell to already be attached with RecyclerView params and each chart
        // to sit directly in a LinearLayout. The params are then changed in place.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        LinearLayout.LayoutParams avgChartParams = (LinearLayout.LayoutParams) avgChartView.getLayoutParams();
        LinearLayout.LayoutParams avgVolumeParams = (LinearLayout.LayoutParams) avgVolumeChartView.getLayoutParams();
        LinearLayout.LayoutParams avgChartParams5 = (LinearLayout.LayoutParams) avgChartView5.getLayoutParams();
        LinearLayout.LayoutParams avgVolumeParams5 = (LinearLayout.LayoutParams) avgVolumeChartView5.getLayoutParams();
        LinearLayout.LayoutParams kLineChartParams = (LinearLayout.LayoutParams) mainKlineChartView.getLayoutParams();
        LinearLayout.LayoutParams subKLineChartParams = (LinearLayout.LayoutParams) subKlineChartView1.getLayoutParams();

        //1列
        if (column == 1) {
            layoutParams.height = (int) ScreenUtil.dp2px(getContext(), 210);
            ViewHelper.setVisibility(priceContainer1, View.VISIBLE);
            ViewHelper.setVisibility(priceContainer2, View.GONE);

            avgChartParams.height = (int) ScreenUtil.dp2px(getContext(), 110);
            avgVolumeParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 4);
            avgChartParams5.height = (int) ScreenUtil.dp2px(getContext(), 110);
            avgVolumeParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 4);
            kLineChartParams.height = (int) ScreenUtil.dp2px(getContext(), 110);
            subKLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 4);
        } else if (column == 2) {
            layoutParams.height = (int) ScreenUtil.dp2px(getContext(), 214);
            ViewHelper.setVisibility(priceContainer1, View.GONE);
            ViewHelper.setVisibility(priceContainer2, View.VISIBLE);
            ViewHelper.setVisibility(nvPriceUpDownView2, View.VISIBLE);

            avgChartParams.height = (int) ScreenUtil.dp2px(getContext(), 108);
            avgChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            avgVolumeParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
            avgChartParams5.height = (int) ScreenUtil.dp2px(getContext(), 108);
            avgChartParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            avgVolumeParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
            kLineChartParams.height = (int) ScreenUtil.dp2px(getContext(), 108);
            kLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            subKLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
        } else if (column == 3) {
            layoutParams.height = (int) ScreenUtil.dp2px(getContext(), 214);
            ViewHelper.setVisibility(priceContainer1, View.GONE);
            ViewHelper.setVisibility(priceContainer2, View.VISIBLE);
            ViewHelper.setVisibility(nvPriceUpDownView2, View.GONE);

            avgChartParams.height = (int) ScreenUtil.dp2px(getContext(), 108);
            avgChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            avgVolumeParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
            avgChartParams5.height = (int) ScreenUtil.dp2px(getContext(), 108);
            avgChartParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            avgVolumeParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
            kLineChartParams.height = (int) ScreenUtil.dp2px(getContext(), 108);
            kLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            subKLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
        } else {
            layoutParams.height = (int) ScreenUtil.dp2px(getContext(), 214);
            ViewHelper.setVisibility(priceContainer1, View.GONE);
            ViewHelper.setVisibility(priceContainer2, View.VISIBLE);
            ViewHelper.setVisibility(nvPriceUpDownView2, View.GONE);

            avgChartParams.height = (int) ScreenUtil.dp2px(getContext(), 108);
            avgChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            avgVolumeParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
            avgChartParams5.height = (int) ScreenUtil.dp2px(getContext(), 108);
            avgChartParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            avgVolumeParams5.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
            kLineChartParams.height = (int) ScreenUtil.dp2px(getContext(), 108);
            kLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 6);
            subKLineChartParams.topMargin = (int) ScreenUtil.dp2px(getContext(), 3);
        }
    }

    /**
     * The intraday volume chart draws its bottom center time label only for one or two columns.
     */
    private void updateViewTimeAxis(int column) {
        if (null != avgVolumeChartView && null != avgChartView.getAxisRender()) {
            if (column <= 2) {
                avgVolumeChartView.getAxisRender().setDrawBottomCenterLabel(true);
            } else {
                avgVolumeChartView.getAxisRender().setDrawBottomCenterLabel(false);
            }
        }
    }

    @Override
    protected void updateDynaData() {
        if (dyna == null) {
            return;
        }
        if (null != avgChartView) {
            avgChartView.setPrePrice(prePrice);
        }
        if (null != avgVolumeChartView) {
            avgVolumeChartView.setPrePrice(prePrice);
        }

        updateTradeGrade();
        updateStockPriceInfo();
    }

    @Override
    protected void updateStaticData() {
        if (aStatic == null) {
            return;
        }

        if (null != quoteTradeDetailAdp) {
            quoteTradeDetailAdp.setPriceDecimalBitNum(priceDecimalBitNum);
        }

        if (null != mainKlineChartView) {
            mainKlineChartView.setPriceDecimalBitNum(priceDecimalBitNum);
        }

        if (null != subKlineChartView1) {
            subKlineChartView1.setPriceDecimalBitNum(priceDecimalBitNum);
        }

        updatePortView();
        updateTimerAxis();

        if (!TextUtils.isEmpty(aStatic.getExchangeID())) {
            nvTagView.setText(aStatic.getExchangeID().toUpperCase());
        }
    }

    /**
     * Visibility follows showNotGradeDetail, set in bindData.
     */
    protected void updatePortView() {
        ViewHelper.setVisibility(llQuoteTrade, showNotGradeDetail ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void updateStatisticsData() {
        if (null != quoteTradeDetailAdp) {
            quoteTradeDetailAdp.setPrePrice(prePrice);
        }
        updateTimerAxis();

        if (statistics != null && !TextUtils.isEmpty(statistics.getExchangeID())) {
            nvTagView.setText(statistics.getExchangeID().toUpperCase());
        }
    }

    /**
     * Only the intraday branch touches the trade list. The other types can leave it alone because
     * bindData has already hidden it: showNotGradeDetail is always true for them. The K-line
     * branch applies mainKlineIndex again through chartListener with an empty previous name.
     */
    private void updateLineTypeView() {
        if (lineType == LineType.avg) {
            ViewHelper.setVisibility(vgAvgContainer, View.VISIBLE);
            ViewHelper.setVisibility(vgAvgContainer5, View.GONE);
            ViewHelper.setVisibility(vgKlineContainer, View.GONE);
            ViewHelper.setVisibility(llQuoteTrade, showNotGradeDetail ? View.GONE : View.VISIBLE);
        } else if (lineType == LineType.avg5d) {
            ViewHelper.setVisibility(vgAvgContainer, View.GONE);
            ViewHelper.setVisibility(vgAvgContainer5, View.VISIBLE);
            ViewHelper.setVisibility(vgKlineContainer, View.GONE);
        } else {
            chartListener.onMainKLineIndexSwitched("", mainKlineIndex);
            ViewHelper.setVisibility(vgAvgContainer, View.GONE);
            ViewHelper.setVisibility(vgAvgContainer5, View.GONE);
            ViewHelper.setVisibility(vgKlineContainer, View.VISIBLE);
        }
    }

    /**
     * Each callback returns early when getContext() is null. Index switches store the new name in
     * the shared field before telling the chart, so later redraws in updateKlineChart use it.
     */
    private final IChartListener chartListener = new IChartListener() {
        private boolean isContextNull() {
            return getContext() == null;
        }

        @Override
        public void onMainKLineDataTypeSwitched(String last, String dataType) {
            if (isContextNull()) return;
            switchKlineDataType(dataType);
        }

        @Override
        public void onMainKLineDataTypeChanged(String dataType) {
        }

        @Override
        public void onMainKLineIndexSwitched(String last, String next) {
            if (isContextNull()) return;
            mainKlineIndex = next;
            mainKlineChartView.switchIndex(next, contractMarket, contractCode, lineType, klineServiceType);
        }

        @Override
        public void onMainKLineIndexSettingChanged(String indexName) {
        }

        @Override
        public void onSubKLineIndexSwitched(int klineIndex, String last, String next) {
            if (isContextNull()) return;
            // Only sub-chart index 2 maps to the single sub chart here; other values are ignored.
            if (2 == klineIndex) {
                subKlineIndex1 = next;
                subKlineChartView1.switchIndex(next, contractMarket, contractCode, lineType, klineServiceType);
            }
        }

        @Override
        public void onSubKLineIndexSettingChanged(int klineIndex, LineType lineType, String indexName) {
        }
    };

    /**
     * Maps mFqIndex to an index setting and a service type: 0 gives setting 0 and KLINEB, 1 gives
     * setting 2 and KLINEA, and any other value gives setting 1 and KLINE.
     */
    private void updateFqData() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig("复权");
        if (mFqIndex == 0) {
            indexConfig.setIndexValues(new IndexSetting[]{new IndexSetting(0)});
        } else if (mFqIndex == 1) {
            indexConfig.setIndexValues(new IndexSetting[]{new IndexSetting(2)});
        } else {
            indexConfig.setIndexValues(new IndexSetting[]{new IndexSetting(1)});
        }

        boolean isPreBefore = 0 == indexConfig.getIndexValues()[0].value; //前复权
        boolean isPreAfter = 2 == indexConfig.getIndexValues()[0].value;
        updateKlineServiceType(isPreBefore ? KlineServiceType.KLINEB : isPreAfter ? KlineServiceType.KLINEA : KlineServiceType.KLINE);
    }

    /**
     * Checks only for setting 0 (KLINEB); settings 1 and 2 both give KLINE here.
     */
    private void updateFqType() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig("复权");
        boolean isPreBefore = 0 == indexConfig.getIndexValues()[0].value; //前复权
        updateKlineServiceType(isPreBefore ? KlineServiceType.KLINEB : KlineServiceType.KLINE);
    }

    /**
     * TD markets open the TD detail page with the cached TDStock, or one built from the model when
     * the cache has none. Other markets open the detail page with the symbol and the current line
     * type's value. Every jump then reports a click event with the symbol and name.
     */
    private void jumpStockDetail() {
        if (mOptionalModel != null) {
            if (Stock.isTD(mOptionalModel.market)) {
                TDStock tdStock = GlobalCommonStockCache.getInstance().getTDStock(MCommonStockInfo.CombineKey(mOptionalModel.market, mOptionalModel.instrument));
                if (tdStock == null) {
                    tdStock = new TDStock(mOptionalModel.instrument, mOptionalModel.symbol,
                            mOptionalModel.name, mOptionalModel.market, mOptionalModel.instrument);
                }
                StockDetailNavHelper.startTDStockDetailActivity(getContext(), tdStock);
            }else {
                StockDetailNavHelper.startStockDetailActivityWithLineType(getContext(), mOptionalModel.symbol,lineType.value) ;
            }
            ReportEvent event = new ClickEvent();
            event.setEventName("多股同列-股票项点击");
            event.setStockCode(mOptionalModel.symbol);
            event.setStockName(mOptionalModel.name);
            event.report();
        }
    }

    /**
     * Stacking from the end keeps the newest trades at the bottom. When a scroll stops with the
     * first row visible, older ticks are requested from the tick data center, with this view as
     * listener for the response.
     */
    private void initQuoteTradeTab() {
        tradeLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        tradeLinearLayoutManager.setStackFromEnd(true);
        quoteTradeDetailAdp = new QuoteTradeAdp(getContext(), MessageType.TYPE_QUOTE_TRADE_DETAIL_A, false);
        rvQuoteTradeDetail.setAdapter(quoteTradeDetailAdp);
        rvQuoteTradeDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPos = tradeLinearLayoutManager.findFirstVisibleItemPosition();
                    if (firstPos == 0) {
                        // The contract fields are read when the scroll stops, so the query goes to
                        // whatever instrument is bound then.
                        ExtraDataCenterFactory.getDataCenter(contractMarket, contractCode, SubscribeType.TICK)
                                .addExtraResponseListener(QuoteChartView.this)
                                .queryHistoryTick();
                    }
                }
            }
        });
        rvQuoteTradeDetail.setNestedScrollingEnabled(false);
    }

    @Override
    public void showEmpty(MessageType messageType, LoadType loadType) {

    }

    @Override
    public void showLoading(MessageType messageType, LoadType loadType) {

    }

    @Override
    public void showError(MessageType messageType, LoadType loadType) {

    }

    @Override
    public void showData(MessageType messageType, LoadType loadType, TradeStatisticsData data) {

    }

    public void showDatas(MessageType messageType, LoadType loadType, List<TradeStatisticsData> data) {

    }

    @Override
    protected void subscribeQuote() {
        showTradeStatus();
        showTradeDetail();
        super.subscribeQuote();
    }

    @Override
    protected synchronized void updateTicksData() {
        if (CollectionUtils.isEmpty(quoteTradeDataList)) {
            return;
        }
        int lastVisiblePos = tradeLinearLayoutManager.findLastVisibleItemPosition();
        int firstVisiblePos = tradeLinearLayoutManager.findFirstVisibleItemPosition();
        int showItemCount = lastVisiblePos - firstVisiblePos;
        if (isTradeDetailHistory) {
            //相对偏移量 刷新前最后一屏显示的项变化了
            quoteTradeDetailAdp.addItems(quoteTradeDataList, false, true);
            int scrollPos = Math.max(0, quoteTradeDataList.size() + showItemCount - 1);
            rvQuoteTradeDetail.scrollToPosition(scrollPos);
        } else {
            boolean showLast = lastVisiblePos >= tradeLinearLayoutManager.getItemCount() - 1;
            quoteTradeDetailAdp.addItems(quoteTradeDataList, true, true);
            int anInt = quoteTradeDetailAdp.getItemCount() - 1;
            if (showLast && anInt >= 0) {
                rvQuoteTradeDetail.scrollToPosition(anInt);
            }
        }
    }

    /**
     * When the provider has no ticks, 30 blank rows are added so the list keeps its height before
     * real trades arrive.
     */
    private void showTradeDetail() {
        List<QuoteTradeData> datas = ((TickDataProvider) ExtraDataProviderFactory.getDataProvider(contractMarket, contractCode, SubscribeType.TICK)).getDatas();
        if (CollectionUtils.isEmpty(datas)) {
            for (int i = 0; i < 30; i++) {
                datas.add(new QuoteTradeData());
            }
        }
        if (quoteTradeDetailAdp != null) {
            quoteTradeDetailAdp.setItems(datas, true);
        }
    }

    /**
     * Caches the provider's instrument status in typeInstStatus and passes it to the update hook.
     */
    private void showTradeStatus() {
        typeInstStatus = ((InstStatusDataProvider) ExtraDataProviderFactory.getDataProvider(contractMarket, contractCode,
                SubscribeType.INSTSTATUS)).getData();
        updateTypeInstStatusData();
    }

    /**
     * Pads each price and volume side to exactly five levels by index with CollectionUtils, so a
     * missing dyna or short lists still give five entries per side. The snapshot also takes the
     * current previous close.
     */
    protected void updateTradeGrade() {
        List<Double> sellPrices_t = dyna == null ? null : dyna.getSellPriceList();
        List<Long> sellVolumes_t = dyna == null ? null : dyna.getSellVolumeList();
        List<Double> buyPrices_t = dyna == null ? null : dyna.getBuyPriceList();
        List<Long> buyVolumes_t = dyna == null ? null : dyna.getBuyVolumeList();

        List<Double> sellPrices = new ArrayList<>();
        List<Long> sellVolumes = new ArrayList<>();
        List<Double> buyPrices = new ArrayList<>();
        List<Long> buyVolumes = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            sellPrices.add(CollectionUtils.getDouble(sellPrices_t, i));
        }
        for (int i = 0; i < 5; i++) {
            sellVolumes.add(CollectionUtils.getLong(sellVolumes_t, i));
        }
        for (int i = 0; i < 5; i++) {
            buyPrices.add(CollectionUtils.getDouble(buyPrices_t, i));
        }
        for (int i = 0; i < 5; i++) {
            buyVolumes.add(CollectionUtils.getLong(buyVolumes_t, i));
        }
        QuoteGradeData data = new QuoteGradeData();
        data.prePrice = this.prePrice;
        data.setBuyPrice(buyPrices);
        data.setBuyVolume(buyVolumes);
        data.setSellPrice(sellPrices);
        data.setSellVolume(sellVolumes);
    }

    @Override
    protected void updateTradingDay() {
        showTradeDetail();
    }

    /**
     * Unregisters each chart from its gesture listener and clears the field, so the listeners keep
     * no chart references, then detaches the paging listener. Later updates see the null fields
     * and skip the charts.
     */
    public void onDestroyView() {
        if (avgVolumeChartView != null) {
            avgGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView = null;
        }
        if (avgVolumeChartView5 != null) {
            avg5GestureListener.unregisterObserver(avgVolumeChartView5);
            avgVolumeChartView5 = null;
        }
        if (avgChartView != null) {
            avgGestureListener.unregisterObserver(avgChartView);
            avgChartView = null;
        }
        if (avgChartView5 != null) {
            avg5GestureListener.unregisterObserver(avgChartView5);
            avgChartView5 = null;
        }
        if (mainKlineChartView != null) {
            klineGestureListener.unregisterObserver(mainKlineChartView);
            mainKlineChartView = null;
        }
        if (subKlineChartView1 != null) {
            klineGestureListener.unregisterObserver(subKlineChartView1);
            subKlineChartView1 = null;
        }
        klineGestureListener.removePagingListener();
    }

    protected void switchOptionalStatus() {
    }

    public void updateMainSortTabs() {
    }

    @Override
    public void dragMainKlineView() {
    }

    /**
     * Only a NORMAL query clears the K-line charts and the index cache; a failed or empty FUTURE
     * or HISTORY query leaves what is drawn.
     */
    protected void resetKlineChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            mainKlineChartView.clear();
            subKlineChartView1.clear();
            clearIndexLineData();
        }
    }

    /**
     * Clears only the two line charts on NORMAL; the volume charts keep their data.
     */
    private void resetAvgChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
            avgChartView5.clear();
        }
    }

    @Override
    public void processErrorResponse(Throwable e, String market, String code, LineType lineType, QueryType queryType, KlineServiceType klineServiceType) {
        if (queryType != QueryType.HISTORY) {
            QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(market, code, lineType, klineServiceType);
            queryType = quoteDataProvider.isEmpty() ? QueryType.NORMAL : QueryType.FUTURE;
        }
        super.processErrorResponse(e, market, code, lineType, queryType, klineServiceType);
        enableFetchHistoryIfNeed(queryType);
        if (LineType.isAvg(lineType)) {
            resetAvgChartView(queryType);
        } else {
            resetKlineChartView(queryType);
        }
    }

    /**
     * Empty provider data resets the charts. Nothing is drawn until a timer axis exists, because
     * the chart data and bottom axis are built from it.
     */
    private void updateAvgChart(QueryType queryType) {
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (quoteDataProvider.isEmpty()) {
            resetAvgChartView(queryType);
            return;
        }
        if (timerAxis == null) {
            return;
        }

        if (LineType.isAvg5d(lineType)) {
            // The five-day chart prefers the provider's previous close and falls back to this
            // view's value when the provider reports 0.
            avgChartView5.setPrePrice(quoteDataProvider.getPrePrice() == 0 ? prePrice : quoteDataProvider.getPrePrice());
            AvgLineChartData data = buildAvg5dChartData(quoteDataProvider);
            avgChartView5.setData(data);
            VolumeChartData volumeData = build5dVolumeChartData(quoteDataProvider);
            avgVolumeChartView5.setPrePrice(quoteDataProvider.getPrePrice());
            avgVolumeChartView5.setData(volumeData);
        } else {
            // For the one-day chart, this view's previous close is written into the provider
            // first, so the line data and volume chart built from it use the same value.
            quoteDataProvider.setPrePrice(prePrice);
            avgChartView.setPrePrice(this.prePrice);
            AvgLineChartData data = buildAvgChartData(quoteDataProvider);
            avgChartView.setData(data);
            VolumeChartData volumeData = buildVolumeChartData(quoteDataProvider);
            avgVolumeChartView.setPrePrice(quoteDataProvider.getPrePrice());
            avgVolumeChartView.setData(volumeData);
        }
    }

    /**
     * Returns when the charts were cleared by onDestroyView or the line type is intraday. NORMAL
     * resets the gesture window to the full data size and redraws both charts. HISTORY updates the
     * window for the new size and redraws.
     */
    private void updateKlineChart(QueryType queryType) {
        if (null == mainKlineChartView || null == subKlineChartView1) {
            return;
        }
        if (LineType.isAvg(lineType)) {
            return;
        }
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (quoteDataProvider.isEmpty()) {
            resetKlineChartView(queryType);
            return;
        }
        if (queryType == QueryType.NORMAL) { //在缓存的基础上更新数据
            klineGestureListener.initDataSize(quoteDataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.resetChartView();
                mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(),
                        klineGestureListener.getEndIndex(), mainKlineIndex, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.resetChartView();
                subKlineChartView1.updateChartView(klineGestureListener.getStartIndex(),
                        klineGestureListener.getEndIndex(), subKlineIndex1, lineType, contractMarket, contractCode, klineServiceType);
            }
        } else if (queryType == QueryType.FUTURE) { //表示最新数据
            // For FUTURE, the old size is read before the listener is updated, so the charts can
            // tell how many new bars were added.
            int dataSize = klineGestureListener.getDataSize();
            klineGestureListener.fixDataSizeForFuture(quoteDataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.notifyHasLatestData(dataSize, contractMarket, contractCode, lineType, klineServiceType);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.notifyHasLatestData(dataSize, contractMarket, contractCode, lineType, klineServiceType);
            }
        } else if (queryType == QueryType.HISTORY) {
            klineGestureListener.fixDataSizeForHistory(quoteDataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(),
                        klineGestureListener.getEndIndex(), mainKlineIndex, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.updateChartView(klineGestureListener.getStartIndex(),
                        klineGestureListener.getEndIndex(), subKlineIndex1, lineType, contractMarket, contractCode, klineServiceType);
            }
        }
    }

    /**
     * The volume unit is the static trading unit only for TD markets with static data, otherwise
     * 1; for example, a TD contract with a trading unit of 100 passes 100. The quote list, timer
     * axis and bottom axis are attached to the result.
     */
    protected AvgLineChartData buildAvgChartData(QuoteDataProvider quoteDataProvider) {
        List<QuoteData> datas = quoteDataProvider.getQuoteDataList();
        int volumeUnit = (isTD && null != aStatic) ? aStatic.getTradingUnit() : 1;
        AvgLineChartData<DataEntry> data = ChartUtil.createAvgLineData(isCommonStock, false, datas, priceDecimalBitNum, quoteDataProvider.getPrePrice(), volumeUnit);
        data.setQuoteDataList(datas);
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(quoteDataProvider));
        return data;
    }

    /**
     * Same as the one-day builder except that the raw quote list is not attached to the result.
     */
    protected AvgLineChartData<DataEntry> buildAvg5dChartData(QuoteDataProvider quoteDataProvider) {
        List<QuoteData> datas = quoteDataProvider.getQuoteDataList();
        int volumeUnit = (isTD && null != aStatic) ? aStatic.getTradingUnit() : 1;
        AvgLineChartData<DataEntry> data = ChartUtil.createAvgLineData(isCommonStock, false, datas, priceDecimalBitNum,
                quoteDataProvider.getPrePrice(), volumeUnit);
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(quoteDataProvider));
        return data;
    }

    /**
     * Uses the grey bottom labels also used on the sub chart, with volume-formatted left labels in
     * the theme axis color.
     */
    protected VolumeChartData buildVolumeChartData(QuoteDataProvider quoteDataProvider) {
        VolumeChartData data = ChartUtil.createVolumeLineData(quoteDataProvider.getQuoteDataList());
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(quoteDataProvider));
        data.getAxisXBottom().setLabelColor(Color.parseColor("#A6A9B6"));
        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setFormatter(VolumeYAxisValueFormatter.DEFAULT_FORMATTER);
        axisYLeft.setLabelColor(ThemeConfig.themeConfig.kline.axis_label_color);
        return data;
    }

    /**
     * Five-day counterpart, built with createVolumeLineData5 and the same label styling.
     */
    protected VolumeChartData build5dVolumeChartData(QuoteDataProvider quoteDataProvider) {
        VolumeChartData data = ChartUtil.createVolumeLineData5(quoteDataProvider.getQuoteDataList());
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(quoteDataProvider));
        data.getAxisXBottom().setLabelColor(Color.parseColor("#A6A9B6"));
        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setFormatter(VolumeYAxisValueFormatter.DEFAULT_FORMATTER);
        axisYLeft.setLabelColor(ThemeConfig.themeConfig.kline.axis_label_color);
        return data;
    }

    /**
     * The intraday axis comes from the timer axis and the five-day axis from the provider's
     * trading days; any other line type gets an axis with no labels.
     */
    protected AxisX createBottomAxis(QuoteDataProvider quoteDataProvider) {
        switch (lineType) {
            case avg: {
                return ChartUtil.createBottomAxisOfAvg(timerAxis);
            }
            case avg5d: {
                List<Long> tradingDays = quoteDataProvider.getTradingDays();
                AxisX axis = ChartUtil.createBottomAxisOfAvg5d(tradingDays);
                return axis;
            }
            default: {
                AxisX axis = new AxisX(new ArrayList<>());
                return axis;
            }
        }
    }

}
