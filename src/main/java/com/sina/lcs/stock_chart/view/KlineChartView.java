/*
 * Renders a candlestick (K-line) chart on top of MPAndroidChart's CombinedChart through ChartView,
 * with custom x-axis, left-axis and data renderers. When a KlineChartGestureListener reports a
 * scroll or zoom, the view asks its adapter for the visible slice and renders it again.
 * KlineRender reports where the trade signal is drawn, and the view moves a breathing marker on
 * fake_view to that point. On the first such draw it may also show a notice guide TextView, which
 * is counted in preferences and fades out on a timer. Public hit tests let callers map touches to
 * a band, the signal or the left-axis tag.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.formatter.DefaultYAxisValueFormatter;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.renderer.KLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;
import com.sina.lcs.stock_chart.renderer.KlineRender;
import com.sina.lcs.stock_chart.renderer.KlineXAxisRenderer;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;
import com.sina.lcs.view.FakeChartView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KlineChartView<T extends KlineChartAdapter> extends ChartView<T> implements KlineChartGestureListener.GestureObserver, OnDrawListener {
    /**
     * Upper bound on how many times the notice guide may appear; the count is stored in
     * preferences, so it persists between sessions.
     */
    private static final int SHOW_TIMES_TRADE_SIGNAL_NOTICE = 5;//交易信号显示次数限制

    private FakeChartView fake_view;
    private String breatheText;
    private DefaultYAxisValueFormatter leftAxisValueFormatter;

    private TextView tv_notice_guide;
    private Drawable noticeGuideBackground;
    /**
     * Kept as a single field so that dismissNoticeView can remove exactly the instance that
     * onFirstDraw posted.
     */
    private final Runnable dismissNoticeRunnable = () -> dismissAnim(tv_notice_guide);

    public KlineChartView(Context context) {
        this(context, null);
    }

    public KlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KlineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The default renderers built by super.init are replaced here, so this must run after it.
        super.init();
        setDrawMarkerViews(true);
        mXAxisRenderer = new KlineXAxisRenderer(getResources(), mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new KLineLeftYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        // KlineRender gets this view as its draw listener; that is how onFirstDraw, onCustomDraw
        // and onOutDraw are reached.
        mRenderer = new KlineRender(this, mAnimator, getViewPortHandler());
        ((KlineRender) mRenderer).setChartView(this);
        ((KlineRender) mRenderer).setOnDrawListener(this);

        // Must come after mRenderer is assigned, because setDrawMiracleBand casts getRenderer() to
        // KlineRender.
        setDrawMiracleBand(true);
    }

    @Override
    protected CombinedChart.DrawOrder[] initDrawOrder() {
        return new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE};
    }

    @Override
    protected void initChartView() {
        float mCandelCadleBodyWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
        float mCandelLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
        // A 6dp horizontal margin, used both as the viewport offset and as the viewport restraint
        // on the left and right.
        float mMinOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());

        setMaxVisibleValueCount(0);
        //设置视窗偏移
        setViewPortOffsets(mMinOffset, 0, mMinOffset, 0);

        mViewPortHandler.restrainViewPort(mMinOffset, 0, mMinOffset, 0);
        setDescription(null);

        setScaleYEnabled(false);
        setScaleXEnabled(true);
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setDrawGridBackground(false);

        setLogEnabled(false);
        setAutoPerformHighlight(false);
        setCustomScaleEnable(true);
        // Starts with 66 items per screen; updateChartOfGesture changes this when the user zooms.
        getRendererXAxis().getTransformer().setPerScreenNumber(66);

        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(0);
        // Together with the -0.5 minimum, this extends the x range half a unit past each end of
        // the data.
        xAxis.setSpaceMax(0.5f);
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(false);
        xAxis.setRenderNormal(true);
        xAxis.setLabelCount(2,true);

        xAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));
        xAxis.setGridColor(kline.grid_color);
        xAxis.setGridLineWidth(1f);
        float axisLineWidth = Utils.convertDpToPixel(0.5f);
        // Clamped to at least one pixel; at density 1.5, for example, 0.5dp is 0.75px, which
        // becomes 1.
        xAxis.setAxisLineWidth(axisLineWidth < 1 ? 1 : axisLineWidth);

        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisLineColor(kline.bottom_axis_line_color);
        xAxis.setTextColor(kline.bottom_axis_label_color);

        YAxis yAxis = getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setTextColor(kline.left_axis_label_color);
        yAxis.setGridColor(kline.grid_color);
        yAxis.setGridLineWidth(1f);
        yAxis.setLabelCount(3, true);
        yAxis.setTextSize(10f);
        yAxis.setDrawGridLines(true);
        yAxis.setXOffset(4);
        yAxis.setGridDashedLine(new DashPathEffect(new float[]{8, 10}, 0));
        yAxis.setDrawAxisLine(false);
        yAxis.setAvoidFirstLastClipping(true);
        // Created only once and reused, so updateAxis can change its digit count on the same
        // instance the axis holds.
        if (leftAxisValueFormatter == null) {
            leftAxisValueFormatter = new DefaultYAxisValueFormatter(2);
        }
        yAxis.setValueFormatter(leftAxisValueFormatter);
        yAxis.setDrawFirstLastGridLine(false);
        yAxis.setTypeface(mTf);

        xAxis.setTypeface(mTf);

        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = getLegend();
        legend.setEnabled(false);
    }

    /**
     * 更新刻度线信息
     */
    @Override
    protected void updateAxis(CombinedData result) {
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            xAxis.setxValues(adapter.getxValueLabels());
        }
        if (result != null) {
            AxisBase axisLeft = getAxisLeft();
            // Float.MAX_VALUE and -Float.MAX_VALUE mark data with no y values; such data gets a -1
            // to +1 range.
            float yMin = result.getYMin() == Float.MAX_VALUE ? -1 : result.getYMin();
            float yMax = result.getYMax() == -Float.MAX_VALUE ? +1 : result.getYMax();
            // A near-flat range would leave the axis with no height: if every value is 10.00, the
            // axis is forced to 9 to 11. Otherwise it goes back to auto-scaling.
            if (Math.abs(yMin - yMax) < 0.01) {
                axisLeft.setAxisMinimum(yMin - 1);
                axisLeft.setAxisMaximum(yMax + 1);
            } else {
                axisLeft.resetAxisMinimum();
                axisLeft.resetAxisMaximum();
            }
        }
        // Label precision follows the adapter's decimal digits on every update.
        leftAxisValueFormatter.setDigits(adapter.getDecimalDigits());
    }

    @Override
    public void setOnChartGestureListener(OnChartGestureListener l) {
        // Detaches from the old listener first, so it stops calling updateChartOfGesture on this
        // view.
        if (getOnChartGestureListener() != null) {
            if (getOnChartGestureListener() instanceof KlineChartGestureListener) {
                ((KlineChartGestureListener) getOnChartGestureListener()).unregisterObserver(this);
            }
        }
        super.setOnChartGestureListener(l);
        if (l != null) {
            if (l instanceof KlineChartGestureListener) {
                ((KlineChartGestureListener) l).registerObserver(this);
            }
        }
    }

    @Override
    public void updateChartOfGesture(int perScreenTemp, int startIndex, int endIndex, String extraTag) {
        // A count of zero or less keeps the current zoom. Otherwise the adapter and the x-axis
        // transformer both get the new count, so they stay in agreement.
        if (perScreenTemp > 0) {
            adapter.setPerScreenNumber(perScreenTemp);
            getRendererXAxis().getTransformer().setPerScreenNumber(perScreenTemp);
        }
        // Builds only the startIndex to endIndex window and renders it again.
        CombinedData data = adapter.buildChartData(startIndex, endIndex);
        rendererUI(data);
    }

    /**
     * 隐藏交易信号提示
     */
    public void dismissNoticeView() {
        // Requires that setTv_notice_guide was called earlier.
        View lastView = tv_notice_guide;
        if (lastView.getVisibility() == VISIBLE) {
            // Cancels the pending timed dismissal so the fade does not run twice.
            lastView.removeCallbacks(dismissNoticeRunnable);
            dismissAnim(lastView);
        }
    }

    public void setFake_view(FakeChartView fake_view) {
        this.fake_view = fake_view;
    }

    @Override
    public void onFirstDraw(int x, int y) {
        // Negative coordinates mean no signal position; onOutDraw uses (-1, -1) for this.
        if (x >= 0 && y >= 0) {
            fake_view.setText(breatheText);
            fake_view.setBaseLocation(x, y);
            fake_view.getBreatheAnim().start();
            // The guide appears only on the first five qualifying draws; each showing increments
            // the stored count.
            int count = (int) PreferencesUtil.get(getContext(), "show_times_trade_signal_notice_guide", 0);
            if (count < SHOW_TIMES_TRADE_SIGNAL_NOTICE) {
                count += 1;
                PreferencesUtil.put(getContext(), "show_times_trade_signal_notice_guide", count);
                AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) tv_notice_guide.getLayoutParams();
                int gap = 50;
                // Prefers placing the guide left of the point with a 50px gap. For example, x=300
                // with width 200 gives left=50.
                int currentLeft = x - gap - params.width;
                // The tag records which side the guide is on, and the original background is
                // restored in case the rotated one was set last time.
                tv_notice_guide.setTag("on_left");
                tv_notice_guide.setBackground(noticeGuideBackground);
                //左边不够就显示到右边
                if (currentLeft < mViewPortHandler.contentLeft()) {
                    currentLeft = x + gap;
                    tv_notice_guide.setBackgroundResource(R.drawable.rotate_bg_trade_signal_notice);
                    tv_notice_guide.setTag("on_right");
                }
                params.x = currentLeft;
                // Centres the guide vertically on the signal point.
                params.y = y - params.height / 2;
                tv_notice_guide.setLayoutParams(params);
                // Alpha is reset because dismissAnim leaves the view at 0.
                tv_notice_guide.setAlpha(1f);
                tv_notice_guide.setVisibility(VISIBLE);
                // The guide fades out by itself after five seconds unless dismissed earlier.
                tv_notice_guide.postDelayed(dismissNoticeRunnable, 5000);
            }
        }
    }

    @Override
    public void onCustomDraw(int px, int py) {
        // Follows the signal to its newly drawn position on each custom draw.
        fake_view.setText(breatheText);
        fake_view.setBaseLocation(px, py);
        fake_view.invalidate();
    }

    @Override
    public void onOutDraw() {
        if (fake_view == null) {
            return;
        }
        // Parks the marker at (-1, -1), the same position onFirstDraw treats as "no signal".
        fake_view.setBaseLocation(-1, -1);
        fake_view.invalidate();
    }

    private void dismissAnim(View view) {
        ViewPropertyAnimator animator = view.animate();
        // Fades out over 500ms and sets GONE at 550ms, just after the fade ends, so the view stops
        // taking layout space.
        animator.alpha(0.0f).setDuration(500).start();
        view.postDelayed(() -> view.setVisibility(View.GONE), 550);
    }

    /**
     * 是否显示异动区间
     *
     * @param showMiracleBand
     */
    public void setDrawMiracleBand(boolean showMiracleBand) {
        ((KlineRender) getRenderer()).setDrawMiracleBand(showMiracleBand);
        // Redraws so the band change shows at once.
        invalidate();
    }

    public void setMagicalRangeBeans(List<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans) {
        ((KlineRender) getRenderer()).setMagicalRangeBeans(magicalRangeBeans);
    }

    public DayKSignalModel.MagicalRangeBean.BeatDateBean innerMiracleBandPosition(MotionEvent e) {
        if (e == null) {
            return null;
        }
        // KlineRender fills this map during drawing, so it reflects the last render.
        HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> starts = ((KlineRender) getRenderer()).getMapStarts();
        if (starts.isEmpty()) {
            return null;
        }
        for (Map.Entry<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> dateBeanRectEntry : starts.entrySet()) {
            Rect rect = dateBeanRectEntry.getValue();
            // Hit area is padded by half the rect's size on each side. A 20x10 rect with left 100
            // and right 120 accepts x from 90 to 130.
            int offsetW = rect.width() / 2;
            int offsetH = rect.height() / 2;
            if (e.getX() >= rect.left - offsetW && e.getX() <= rect.right + offsetW
                    && e.getY() >= rect.top - offsetH && e.getY() <= rect.bottom + offsetH) {
                // HashMap order is unspecified, so when padded areas overlap, whichever entry is
                // found first wins.
                return dateBeanRectEntry.getKey();
            }
        }
        return null;
    }

    /**
     * The renderer receives signal_time multiplied by 1000.
     */
    public void setSignalInfo(int signal, long signal_time) {
        ((KlineRender) getRenderer()).setSignalInfo(signal, signal_time * 1000);
        // The marker text is the signal number only when it is positive; otherwise it is null.
        breatheText = signal > 0 ? Integer.toString(signal) : null;
    }

    public void setTv_notice_guide(TextView tv_notice_guide) {
        this.tv_notice_guide = tv_notice_guide;
        // Saves the original background so onFirstDraw can put it back after the rotated one was
        // used.
        noticeGuideBackground = tv_notice_guide.getBackground();
        // Losing focus fades the guide out.
        tv_notice_guide.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                dismissAnim(tv_notice_guide);
            }
        });
    }

    public boolean innerSignalPosition(MotionEvent e) {
        if (e == null) {
            return false;
        }
        int[] positions = ((KlineRender) getRenderer()).getSignalLocations();
        // Negative coordinates mean no signal is currently drawn.
        if (positions != null && positions[0] >= 0 && positions[1] >= 0) {
            // Accepts a square reaching two circle radii from the signal centre on each side.
            int gap = KlineCandleStickRender.SignalCircleRadius * 2;
            int touchX = (int) e.getX();
            int touchY = (int) e.getY();
            int left = positions[0] - gap;
            int top = positions[1] - gap;
            int right = positions[0] + gap;
            int bottom = positions[1] + gap;
            return touchX >= left && touchX <= right && touchY >= top && touchY <= bottom;
        }
        return false;
    }

    public boolean innerDKTagPosition(MotionEvent e) {
        if (e == null) {
            return false;
        }
        // Delegates to the click rect that the left-axis renderer computed when it last drew.
        return ((KLineLeftYAxisRenderer) mAxisRendererLeft).getResponseClickRect().contains((int) e.getX(), (int) e.getY());
    }

    /**
     * Stores the label on the left-axis renderer, which draws it.
     */
    public void setExtraLabel(KLineLeftYAxisRenderer.ExtraLabel extraLabel) {
        ((KLineLeftYAxisRenderer) mAxisRendererLeft).setExtraLabel(extraLabel);
    }

}
