/*
 * Shows one stock's order book, a trade-by-trade list and a funds breakdown (pie chart plus list)
 * as three tab panels, switched by tab labels or by a single tap on any panel. A-share data comes
 * from a ChartPresenter that delivers trade lists to showDatas, while updateTradeInfo appends one
 * derived trade row per quote. Hong Kong and US data comes over socket subscriptions, and EventBus
 * MMP events fill the same merged snapshot. The merged snapshot is snapResult and the stored rows
 * are mTradeDetails. Callers must run setArguments, then initData, then loadData; onResume and
 * onPause pair up for Hong Kong and US stocks, and onDestroyView cancels timers and subscriptions.
 */
package com.sina.lcs.stock_chart.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.event.MmpEvent;
import com.sina.lcs.lcs_quote_service.fd.MainUICallback;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.SocketCallback;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.model.TradeDetail;
import com.sina.lcs.lcs_quote_service.model.TradeFunds;
import com.sina.lcs.lcs_quote_service.params.PostParamBuilder;
import com.sina.lcs.lcs_quote_service.provider.SocketApi;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.presenter.ChartPresenter;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.view.IView;
import com.sina.lcs.stock_chart.view.InterceptParentRecyclerView;
import com.sina.lcs.stock_chart.view.adapter.TradeGradeDetailAdp;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.view.GradePriceViewHolder;
import com.sina.lcs.view.SpecialDivideItemDecoration;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * Implements IView so ChartPresenter can hand A-share trade lists to showDatas, and
 * OnClickListener so the three tab labels share one click handler that maps the clicked view to a
 * tab index.
 */
@NBSInstrumented
public class AvgExtView extends LinearLayout implements IView<TradeDetail>, View.OnClickListener {

    private static final String KEY_PRE_CLOSE = "pre_close";
    private static final String KEY_CATEGORY_INFO = "AvgExtFragment_category_info";

    private String TAG = "AvgExtFragment";

    /**
     * Bound to the thread that built the view. It schedules dynaTickRun, and onDestroyView clears
     * everything queued on it.
     */
    private Handler handler = new Handler();

    private TextView fiveOrderText, detailText, bigOrderText;
    private View bigIndicator, gradeLayout;
    private LinearLayout llAvgExtIndex, llTradeFunds, tabContainer, ll_content;
    private LinearLayout tabIndicator;
    private InterceptParentRecyclerView rvTradeDetail;
    private PieChart pieChartTradeFunds;
    private RecyclerView rvTradeFunds;
    /**
     * Holds the 30-second funds polling. onTabClicked starts it when tab 2 opens and stops it on
     * any other tab, and onDestroyView stops it too.
     */
    private Disposable fundsDetailDisposable;
    /**
     * Supplied by initData. requestFundsDetail ties each network call to this owner's lifecycle,
     * so initData must run before the funds tab can be opened.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Caches the funds callback that requestFundsDetail builds on its first run, so later polls
     * reuse the same object.
     */
    private IView view;

    protected ChartPresenter presenter;
    protected TradeGradeDetailAdp adpTradeDetail;
    protected TradeGradeDetailAdp adpTradeFunds;
    /**
     * Merged quote for the stock: the latest quote fields plus the latest order book.
     * updateTradeInfo decides which source wins for each part.
     */
    protected QuoteData snapResult;
    /**
     * Created in initData, so getGradeDetails, setRecyclerViewGesture and the order-book posts in
     * updateTradeInfo all need initData to have run first.
     */
    private GradePriceViewHolder gradePriceViewHolder;

    /**
     * One detector shared by all four panels. A single tap moves to the next tab, as set up in
     * initView.
     */
    protected GestureDetector recyclerViewGestureListener;
    private LinearLayout usBuy, usSell;
    private TextView tvUsBuyNum, tvUsBuyPrice, tvUsSellNum, tvUsSellPrice;

    /**
     * Last cumulative NP and WP values seen. Each new trade row's buy and sell power is the
     * difference from these. They start at 0, so the first row gets the full NP and WP. If either
     * equals -1, updateTradeInfo skips the row but still stores the new values.
     */
    protected double np = 0, wp = 0;

    private CategoryInfo categoryInfo;
    private double preClPrice;
    /**
     * Kept as a single Runnable instance so that handler.removeCallbacks(dynaTickRun) can find and
     * drop the copies already posted.
     */
    private Runnable dynaTickRun = this::requestDynaTick;
    /**
     * Starts at -1 so that the first onTabClicked(0) from initData is not dropped by the
     * same-index check.
     */
    private int selectedIndex = -1;
    private SocketSubscription tickHistorySub;
    private SocketSubscription tickSub;
    private SocketSubscription mMmpSub;
    /**
     * Set once an MMP push arrives. While it is true, requestMmp returns at once, so the error
     * path cannot stack up repeated subscriptions. onDestroyView resets it.
     */
    private volatile boolean mIsMmping = false;
    private volatile boolean mIsTicking = false;
    private boolean isLandscape = false;

    /**
     * Receives order-book pushes for Hong Kong and US stocks. An error goes back to requestMmp,
     * which does nothing if a push has already set mIsMmping.
     */
    private SocketCallback<Mmp> onMmpReceivedCallback = new MainUICallback<Mmp>() {
        @Override
        protected void onError() {
            requestMmp();
        }

        @Override
        protected void onSubOff() {
        }

        @Override
        public void success(Mmp mmp) {
            // Set before the null check, so even a null push marks the subscription as live.
            mIsMmping = true;
            if (mmp == null) {
                return;
            }
            // Runs the merge on this view's message queue, because snapResult and the order-book
            // panel are changed there.
            post(() -> {
                if (snapResult == null) {
                    snapResult = new QuoteData();
                }
                // Only a push that has buy levels changes the book. Sell prices and volumes are
                // taken in the same step, so a push with buys but no sells clears the sell side.
                if (mmp.buyDatas != null && !mmp.buyDatas.isEmpty()) {
                    snapResult.BP = getDoubles(mmp.buyDatas);
                    snapResult.SP = getDoubles(mmp.sellDatas);
                    final List<Long> BV = getVolDoubles(mmp.buyDatas);
                    final List<Long> SV = getVolDoubles(mmp.sellDatas);

                    snapResult.BV = BV;
                    snapResult.SV = SV;
                    // Passes snapResult itself with isHkUs true. Copying the book into the same
                    // object changes nothing, so the call effectively just rebuilds the displayed
                    // levels.
                    updateTradeInfo(snapResult, true);
                }
            });
        }
    };

