/*
 * A K-line (candlestick) page for one fixed period. It pairs a main price chart with a sub
 * indicator chart. The constructor prepares the two adapters and one gesture listener, and both
 * charts share that listener. buildView must run before onChangePeriod, because the presenter's
 * callbacks use the progress container and chart views that buildView looks up. When the displayed
 * period matches this page's period, onChangePeriod creates or resumes the presenter. The
 * presenter pushes candles through onDrawData into both adapters, using the visible range held by
 * the gesture listener. Popup windows switch the main and sub indicators, and each switch
 * recomputes the index line and the top label row.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.IMarker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.ChartDragListener;
import com.sina.lcs.stock_chart.listener.IChartGestureListener;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.AddDataDirection;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.presenter.KLinePresenter;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.IndexChartView;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.IndexChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.lcs.stock_chart.widget.MainLineTypeWindow;
import com.sina.lcs.stock_chart.widget.SubLineTypeWindow;
import com.sina.lcs.view.FakeChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per period. Several instances can share one marker view and one detail view model, so
 * only the page whose PERIOD equals the displayed period binds the marker and keeps its presenter
 * running.
 */
@NBSInstrumented
public class KLineChartPage implements BaseChartPage, KlineChartGestureListener.OnPagingListener, View.OnClickListener {
    private KLinePresenter kLinePresenter;
    private TextView tvPopMainType;
    private TextView tvPopSubType;
    private TextView tvChartMainValue;
    private TextView tvChartSubValue;
    private KlineChartView<KlineChartAdapter> chartView;
    private IndexChartView<IndexChartAdapter> subChartView;
    private IMarker markView;
    private View view;
    private FrameLayout flProgressContainer;
    /**
     * Defaults that apply when the constructor receives an empty or null indicator name.
     */
    private String mainIndicator = "MA", subIndicator = "VOLUME";
    private Context mContext;
    /**
     * The period this page draws. It never changes and is compared against the period passed to
     * onChangePeriod and onResume.
     */
    private final LineType PERIOD;
    private CategoryInfo category;
    private LineType displayingPeriod;
    /**
     * The charts call these when they draw their top labels, so the value row above each chart
     * follows the highlighted candle.
     */
    private ChartView.OnDrawTopLabelsListener mainDrawTopListener = (topDatas, subTitle) -> updateTopValue(topDatas, subTitle, tvPopMainType, tvChartMainValue);
    private ChartView.OnDrawTopLabelsListener subDrawTopListener = (topDatas, subTitle) -> updateTopValue(topDatas, subTitle, tvPopSubType, tvChartSubValue);
    /**
     * In landscape the setting icons are hidden, the main popup drops its GKP entry, and click
     * events are reported under the landscape event names.
     */
    private boolean landscape;
    private KLineChartPageListener kLineChartPageListener;
    private QuotationDetailViewModel quotationDetailViewModel;
    private KlineChartAdapter chartAdapter;
    private IndexChartAdapter subChartAdapter;
    /**
     * Shared by both charts, so a drag or zoom on either one moves both. It holds the start and
     * end indices that onDrawData copies into the adapters.
     */
    private KlineChartGestureListener chartGestureListener;

