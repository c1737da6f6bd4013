/*
 * Draws an intraday line chart. Each data line is traced as one path that breaks at trading-day
 * boundaries, and a line can be filled by a drawable clipped to the area under it, chosen by
 * whether the latest close is above or below the previous price. After the chart, drawExtra draws
 * the touch crosshair, refreshes the info view for the highlighted index and paints a pulsing
 * circle at the last plotted point. The pulse runs on a Handler: its callback moves the shared
 * increase value and invalidates a small square around that point, and each redraw queues the next
 * tick. With no data, drawEmptyChart paints a bordered placeholder with a dashed midline and ±1%
 * labels.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.R;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.entity.MagicTdData;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.interfaces.IGestureObserver;
import com.nortevio.chart.interfaces.ILineChartDataProvider;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.LineChartData;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.nortevio.chart.renderer.AvgAxisRenderer;
import com.nortevio.chart.renderer.AxisRenderer;
import com.nortevio.chart.renderer.MagicTdRenderer;
import com.nortevio.chart.util.MagicTdCaculator;
import com.nortevio.chart.util.MathUtil;
import com.nortevio.chart.widget.AvgInfoView;
import com.nortevio.chart.widget.AvgTopInfoView;
import com.pelrezo.framework.util.ScreenUtil;

import lib.common.util.helper.CollectionUtils;
import lib.common.util.helper.DateHelper;
import helper.android.view.binding.TextHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 显示分时线图
 */
public class AvgChartView extends ChartView<AvgLineChartData<DataEntry>> implements ILineChartDataProvider, IGestureObserver {

    /**
     * Scratch path for the fill area, rebuilt from the line path each time a fill is drawn.
     */
    private final Path mFillPath = new Path();
    /**
     * Takes effect only together with a non-null avgLineBg; setAvgLineFillPath forces it false
     * otherwise.
     */
    private boolean isAvgLineFillPath;