    /**
     * Collects the volumes of at most the first five levels and skips null entries. Seven levels
     * give five values and three levels give three. A null in the middle shortens the list, so
     * later levels move up one slot.
     */
    @NonNull
    private List<Long> getVolDoubles(List<Mmp.Data> datas) {
        final List<Long> ret = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i < datas.size()) {
                final Mmp.Data data = datas.get(i);
                if (data != null) {
                    ret.add(data.volume);
                }
            }
        }
        return ret;
    }

    /**
     * Same five-level cap and null skipping as getVolDoubles, but collects prices. Both lists are
     * built by the same rule, so their indices stay aligned as long as the same entries are null.
     */
    @NonNull
    private List<Double> getDoubles(List<Mmp.Data> datas) {
        final List<Double> ret = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i < datas.size()) {
                final Mmp.Data data = datas.get(i);
                if (data != null) {
                    ret.add(data.price);
                }
            }
        }
        return ret;
    }

    private SocketCallback<List<Tick>> onTicksReceivedCallback = new MainUICallback<List<Tick>>() {
        @Override
        protected void onError() {
        }

        @Override
        public void success(List<Tick> ticks) {
            final List<com.sina.lcs.stock_chart.model.TradeDetail> reverseInfos = Lists.reverse(ChartUtil.dfToTradeDetails(ticks));
            if (reverseInfos == null || reverseInfos.isEmpty()) {
                return;
            }
            final List<TradeGradeDetail> details = getTradeGradeDetails(reverseInfos);
            if (details.isEmpty()) {
                return;
            }
            addTradeDetail(details, true);
        }
    };

    public AvgExtView(Context context) {
        this(context, null);
    }

    public AvgExtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Inflates the layout into this view and binds the child views right away. setArguments and
     * initData use those bindings, so they only work after construction.
     */
    public AvgExtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.fragment_avg_ext_index, this);
        initView();
    }

    /**
     * Walks the list from last to first, so a list that has already been reversed with
     * Lists.reverse comes out in the converter's original order. Rows with zero or negative volume
     * are dropped. Volume is divided by 100, and the sell and buy flags become 0 or 1.
     */
    @NonNull
    private List<TradeGradeDetail> getTradeGradeDetails(List<com.sina.lcs.stock_chart.model.TradeDetail> reverseInfos) {
        final int size = reverseInfos.size();
        final List<TradeGradeDetail> tmpTradeDetails = new ArrayList<>();
        // An "HH:mm" pattern parses only the time of day, so the resulting date falls on 1 January
        // 1970 in the default time zone. Only the hour and minute in the DateTime mean anything.
        DateFormat df = new SimpleDateFormat("HH:mm");
        for (int i = size - 1; i >= 0; i--) {
            com.sina.lcs.stock_chart.model.TradeDetail info = reverseInfos.get(i);
            // 逐笔成交只显示volume大于0的
            if (info.volume > 0) {
                DateTime dateTime;
                boolean isBuyType;
                isBuyType = com.sina.lcs.stock_chart.model.TradeDetail.Type.BUY.getValue().equals(info.type.getValue());
                boolean isSellType;
                isSellType = com.sina.lcs.stock_chart.model.TradeDetail.Type.SELL.getValue().equals(info.type.getValue());

                try {
                    Date parse = df.parse(info.getTime());
                    dateTime = new DateTime(parse.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A time that fails to parse falls back to the current time, so the row is
                    // still shown rather than dropped.
                    dateTime = new DateTime();
                }
                TradeGradeDetail detail = new TradeGradeDetail(
                        dateTime,
                        String.valueOf(info.price),
                        String.valueOf(info.volume / 100),
                        isSellType ? 1 : 0,
                        isBuyType ? 1 : 0,
                        info.id
                );
                tmpTradeDetails.add(detail);
            }
        }
        return tmpTradeDetails;
    }

    /**
     * statistic runs before the same-index check, so tapping the tab that is already selected
     * still reports a click. A-share stocks poll funds only while tab 2 is showing.
     */
    private void onTabClicked(int index) {
        statistic(index);
        if (index == selectedIndex) {
            return;
        }
        if (!categoryInfo.isHkUsHsgt()) {
            if (index == 2) {
                startRequestFundsDetailTask();
            } else {
                stopRequestFundsDetailTask();
            }
        }
        selectedIndex = index;
        // Every child of tabContainer is cast to TextView, so the tab container may hold only text
        // views. Indicator children are matched to tabs by position, which is why setArguments
        // removes a tab and its indicator together.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView textView = (TextView) tabContainer.getChildAt(i);
            int textColor = i == selectedIndex ? ThemeConfig.themeConfig.individualDetailConfig.tabTextColorChecked : ThemeConfig.themeConfig.individualDetailConfig.tabTextColorNormal;
            int backgroundColor = i == selectedIndex ? ThemeConfig.themeConfig.individualDetailConfig.tabBackGroundNormal : ThemeConfig.themeConfig.individualDetailConfig.tabBacgGroundChecked;
            textView.setTextColor(textColor);
            textView.setBackgroundColor(backgroundColor);
            // Panel visibility depends only on index, not on the loop variable. Tab 1 reloads the
            // stored list into the adapter each time it is shown.
            if (index == 1) {
                gradePriceViewHolder.getView().setVisibility(GONE);
                rvTradeDetail.setVisibility(VISIBLE);
                llTradeFunds.setVisibility(GONE);
                adpTradeDetail.setItems(mTradeDetails, true);
            } else if (index == 2) {
                gradePriceViewHolder.getView().setVisibility(GONE);
                rvTradeDetail.setVisibility(GONE);
                llTradeFunds.setVisibility(VISIBLE);
            } else {
                gradePriceViewHolder.getView().setVisibility(VISIBLE);
                rvTradeDetail.setVisibility(GONE);
                llTradeFunds.setVisibility(GONE);
            }
            View childAt = tabIndicator.getChildAt(i);
            if (childAt != null) {
                childAt.setVisibility(i == selectedIndex ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * Reports a click event whose page label depends on orientation and whose category label
     * depends on the tab. An index other than 0, 1 or 2 reports nothing.
     */
    private void statistic(int index) {
        switch (index) {
            case 0:
                if (isLandscape) {
                    ClickEvent clickEvent1 = new ClickEvent();
                    clickEvent1.setPage("个股详情页_横屏_分时_盘口信息内容");
                    clickEvent1.setCategory("五档");
                    EventReporter.report(clickEvent1);
                } else {
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.setPage("个股详情页_竖屏_分时_盘口信息内容");
                    clickEvent.setCategory("五档");
                    EventReporter.report(clickEvent);
                }

                break;
            case 1:
                if (isLandscape) {
                    ClickEvent clickEvent1 = new ClickEvent();
                    clickEvent1.setPage("个股详情页_横屏_分时_盘口信息内容");
                    clickEvent1.setCategory("明细");
                    EventReporter.report(clickEvent1);
                } else {
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.setPage("个股详情页_竖屏_分时_盘口信息内容");
                    clickEvent.setCategory("明细");
                    EventReporter.report(clickEvent);
                }

                break;
            case 2:
                //资金
                if (isLandscape) {
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.setPage("个股详情页_横屏_分时_盘口信息内容");
                    clickEvent.setCategory("统计");
                    EventReporter.report(clickEvent);
                } else {
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.setPage("个股详情页_竖屏_分时_盘口信息内容");
                    clickEvent.setCategory("统计");
                    EventReporter.report(clickEvent);
                }
                break;
        }

    }

    /**
     * Binds the child views, styles the pie chart and wires the handlers. None of the handlers
     * reads categoryInfo until it fires, so setArguments can come later.
     */
    private void initView() {
        gradeLayout = findViewById(R.id.layout_grade);
        llAvgExtIndex = findViewById(R.id.ll_avg_ext_index);
        ll_content = findViewById(R.id.ll_content);
        rvTradeDetail = findViewById(R.id.rv_trade_detail);
        llTradeFunds = findViewById(R.id.ll_trade_funds);
        pieChartTradeFunds = findViewById(R.id.pie_chart_trade_funds);
        rvTradeFunds = findViewById(R.id.rv_trade_funds);
        tabContainer = findViewById(R.id.ll_tab_container);
        tabIndicator = findViewById(R.id.ll_tab_indicator);
        fiveOrderText = findViewById(R.id.tv_five_order);
        detailText = findViewById(R.id.tv_detail);
        bigOrderText = findViewById(R.id.tv_big_order);
        bigIndicator = findViewById(R.id.view_indicator_fund);
        contentViews.add(gradeLayout);
        contentViews.add(rvTradeDetail);
        contentViews.add(llTradeFunds);

        SpecialDivideItemDecoration decoration;
        decoration = new SpecialDivideItemDecoration(Integer.MAX_VALUE);
        rvTradeFunds.addItemDecoration(decoration);

        usBuy = findViewById(R.id.layout_us_buy);
        usSell = findViewById(R.id.layout_us_sell);
        tvUsBuyNum = findViewById(R.id.tv_buy_amount);
        tvUsBuyPrice = findViewById(R.id.tv_buy_price);
        tvUsSellNum = findViewById(R.id.tv_sell_amount);
        tvUsSellPrice = findViewById(R.id.tv_sell_price);

        fiveOrderText.setOnClickListener(this);
        detailText.setOnClickListener(this);
        bigOrderText.setOnClickListener(this);
        setPieChart(pieChartTradeFunds);
        pieChartTradeFunds.getLegend().setEnabled(false);
        // A-share stocks cycle 0→1→2→0. Hong Kong stocks (HkUsHsgt but not US) switch between 1
        // and 0: from 0 to 1, and from 1 back to 0. US stocks ignore the tap but still consume it.
        recyclerViewGestureListener = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!categoryInfo.isHkUsHsgt()) {
                    int index = selectedIndex != 2 ? selectedIndex + 1 : 0;
                    onTabClicked(index);
                } else if (!categoryInfo.isUsHsgt()) {
                    int index = selectedIndex != 1 ? 1 : 0;
                    onTabClicked(index);
                }
                return true;
            }
        });
        // Clicking the trade list pushes the stored rows back into the adapter, scrolling to the
        // end.
        rvTradeDetail.setOnClickListener(v -> {
            adpTradeDetail.setItems(mTradeDetails, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Replays the last quote recorded in the static fields, so the buy row shows the most
        // recent quote again, and reloads the trade rows.
        usBuy.setOnClickListener(v -> {
            updateTradeInfo(mQuoteData, mIsHkUs);
            adpTradeDetail.setItems(mTradeDetails, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        usSell.setOnClickListener(v -> {
            updateTradeInfo(mQuoteData, mIsHkUs);
            adpTradeDetail.setItems(mTradeDetails, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Must come before initData and loadData, because both read categoryInfo. Hong Kong and US
     * stocks lose the funds tab and its indicator. US stocks also lose the tab bar and get
     * one-level buy and sell rows above the trade list.
     */
    public void setArguments(CategoryInfo categoryInfo, double preClPrice, boolean isLandscape, QuoteData data) {
        this.categoryInfo = categoryInfo;
        this.preClPrice = preClPrice;
        this.isLandscape = isLandscape;
        this.snapResult = data;
        if (isLandscape) {
            adjustLayout();
        }
        if (categoryInfo.isHkUsHsgt()) {
            bigOrderText.setVisibility(View.GONE);
            bigIndicator.setVisibility(View.GONE);
            tabContainer.removeView(bigOrderText);
            tabIndicator.removeView(bigIndicator);
            contentViews.remove(rvTradeFunds);

            if (categoryInfo.isUsHsgt()) {
                findViewById(R.id.layout_ext_tab).setVisibility(GONE);
                contentViews.remove(gradeLayout);
                usBuy.setVisibility(VISIBLE);
                usSell.setVisibility(VISIBLE);
                gradeLayout.setVisibility(GONE);
                rvTradeDetail.setVisibility(VISIBLE);
            }
        } else {
            bigOrderText.setVisibility(View.VISIBLE);
            bigIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the divider, tab bar and content, then adds them back in that order at the end, so
     * in landscape they follow any other children of this layout.
     */
    private void adjustLayout() {
        View divider = findViewById(R.id.divider);
        RelativeLayout tab = findViewById(R.id.layout_ext_tab);
        this.removeView(ll_content);
        this.removeView(divider);
        this.removeView(tab);
        this.addView(divider);
        this.addView(tab);
        this.addView(ll_content);
    }

    /**
     * Reads from the holder that initData creates, so calling this earlier throws.
     */
    public List<TradeGradeDetail> getGradeDetails() {
        return gradePriceViewHolder.getData();
    }

    public QuoteData getSnapResult() {
        return snapResult;
    }

    /**
     * Creates the order-book holder and both adapters, seeds them with the given rows and wires
     * the tap handling. It then opens tab 0 unless the stock is US, and draws the snapshot. Seeded
     * trade rows are also copied into mTradeDetails, so later appends add to them.
     */
    public void initData(LifecycleOwner owner, List<TradeGradeDetail> gradeDetails, List<TradeGradeDetail> tradeDetails, List<TradeGradeDetail> tradeFunds) {
        lifecycleOwner = owner;
        gradePriceViewHolder = new GradePriceViewHolder(categoryInfo.isHkUsHsgt(), preClPrice, gradeLayout);
        if (gradeDetails != null) {
            gradePriceViewHolder.setData(gradeDetails);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvTradeDetail.setLayoutManager(layoutManager);
        // Asks the list's parent not to intercept touch events, so the list itself gets the
        // gestures.
        rvTradeDetail.getParent().requestDisallowInterceptTouchEvent(true);
        rvTradeDetail.setNestedScrollingEnabled(false);
        adpTradeDetail = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
        if (tradeDetails != null) {
            mTradeDetails.addAll(tradeDetails);
            adpTradeDetail.setItems(tradeDetails, false);
        }
        adpTradeDetail.setPreClPri(preClPrice);
        adpTradeDetail.setHKUS(categoryInfo.isHkUsHsgt());
        rvTradeDetail.setAdapter(adpTradeDetail);

        //资金
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        rvTradeFunds.setLayoutManager(layoutManager2);
        adpTradeFunds = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_FUNDS);
        if (tradeFunds != null) {
            adpTradeFunds.setItems(tradeFunds, false);
        }
        rvTradeFunds.setAdapter(adpTradeFunds);
        setRecyclerViewGesture();
        if (!categoryInfo.isUsHsgt()) {
            //默认五档
            onTabClicked(0);
        }
        // Calls the overload with isHkUs false. For a Hong Kong or US stock whose snapshot already
        // exists, nOld is snapResult itself, so the order book is copied onto itself and simply
        // redrawn.
        updateTradeInfo(snapResult);
    }

    /**
     * Feeds every touch on the four panels into the tap detector. The order-book panel returns
     * true and consumes its touches. The other panels return false, so scrolling and chart
     * handling still get the event.
     */
    private void setRecyclerViewGesture() {
        gradePriceViewHolder.getView().setOnTouchListener((view, motionEvent) -> {
            recyclerViewGestureListener.onTouchEvent(motionEvent);
            return true;
        });
        rvTradeDetail.setOnTouchListener((view, motionEvent) -> {
            recyclerViewGestureListener.onTouchEvent(motionEvent);
            return false;
        });
        pieChartTradeFunds.setOnTouchListener((view, motionEvent) -> {
            recyclerViewGestureListener.onTouchEvent(motionEvent);
            return false;
        });
        rvTradeFunds.setOnTouchListener((view, motionEvent) -> {
            recyclerViewGestureListener.onTouchEvent(motionEvent);
            return false;
        });
    }

    /**
     * Hong Kong and US stocks open socket subscriptions for the order book and tick history.
     * A-share stocks start the presenter, whose results reach showDatas.
     */
    public void loadData() {
        if (categoryInfo.isHkUsHsgt()) {
            requestMmp();
            subscribeTick();
        } else {
            startRequestTradeDetail();
        }
    }

    /**
     * interval fires at 0 seconds and then every 30 seconds, on RxJava's computation scheduler by
     * default. requestFundsDetail therefore runs off the main thread, which is why its display
     * code posts to the views. Each call stores a new disposable in the same field.
     */
    private void startRequestFundsDetailTask() {
        fundsDetailDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe(aLong -> requestFundsDetail());
    }

    /**
     * Does nothing for an empty code. The presenter gets this view as its target, so its data
     * reaches showDatas.
     */
    private void startRequestTradeDetail() {
        if (TextUtils.isEmpty(categoryInfo.code)) {
            return;
        }
        presenter = new ChartPresenter(this, MessageType.AVG_EXT_INDEX_TRADE_DETAIL,
                PostParamBuilder.buildTradeDetailDataRequestBody(categoryInfo.code));
        presenter.onCreated();
    }

    /**
     * The field is not cleared after disposal. The isDisposed check makes repeated stops harmless.
     */
    private void stopRequestFundsDetailTask() {
        if (fundsDetailDisposable != null && !fundsDetailDisposable.isDisposed()) {
            fundsDetailDisposable.dispose();
        }
    }

    /**
     * Fetches the funds split and shows it through the cached callback. A failed response becomes
     * a RuntimeException carrying the server message, so it reaches the error handler rather than
     * showData. AutoDispose ends the call at the matching lifecycle event of lifecycleOwner.
     */
    private void requestFundsDetail() {
        if (TextUtils.isEmpty(categoryInfo.code)) {
            return;
        }
        if (view == null) {
            view = new IView<TradeFunds>() {
                @NonNull
                @Override
                public void showData(TradeFunds tradeFunds, LoadType loadType) {
                    // The pie chart is redrawn on its own message queue, because this callback can
                    // run on a background thread.
                    pieChartTradeFunds.post(() -> setPieChartData(pieChartTradeFunds, tradeFunds));
                    final List<TradeGradeDetail> detailInfos = new ArrayList<>();

                    //A股流入数据
                    long inflowSpecial = tradeFunds.Buy.MaxOrd;
                    long inflowBigs = tradeFunds.Buy.BigOrd;
                    long inflowMids = tradeFunds.Buy.MidOrd;
                    long inflowSmall = tradeFunds.Buy.MinOrd;

                    //A股流出数据
                    long outflowSpecial = tradeFunds.Sell.MaxOrd;
                    long outflowBigs = tradeFunds.Sell.BigOrd;
                    long outflowMids = tradeFunds.Sell.MidOrd;
                    long outflowSmall = tradeFunds.Sell.MinOrd;

                    // Sums all eight buckets, inflow and outflow together, so each row's figure is
                    // taken against the combined total. Inflows of 10, 20, 30 and 40 plus outflows
                    // of 0, 0, 50 and 50 give a total of 200.
                    long totalAmount = inflowSpecial + inflowBigs + inflowMids + inflowSmall
                            + outflowSpecial + outflowBigs + outflowMids + outflowSmall;

                    detailInfos.add(new TradeGradeDetail("特大", inflowSpecial, DataHelper.calculatePercent(inflowSpecial, totalAmount, 0), true));
                    detailInfos.add(new TradeGradeDetail("大单", inflowBigs, DataHelper.calculatePercent(inflowBigs, totalAmount, 0), true));
                    detailInfos.add(new TradeGradeDetail("中单", inflowMids, DataHelper.calculatePercent(inflowMids, totalAmount, 0), true));
                    detailInfos.add(new TradeGradeDetail("小单", inflowSmall, DataHelper.calculatePercent(inflowSmall, totalAmount, 0), true));

                    detailInfos.add(new TradeGradeDetail("特大", outflowSpecial, DataHelper.calculatePercent(outflowSpecial, totalAmount, 0), false));
                    detailInfos.add(new TradeGradeDetail("大单", outflowBigs, DataHelper.calculatePercent(outflowBigs, totalAmount, 0), false));
                    detailInfos.add(new TradeGradeDetail("中单", outflowMids, DataHelper.calculatePercent(outflowMids, totalAmount, 0), false));
                    detailInfos.add(new TradeGradeDetail("小单", outflowSmall, DataHelper.calculatePercent(outflowSmall, totalAmount, 0), false));

                    // Posting waits until the list has been laid out, so getHeight returns a
                    // measured height. That height is split evenly over the eight rows: 640 pixels
                    // gives 80 per row.
                    rvTradeFunds.post(() -> {
                        if (!detailInfos.isEmpty()) {
                            adpTradeFunds.setItemHeight(80);
                            adpTradeFunds.setItemHeight(rvTradeFunds.getHeight() / detailInfos.size());
                            adpTradeFunds.setItems(detailInfos, true);
                        }
                    });
                }

                @NonNull
                @Override
                public void showDatas(List<TradeFunds> sourceData, LoadType loadType) {

                }

                @Override
                public void showEmpty(LoadType loadType) {

                }

                @Override
                public void showError(LoadType loadType) {

                }

                @Override
                public void showLoading(LoadType loadType) {

                }
            };
        }

        ApiClientFactory.create(CommonApi.class, Domain.APP).queryTradeFundsDetail(categoryInfo.code)
                .map(tradeFundsResult -> {
                    if (tradeFundsResult.isSuccess()) {
                        return tradeFundsResult.data;
                    } else {
                        throw new RuntimeException(tradeFundsResult.msg);
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(tradeFunds -> {
                    if (view == null) {
                        return;
                    }
                    if (tradeFunds == null) {
                        view.showError(LoadType.TYPE_LOAD_MORE);
                    } else {
                        view.showData(tradeFunds, LoadType.TYPE_LOAD_MORE);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showError(LoadType.TYPE_LOAD_MORE);
                    }
                });
    }

    /**
     * Unsubscribes from the order book first and then resubscribes whatever the outcome of that
     * step: error, unsubscribed or success. The new subscription delivers to
     * onMmpReceivedCallback.
     */
    private void requestMmp() {
        if (mIsMmping) {
            return;
        }
        SocketApi.subOffMMPOfHQ(categoryInfo.getStock(), new MainUICallback<Mmp>() {
            @Override
            protected void onError() {
                SocketApi.requestMMPOfHQ(categoryInfo.getStock(), true, onMmpReceivedCallback);
            }

            @Override
            protected void onSubOff() {
                SocketApi.requestMMPOfHQ(categoryInfo.getStock(), true, onMmpReceivedCallback);
            }

            @Override
            public void success(Mmp mmp) {
                SocketApi.requestMMPOfHQ(categoryInfo.getStock(), true, onMmpReceivedCallback);
            }
        });
    }

    private void requestTick() {
        if (mIsTicking) {
            return;
        }
        SocketApi.subOffTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), new MainUICallback<List<Tick>>() {
            @Override
            protected void onError() {
                requestTickHist();
            }

            @Override
            protected void onSubOff() {
                requestTickHist();
            }

            @Override
            public void success(List<Tick> ticks) {
                requestTickHist();
            }
        });
    }

    private void requestTickHist() {
        SocketApi.requestTickHistV2(categoryInfo.getStock(), new MainUICallback<List<Tick>>() {
            @Override
            protected void onError() {
                mIsTicking = true;
                SocketApi.requestTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), onTicksReceivedCallback);
            }

            @Override
            public void success(List<Tick> ticks) {
                mIsTicking = true;

                showTick(Lists.reverse(ChartUtil.dfToTradeDetails(ticks)));
                SocketApi.requestTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(), onTicksReceivedCallback);
            }
        });
    }

    private void subOffTick() {
        SocketApi.subOffTick(categoryInfo.getStock(), adpTradeDetail.getHKAndUSLastDetailId(),
                new MainUICallback<List<Tick>>() {
                    @Override
                    protected void onError() {
                        mIsTicking = false;
                    }

                    @Override
                    protected void onSubOff() {
                        mIsTicking = false;
                    }

                    @Override
                    public void success(List<Tick> ticks) {
                        mIsTicking = false;
                    }
                });
    }

    private void subOffMmp() {
        SocketApi.subOffMMPOfHQ(categoryInfo.getStock(), new MainUICallback<Mmp>() {
            @Override
            protected void onError() {
                mIsMmping = false;
            }

            @Override
            protected void onSubOff() {
                mIsMmping = false;
            }

            @Override
            public void success(Mmp mmp) {
                mIsMmping = false;
            }
        });
    }

    /**
     * Builds eight slices in a fixed order: the four buy buckets from largest to smallest order
     * size, then the four sell buckets in the same order. Colors are assigned by position from
     * TRADE_FUNDS_COLORS, and slice values are not drawn on the chart.
     */
    public void setPieChartData(PieChart pieChart, TradeFunds tradeFunds) {
        final ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(tradeFunds.Buy.MaxOrd, "特大"));
        pieEntries.add(new PieEntry(tradeFunds.Buy.BigOrd, "大单"));
        pieEntries.add(new PieEntry(tradeFunds.Buy.MidOrd, "中单"));
        pieEntries.add(new PieEntry(tradeFunds.Buy.MinOrd, "小单"));
        pieEntries.add(new PieEntry(tradeFunds.Sell.MaxOrd, "特大"));
        pieEntries.add(new PieEntry(tradeFunds.Sell.BigOrd, "大单"));
        pieEntries.add(new PieEntry(tradeFunds.Sell.MidOrd, "中单"));
        pieEntries.add(new PieEntry(tradeFunds.Sell.MinOrd, "小单"));
        final PieDataSet dataSet = new PieDataSet(pieEntries, "今日资金");
        dataSet.setDrawIcons(false);
        dataSet.setColors((Arrays.asList(TRADE_FUNDS_COLORS)));
        dataSet.setSelectionShift(0);
        dataSet.setDrawValues(false);
        final PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        pieChart.highlightValues(null); // 传入null会取消所有高亮
        pieChart.invalidate();
    }

    /**
     * One-time styling applied from initView before any data arrives. setPieChartData later only
     * replaces the data set.
     */
    private void setPieChart(PieChart pieChart) {
        // 设置百分比
        pieChart.setUsePercentValues(true);
        // 禁止通过拖拽旋转
        pieChart.setRotationEnabled(false);
        // 选中后不高亮
        pieChart.setHighlightPerTapEnabled(false);
        // 隐藏描述
        pieChart.getDescription().setEnabled(false);
        // 不绘制entry label
        pieChart.setDrawEntryLabels(false);
        // 设置绘制的margin(上下左右)
        pieChart.setExtraOffsets(0, 0, 0, 0);
        // 不绘制内部的洞
        pieChart.setDrawHoleEnabled(false);
        // 透明圈的半径，不绘制
        pieChart.setTransparentCircleRadius(0);
        // 隐藏legend
        pieChart.getLegend().setEnabled(false);
        // 设置初始旋转角度
        pieChart.setRotationAngle(-90);
        pieChart.highlightValues(null);
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * The first batch, while the adapter still reports a last detail id below zero, replaces the
     * stored rows. Later batches are appended. Because the input was reversed and
     * getTradeGradeDetails walks from the end, rows keep the converter's order.
     */
    private void showTick(List<com.sina.lcs.stock_chart.model.TradeDetail> reverseInfos) {
        if (reverseInfos == null || reverseInfos.isEmpty()) {
            return;
        }
        final List<TradeGradeDetail> details = getTradeGradeDetails(reverseInfos);
        if (details.isEmpty()) {
            return;
        }
        if (adpTradeDetail.getHKAndUSLastDetailId() < 0) {
            setTradeDetail(details, null, true);
        } else {
            addTradeDetail(details, true);
        }
    }

    /**
     * Runs on the list's message queue. A non-empty details list replaces both the adapter and the
     * stored list. A single detail is appended afterwards, and the view then scrolls to the last
     * row.
     */
    private void setTradeDetail(final List<TradeGradeDetail> details, final TradeGradeDetail detail, boolean isScrollToEnd) {
        // Before initData creates the adapter, calls are dropped, and both the stored list and the
        // new row are lost.
        if (adpTradeDetail == null) {
            return;
        }
        rvTradeDetail.post(() -> {
            if (details != null && !details.isEmpty()) {
                adpTradeDetail.clear(false);
                adpTradeDetail.setItems(details, isScrollToEnd);
                mTradeDetails.clear();
                mTradeDetails.addAll(details);
            }
            if (detail != null) {
                mTradeDetails.add(detail);
                // One appended row still pushes the whole stored list into the adapter again.
                adpTradeDetail.setItems(mTradeDetails, isScrollToEnd);
            }
            final int index = adpTradeDetail.getItemCount() - 1;
            if (index >= 0) {
                rvTradeDetail.scrollToPosition(index);
            }
        });
    }

    /**
     * Last quote and flag passed to updateTradeInfo, used by the click handlers and tick callbacks
     * to redraw. Being static, they are shared by all instances of this view.
     */
    private static boolean mIsHkUs = false;

    private static QuoteData mQuoteData = null;

    /**
     * Eight colors matched to the pie slices by position: entries 0 to 3 color the buy buckets and
     * entries 4 to 7 the sell buckets, each group from largest to smallest order size.
     */
    private static final Integer[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"),
            Color.parseColor("#FFFF4B4B"),
            Color.parseColor("#FFEB3838"),
            Color.parseColor("#FFD62727"),
            Color.parseColor("#FF52EB79"),
            Color.parseColor("#FF23C34B"),
            Color.parseColor("#FF0DA332"),
            Color.parseColor("#FF078226"),
    };
    /**
     * Held per instance and started from the rows given to initData. setTradeDetail replaces it,
     * addTradeDetail appends to it, and the tab and click handlers push it back into the adapter.
     */
    private List<TradeGradeDetail> mTradeDetails = new ArrayList<>();

    /**
     * Treats the quote as a full snapshot rather than an order-book update. For Hong Kong and US
     * stocks this keeps the order book already held in snapResult.
     */
    public void updateTradeInfo(QuoteData nOld) {
        updateTradeInfo(nOld, false);
    }

    /**
     * Collects the three content panels. For Hong Kong and US layouts, setArguments removes
     * entries from it.
     */
    private ArrayList<View> contentViews = new ArrayList<>();

    /**
     * Merges a quote into snapResult, rebuilds the ten order-book rows and, for A-share stocks,
     * appends one trade row derived from the quote. The static fields are written before the null
     * checks, so a later replay reuses even a null quote.
     */
    public void updateTradeInfo(final QuoteData nOld, final boolean isHkUs) {
        mQuoteData = nOld;
        mIsHkUs = isHkUs;

        if (getContext() == null) {
            return;
        }

        if (null == nOld) {
            return;
        }

        // A-share quotes replace the snapshot. For Hong Kong and US stocks, a full quote (isHkUs
        // false) keeps the existing book: if snapResult holds BP [10.1, 10.0] and nOld has null
        // BP, nOld takes [10.1, 10.0] and becomes the snapshot. An order-book update (true) copies
        // only its four lists into the existing snapshot.
        if (!categoryInfo.isHkUsHsgt()) { // 不是美港股
            snapResult = nOld;
        } else {
            if (!isHkUs) {
                if (null == snapResult) {
                    snapResult = nOld;
                } else {
                    // The caller's quote object is changed here, because the book lists are
                    // written into it before it becomes the snapshot.
                    nOld.SP = snapResult.SP;
                    nOld.BP = snapResult.BP;
                    nOld.SV = snapResult.SV;
                    nOld.BV = snapResult.BV;
                    snapResult = nOld;
                }
            } else {
                if (null != snapResult) {
                    snapResult.SP = nOld.SP;
                    snapResult.BP = nOld.BP;
                    snapResult.SV = nOld.SV;
                    snapResult.BV = nOld.BV;
                } else {
                    snapResult = nOld;
                }
            }
        }
        // 更新盘口和逐笔列表
        final List<Double> snapResultBuyPrices = snapResult.BP;
        final List<Long> snapResultBuyVolumes = snapResult.BV;
        final List<Double> snapResultSellPrices = snapResult.SP;
        final List<Long> snapResultSellVolumes = snapResult.SV;
        long lastPeiceVolume = snapResult.TradeVol;
        TradeGradeDetail tmpDetail = null;
        // A trade row is derived only when the quote carries a trade volume. If np is 1200 and NP
        // is 1500, the buy power is 300. np and wp are updated even when the -1 check skips the
        // row.
        if (lastPeiceVolume > 0) { // 有成交量，所以增加tick数据
            if (np != -1 && wp != -1) {
                DateTime time = snapResult.tradeDate;
                String priceString = String.valueOf(snapResult.LsPri);
                String volumeString = String.valueOf(snapResult.TradeVol / 100);
                double buyPower = snapResult.NP - np;
                double sellPower = snapResult.WP - wp;

                tmpDetail = new TradeGradeDetail(time, priceString, volumeString, buyPower, sellPower);

            }
            // 更新差值
            np = snapResult.NP;
            wp = snapResult.WP;
        }
        // 如果有数据，都需要更新盘口五档
        final List<TradeGradeDetail> details = new ArrayList<>();
        {
            // Sell levels are taken up to the shorter of the price and volume lists, so five
            // prices with four volumes give four levels.
            final int sellPriceSize = snapResultSellPrices != null ? snapResultSellPrices.size() : 0;
            final int sellVolumeSize = snapResultSellVolumes != null ? snapResultSellVolumes.size() : 0;
            final int sllSize = Math.min(sellPriceSize, sellVolumeSize);
            for (int i = 0; i < sllSize; i++) {
                final String name = "卖" + (i + 1);
                final String price = "" + (snapResultSellPrices == null ? "" : snapResultSellPrices.get(i));
                // A-share volumes are divided by 100. Hong Kong and US volumes are shown as
                // received.
                final String volume = "" + (snapResultSellVolumes == null ? "" : (categoryInfo.isHkUsHsgt() ? snapResultSellVolumes.get(i) : snapResultSellVolumes.get(i) / 100));
                final TradeGradeDetail tradeGradeDetail = new TradeGradeDetail(name, price, volume);
                // 需要逆序插入
                details.add(0, tradeGradeDetail);
            }
            final int csSize = details.size();
            // Pads the sell side to five, numbering above the real levels. Three levels become 卖5,
            // 卖4, 卖3, 卖2, 卖1. More than five levels gives a negative count, so there is no padding
            // and the list grows past five.
            final int diffSize = 5 - csSize;
            for (int i = 0; i < diffSize; i++) {
                final String name = "卖" + (csSize + i + 1);
                final String price = "";
                final String volume = "";
                final TradeGradeDetail tradeGradeDetail = new TradeGradeDetail(name, price, volume);
                details.add(0, tradeGradeDetail);
            }
        }
        {
            final int buyPriceSize = snapResultBuyPrices != null ? snapResultBuyPrices.size() : 0;
            final int buyVolumeSize = snapResultBuyVolumes != null ? snapResultBuyVolumes.size() : 0;
            final int bllSize = Math.min(buyPriceSize, buyVolumeSize);
            for (int i = 0; i < bllSize; i++) {
                final String name = "买" + (i + 1);
                final String price = "" + (snapResultBuyPrices == null ? "" : snapResultBuyPrices.get(i));
                final String volume = "" + (snapResultBuyVolumes == null ? "" : (categoryInfo.isHkUsHsgt() ? snapResultBuyVolumes.get(i) : snapResultBuyVolumes.get(i) / 100));
                final TradeGradeDetail tradeGradeDetail = new TradeGradeDetail(name, price, volume);
                details.add(tradeGradeDetail);
            }
            final int csSize = details.size();
            // Pads the whole list to ten, so the buy padding depends on how many sell rows came
            // before. With five sell rows and two buy levels, 买3 to 买5 are added.
            final int diffSize = 10 - csSize;
            for (int i = 0; i < diffSize; i++) {
                // 空档接在已有买档之后编号
                final String name = "买" + (bllSize + i + 1);
                final String price = "";
                final String volume = "";
                final TradeGradeDetail tradeGradeDetail = new TradeGradeDetail(name, price, volume);
                details.add(tradeGradeDetail);
            }
        }
        // US stocks show only the best level in the two rows, and only when all four lists are
        // non-empty. Prices use three decimals after an order-book update (mIsHkUs true) and two
        // otherwise.
        if (categoryInfo.isUsHsgt()) {
            if (snapResultBuyPrices != null && !snapResultBuyPrices.isEmpty() &&
                    snapResultBuyVolumes != null && !snapResultBuyVolumes.isEmpty() &&

                    snapResultSellPrices != null && !snapResultSellPrices.isEmpty() &&
                    snapResultSellVolumes != null && !snapResultSellVolumes.isEmpty()) {
                DataHelper.setNum(tvUsBuyPrice, tvUsBuyPrice, snapResultBuyPrices.get(0), mIsHkUs ? 3 : 2, preClPrice, true, 1, 0, 2);
                DataHelper.setFormatBigNum(tvUsBuyNum, snapResultBuyVolumes.get(0), 0);
                DataHelper.setNum(tvUsSellPrice, tvUsSellPrice, snapResultSellPrices.get(0), mIsHkUs ? 3 : 2, preClPrice, true, 1, 0, 2);
                DataHelper.setFormatBigNum(tvUsSellNum, snapResultSellVolumes.get(0), 0);
                tvUsSellNum.setTextColor(getResources().getColor(R.color.tab_trade));
                tvUsBuyNum.setTextColor(getResources().getColor(R.color.tab_trade));
            }
        } else {
            // Other stocks fill the order-book panel on this view's queue, which needs the holder
            // created by initData.
            post(() -> {
                if (!details.isEmpty()) {
                    gradePriceViewHolder.setData(details);
                }
            });
        }

        if (!categoryInfo.isHkUsHsgt()) {
            // Passing a null detail only scrolls to the end, so a quote without a trade row still
            // keeps the list at its newest row.
            setTradeDetail(null, tmpDetail, true);
        }
    }

    /**
     * Appends rows to the stored list and pushes the full list into the adapter at once, unlike
     * setTradeDetail, which posts. If no adapter exists yet, it creates one configured the same
     * way as initData.
     */
    private void addTradeDetail(final List<TradeGradeDetail> tmpTradeDetails, boolean isScrollToEnd) {
        if (adpTradeDetail == null) {
            adpTradeDetail = new TradeGradeDetailAdp(getContext(), MessageType.AVG_EXT_INDEX_TRADE_DETAIL);
            adpTradeDetail.setPreClPri(preClPrice);
            adpTradeDetail.setHKUS(categoryInfo.isHkUsHsgt());
            rvTradeDetail.setAdapter(adpTradeDetail);
        }
        if (tmpTradeDetails != null) {
            mTradeDetails.addAll(tmpTradeDetails);
            adpTradeDetail.setItems(mTradeDetails, isScrollToEnd);
            adpTradeDetail.notifyDataSetChanged();
        }
        final int index = adpTradeDetail.getItemCount() - 1;
        if (index >= 0) {
            rvTradeDetail.scrollToPosition(index);
        }
    }

    public TradeGradeDetailAdp getAdpTradeFunds() {
        return adpTradeFunds;
    }

    public TradeGradeDetailAdp getAdpTradeDetail() {
        return adpTradeDetail;
    }

    /**
     * The presenter's results arrive through showDatas. This and the other single-item callbacks
     * are left empty.
     */
    @Override
    @NonNull
    public void showData(TradeDetail tradeDetail, LoadType loadType) {


    }

    @Override
    public void showEmpty(LoadType loadType) {

    }

    @Override
    public void showError(LoadType loadType) {

    }

    @Override
    public void showLoading(LoadType loadType) {

    }

    /**
     * Presenter result for A-shares. It walks the list from the end and updates np/wp after each
     * row, so each row's difference is against the row handled just before it. NP values 100, 130,
     * 180 give 100, 30, 50. The result replaces the stored list.
     */
    @Override
    public void showDatas(List<TradeDetail> sourceData, LoadType loadType) {
        final List<TradeGradeDetail> details = new ArrayList<>();
        int size = sourceData.size();
        for (int i = size - 1; i >= 0; i--) {
            final TradeDetail info = sourceData.get(i);
            // 逐笔成交只显示vol大于0的
            if (info.vol > 0) {
                final double NP = info.NP;
                final double WP = info.WP;
                final double buyPower = NP - np;
                final double sellPower = WP - wp;
                np = NP;
                wp = WP;
                final TradeGradeDetail detail = new TradeGradeDetail(
                        info.time,
                        String.valueOf(info.pri),
                        String.valueOf(info.vol / 100),
                        buyPower,
                        sellPower
                );
                details.add(detail);
            }
        }
        setTradeDetail(details, null, true);
    }

    /**
     * Cancels both tick subscriptions and requests the full history from 0. Each outcome first
     * redraws the last quote and the stored rows. An error starts polling at once, success shows
     * the history and polls after one second, and an unsubscribe ends without polling.
     */
    private void subscribeTick() {
        if (tickHistorySub != null) {
            tickHistorySub.unsubscribe();
        }
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        tickHistorySub = SocketApi.requestTickHistory(categoryInfo.getStock(), 0, new MainUICallback<List<Tick>>() {
            @Override
            protected void onError() {
                super.onError();
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                //更新盘口信息
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);

                //开启轮询逐笔
                handler.post(dynaTickRun);
            }

            @Override
            protected void onSubOff() {
                super.onSubOff();
                //更新盘口信息
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);
            }

            @Override
            public void success(List<Tick> ticks) {
                updateTradeInfo(mQuoteData, mIsHkUs);
                adpTradeDetail.setItems(mTradeDetails, true);
                showTick(Lists.reverse(ChartUtil.dfToTradeDetails(ticks)));
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                //开启轮询逐笔
                handler.postDelayed(dynaTickRun, 1000);
            }
        });
    }

    private void subscribeTickV2() {
        if (tickHistorySub != null) {
            tickHistorySub.unsubscribe();
        }
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        tickHistorySub = SocketApi.requestTickHistV2(categoryInfo.getStock(), new MainUICallback<List<Tick>>() {
            @Override
            protected void onError() {
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                //开启轮询逐笔
                handler.post(dynaTickRun);
            }

            @Override
            public void success(List<Tick> ticks) {
                showTick(Lists.reverse(ChartUtil.dfToTradeDetails(ticks)));
                if (tickHistorySub != null) {
                    tickHistorySub.unsubscribe();
                }
                //开启轮询逐笔
                handler.postDelayed(dynaTickRun, 1000);
            }
        });
    }

    /**
     * Drops any queued run of itself, cancels the previous tick subscription and subscribes again
     * from the adapter's last detail id, so only new ticks are asked for. It does not post
     * dynaTickRun again, so it runs once for each post made by subscribeTick.
     */
    private void requestDynaTick() {
        handler.removeCallbacks(dynaTickRun);
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        tickSub = SocketApi.requestTick(categoryInfo.getStock(),
                adpTradeDetail.getHKAndUSLastDetailId(), new MainUICallback<List<Tick>>() {
                    @Override
                    protected void onError() {
                    }

                    @Override
                    public void success(List<Tick> ticks) {
                        //更新盘口信息
                        updateTradeInfo(mQuoteData, mIsHkUs);
                        // The order book and stored rows are redrawn before the empty-batch check,
                        // so even an empty batch refreshes the display.
                        adpTradeDetail.setItems(mTradeDetails, true);
                        final List<com.sina.lcs.stock_chart.model.TradeDetail> reverseInfos = Lists.reverse(ChartUtil.dfToTradeDetails(ticks));
                        if (reverseInfos == null || reverseInfos.isEmpty()) {
                            return;
                        }
                        final List<TradeGradeDetail> details = getTradeGradeDetails(reverseInfos);
                        if (details.isEmpty()) {
                            return;
                        }
                        addTradeDetail(details, true);
                    }
                });
    }

    /**
     * Resets the two flags, so after the view is rebuilt requestMmp and the tick path start fresh
     * instead of returning early.
     */
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        stopRequestFundsDetailTask();
        if (tickHistorySub != null) {
            tickHistorySub.unsubscribe();
        }
        if (tickSub != null) {
            tickSub.unsubscribe();
        }
        mIsMmping = false;
        mIsTicking = false;
    }

    /**
     * Only Hong Kong and US stocks register with EventBus, so only they unregister here. onResume
     * does not reopen the tick subscriptions; only loadData does.
     */
    public void onPause() {
        if (categoryInfo.isHkUsHsgt()) {
            handler.removeCallbacks(dynaTickRun);
            EventBus.getDefault().unregister(this);
            if (tickHistorySub != null) {
                tickHistorySub.unsubscribe();
            }
            if (tickSub != null) {
                tickSub.unsubscribe();
            }
        }
    }

    /**
     * Must alternate with onPause, because EventBus throws when the same subscriber registers
     * twice.
     */
    public void onResume() {
        if (categoryInfo.isHkUsHsgt()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any view other than the first two tab labels maps to tab 2. The instrumentation enter and
     * exit calls bracket the tab switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int targetIndex;
        if (v.getId() == fiveOrderText.getId()) {
            targetIndex = 0;
        } else if (v.getId() == detailText.getId()) {
            targetIndex = 1;
        } else {
            targetIndex = 2;
        }
        onTabClicked(targetIndex);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With the default thread mode the handler runs on the posting thread, so the work is posted
     * to this view's queue. Events for a different market code (compared without case) are
     * ignored, and the merge follows the same steps as onMmpReceivedCallback.
     */
    @Subscribe()
    public void onMmpEvent(MmpEvent e) {
        if (e == null) {
            return;
        }
        post(() -> {
            if (Strings.isNullOrEmpty(e.marketCode)) {
                return;
            }
            if (e.mmp == null) {
                return;
            }
            if (!TextEqualsIgnoreCases.equals(e.marketCode, categoryInfo.getStock().getMarketCode())) { // 不是当前查看的市场代码
                return;
            }
            final Mmp mmp = e.mmp;
            // The empty snapshot is created before the buy-level check, so an event without buy
            // levels can still leave a new empty QuoteData behind.
            if (snapResult == null) {
                snapResult = new QuoteData();
            }
            if (mmp.buyDatas == null || mmp.buyDatas.isEmpty()) {
                return;
            }
            snapResult.BP = getDoubles(mmp.buyDatas);
            snapResult.SP = getDoubles(mmp.sellDatas);
            final List<Long> BV = getVolDoubles(mmp.buyDatas);
            final List<Long> SV = getVolDoubles(mmp.sellDatas);

            snapResult.BV = BV;
            snapResult.SV = SV;
            updateTradeInfo(snapResult, true);
        });

    }
}