    public KLineChartPage(Context context, CategoryInfo category, LineType period,
                          boolean landscape, String mainIndicator, String subIndicator,
                          QuotationChartViewModel quotationChartViewModel,
                          KLineChartPageListener listener,
                          QuotationDetailViewModel quotationDetailViewModel) {
        this.PERIOD = period;
        this.landscape = landscape;
        this.category = category;
        this.mContext = context;
        this.kLineChartPageListener = listener;
        this.quotationDetailViewModel = quotationDetailViewModel;
        // This assigns the parameter, not the field, so it replaces whatever name the caller
        // passed. The non-empty check below then copies it into the field. For example, a caller
        // passing "MACD" for a day-K individual quote with type 0 ends up with "多空".
        if (PERIOD == LineType.k1d && category.type == 0 && category.getQuotationType() == QuotationType.INDIVIDUAL) {
            mainIndicator = "多空";
        }
        // Likewise replaces the caller's sub indicator with MACD for the GOLD market.
        if ("GOLD".equalsIgnoreCase(category.getMarketOfInstrument())) {
            subIndicator = "MACD";
        }
        // An empty or null argument leaves the field defaults "MA" and "VOLUME" in place.
        if (!TextUtils.isEmpty(mainIndicator)) {
            this.mainIndicator = mainIndicator;
        }
        if (!TextUtils.isEmpty(subIndicator)) {
            this.subIndicator = subIndicator;
        }
        // Both adapters get the same time axis, so their candles line up horizontally.
        TimerAxis timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), true);
        chartAdapter = new KlineChartAdapter(PERIOD);
        chartAdapter.setCategoryInfo(this.category);
        chartAdapter.setTimerAxis(timerAxis);
        subChartAdapter = new IndexChartAdapter();
        subChartAdapter.setCategoryInfo(this.category);
        subChartAdapter.setTimerAxis(timerAxis);
        // The page registers itself as the paging listener, so reaching the edge of the data calls
        // back onQueryHistory or onQueryFuture.
        chartGestureListener = new KlineChartGestureListener();
        chartGestureListener.setQuotationChartViewModel(quotationChartViewModel);
        chartGestureListener.setPagingListener(this);
        // These use the parameter values. After the overrides above, they match the fields
        // whenever the caller passed a non-empty name.
        chartAdapter.setIndexName(mainIndicator);
        subChartAdapter.setIndexName(subIndicator);
        chartAdapter.setLineType(period);
        subChartAdapter.setLineType(period);
    }

    /**
     * Uses only the first signal in the list and passes its count and parsed time to the chart.
     * The chart is redrawn even when there is no signal or the time fails to parse.
     */
    private void drawSignalInfo(DayKSignalModel dayKSignalModel) {
        if (chartView != null) {
            if (dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {
                final DayKSignalModel.SignalBean signalBean = (DayKSignalModel.SignalBean) dayKSignalModel.getSignal().get(0);
                try {
                    final int latelyCount = signalBean.getCount();
                    final long signalTime = Long.parseLong(signalBean.getTime());
                    chartView.setSignalInfo(latelyCount, signalTime);
                } catch (NumberFormatException e) {
                    // 信号时间格式不正确时不绘制信号
                }
            }
            chartView.invalidate();
        }
    }

    /**
     * Builds the presenter for this page's period and instrument. Its listener touches
     * flProgressContainer and both adapters, so this must run only after buildView.
     */
    private void initializePresenter() {
        kLinePresenter = new KLinePresenter(PERIOD, category.getMarketOfInstrument(), category.getInstrument(), category.type, new KLinePresenter.KLinePresenterListener() {

            @Override
            public void onDrawData(LineType period, List<QuoteData> data, AddDataDirection direction) {
                // The gesture listener's data size is updated first, so the start and end indices
                // read in the second switch already reflect the new data length.
                switch (direction) {
                    case INITIAL:
                        chartGestureListener.initDataSize(data.size());
                        break;
                    case PREVIOUS:
                        chartGestureListener.fixDataSizeForHistory(data.size());
                        break;
                    case LAST:
                        chartGestureListener.fixDataSize(data.size());
                        break;
                }
                switch (direction) {
                    case INITIAL:
                        String initialLogTag = "direction:INITIAL ,data.size=" + data.size() + ",period:" + PERIOD;
                        // The first load fixes 50 candles per screen on both charts, before the
                        // range is applied.
                        chartAdapter.setPerScreenNumber(50);
                        subChartAdapter.setPerScreenNumber(50);
                        chartAdapter.setRange(chartGestureListener.getStartIndex(), chartGestureListener.getEndIndex());
                        subChartAdapter.setRange(chartGestureListener.getStartIndex(), chartGestureListener.getEndIndex());
                        chartAdapter.setData(data, category, PERIOD, mainIndicator, FQType.BFQ);
                        subChartAdapter.setData(data, category, PERIOD, subIndicator, FQType.BFQ);
                        break;
                    // Live updates change or append the newest candles instead of replacing the
                    // whole list.
                    case LAST:
                        String lastLogTag = "direction:LAST ,data.size=" + data.size() + ",period:" + PERIOD;
                        chartAdapter.setRange(chartGestureListener.getStartIndex(), chartGestureListener.getEndIndex());
                        subChartAdapter.setRange(chartGestureListener.getStartIndex(), chartGestureListener.getEndIndex());
                        chartAdapter.addOrUpdateLastedData(data, category, PERIOD, mainIndicator, FQType.BFQ);
                        subChartAdapter.addOrUpdateLastedData(data, category, PERIOD, subIndicator, FQType.BFQ);
                        break;
                    // Older history replaces the adapter data as in INITIAL, but the per-screen
                    // count is kept. The range comes from fixDataSizeForHistory above.
                    case PREVIOUS:
                        String previousLogTag = "direction:PREVIOUS ,data.size=" + data.size() + ",period:" + PERIOD;
                        chartAdapter.setRange(chartGestureListener.getStartIndex(), chartGestureListener.getEndIndex());
                        subChartAdapter.setRange(chartGestureListener.getStartIndex(), chartGestureListener.getEndIndex());
                        chartAdapter.setData(data, category, PERIOD, mainIndicator, FQType.BFQ);
                        subChartAdapter.setData(data, category, PERIOD, subIndicator, FQType.BFQ);
                        break;
                }
            }

            // The progress overlay is shown while the first request is pending and hidden once it
            // responds.
            @Override
            public void onRspTheFirstLoading() {
                flProgressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTheFirstLoading() {
                flProgressContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 更新副图指标
     *
     * @param subIndicator
     */
    private void updateSubIndicator(String subIndicator) {
        // The sub indicator is switched on the adapter, and its top row is reset to the new title
        // with empty values.
        this.subIndicator = subIndicator;
        subChartAdapter.setIndexName(subIndicator);
        updateTopValue(null, subIndicator, tvPopSubType, tvChartSubValue);
        // Saved parameters for this stock, period and indicator override the index line's
        // configuration, but only when at least one value was stored.
        int[] values = PreferencesUtil.getIndexSetting(mContext, category.id, PERIOD, subIndicator);
        if (values != null && values.length > 0)
            IndexFactory.getIndexLine(category.id, subIndicator).getIndexConfig().setIndexValues(values);
        List<QuoteData> quoteDataList = subChartAdapter.getData();
        // Recomputes the index line over the candles already in the adapter, so the switch needs
        // no new request.
        IndexFactory.getIndexLine(category.id, subIndicator).setDatas(category.id, PERIOD, quoteDataList, FQType.BFQ);
        subChartAdapter.notifyDataSetChanged();
        // Hides any cross line, because its highlighted values belong to the old indicator.
        hideCrossLines();
    }

    /**
     * Shows the display title in typeTextView and the label texts in valueTextView. The texts are
     * joined with spaces, and each segment is colored with its label's color.
     */
    private void updateTopValue(List<IndexLabel> topDatas, String subTitle, TextView typeTextView, TextView valueTextView) {

        //部分指标代码转换为显示名称
        if ("TDX".equals(subTitle)) {
            subTitle = "通道线";
        } else if ("CBX".equals(subTitle)) {
            subTitle = "成本线";
        } else if ("MA".equals(subTitle)) {
            subTitle = "MA(均线)";
        } else if ("ZJLX".equals(subTitle)) {
            subTitle = "资金流量";
        } else if ("GKPGZ".equals(subTitle)) {
            subTitle = "高控盘共振(解盘)";
        } else if ("VOLUME".equals(subTitle)) {
            subTitle = "成交量";
        }

        // With null topDatas the value text is empty, which is how indicator switches clear the
        // old values.
        int[] starts = new int[0];
        StringBuilder sb = new StringBuilder();
        if (topDatas != null) {
            // Records where each label starts. For labels "MA5:10.2" and "MA10:9.8", sb becomes
            // "MA5:10.2 MA10:9.8 " and starts is [0, 9].
            starts = new int[topDatas.size()];
            for (IndexLabel indexLabel : topDatas) {
                int index = topDatas.indexOf(indexLabel);
                starts[index] = sb.length();
                sb.append(indexLabel.text).append(" ");
            }
        }
        SpannableString ss = new SpannableString(sb.toString());
        //成交量指标,不着色,同对话框字体色,默认#333333
        if ("成交量".equals(subTitle)) {
            valueTextView.setTextColor(Color.parseColor("#333333"));
        } else {
            for (int i = 0; i < starts.length; i++) {
                // The last segment runs to the end of the text, trailing space included. In the
                // example, the spans are 0–9 and 9–18.
                int end = (i + 1 >= starts.length) ? sb.length() : starts[i + 1];
                ss.setSpan(new ForegroundColorSpan(topDatas.get(i).color), starts[i], end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // The text views are null until buildView has run.
        if (typeTextView != null) {
            typeTextView.setText(subTitle);
        }
        if (valueTextView != null) {
            valueTextView.setText(ss);
        }
    }

    @Override
    public View buildView(Context context, ViewGroup parent, IMarker markView) {
        // Inflates the page without attaching it to the parent, then looks up the views that the
        // click handlers and presenter callbacks use.
        this.view = LayoutInflater.from(context).inflate(R.layout.page_kline_chart, parent, false);
        this.markView = markView;
        flProgressContainer = view.findViewById(R.id.fl_progress_container);
        tvPopMainType = this.view.findViewById(R.id.tv_pop_main_type);
        tvChartMainValue = this.view.findViewById(R.id.tv_chart_main_value);
        ImageView ivChartMainSetting = this.view.findViewById(R.id.iv_chart_main_setting);
        chartView = this.view.findViewById(R.id.kline_chart_view);
        tvPopSubType = this.view.findViewById(R.id.tv_pop_sub_type);
        tvChartSubValue = this.view.findViewById(R.id.tv_chart_sub_value);
        ImageView ivChartSubSetting = this.view.findViewById(R.id.iv_chart_sub_setting);
        subChartView = this.view.findViewById(R.id.sub_kline_chart_view);

        // The iv_fq_type icon is hidden for TD markets.
        if (Stock.isTD(category.getMarketOfInstrument())) {
            this.view.findViewById(R.id.iv_fq_type).setVisibility(View.GONE);
        }
        tvPopMainType.setOnClickListener(this);
        ivChartMainSetting.setOnClickListener(this);
        tvPopSubType.setOnClickListener(this);
        ivChartSubSetting.setOnClickListener(this);

        if (landscape) {
            ivChartMainSetting.setVisibility(View.GONE);
            ivChartSubSetting.setVisibility(View.GONE);
        }
        // When a drag starts, the parent is asked not to intercept touches, so the drag stays
        // inside the chart.
        KLineChartPage.this.chartGestureListener.setChartDragListener(new ChartDragListener() {
            @Override
            public void onChartDragStart() {
                parent.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onChartDragEnd() {

            }
        });

        // Both charts share the marker and gesture listener but keep their own adapter and
        // top-label callback.
        chartView.setChartAdapter(chartAdapter);
        chartView.setOnChartGestureListener(chartGestureListener);
        chartView.setMarker(markView);
        chartView.setOnDrawTopLabelsListener(mainDrawTopListener);

        subChartView.setChartAdapter(subChartAdapter);
        subChartView.setOnChartGestureListener(chartGestureListener);
        subChartView.setMarker(markView);
        subChartView.setOnDrawTopLabelsListener(subDrawTopListener);

        // The same condition that forces the "多空" default in the constructor. Only then are the
        // notice guide, the feature buttons and the fake chart view wired in.
        if (category.type == 0 && PERIOD == LineType.k1d && category.getQuotationType() == QuotationType.INDIVIDUAL) {
            TextView mTvNoticeGuide = (TextView) view.findViewById(R.id.tv_notice_guide);
            // A tap on the guide tells the host to show the trade signal popup, then hides the
            // guide.
            mTvNoticeGuide.setOnClickListener(v -> {
                if (kLineChartPageListener != null) {
                    kLineChartPageListener.onShowTradeSignalPop();
                }
                mTvNoticeGuide.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            chartView.setTv_notice_guide(mTvNoticeGuide);

            this.view.findViewById(R.id.ll_feature_buttons).setVisibility(View.VISIBLE);
            FakeChartView fakeChartView = (FakeChartView) view.findViewById(R.id.fake_view);
            chartView.setFake_view(fakeChartView);
        }
        return view;
    }

    /**
     * 是否显示日K的额外特性如多空和买卖信号
     *
     * @return
     */
    public boolean displayDayKExtraFeature() {
        // Checks the period, the quotation type derived from the stock's market code, and whether
        // the stock trades on an HS exchange. This is a different test from the category.type
        // check used for the guide.
        return PERIOD == LineType.k1d
                && QuoteUtil.getQuotationType(category.getStock().getMarketCode()) == QuotationType.INDIVIDUAL
                && category.getStock().isHsExchange();
    }

    public KlineChartView<KlineChartAdapter> getChartView() {
        return chartView;
    }

    public String getMainIndicator() {
        return mainIndicator;
    }

    public String getSubIndicator() {
        return subIndicator;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Clears the highlight through the shared gesture listener, which covers both charts.
     */
    @Override
    public void hideCrossLines() {
        if (chartGestureListener != null) {
            chartGestureListener.hideHighlight();
        }
    }

    @Override
    public void onChangePeriod(LineType periodOfDisplay) {
        // Pages whose period is not the displayed one only pause their presenter, if they have
        // created one.
        this.displayingPeriod = periodOfDisplay;
        if (periodOfDisplay != PERIOD) {
            if (kLinePresenter != null) {
                kLinePresenter.onPause();
            }
        } else {
            // The marker is shared, so it is rebound to this page's chart each time this period
            // becomes visible.
            if (markView instanceof KlineMarkView) {
                ((KlineMarkView) markView).bindChartView(chartView);
                //金定不需要成交量
                if ("GOLD".equalsIgnoreCase(category.getMarketOfInstrument())) {
                    ((KlineMarkView) markView).hideVolume();
                }
            }

            // The presenter is created lazily on the first visit to this period. Later visits only
            // resume it.
            if (kLinePresenter == null) {
                initializePresenter();
                kLinePresenter.setResume(true);
                kLinePresenter.initialData();
            } else {
                kLinePresenter.onResume();
            }
            // Runs after the branch above, so kLinePresenter is non-null here.
            if (markView instanceof KlineMarkView) {
                ((KlineMarkView) markView).setAQuote(kLinePresenter.isHS());
            }

            // Reapplying the main indicator refreshes its index line and top row, and the 多空 extra
            // label if that indicator is active.
            updateMainIndicator(mainIndicator);
            // Signal drawing is skipped when the view model has no signal data or no value yet.
            if (quotationDetailViewModel.dayKSignalModel == null) return;
            DayKSignalModel signalModel = quotationDetailViewModel.dayKSignalModel.getValue();
            if (signalModel == null) return;
            drawSignalInfo(signalModel);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The instrumentation enter call is paired with the exit call at the end. No branch
        // returns early, so every click reaches it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_pop_main_type) {
            MainLineTypeWindow mainLineTypeWindow = new MainLineTypeWindow(v.getContext());
            if (landscape) {
                // The GKP entry of the main indicator popup is hidden in landscape.
                mainLineTypeWindow.hideGKP();
            }
            // Each choice is reported under the event name for the current orientation, and then
            // the main indicator is switched.
            mainLineTypeWindow.setListener(type -> {
                if (landscape) {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("个股详情页_横屏_k线图指标切换");
                    clickEvent.setContent(type);
                    EventReporter.report(clickEvent);
                } else {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("个股详情页_竖屏_k线图指标切换");
                    clickEvent.setContent(type);
                    EventReporter.report(clickEvent);
                }
                updateMainIndicator(type);
            });

            mainLineTypeWindow.show(v.getContext(),
                    displayDayKExtraFeature(), category.id, mainIndicator, v);

        } else if (i == R.id.iv_chart_main_setting) {
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("个股详情页_竖屏_主图设置");
            EventReporter.report(clickEvent);
            //k线主指标设置
            if (kLineChartPageListener != null) {
                // The tab list passed to the setting page is the same list the main popup shows,
                // plus the stock id and period value.
                ArrayList<String> list = new ArrayList<>(MainLineTypeWindow.getTabs(v.getContext(), displayDayKExtraFeature(), category.id));
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("sort_list", list);
                bundle.putString("sid", category.id);
                bundle.putInt("sort_type", 1);
                bundle.putString("line_type_value", PERIOD.value);
                kLineChartPageListener.turnToMainIndicatorsSettingPage(bundle);
            }
        } else if (i == R.id.tv_pop_sub_type) {

            SubLineTypeWindow tagWindow = new SubLineTypeWindow(landscape, v.getContext());
            tagWindow.setListener(type -> {
                if (landscape) {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("个股详情页_横屏_k线图指标切换");
                    clickEvent.setContent(type);
                    EventReporter.report(clickEvent);
                } else {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("个股详情页_竖屏_k线图指标切换");
                    clickEvent.setContent(type);
                    EventReporter.report(clickEvent);
                }
                updateSubIndicator(type);
            });
            List<String> tags = SubLineTypeWindow.getTags(v.getContext(), category.getMarketOfInstrument(), category.id);
            //区分横竖屏
            if (landscape) {
                tagWindow.showLandscape(tags, subIndicator, v);
            } else {
                quotationDetailViewModel.showVFrame.setValue(View.VISIBLE);
                tagWindow.showVertical(tags, subIndicator, this.view);
                tagWindow.setOnDismissListener(() -> quotationDetailViewModel.showVFrame.setValue(View.GONE));
            }
        } else if (i == R.id.iv_chart_sub_setting) {
            ReportEvent clickEvent = new ClickEvent();
            clickEvent.setEventName("个股详情页_竖屏_附图设置");
            EventReporter.report(clickEvent);
            //k线副指标设置
            if (kLineChartPageListener != null) {
                // Same bundle keys as the main setting page, but with sort_type 3 and the sub
                // indicator tags.
                ArrayList<String> arrayList = new ArrayList<>(SubLineTypeWindow.getTags(v.getContext(), category.getMarketOfInstrument(), category.id));
                Bundle subBundle = new Bundle();
                subBundle.putStringArrayList("sort_list", arrayList);
                subBundle.putInt("sort_type", 3);
                subBundle.putString("sid", category.id);
                subBundle.putString("line_type_value", PERIOD.value);
                kLineChartPageListener.turnToSubIndicatorsSettingPage(subBundle);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView(LineType periodOfDisplay) {
        // The listener is detached before destroying, so a late callback cannot touch views that
        // are gone.
        if (kLinePresenter != null) {
            kLinePresenter.setKLinePresenterListener(null);
            kLinePresenter.onDestroy();
        }
    }

    @Override
    public void onPause(LineType periodOfDisplay) {
        if (kLinePresenter != null) {
            kLinePresenter.onPause();
        }
    }

    @Override
    public void onQueryFuture() {

    }

    @Override
    public void onQueryHistory() {
        // Called by the gesture listener when the user pages toward older candles.
        kLinePresenter.readMoreHistories();
    }

    @Override
    public void onResume(LineType periodOfDisplay) {
        // Only the page for the displayed period resumes.
        if (kLinePresenter != null && periodOfDisplay == PERIOD) {
            kLinePresenter.onResume();
        }
    }

    /**
     * 买卖信号返回后刷新
     *
     * @param signalModel
     */
    public void onRspSignal(DayKSignalModel signalModel) {
        // When 多空 is active, reapplying it rebuilds the extra label from the new signal data
        // before the signal marker is drawn.
        if (mainIndicator.equals("多空")) {
            updateMainIndicator(mainIndicator);
        }
        drawSignalInfo(signalModel);
    }

    @Override
    public void resetSize(int mainHeight, int subHeight) {
        View flTopView = view.findViewById(R.id.fl_top_chart);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flTopView.getLayoutParams();
        lp.height = mainHeight;
        flTopView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) subChartView.getLayoutParams();
        lp.height = subHeight;
        subChartView.setLayoutParams(lp);
    }

    /**
     * Forwards outside gesture callbacks to the shared gesture listener.
     */
    public void setIChartGestureListener(IChartGestureListener listener) {
        chartGestureListener.setChartGesTureListener(listener);
    }

    /**
     * Switches the main indicator, resets its top row, and applies any saved parameters. 多空 sets
     * the chart's extra label from the stock trend and does not recompute an index line. Every
     * other indicator recomputes its line over the adapter data and removes the extra label.
     */
    public void updateMainIndicator(String mainIndicator) {
        this.mainIndicator = mainIndicator;
        chartAdapter.setIndexName(mainIndicator);
        updateTopValue(null, mainIndicator, tvPopMainType, tvChartMainValue);
        int[] values = PreferencesUtil.getIndexSetting(mContext, category.id, PERIOD, mainIndicator);
        if (values != null && values.length > 0)
            IndexFactory.getIndexLine(category.id, mainIndicator).getIndexConfig().setIndexValues(values);

        if (mainIndicator.equals("多空")) {
            if (quotationDetailViewModel.dayKSignalModel != null) {
                DayKSignalModel signalModelValue = quotationDetailViewModel.dayKSignalModel.getValue();
                if (signalModelValue != null) {
                    // A trend whose is_show is "zl" anchors the label at range[0]. Any other value
                    // uses range[1].
                    final double[] range = ChartExtraLabel.getPriceRange(signalModelValue);
                    //多空线
                    boolean isDKUp = false;
                    DayKSignalModel.StockTrendBean stock_trend = signalModelValue.getStock_trend();
                    if (stock_trend != null) {
                        if ("zl".equals(stock_trend.getIs_show())) {
                            isDKUp = true;
                        }
                        final KLineLeftYAxisRenderer.ExtraLabel extraLabel = ChartExtraLabel.buildDKLabel(mContext, stock_trend.getTitle(),
                                isDKUp ? range[0] : range[1]);
                        chartView.setExtraLabel(extraLabel);
                    }
                }
            }
        } else {
            List<QuoteData> quoteDataList = chartAdapter.getData();
            IndexFactory.getIndexLine(category.id, mainIndicator).setDatas(category.id, PERIOD, quoteDataList, FQType.BFQ);
            chartView.setExtraLabel(null);
        }
        chartAdapter.notifyDataSetChanged();
        hideCrossLines();
    }

    /**
     * Host callbacks for opening the main or sub indicator setting page with the prepared bundle,
     * and for showing the trade signal popup.
     */
    public interface KLineChartPageListener {
        void turnToMainIndicatorsSettingPage(Bundle bundle);

        void turnToSubIndicatorsSettingPage(Bundle bundle);

        void onShowTradeSignalPop();
    }
}
