/*
 * Draws a row of coloured text labels from left to right, each followed by a fixed gap, centred
 * vertically in a band of the given height that lies just above the canvas origin.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.LineLabel;

import lib.common.util.helper.CollectionUtils;
import lib.base.common.util.FontUtils;
import common.android.ui.helper.DisplayHelper;

import java.util.List;

public class AvgLineLabelRenderer {
    /**
     * 绘制label之间的间距
     */
    protected static final float SPACE_BETWEEN_LABEL = 5;
    /**
     * 绘制label的画笔
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvgLineLabelRenderer(Context context) {
        paint.setTypeface(FontUtils.getTypeface(context));
        paint.setTextSize(DisplayHelper.sp2px(context, ThemeConfig.themeConfig
                .kline.line_label_text_size));
    }

    /**
     * 绘制
     *
     * @param canvas：画布
     * @param classListModels 要绘制的标签列表
     * @param marginHeight    标签区域高度
     */
    public void drawLabel(final Canvas canvas,
                          final List<LineLabel> classListModels,
                          final float marginHeight) {
        if (CollectionUtils.isEmpty(classListModels)) {
            return;
        }
        float startX = 0;

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float textHeight = fontMetrics.bottom - fontMetrics.top;
        // The baseline is negative, so the text sits above y = 0. For example, top -12, bottom 3
        // and marginHeight 25 give a textHeight of 15 and a startY of -8, leaving 5 pixels above
        // and below the text.
        float startY = -(fontMetrics.bottom + (marginHeight - textHeight) / 2);

        for (final LineLabel classListModel : classListModels) {
            paint.setColor(classListModel.color);
            canvas.drawText(classListModel.text, startX, startY, paint);
            startX += paint.measureText(classListModel.text) + SPACE_BETWEEN_LABEL;
        }
    }

}
