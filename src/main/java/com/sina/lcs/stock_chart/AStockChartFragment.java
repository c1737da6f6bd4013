/*
 * Builds the A-share chart screen on top of BaseChartFragment. The factory methods pack the
 * category, default period and orientation into arguments, and onViewCreated wires the fullscreen
 * button, the landscape layout, per-page setup and observers on the chart view model. When the
 * day-K page is created it gets this fragment as its gesture listener and, in portrait only, a
 * DayKFeaturesPresenter. Taps, EventBus ApiEvents and signal responses then reach that presenter,
 * the chart view and the trade-signal popup. Quote and tick subscriptions follow onResume and
 * onPause, and the EventBus registration made in onViewCreated is dropped in onDestroy.
 */
package com.sina.lcs.stock_chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.popupwindow.TradeSignalsPop;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.quotation.presenter.DayKFeaturesPresenter;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.quotation.view.KLineChartPage;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.listener.IChartGestureListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.viewmodels.VMDyna;
import com.pelrezo.framework.network.volley.ApiEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: A股 图表详情数据
 */
public class AStockChartFragment extends BaseChartFragment implements IChartGestureListener {

    /**
     * Created only for a non-landscape day-K page and null otherwise, so each use below checks for
     * null first.
     */
    private DayKFeaturesPresenter dayKFeaturesPresenter;
    private AvgChartPage avgChartPage;
    /**
     * Set when the day-K page is created; until then onSingleTap returns early and signal or band
     * updates skip the chart view.
     */
    private KLineChartPage dayKChartPage;

