/*
 * Draws the volume axis on a canvas. It uses the inherited builder, origin (oX, oY), baseValue,
 * valueTicker and isValid() from KAxis. The axis length is split into markLines - 1 equal bands,
 * and mark i sits i bands above the bottom with value baseValue + i * valueTicker. Inner marks get
 * dashed lines and the top mark gets a solid line. Every mark except the bottom one gets a
 * right-aligned label from VolumeValueFormatter. Colours, text size and margin are read at each
 * draw, so setter changes show on the next draw.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.sina.lcs.stock_chart.formatter.VolumeValueFormatter;

import java.text.NumberFormat;

/**
 * 成交量坐标
 *
 * @see KAxis
 */
public class KVolumeAxis extends KAxis {

    /**
     * Text size in pixels, 30 unless setTextSize is called.
     */
    private float textSize = 30;
    private float textMarginAxis;
    private int textColor = Color.RED;
    private int lineColor = Color.RED;
    private int deepLineColor = Color.parseColor("#A5A5A5");
    /**
     * Defaults to 0, which Android treats as fully transparent, so the background fill is
     * invisible until setBackground is called.
     */
    private int background;
    /**
     * 保留的小数位
     */
    private NumberFormat format;

    //线类型为虚线的效果
    private PathEffect pathEffect;
    private Path dashedPath;

    private VolumeValueFormatter volumeValueFormatter;


    public KVolumeAxis(KAxis.Builder builder, NumberFormat format) {
        super(builder);
        this.format = format;
        // Dashes are 10 px drawn and 7 px blank, with a phase of 1.
        pathEffect = new DashPathEffect(new float[]{10, 7}, 1);
        dashedPath = new Path();
        volumeValueFormatter = new VolumeValueFormatter();
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        // An axis with zero length draws nothing at all, not even its background.
        if (builder.length == 0) {
            return;
        }

        paint.reset();
        paint.setColor(background);
        paint.setStyle(Paint.Style.FILL);
        // The fill is inset 2 px on every side of the axis rectangle.
        canvas.drawRect(oX + 2, oY + 2, oX + builder.markLineLength - 2, oY + builder.length - 2, paint);

        // Height of one band. For example, a length of 200 with 5 mark lines gives 200 / 4 = 50.
        float markStep = builder.length / (builder.markLines - 1);

        paint.reset();
        //设置文字的大小
        paint.setTextSize(textSize);
        //文字的高度，底部到标线
        Paint.FontMetrics fm = paint.getFontMetrics();

        double value;
        float markLineY;//线的Y点，文字和线要共用

        for (int i = 0; i < builder.markLines; i++) {
            value = baseValue + i * valueTicker;
            // Marks count from the bottom up. With length 200 and 5 lines, i = 0 lands at oY +
            // 200, i = 1 at oY + 150, and i = 4 at oY, the top edge.
            markLineY = oY + (builder.markLines - 1 - i) * markStep;

            // The bottom mark (i == 0) gets no line, inner marks get dashed lines, and only the
            // top mark gets a solid line.
            if (i > 0 && i < (builder.markLines - 1)) {
                //画虚线
                paint.reset();
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);

                dashedPath.reset();
                dashedPath.moveTo(oX, markLineY);
                dashedPath.lineTo(oX + builder.markLineLength, markLineY);
                canvas.drawPath(dashedPath, paint);
            } else if (i == builder.markLines - 1) {
                //画实线
                paint.reset();
                // The earlier reset() clears the dash effect, so this top line is drawn solid in
                // the grey deepLineColor.
                paint.setColor(deepLineColor);
                canvas.drawLine(oX, markLineY, oX + builder.markLineLength, markLineY, paint);
            }

            // The bottom mark has no label, so the value baseValue itself is never printed.
            if (i > 0) {
                // The baseline is one font height (descent - ascent) below the mark line, less 5
                // px, so each label sits just under its own line, inside the band below.
                float textOy = markLineY + (fm.descent - fm.ascent) - 5;

                String text;
                // When the axis is not valid, every label shows "0" instead of a formatted value.
                if (isValid()) {
                    text = volumeValueFormatter.getFormattedValue((float) value, null);
                } else {
                    text = "0";
                }

                //画坐标标识
                paint.reset();
                // The label is right-aligned: its right edge ends textMarginAxis + 5 px left of
                // the axis's right end (oX + markLineLength).
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);

                //文字绘制到X方向的oX
                float textOx = oX + builder.markLineLength - textMarginAxis - paint.measureText(text) - 5;

                //绘制文字
                canvas.drawText(text, textOx, textOy, paint);
            }
        }
    }

    /**
     * 背景色
     *
     * @param background
     */
    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * 虚线颜色
     *
     * @param lineColor
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }


    /**
     * 值显示文字颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 坐标文字和右边空的距离
     *
     * @param textMarginAxis
     */
    public void setTextMarginAxis(float textMarginAxis) {
        this.textMarginAxis = textMarginAxis;
    }

    /**
     * 文字的大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
