package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

/**
 * The price axis of the stock chart's K-line: labels in the theme's left-axis colour and, when an
 * {@link ExtraLabel} is set (the DK trend of the day K-line), a dashed line across the chart at the
 * label's price with its icon at the left edge. The icon's area is the one the chart answers taps
 * in ({@link #getResponseClickRect}).
 */
public class KLineLeftYAxisRenderer extends YAxisRenderer {

    /**
     * A marked price: the line's colour, its price, an optional text beside the icon and the icon.
     */
    public static class ExtraLabel {
        public final int color;
        public final double price;
        public final String text;
        public final Drawable icon;

        public ExtraLabel(int color, double price, String text, Drawable icon) {
            this.color = color;
            this.price = price;
            this.text = text;
            this.icon = icon;
        }
    }

    private final Paint extraLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect responseClickRect = new Rect();
    private ExtraLabel extraLabel;

    public KLineLeftYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        extraLinePaint.setStyle(Paint.Style.STROKE);
        extraLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        extraLinePaint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    public void setExtraLabel(ExtraLabel extraLabel) {
        this.extraLabel = extraLabel;
        if (extraLabel == null) {
            responseClickRect.setEmpty();
        }
    }

    /** The area of the marked price's icon; empty when none is drawn. */
    public Rect getResponseClickRect() {
        return responseClickRect;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        mYAxis.setTextColor(ThemeConfig.themeConfig.kline.left_axis_label_color);
        super.renderAxisLabels(c);
        drawExtraLabel(c);
    }

    private void drawExtraLabel(Canvas c) {
        responseClickRect.setEmpty();
        if (extraLabel == null) {
            return;
        }
        float[] point = new float[]{0f, (float) extraLabel.price};
        mTrans.pointValuesToPixel(point);
        float y = point[1];
        if (Float.isNaN(y) || y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) {
            return;
        }
        extraLinePaint.setColor(extraLabel.color);
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, extraLinePaint);
        float left = mViewPortHandler.contentLeft();
        if (extraLabel.icon != null) {
            int size = (int) Utils.convertDpToPixel(16f);
            int width = extraLabel.icon.getIntrinsicWidth() > 0 && extraLabel.icon.getIntrinsicHeight() > 0
                    ? size * extraLabel.icon.getIntrinsicWidth() / extraLabel.icon.getIntrinsicHeight() : size;
            responseClickRect.set((int) left, (int) (y - size / 2f), (int) left + width, (int) (y + size / 2f));
            extraLabel.icon.setBounds(responseClickRect);
            extraLabel.icon.draw(c);
            left += width;
        }
        if (extraLabel.text != null) {
            mAxisLabelPaint.setColor(extraLabel.color);
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(extraLabel.text, left + Utils.convertDpToPixel(2f), y - Utils.convertDpToPixel(2f), mAxisLabelPaint);
        }
    }
}