    private Drawable avgLineBg;
    /**
     * Pixel position of the last point plotted by drawLine; each line overwrites it, so after
     * drawChart it holds the last point of the last line drawn.
     */
    private int xPos, yPos;
    /**
     * Animation phase: while growing it rises by 0.015 per tick toward 1, and while fading it
     * falls by 0.003 per tick from 0.22 to 0.
     */
    private float increase;
    private AvgTopInfoView avgTopInfoView = null;
    private boolean isCommonStock = false;
    private Paint mCirclePaint;
    private Paint mACirclePaint;
    private boolean drawMagicTdData = false;
    /**
     * Cleared through setCanDrawAnimCircle to suppress the pulse without stopping the handler.
     */
    private AtomicBoolean canDrawAnimCircle = new AtomicBoolean(true);
    /**
     * True while the halo grows and false while it fades.
     */
    private boolean increaseState = true;
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message invalidates only the 60 px square around the last point, and it does
            // so before any phase update.
            if (xPos > 0 && yPos > 0) {
                postInvalidate(xPos - 30, yPos - 30, xPos + 30, yPos + 30);
            }
            if (null == msg) {
                return false;
            }
            if (msg.what == 0) {
                if (increaseState) {
                    if (increase < 1) {
                        increase += 0.015;
                    }
                    // Growing ends once increase reaches 1, after about 67 steps of 0.015. Fading
                    // then starts at 0.22, and since 0.22 × 255 ≈ 56 matches the growing halo's
                    // fixed alpha at the same 6.5 dp radius, the switch shows no jump.
                    if (increase >= 1) {
                        increaseState = !increaseState;
                        increase = 0.22f;
                    }
                } else {
                    // Any leftover value above 0.22 is clamped before fading starts.
                    if (increase > 0.22) {
                        increase = 0.22f;
                    }
                    if (increase > 0) {
                        increase -= 0.003;
                    }
                    // After about 74 steps of 0.003 the fade reaches 0 and the cycle switches back
                    // to growing.
                    if (increase <= 0) {
                        increaseState = !increaseState;
                        increase = 0;
                    }
                }
            }
            // At the start of each growing phase the next tick waits one second, which puts a
            // pause between pulses; the other ticks come from drawBreathCircle once the invalidate
            // causes a redraw.
            if (null != handler && increase == 0 && increaseState) {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
            return true;
        }
    };
    /**
     * Bound to the Looper of the thread that builds the view. setStopDraw sets it to null and
     * nothing assigns it again, so that ends the pulse for good.
     */
    private Handler handler = new Handler(callback);

    private MagicTdRenderer magicTdRenderer;
    /**
     * Field initializers run after the ChartView constructor returns, so axisRenderer must already
     * be set by then for its label height to be read.
     */
    private final AvgInfoView avgInfoView = new AvgInfoView(this, axisRenderer.getLabelHeight());

    public AvgChartView(Context context) {
        this(context, null);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        magicTdRenderer = new MagicTdRenderer(context, null);
        // The solid dot and the translucent halo share the increasing colour; the halo's alpha of
        // 56 is its opacity while growing.
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mACirclePaint.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
        mACirclePaint.setStyle(Paint.Style.FILL);
        mACirclePaint.setAlpha(56);

    }

    private void drawBreathCircle(Canvas canvas) {
        // Returns without drawing when the pulse is disabled or after setStopDraw has cleared the
        // handler.
        if (!canDrawAnimCircle.get() || handler == null) {
            return;
        }
        // Sending a tick only when none is pending keeps at most one what=0 message queued,
        // however often onDraw runs, and leaves a delayed tick to keep its pause.
        // No circle is drawn when the last point is within 10 px of the content's right edge.
        if (xPos + 10 < getViewPortHandler().getContentRect().right && null != handler) {
            canvas.drawCircle(xPos, yPos, (int) ScreenUtil.dp2px(getContext(), 2.5f), mCirclePaint);
            // The dot is a fixed 2.5 dp. While growing, the halo radius runs from 2.5 dp at
            // increase 0 to 6.5 dp at 1 with alpha 56; while fading, it stays 6.5 dp and its alpha
            // drops from about 56 to 0.
            if (increaseState) {
                mACirclePaint.setAlpha(56);
                canvas.drawCircle(xPos, yPos, (int) ScreenUtil.dp2px(getContext(), 2.5f + (increase * 4)), mACirclePaint);
            } else {
                mACirclePaint.setAlpha((int) (increase * 255));
                canvas.drawCircle(xPos, yPos, (int) ScreenUtil.dp2px(getContext(), 6.5f), mACirclePaint);
            }
            if (!handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void drawMagicTdData(Canvas canvas) {
        // Marks are computed from the raw quote list, and computePx(i) places each result at the x
        // of its position in the returned list.
        List dataList = data.getQuoteDataList();
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        MagicTdCaculator caculator = new MagicTdCaculator();
        List<MagicTdData> magicTdDataList = caculator.caculateAvg(dataList);
        if (CollectionUtils.isEmpty(magicTdDataList)) {
            return;
        }
        for (int i = 0; i < magicTdDataList.size(); i++) {
            MagicTdData magicTdData = magicTdDataList.get(i);
            if (magicTdData == null) {
                continue;
            }
            // The colour is set for each entry, but drawPath uses the colour current when a
            // segment closes, so each segment takes the colour of its ending entry.
            linePaint.setColor(magicTdData.isUp ? 0xFFF0082C : 0xFF2FA931);
            MagicTdData preMagicTdData = i == 0 ? null : magicTdDataList.get(i - 1);
            MagicTdData postMagicTdData = i == magicTdDataList.size() - 1 ? null : magicTdDataList.get(i + 1);
            float startX = computePx(i);
            float startY = computePy(magicTdData.close);
            // A segment opens at the list start or right after an entry tagged 9, and closes at an
            // entry tagged 9 or at the last entry, where the renderer adds a mark. Example: tags
            // 3, 9, 1, 9 give moveTo at 3, then a drawn and marked segment at 9, then moveTo at 1,
            // then another drawn and marked segment at the final 9.
            if (preMagicTdData == null || preMagicTdData.positionTag == 9) {
                path.moveTo(startX, startY);
            } else if (postMagicTdData == null || magicTdData.positionTag == 9) {
                float endX = startX;
                float endY = startY;
                path.lineTo(endX, endY);
                canvas.drawPath(path, linePaint);
                magicTdRenderer.drawAvgMagicTdData(canvas, magicTdData.isUp , magicTdData.positionTag, startX, startY);
                path.reset();
            } else {
                float endX = startX;
                float endY = startY;
                path.lineTo(endX, endY);
            }
        }
    }

    private void drawMarkerView(Canvas canvas) {
        if (highlight == null || avgInfoView == null) {
            return;
        }
        int xIndex = highlight.getXIndex();
        // Only the highlighted x index is passed, inside an Entry whose value is 0.
        avgInfoView.refreshContent(new Entry(0, xIndex), highlight, null);
    }

    @Override
    protected AvgAxisRenderer createAxisRender() {
        return new AvgAxisRenderer(context, chartTag, this, labelTextSize);
    }

    public AxisRenderer getAxisRender() {
        return axisRenderer;
    }

    @Override
    protected boolean shouldDraw() {
        // Requires at least one line; drawChart and showHighlight both return early otherwise.
        return data != null && data.getLines() != null && !data.getLines().isEmpty();
    }

    @Override
    protected int getLineColorType() {

        if(isUseDefaultDashColor()){
            return super.getLineColorType();
        }

        // If reading the last close throws, for example because there is no close line,
        // latestPrice stays prePrice and the comparison gives 0.
        float latestPrice = prePrice;
        try {
            latestPrice = CollectionUtils.getLast(getData().getLineByLabel(Label.CLOSE).getPoints()).yValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int result;

        // Float.compare is positive when above, negative when below and 0 when equal; for example,
        // prePrice 10.00 with a last close of 10.50 is positive.
        result = Float.compare(latestPrice, prePrice);

        return result;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (!shouldDraw()) {
            return;
        }

        // Lines are drawn in list order, each with its own colour, so later lines paint over
        // earlier ones and set xPos and yPos last.
        for (Line line : data.getLines()) {
            linePaint.setColor(line.getColor());
            drawLine(canvas, line, data.getStartPosition());
        }

    }

    @Override
    protected void drawEmptyChart(Canvas canvas) {
        float right = getContentWidth();
        float bottom = getContentHeight();
        // Without a viewport handler the placeholder starts at the view origin.
        float top = viewPortHandler == null ? 0 : viewPortHandler.offsetTop();
        float left = viewPortHandler == null ? 0 : viewPortHandler.offsetLeft();

        //画边框
        linePaint.setColor(borderColor);
        canvas.drawRect(left, top, right, bottom, linePaint);

        //画虚线
        linePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        // The dashed line sits at half the content height, midway between the +1% and −1% labels,
        // which is where the previous price falls.
        canvas.drawLine(left, bottom / 2, right, bottom / 2, linePaint);
        // The effect is removed so that later drawing with this shared paint stays solid.
        linePaint.setPathEffect(null);

        if (axisRenderer == null) {
            return;
        }

        //画四角的价格和百分比
        Paint labPaint = axisRenderer.getEmptyChartLabelPaint();
        // ascent is negative, so top - ascent puts the baseline one ascent below the top edge and
        // keeps the text inside the border; bottom - descent keeps descenders above the bottom
        // edge.
        float labConteHeight = labPaint.ascent();
        float labConteHeightBelow = labPaint.descent();
        Paint.Align tmpAlign = labPaint.getTextAlign();
        int tmpTextColor = labPaint.getColor();

        String textUpLeft = "--";
        String textBelowLeft = "--";
        // Without a previous price the left labels stay as --. Example: prePrice 10 gives 10.10 at
        // the top and 9.90 at the bottom.
        if (prePrice != 0) {
            textUpLeft = TextHelper.format("%.02f", prePrice * 1.01);
            textBelowLeft = TextHelper.format("%.02f", prePrice * 0.99);
        }
        labPaint.setColor(ThemeConfig.themeConfig.kline.axis_label_color_up);
        canvas.drawText(textUpLeft, left, top - labConteHeight, labPaint);
        // The right-hand labels end at the right edge because their measured width is subtracted
        // from it.
        canvas.drawText("1.00%", right - labPaint.measureText("1.00%"), top - labConteHeight, labPaint);
        labPaint.setColor(ThemeConfig.themeConfig.kline.axis_label_color_below);
        canvas.drawText(textBelowLeft, left, bottom - labConteHeightBelow, labPaint);
        canvas.drawText("-1.00%", right - labPaint.measureText("-1.00%"), bottom - labConteHeightBelow, labPaint);

        // The label paint belongs to the axis renderer, so its original alignment and colour are
        // put back.
        labPaint.setTextAlign(tmpAlign);
        labPaint.setColor(tmpTextColor);

        axisRenderer.drawVerticalLines(canvas);
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        // The pulse circle is painted last, on top of the crosshair.
        drawHighlight(canvas);
        drawMarkerView(canvas);
        drawBreathCircle(canvas);
    }

    @Override
    public void showHighlight(MotionEvent event) {
        if (!shouldDraw()) {
            return;
        }

        Line line = data.getLineByLabel(Label.CLOSE);
        if (line == null) {
            return;
        }

        // The touch x is mapped to a point index and held to the close line's range, so
        // drawHighlight can index points directly.
        int index = computeXIndex(event.getX());
        index = MathUtil.between(0, line.getPoints().size() - 1, index);
        // Only the index is stored; invalidate triggers the redraw in which drawExtra renders it.
        highlight = new Highlight(index, 0);
        invalidate();
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }

        final int xIndex = highlight.getXIndex();

        Line line = data.getLineByLabel(Label.CLOSE);
        List<DataEntry> points = line == null ? null : line.getPoints();
        if (CollectionUtils.isEmpty(points)) {
            return;
        }

        float x = computePx(xIndex);
        float y = computePy(points.get(xIndex).yValue);

        // A horizontal line at the point's price crosses the full content width, and a vertical
        // line at its x spans the full content height.
        canvas.drawLine(0, y, getContentWidth(), y, highlightPaint);
        canvas.drawLine(x, getContentHeight(), x, 0, highlightPaint);

        if (drawSideLabel) {
            // The number of digits comes from the data; for example, 2 builds %.02f, so 10.5 shows
            // as 10.50.
            String leftOrRightLabel = TextHelper.format("%.0" + data.getDecimalDigits() + "f", points.get(xIndex).yValue);
            highLightLabelRenderer.drawLeftOrRightHighlightLabel(canvas, x, y, leftOrRightLabel);
        }

        if (drawBottomLabel) {
            // The point's xValue is shown as HH:mm and placed below the content using the bottom
            // offset.
            String bottomLabel = DateHelper.format("HH:mm", points.get(xIndex).xValue);
            highLightLabelRenderer.drawBottomHighlightLabel(canvas, x, Float.NaN,
                    bottomLabel, getContentHeight() + viewPortHandler.offsetBottom());
        }
    }

    protected void drawLine(Canvas canvas, Line<DataEntry> line, int startPosition) {
        List<DataEntry> pts = line == null ? null : line.getPoints();
        if (CollectionUtils.isEmpty(pts)) {
            return;
        }

        int count = pts.size();
        // minY tracks the smallest pixel y, which is the highest price because y grows downward;
        // it becomes the top of the fill drawable's bounds.
        float minY = Float.MAX_VALUE;
        float lastX = 0;
        for (int i = startPosition; i < count; i++) {
            DataEntry e = pts.get(i);
            float x = computePx(i);
            float y = computePy(e.yValue);

            // The final point's pixel position feeds the pulse circle and closes the fill area on
            // the right.
            if (i == count - 1) {
                xPos = (int) x;
                yPos = (int) y;
                lastX = x;
            }

            if (minY > y) {
                minY = y;
            }

            // The first point or a cross-date point starts a new subpath, so no segment joins two
            // trading days.
            if (e.crossTradeDate || i == startPosition) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        // The path keeps its moveTo breaks, so this single call renders every trading-day piece.
        canvas.drawPath(path, linePaint);

        // The fill area is the line path closed down to the content bottom at lastX and back at
        // the first point's x; clipping to it leaves the rectangular drawable visible only beneath
        // the line.
        if (line.isFillPath()) {
            float startX = computePx(startPosition);
            mFillPath.reset();
            mFillPath.addPath(path);
            mFillPath.lineTo(lastX, viewPortHandler.contentHeight());
            mFillPath.lineTo(startX, viewPortHandler.contentHeight());
            mFillPath.close();
            int clipRestoreCount = canvas.save();
            canvas.clipPath(mFillPath);
            Resources res = getResources();
            Drawable drawable;
            // Case -1 picks the down fill and case 1 the up fill; any other value, such as 0 for
            // an unchanged price, uses the default fill.
            switch (lineColorType) {
                case -1:
                    drawable = res.getDrawable(R.drawable.bg_down_fill);
                    break;
                case 1:
                    drawable = res.getDrawable(R.drawable.bg_up_fill);
                    break;
                default:
                    drawable = res.getDrawable(R.drawable.bg_default_fill);
            }
            drawable.setBounds((int) startX, (int) minY, (int) viewPortHandler.contentWidth(), (int) viewPortHandler.contentHeight());
            drawable.draw(canvas);
            // Restoring removes the clip, so later drawing is not confined to the fill area.
            canvas.restoreToCount(clipRestoreCount);
        }else if (isAvgLineFillPath&&null != avgLineBg && TextUtils.equals(line.getLabel().name(), Label.CLOSE.name())) {
            float startX = computePx(startPosition);
            mFillPath.reset();
            mFillPath.addPath(path);
            mFillPath.lineTo(lastX, viewPortHandler.contentHeight());
            mFillPath.lineTo(startX, viewPortHandler.contentHeight());
            mFillPath.close();
            int clipRestoreCount = canvas.save();
            canvas.clipPath(mFillPath);
            avgLineBg.setBounds((int) startX, (int) minY, (int) viewPortHandler.contentWidth(), (int) viewPortHandler.contentHeight());
            avgLineBg.draw(canvas);
            canvas.restoreToCount(clipRestoreCount);
        }
        // Reset so that the next line starts from an empty shared path.
        path.reset();
    }

    public AvgTopInfoView getAvgTopInfoView() {
        return avgTopInfoView;
    }

    public void setAvgTopInfoView(AvgTopInfoView avgTopInfoView) {
        this.avgTopInfoView = avgTopInfoView;
    }

    public boolean isCommonStock() {
        return isCommonStock;
    }

    public void setAvgLineFillPath(boolean avgLineFillPath,Drawable avgLineBg) {
        isAvgLineFillPath = avgLineFillPath;
        this.avgLineBg = avgLineBg;
        // A null drawable forces the flag off, so the close-line fill branch in drawLine never
        // runs without one.
        if(null==avgLineBg){
            isAvgLineFillPath = false;
        }
    }

    public void setCommonStock(boolean commonStock) {
        isCommonStock = commonStock;
    }

    @Override
    public AvgLineChartData<DataEntry> getData() {
        return super.getData();
    }

    private boolean showMagicTdData() {
        // All three must hold: the flag from setDrawMagicTdData, no such index already in the
        // close-index list, and the user permission.
        return drawMagicTdData && !IndexFactory.getCloseKlineIndex(context).contains("神奇九转")
                && UserPermissionHelper.hasPermission(getContext(), "HZFW.sqjz");
    }

    public void setDrawMagicTdData(boolean drawMagicTdData) {
        this.drawMagicTdData = drawMagicTdData;
    }

    public void setCanDrawAnimCircle(boolean canDrawAnimCircle) {
        this.canDrawAnimCircle.set(canDrawAnimCircle);
        // Drops any pending tick, including a one-second pause, and restarts the animation at once
        // from its current phase.
        if (canDrawAnimCircle && null != handler) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void setStopDraw() {
        // Pending ticks are removed first because a Handler still delivers queued messages to its
        // callback; once the handler is null, drawBreathCircle and setCanDrawAnimCircle no longer
        // start the pulse.
        if (null != handler) {
            handler.removeMessages(0);
        }
        handler = null;
        callback = null;
    }
}