    /**
     * Stores only the category, so the period and landscape keys are absent from the arguments.
     */
    public static AStockChartFragment BuildFragment(CategoryInfo category) {
        Bundle args = new Bundle();
        args.putParcelable("key_category", category);
        AStockChartFragment fragment = new AStockChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AStockChartFragment BuildFragment(CategoryInfo category, LineType defaultPeriod) {
        Bundle args = new Bundle();
        args.putParcelable("key_category", category);
        args.putParcelable("key_default_period", defaultPeriod);
        AStockChartFragment fragment = new AStockChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same keys as the shorter overloads, so the three factories differ only in which
     * keys are present.
     */
    public static AStockChartFragment BuildFragment(CategoryInfo category, LineType defaultPeriod, boolean isLandscape) {
        Bundle args = new Bundle();
        args.putParcelable("key_category", category);
        args.putParcelable("key_default_period", defaultPeriod);
        args.putBoolean("key_is_landscape", isLandscape);
        AStockChartFragment fragment = new AStockChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_a_stock_chart;
    }

    @Override
    public List<String> getDanmuHotWordList() {
        return super.getDanmuHotWordList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unsubscribes quote messages and removes the EventBus registration made in onViewCreated
     * before the base teardown, so no ApiEvent reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        mChartViewModel.unSubscribeQuoMsg();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Quote and tick subscriptions start here and stop in onPause, so updates flow only while the
     * fragment is resumed.
     */
    @Override
    public void onResume() {
        mChartViewModel.subscribeQuoMsg();
        subscribeTick();
        super.onResume();
    }

    @Override
    public void onPause() {
        mChartViewModel.unSubscribeQuoMsg();
        unsubscribeTick();
        super.onPause();
    }

    @Override
    public void sendDanmu(String danmu) {

    }

    @Override
    public void openDanmu() {

    }

    @Override
    public void closeDanmu() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a recreated view from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Indexes and a missing category get no order-book panel; nulling the holder makes the
        // live-quote and tick callbacks below skip it.
        if (mChartViewModel.category == null || mChartViewModel.category.getQuotationType() == QuotationType.INDEX) {
            vgGradesDetailsContainer.setVisibility(View.GONE);
            vhGradeDetailsStatistic = null;
        }
        ImageView fullscreen = view.findViewById(R.id.iv_fullscreen);
        // The landscape request passes four nulls to the listener; the Sensors call records the
        // click for auto-tracking.
        fullscreen.setOnClickListener(v -> {
            if (onRequestLandscapeListener != null) {
                onRequestLandscapeListener.onRequestLandscape(null,null,null,null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // In landscape the fullscreen button and both mark views are hidden and the tab bar is
        // moved below the chart.
        if (mChartViewModel.landscape) {
            fullscreen.setVisibility(View.GONE);
            avgMarkView.setVisibility(View.GONE);
            klineMarkView.setVisibility(View.GONE);
            fitLandscapeLayout(view);
        }

        // Runs for each chart page as it is created. Only k1d and avg pages get extra setup, and
        // other line types receive just the landscape resize.
        setOnCreateChartPageListener((lineType, page) -> {
            if (mChartViewModel.landscape) { // 横屏下的图表大小
                float density = tabLayout.getResources().getDisplayMetrics().density;
                // Example: heightPixels 1080 and density 3 give chartHeight 1080 - 420 = 660,
                // priceHeight (int)(660 * 0.627) = 413, and 247 px for the lower pane.
                int chartHeight = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 140 * density);
                int priceHeight = (int) (chartHeight * 0.627);
                page.resetSize(priceHeight, chartHeight - priceHeight);
            }
            if (lineType == LineType.k1d) initDayKFeatures((KLineChartPage) page);
            else if (lineType == LineType.avg) initAvgFeatures(view, (AvgChartPage) page);
        });

        // 监听行情变化
        mChartViewModel.vmDyna.observe(getViewLifecycleOwner(), vmDyna -> onRtnDyna(vmDyna));
        mChartViewModel.getStockCacheData();

        // Ticks refresh the detail list only while the grade panel holder exists, which is never
        // the case for indexes.
        mChartViewModel.tickList.observe(getViewLifecycleOwner(), ticks -> {
            if (vhGradeDetailsStatistic != null) {
                vhGradeDetailsStatistic.setDetails(mChartViewModel.category.getMarketOfInstrument(), mChartViewModel.category.getInstrument(), ticks);
            }
        });
    }

    @Override
    public boolean displaySignalInfo() {
        // True only when the market code maps to an individual stock and the stock reports
        // isHsExchange; indexes and other markets show no signal info.
        return QuoteUtil.getQuotationType(mChartViewModel.category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL && mChartViewModel.category.getStock().isHsExchange();
    }

    @Override
    public void showSignalMsg(int msgCount) {
        if (tabLayout != null) {
            tabLayout.showSignalMsg(msgCount);
        }
    }

    @Override
    public int curSignalMsg() {
        return tabLayout.curSignalMsg();
    }

    @Override
    public int getTabYInWindow() {
        // Falls back to 0 when tabLayout is null because a new int array starts zeroed; index 1
        // holds the y coordinate in the window.
        int[] location = new int[2];
        if (tabLayout != null) {
            tabLayout.getLocationInWindow(location);
        }
        return location[1];
    }

    /*
     * 横屏布局调整
     * */
    private void fitLandscapeLayout(View v) {
        // Moves tabLayout out of its frame container and onto the bottom of the root
        // RelativeLayout. It must be removed first because a view can have only one parent.
        float density = tabLayout.getResources().getDisplayMetrics().density;
        FrameLayout tabContainer = (FrameLayout) v.findViewById(R.id.fl_tab_container);
        tabContainer.removeView(tabLayout);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = (int) (38 * density);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setLayoutParams(lp);
        tabLayout.setBackgroundColor(Color.parseColor("#FAFAFCFF"));
        RelativeLayout container = (RelativeLayout) v.findViewById(R.id.container);
        container.addView(tabLayout);

        FrameLayout chartContainer = v.findViewById(R.id.fl_chart_container);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) chartContainer.getLayoutParams();
        // The bottom margin equals the tab height so the bar does not cover the chart. For
        // example, density 3 gives a 114 px tab and a chart height of heightPixels - 300.
        lp2.setMargins(0,0,0,lp.height);
        lp2.height = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 100 * density);
        chartContainer.setLayoutParams(lp2);
    }

    private void initAvgFeatures(View view, AvgChartPage page) {
        avgChartPage = page;
    }

    /**
     * Makes this fragment the receiver of the page's taps and draws any magical-range dates
     * already loaded. In portrait it also builds the features presenter with that same range,
     * which may be null.
     */
    private void initDayKFeatures(KLineChartPage page) { // 日k
        this.dayKChartPage = page;
        dayKChartPage.setIChartGestureListener(this);
        DayKSignalModel.MagicalRangeBean magicalRange = null;
        if (mQuoDetailViewModel.dayKSignalModel.getValue() != null) {
            magicalRange = mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range();
            if (magicalRange != null) {
                dayKChartPage.getChartView().setMagicalRangeBeans(magicalRange.getBeat_date());
            }
        }

        if (!mChartViewModel.landscape) {
            // The presenter is built only in portrait, so a landscape day-K chart gets band dates
            // but no feature panel, and later band or permission events skip it.
            dayKFeaturesPresenter = new DayKFeaturesPresenter(getActivity(), mChartViewModel.category.getStock().symbol, mQuoDetailViewModel.stock.name, dayKChartPage.getView(), mChartViewModel.landscape);
            dayKFeaturesPresenter.init(getContext(), magicalRange, getCurrentPeriod());
            // The presenter callbacks drive the shadow frame through the showVFrame and
            // controlShadowFrame LiveData on the detail view model.
            dayKFeaturesPresenter.setDayKFeaturesPresenterListener(new DayKFeaturesPresenter.DayKFeaturesPresenterListener() {
                @Override
                public void hideShadowFrame() {
                    mQuoDetailViewModel.showVFrame.setValue(View.GONE);
                }

                @Override
                public void showShadowFrame() {
                    mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
                }

                @Override
                public void onClickSignal() {
                    showTradeSignalPop();
                }

                @Override
                public void onClickTrend() {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("技术信号详情页_多空趋势");
                    event.setStockCode(mChartViewModel.category.getStock().symbol);
                    event.setStockName(mQuoDetailViewModel.stock.name);
                    EventReporter.report(event);
                    mQuoDetailViewModel.controlShadowFrame.setValue(true);
                }

            });


        }
    }

    @Override
    public void onHideKLineHighLight() {
        super.onHideKLineHighLight();
    }

    @Override
    public void onShowKLineHighLight() {
        super.onShowKLineHighLight();
    }

    @Override
    public void onShowAvgHighLight() {
        super.onShowAvgHighLight();
    }

    @Override
    public void onHideAvgHighLight() {
        super.onHideAvgHighLight();
    }

    /**
     * Delivered on the main thread, so the presenter and view calls below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent apiEvent) {
        boolean result;
        // Reloads signals with this fragment as lifecycle owner and passes only the new magical
        // range and the current period to the presenter. Without a presenter nothing is requested.
        if (9001 == apiEvent.getCode()) { // 请求更新信号数据
            if (dayKFeaturesPresenter != null) {
                final DayKSignalPresenter signalPresenter = new DayKSignalPresenter(this, model -> dayKFeaturesPresenter.refresh(getActivity(), model.getMagical_range(), getCurrentPeriod()));
                signalPresenter.loadData(mChartViewModel.category.getStock().symbol);
            }
        } else if (2001 == apiEvent.getCode()) {
            // Code 2001 is handled only for payloads whose type is miracleBand. A true result
            // marks the held range bean as subscribed before gotPermission runs, while a false
            // result still calls gotPermission.
            final Map mData = (Map) apiEvent.getData();
            if (mData != null) {
                if ("miracleBand".equals(mData.get("type"))) {
                    result = (boolean) mData.get("result");
                    if (dayKFeaturesPresenter != null) {
                        if (result && dayKFeaturesPresenter.getMagicalRangeBean() != null) {
                            dayKFeaturesPresenter.getMagicalRangeBean().setIs_subscription(1);
                        }
                        dayKFeaturesPresenter.gotPermission();
                    }
                }
            }
        }
    }

    @Override
    public void onSingleTap(MotionEvent e, String period) {
        if (dayKChartPage == null) return;

        // Hit tests run in order: the signal marker, then the DK tag, then a band key point. The
        // first match wins.
        if (dayKChartPage.getChartView().innerSignalPosition(e)) {
            showTradeSignalPop();
        } else if (dayKChartPage.getChartView().innerDKTagPosition(e)) {
            ReportEvent event = new ClickEvent();
            event.setEventName(mChartViewModel.landscape ? "个股详情页_横屏_多空信号" : "个股详情页_竖屏_多空信号");
            event.setStockName(mQuoDetailViewModel.stock.name);
            event.setStockCode(mChartViewModel.category.getStock().symbol);
            EventReporter.report(event);
            mQuoDetailViewModel.controlShadowFrame.setValue(true);
        } else {
            // A null target means the tap hit no band key point, so it is ignored.
            DayKSignalModel.MagicalRangeBean.BeatDateBean target = dayKChartPage.getChartView().innerMiracleBandPosition(e);
            if (target != null && dayKFeaturesPresenter != null) {
                dayKFeaturesPresenter.handleTheKeyPointClickEvent(target);
            }
        }
    }

    @Override
    public void onShowTradeSignalPop() {
        showTradeSignalPop();
    }

    /**
     * Reports the click and then shows one of two popups. When signals exist, the full popup is
     * built from the first signal and the advanced-learning items; otherwise the bare popup is
     * used.
     */
    @Override
    public void showTradeSignalPop() {
        ReportEvent reportEvent = new ClickEvent();
        reportEvent.setEventName("个股详情页_技术指标");
        EventReporter.report(reportEvent);
        DayKSignalModel signalModel = mQuoDetailViewModel.dayKSignalModel.getValue();
        String name = mQuoDetailViewModel.stock.name;
        if (signalModel != null && !signalModel.getSignal().isEmpty()) {
            TradeSignalsPop signalsPop = new TradeSignalsPop(getContext(), mChartViewModel.category.getStock().symbol, name, signalModel.getSignal().get(0), signalModel.getAdvanced_learning(), mChartViewModel.landscape,
                    v -> {
                        // Each advanced-learning item carries its bean as the view tag; a view
                        // without a tag is only tracked.
                        DayKSignalModel.AdvancedLearningBean bean = (DayKSignalModel.AdvancedLearningBean) v.getTag();
                        if (bean == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The route type picks the action: planner opens questions for this stock,
                        // trend sets controlShadowFrame to false, and course opens the course
                        // page. Other types are only tracked.
                        switch (bean.getRoute().getType()) {
                            case "planner":  //名师
                                ReportEvent plannerEvent = new ClickEvent();
                                plannerEvent.setEventName("技术信号详情页_名师解答");
                                plannerEvent.setStockCode(mChartViewModel.category.getStock().symbol);
                                plannerEvent.setStockName(name);
                                EventReporter.report(plannerEvent);
                                QuotationHelper.getInstance().getNavigator().turnToLcsHomeActivityWithQuestions(v.getContext(), mChartViewModel.category.getStock().symbol, bean.getRoute().getRelation_id(),
                                        bean.getRoute().getIndex(), bean.getRoute().getSpeechArray(), true);
                                break;
                            case "trend":  //trend
                                ReportEvent trendEvent = new ClickEvent();
                                trendEvent.setEventName("技术信号详情页_多空趋势");
                                trendEvent.setStockCode(mChartViewModel.category.getStock().symbol);
                                trendEvent.setStockName(name);
                                EventReporter.report(trendEvent);
                                mQuoDetailViewModel.controlShadowFrame.setValue(false);
                                break;
                            case "course":  //课堂
                                ReportEvent courseEvent = new ClickEvent();
                                courseEvent.setEventName("技术信号详情页_10分钟课堂");
                                courseEvent.setStockCode(mChartViewModel.category.getStock().symbol);
                                courseEvent.setStockName(name);
                                courseEvent.setRelationId(bean.getRoute().getRelation_id());
                                EventReporter.report(courseEvent);
                                QuotationHelper.getInstance().getNavigator().turnToCourseDetailActivity(v.getContext(), bean.getRoute().getRelation_id());
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
            signalsPop.showAtLocation(getView(), Gravity.BOTTOM, 0, -signalsPop.getHeight());
            // showVFrame is set after the popup is shown and reset by the dismiss listener, so it
            // stays VISIBLE while the popup is up.
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            signalsPop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        } else {
            TradeSignalsPop signalsPop = new TradeSignalsPop(getContext(), mChartViewModel.category.getStock().symbol, name, mChartViewModel.landscape);
            signalsPop.showAtLocation(getView(), Gravity.BOTTOM, 0, -signalsPop.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);
            signalsPop.setOnDismissListener(() -> mQuoDetailViewModel.showVFrame.setValue(View.GONE));
        }
    }

    @Override
    public void onRtnDyna(MCommonStockInfo info) {
        super.onRtnDyna(info);
        // Only quotes for this chart's market and instrument reach the grade panel; for others
        // only the base class runs.
        if (mChartViewModel.isSameMarketAndInstrument(info)) {
            onRtnDyna(info.getDyna());
        }
    }

    /**
     * Pushes the buy and sell prices and volumes to the order-book panel when it exists.
     */
    private void onRtnDyna(VMDyna dyna) {
        if (vhGradeDetailsStatistic != null) {
            vhGradeDetailsStatistic.setGrades(mChartViewModel.category.getMarketOfInstrument(),
                    mChartViewModel.category.getInstrument(),
                    dyna.getBuyPrice(), dyna.getSellPrice(), dyna.getBuyVolume(), dyna.getSellVolume());
        }
    }


    @Override
    public void onRspSignal(DayKSignalModel dayKSignalModel) {
        // The tab badge shows the count of the first signal. A null or empty list leaves the badge
        // unchanged, but the day-K page still receives the model.
        if (dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
            tabLayout.showSignalMsg(dayKSignalModel.getSignal().get(0).getCount());
        }
        if (dayKChartPage != null) {
            dayKChartPage.onRspSignal(dayKSignalModel);
        }
    }

    @Override
    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean magicalRangeBean) {
        // A null bean is ignored. Otherwise the presenter is re-initialised, the chart redraws the
        // band dates, and the presenter is told the period only when day-K is current.
        LineType currentPeriod = getCurrentPeriod();
        if (magicalRangeBean != null) {
            if (dayKFeaturesPresenter != null) {
                dayKFeaturesPresenter.init(getContext(), magicalRangeBean, currentPeriod);
            }
            if (dayKChartPage != null) {
                dayKChartPage.getChartView().setMagicalRangeBeans(magicalRangeBean.getBeat_date());
            }
            if (currentPeriod == LineType.k1d && dayKFeaturesPresenter != null)
                dayKFeaturesPresenter.onLineTypeChange(currentPeriod);

        }
    }


    @Override
    public void onLineTypeChanged(LineType lineType, LineType last, String code) {
        super.onLineTypeChanged(lineType, last, code);
        // The order-book panel shows only for an individual stock on the avg chart; every other
        // combination hides it.
        if (lineType == LineType.avg && mChartViewModel.category.getQuotationType() == QuotationType.INDIVIDUAL) {
            if (vgGradesDetailsContainer != null)
                vgGradesDetailsContainer.setVisibility(View.VISIBLE);
        } else {
            if (vgGradesDetailsContainer != null)
                vgGradesDetailsContainer.setVisibility(View.GONE);
        }

        if (dayKFeaturesPresenter != null) {
            dayKFeaturesPresenter.onLineTypeChange(lineType);
        }
        // In landscape the change is posted on EventBus with the line type's value and the code.
        if (mChartViewModel.landscape) {
            EventBus.getDefault().post(new ChangeChartPeriod(lineType.value, code));
        }
    }
}
