/*
 * Builds and drives an average-line price chart and a volume chart for one instrument. Each
 * constructor ends in init, which makes both adapters, sets them up from the category and one
 * shared TimerAxis, and gets an AvgLinePresenter from ChartDataMemoryCache or creates one.
 * buildView inflates the layout and attaches the adapters, the shared gesture listener and an
 * optional marker. Presenter data arrives in onDrawData, which feeds the same list to both
 * adapters. Lifecycle calls fetch the presenter again through initialize() before they subscribe
 * or unsubscribe minute data, and the view fields stay null until buildView has run.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.IMarker;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.stock_chart.dataProvider.ChartDataMemoryCache;
import com.sina.lcs.stock_chart.listener.AvgChartGestureListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;
import com.sina.lcs.stock_chart.presenter.AvgLinePresenter;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.AvgVolumnChartView;
import com.sina.lcs.stock_chart.view.ChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.AvgVolumnChartAdapter;
import com.sina.lcs.stock_chart.widget.AvgMarkView;

import java.util.List;

public class AvgChartPage implements BaseChartPage, AvgLinePresenter.AvgLinePresenterListener {
    protected AvgChartView<AvgChartAdapter> avgChartView;
    protected AvgVolumnChartView<AvgVolumnChartAdapter> avgVolumeView;
    private AvgChartAdapter chartAdapter;
    private TextView tvVolume;
    private AvgVolumnChartAdapter volumeAdapter;
    private AvgChartGestureListener chartGestureListener;
    protected CategoryInfo category;
    protected AvgLinePresenter avgLinePresenter;
    private View view;
    /**
     * Line type this page draws. It defaults to LineType.avg unless the first constructor passes
     * another, and resetAvgChartPage sets it back to avg. onChangePeriod and onResume compare the
     * incoming type with it to decide whether minute data is subscribed.
     */
    private LineType PERIOD = LineType.avg;
    /**
     * Optional chart background. It has to be set before init runs, because init picks the
     * AvgChartAdapter constructor from whether this is null.
     */
    private Drawable mLineBG;

    /**
     * Shows the text of the first label the volume chart reports in tvVolume, and leaves the text
     * unchanged for a null or empty list. tvVolume is only assigned in buildView, which is also
     * the only place this listener is attached.
     */
    private ChartView.OnDrawTopLabelsListener avgSubDrawTopListener = (touchLabel, stockCategory) -> {
        if (touchLabel == null || touchLabel.isEmpty()) return;
        tvVolume.setText(((IndexLabel) touchLabel.get(0)).text);
    };

    public AvgChartPage(LineType lineType, QuotationChartViewModel model, CategoryInfo category, boolean isUSStockClosed) {
        this.PERIOD = lineType;
        init(model, category, isUSStockClosed);
    }

    public AvgChartPage(QuotationChartViewModel model, CategoryInfo category, boolean isUSStockClosed) {
        init(model, category, isUSStockClosed);
    }
    /**
     * mLineBG is assigned before init so that the adapter built there receives the drawable.
     */
    public AvgChartPage(QuotationChartViewModel model, CategoryInfo category, boolean isUSStockClosed, Drawable mLineBG) {
        this.mLineBG = mLineBG;
        init(model, category, isUSStockClosed);
    }

    /**
     * Order matters here: category is stored first because both adapter initialisers read it, and
     * volumeAdapter is created before initAvgChartAdapter runs because that method may set the
     * previous close on it.
     */
    private void init(QuotationChartViewModel model, CategoryInfo category, boolean isUSStockClosed) {
        this.category = category;
        // One TimerAxis instance goes to both adapters so the price and volume charts share the
        // same time layout.
        TimerAxis timerAxis = TimerAxis.buildFromBondCategory(category.getBondCategory(), isUSStockClosed);
        if (mLineBG != null) {
            chartAdapter = new AvgChartAdapter(mLineBG);
        } else {
            chartAdapter = new AvgChartAdapter();
        }
        volumeAdapter = new AvgVolumnChartAdapter();
        initAvgChartAdapter(timerAxis);
        initAvgVolumeAdapter(timerAxis);
        // A single gesture listener is later attached to both charts, and hideCrossLines clears
        // highlights through it.
        chartGestureListener = new AvgChartGestureListener();
        chartGestureListener.setQuotationChartViewModel(model);
        avgLinePresenter = initialize();
    }

    /**
     * Sets up the price adapter with an unadjusted (BFQ) price type, then supplies the previous
     * close used by both adapters.
     */
    private void initAvgChartAdapter(TimerAxis timerAxis) {
        chartAdapter.setCategoryInfo(category);
        chartAdapter.setTimerAxis(timerAxis);
        chartAdapter.setLineType(PERIOD);
        chartAdapter.setFqType(FQType.BFQ);

        // If the global cache already holds a valid previous close, it is applied to both adapters
        // at once and no observer is registered.
        Double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(category.getMarketOfInstrument(), category.getInstrument());
        if (prePrice != null && MCommonStockInfo.IsValidPrice(prePrice)) {
            chartAdapter.setPreClose(prePrice);
            volumeAdapter.setPreClose(prePrice);
        } else {
            // Final local copies pin the adapters created by this init call, so a later init from
            // resetAvgChartPage, which replaces the fields, does not redirect this observer's
            // updates.
            final AvgChartAdapter chartAdapter = this.chartAdapter;
            final AvgVolumnChartAdapter volumeAdapter = this.volumeAdapter;
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(category.getMarketOfInstrument(), category.getInstrument()) {
                @Override
                public boolean update(String market, String symbol, MCommonStockInfo data) {
                    // Returns false once a valid previous close has been applied and both adapters
                    // have been notified to redraw. Returns true while the price is still missing
                    // or invalid.
                    Double newPrice = GlobalCommonStockCache.getInstance().getPrePrice(data);
                    if (newPrice != null && MCommonStockInfo.IsValidPrice(newPrice)) {
                        chartAdapter.setPreClose(newPrice);
                        chartAdapter.notifyDataSetChanged();

                        volumeAdapter.setPreClose(newPrice);
                        volumeAdapter.notifyDataSetChanged();
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Sets up the volume adapter and gives it the open price, cast to float, either from the cache
     * now or from an observer later.
     */
    private void initAvgVolumeAdapter(TimerAxis timerAxis) {
        volumeAdapter.setTimerAxis(timerAxis);
        volumeAdapter.setCategoryInfo(category);
        volumeAdapter.setLineType(PERIOD);
        volumeAdapter.setFqType(FQType.BFQ);
        MCommonStockInfo commonStockInfo = GlobalCommonStockCache.getInstance().getInfo(category.getMarketOfInstrument(), category.getInstrument());
        if (commonStockInfo != null && MCommonStockInfo.IsValidPrice(commonStockInfo.getOpenPrice())) {
            volumeAdapter.setOpenPrice((float) commonStockInfo.getOpenPrice());
        } else {
            final AvgVolumnChartAdapter volumeAdapter = this.volumeAdapter;
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(category.getMarketOfInstrument(), category.getInstrument()) {
                @Override
                public boolean update(String market, String symbol, MCommonStockInfo data) {
                    // Only the volume adapter receives the open price. The observer returns false
                    // after a valid price and true otherwise, and it does not call
                    // notifyDataSetChanged.
                    if (MCommonStockInfo.IsValidPrice(data.getOpenPrice())) {
                        volumeAdapter.setOpenPrice((float) data.getOpenPrice());
                        return false;
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Looks up the presenter by market and instrument. A new presenter registers this page as a
     * listener and is stored in the cache, while a cached one is handed this page through onReuse.
     * Lifecycle methods call this every time, so the field is filled again even after
     * onDestroyView has set it to null.
     */
    private AvgLinePresenter initialize() {
        AvgLinePresenter avgLinePresenter = ChartDataMemoryCache.getMemoryCache(category.getMarketOfInstrument(), category.getInstrument());
        if (avgLinePresenter == null) {
            avgLinePresenter = new AvgLinePresenter(category.getMarketOfInstrument(), category.getInstrument(), category.getTimePeriods());
            avgLinePresenter.addAvgLinePresenterListeners(this);
            ChartDataMemoryCache.updateCache(category.getMarketOfInstrument(), category.getInstrument(), avgLinePresenter);
        } else {
            avgLinePresenter.onReuse(this);
        }
        return avgLinePresenter;
    }

    @Override
    public View buildView(Context context, ViewGroup parent, IMarker markView) {
        view = LayoutInflater.from(context).inflate(R.layout.page_avg_chart, parent, false);
        avgChartView = view.findViewById(R.id.avg_chart_view);
        tvVolume = view.findViewById(R.id.tv_volume);
        avgVolumeView = view.findViewById(R.id.avg_volume_view);
        avgChartView.setChartAdapter(chartAdapter);
        avgChartView.setOnChartGestureListener(chartGestureListener);
        avgVolumeView.setChartAdapter(volumeAdapter);
        avgVolumeView.setOnChartGestureListener(chartGestureListener);
        avgVolumeView.setOnDrawTopLabelsListener(avgSubDrawTopListener);
        if (markView != null) {
            avgChartView.setMarker(markView);
            avgVolumeView.setMarker(markView);
            if (markView instanceof AvgMarkView) {
                ((AvgMarkView) markView).bindChartView(avgChartView);
                ((AvgMarkView) markView).setAQuote(category.getType() == 0);
            }
        }
        return view;
    }

    public AvgChartView<AvgChartAdapter> getAvgChartView() {
        return avgChartView;
    }

    /**
     * Runs initialize again rather than returning the field, so callers receive a presenter even
     * after onDestroyView.
     */
    public AvgLinePresenter getAvgLinePresenter() {
        avgLinePresenter = initialize();
        return avgLinePresenter;
    }

    public AvgVolumnChartView<AvgVolumnChartAdapter> getAvgVolumeView() {
        return avgVolumeView;
    }

    public AvgChartAdapter getChartAdapter() {
        return chartAdapter;
    }

    @Override
    public View getView() {
        return view;
    }

    public AvgVolumnChartAdapter getVolumeAdapter() {
        return volumeAdapter;
    }

    @Override
    public void hideCrossLines() {
        if (chartGestureListener != null) {
            chartGestureListener.hideHighlight();
        }
    }

    /**
     * Needs buildView to have run first. It hides the volume area and the volume chart and
     * switches the price chart to its setHomeAvg mode.
     */
    public void hideVolumeChart() {
        view.findViewById(R.id.rl_volume).setVisibility(View.GONE);
        avgVolumeView.setVisibility(View.GONE);
        avgChartView.setHomeAvg();
    }

    /**
     * Keeps the volume chart visible but removes its label row. Detaching the listener stops
     * tvVolume updates, and the right axis values are hidden.
     */
    public void hideVolumeCount() {
        view.findViewById(R.id.rl_volume).setVisibility(View.GONE);
        avgVolumeView.setOnDrawTopLabelsListener(null);
        avgVolumeView.hideRightAxisValue();
    }

    @Override
    public void onChangePeriod(LineType lineType) {
        avgLinePresenter = initialize();
        if (lineType != PERIOD) {
            avgLinePresenter.unsubscribeMin();
        } else {
            avgLinePresenter.subscribeMin();
        }
    }

    @Override
    public void onDestroyView(LineType lineType) {
        if (avgLinePresenter == null) {
            return;
        }
        avgLinePresenter.removeAvgLinePresenterListeners(this);
        avgLinePresenter.onDestroy();
        avgLinePresenter = null;
    }

    @Override
    public void onDrawData(List<QuoteData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        chartAdapter.setData(dataList, category, PERIOD);
        volumeAdapter.setData(dataList, category, PERIOD);
    }

    @Override
    public void onPause(LineType lineType) {
        avgLinePresenter = initialize();
        avgLinePresenter.onPause();
        avgLinePresenter.unsubscribeMin();
    }

    @Override
    public void onResume(LineType lineType) {
        avgLinePresenter = initialize();
        if (avgLinePresenter.getCache() != null && !avgLinePresenter.getCache().isEmpty()) {
            onDrawData(avgLinePresenter.getCache());
        }
        if (lineType==PERIOD) {
            avgLinePresenter.unsubscribeMin();
            avgLinePresenter.subscribeMin();
        }
    }

    /**
     * Builds a new view tagged with the given index, then removes the gesture listeners, the
     * volume label row and the right axis values, leaving a chart without touch handling.
     */
    public void reBuildView(Context context, ViewGroup parent, IMarker markView, int index) {
        buildView(context, parent, markView);
        view.setTag(index);
        avgVolumeView.setOnChartGestureListener(null);
        avgChartView.setOnChartGestureListener(null);
        view.findViewById(R.id.rl_volume).setVisibility(View.GONE);
        avgVolumeView.setOnDrawTopLabelsListener(null);
        avgVolumeView.hideRightAxisValue();
    }

    /**
     * The presenter must be non-null here, so this must not be called after onDestroyView. Views
     * that already exist stay bound to the old adapters until buildView runs again, since init
     * replaces both adapter fields.
     */
    public void resetAvgChartPage(QuotationChartViewModel viewModel, CategoryInfo category, boolean isUSStockClosed, Drawable mLineBG) {
        avgLinePresenter.removeAvgLinePresenterListeners(this);
        avgLinePresenter.onDestroy();
        avgLinePresenter = null;
        PERIOD=LineType.avg;
        this.mLineBG = mLineBG;
        init(viewModel, category, isUSStockClosed);
    }

    @Override
    public void resetSize(int chartHeight, int volumeHeight) {
        LinearLayout.LayoutParams chartLayoutParams = (LinearLayout.LayoutParams) avgChartView.getLayoutParams();
        chartLayoutParams.height = chartHeight;
        chartLayoutParams.weight = 0;
        avgChartView.setLayoutParams(chartLayoutParams);

        LinearLayout.LayoutParams volumeLayoutParams = (LinearLayout.LayoutParams) avgVolumeView.getLayoutParams();
        volumeLayoutParams.height = volumeHeight;
        volumeLayoutParams.weight = 0;
        avgVolumeView.setLayoutParams(volumeLayoutParams);
    }
}
