/*
 * Draws buy and sell signal markers over a price chart. For consecutive signals that fall on quote
 * days, it fills a gradient triangle and draws an arrow between two price points, or only a
 * lettered circle when the pixel positions point the other way. drawGoldBsData matches signals to
 * quote items by trading day in epoch seconds and keeps the previous signal's anchor in value
 * units. It converts each segment to pixels through the Transformer, then hands it to
 * drawGoldBsPoint or drawGoldBsTag. Both use the circle placement and paints set up once in
 * setPaintDefaultStyle; the fill path and shader are reset on each call.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.data.quote.GoldBsData;
import com.github.mikephil.charting.utils.Utils;

import lib.common.util.helper.CollectionUtils;
import common.android.ui.helper.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class GoldBsRenderer {
    private final Context context;
    private final Transformer transformer;
    private final ThemeConfig.GoldBsSetting goldBsSetting;
    private float radius;
    private float textHeight;
    /**
     * Raw pixel offsets with no density scaling. lineOffset moves line ends away from the price,
     * and circleOffset plus radius places the circle beyond them; yOffset adds nothing while it is
     * 0.
     */
    private final float yOffset = 0;
    private final float lineOffset = 10;
    private final float circleOffset = 15;

    private final float H = 25;
    private final float L = 16.5f;
    /**
     * Arrowhead shape: each side is turned atan(16.5 / 25), about 33.4 degrees, off the shaft and
     * is sqrt(16.5² + 25²), about 29.95 px, long.
     */
    private final double awrad = Math.atan(L / H);
    private final double arraow_len = Math.sqrt(L * L + H * H);

    private final Path mFillPath = new Path();
    private final Paint textPaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final Paint arrowPaint = new Paint();

    public GoldBsRenderer(Context context, Transformer transformer) {
        this.context = context;
        this.transformer = transformer;
        goldBsSetting = ThemeConfig.themeConfig.goldBsSetting;
        setPaintDefaultStyle();
    }

    private void drawArrow(Paint paint, boolean isBuy, Canvas c, float startx, float starty, float endx, float endy) {
        // The circle goes below the line start (larger y) for a buy and above it for a sell.
        float dis = isBuy ? (yOffset + radius + circleOffset): -(yOffset + circleOffset + radius);
        float lenx = endx - startx;
        float leny = endy - starty;
        // The shaft vector is turned by plus and minus the head angle and rescaled to the side
        // length. Subtracting the results from the end point gives the head's two back corners,
        // which are truncated to whole pixels.
        double[] p1 = rotateVec(lenx, leny, awrad, true, arraow_len);
        double[] p2 = rotateVec(lenx, leny, -awrad, true, arraow_len);
        double x11 = endx - p1[0], y11 = endy - p1[1];
        double x22 = endx - p2[0], y22 = endy - p2[1];
        int x1 = Double.valueOf(x11).intValue();
        int y1 = Double.valueOf(y11).intValue();
        int x2 = Double.valueOf(x22).intValue();
        int y2 = Double.valueOf(y22).intValue();
        c.drawLine(startx, starty, endx, endy, paint);
        Path triangle = new Path();
        triangle.moveTo(endx, endy);
        triangle.lineTo(x1, y1);
        triangle.lineTo(x2, y2);
        triangle.close();
        float y = starty + dis;
        // The letter is centred horizontally by the paint's CENTER alignment, and vertically by
        // adding half the letter height to the circle's centre.
        c.drawCircle(startx, y, radius, paint);
        c.drawText(isBuy ? "B" : "S", startx, y + textHeight, textPaint);
        c.drawPath(triangle, paint);
    }

    /**
     * Applies the standard 2D rotation by ang radians. With isChLen set, the result is scaled to
     * length newLen; otherwise a zero pair is returned. A zero-length input makes d zero and the
     * components NaN.
     */
    private double[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
        double mathstr[] = new double[2];
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            mathstr[0] = vx / d * newLen;
            mathstr[1] = vy / d * newLen;
        }
        return mathstr;
    }

    private void setPaintDefaultStyle() {
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setStrokeWidth(2);
        shadowPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DisplayHelper.dpToPx(context, 11));
        radius = DisplayHelper.dpToPx(context, 7.5f);
        // Half the height of B, added to a circle's centre y to get a baseline that centres the
        // letter.
        textHeight = Utils.calcTextHeight(textPaint, "B") / 2f;
    }

    public void drawGoldBsData(Canvas canvas, List<QuoteData> items, List<GoldBsData> goldBsData, int beginIndex, int endIndex) {
        if (CollectionUtils.isEmpty(items) || CollectionUtils.isEmpty(goldBsData)) {
            return;
        }
        // A closing signal on the first quote item's day, typed opposite to the first signal. It
        // is appended to a copy, so the caller's list is not changed.
        GoldBsData endData = new GoldBsData();
        endData.TradeDay = CollectionUtils.getFirst(items).getTradingDay().withTimeAtStartOfDay().getMillis() / 1000;
        endData.Type = CollectionUtils.getFirst(goldBsData).isBuy() ? "S" : "B";
        List<GoldBsData> firstGoldDataList = new ArrayList<>(goldBsData);
        firstGoldDataList.add(endData);
        float[] points = new float[4];
        float[] nextPointIn = new float[2];
        int size = items.size();
        boolean hasSetFistPoint = false;
        for (int i = 0; i < size; i++) {
            QuoteData quoteEntity = items.get(i);
            for (GoldBsData aGoldBsData : firstGoldDataList) {
                // Days are compared as start-of-day epoch seconds, the unit TradeDay holds.
                if (quoteEntity.getTradingDay().withTimeAtStartOfDay().getMillis() / 1000 != aGoldBsData.TradeDay) {
                    continue;
                }
                boolean isBuyPoint = aGoldBsData.isBuy();
                // The first matched signal only sets the anchor, the day's low for a buy or high
                // for a sell; nothing is drawn for it.
                if (!hasSetFistPoint) {
                    nextPointIn[0] = i - beginIndex;
                    nextPointIn[1] = isBuyPoint ? quoteEntity.getLow() : quoteEntity.getHigh();
                    hasSetFistPoint = true;
                    break;
                }
                // Each segment runs from the previous anchor to this day's high for a buy or low
                // for a sell, with x counted from beginIndex; e.g. beginIndex 10 and i 14 give x
                // 4.
                points[0] = nextPointIn[0];
                points[1] = nextPointIn[1];
                points[2] = i - beginIndex;
                points[3] = isBuyPoint ? quoteEntity.getHigh() : quoteEntity.getLow();
                // The anchor advances in value units before the bounds check, so skipped segments
                // still move it. It lives in its own array because points is converted to pixels
                // in place.
                nextPointIn[0] = i - beginIndex;
                nextPointIn[1] = isBuyPoint ? quoteEntity.getLow() : quoteEntity.getHigh();
                // Skips segments that end left of the first visible index or start right of the
                // last one; the visible span is endIndex - beginIndex.
                if (points[2] < 0 || points[0] > endIndex - beginIndex) {
                    continue;
                }
                transformer.pointValuesToPixel(points);
                // Screen y grows downward, so a buy passes when its anchor is drawn above the
                // target, and a sell when it is below. Passing segments get the full arrow; the
                // others get only the tag at the anchor. Both receive the negation of this
                // signal's type.
                if ((isBuyPoint && points[1] < points[3]) ||
                        (!isBuyPoint && points[1] > points[3])) {
                    drawGoldBsPoint(!isBuyPoint, canvas, points[0], points[1], points[2], points[3]);
                } else {
                    drawGoldBsTag(!isBuyPoint, canvas, points[0], points[1]);
                }
                // Once a segment reaches drawing, no further signals are checked for this quote
                // item.
                break;
            }
        }
    }

    public void drawGoldBsPoint(boolean isBuy, Canvas canvas, float startx, float starty, float endx, float endy) {
        // Both ends move lineOffset away from the price: down for a buy, up for a sell.
        float yValueFrom = isBuy ? starty + (yOffset + lineOffset) : starty - (yOffset + lineOffset);
        float yValueTo = isBuy ? endy + (yOffset + lineOffset) : endy - (yOffset + lineOffset);
        // A vertical gradient along endx, with the start colour at the target end and the end
        // colour at the start end; CLAMP repeats the edge colours beyond them.
        LinearGradient linearGradient = new LinearGradient(endx, yValueTo, endx, yValueFrom, new int[]
                {isBuy ? goldBsSetting.buy_start_color : goldBsSetting.sell_start_color,
                        isBuy ? goldBsSetting.buy_end_color : goldBsSetting.sell_end_color},
                null, Shader.TileMode.CLAMP);
        shadowPaint.setShader(linearGradient);
        mFillPath.reset();
        // A right triangle with a vertical edge at endx and its hypotenuse back to the start
        // point, filled with the gradient.
        mFillPath.moveTo(endx - 0, yValueFrom);
        mFillPath.lineTo(endx - 0, yValueTo);
        mFillPath.lineTo(startx, yValueFrom);
        mFillPath.close();
        canvas.drawPath(mFillPath, shadowPaint);
        arrowPaint.setColor(isBuy ? goldBsSetting.buy_arrow_color : goldBsSetting.sell_arrow_color);
        drawArrow(arrowPaint, isBuy, canvas, startx, yValueFrom, endx, yValueTo);
    }

    public void drawGoldBsTag(boolean isBuy, Canvas canvas, float endx, float endy) {
        // Places the circle at the same distance from the point as drawArrow uses from a line
        // start, but with no line.
        float endyTran = isBuy ? endy + yOffset + lineOffset : endy - (yOffset + lineOffset);
        arrowPaint.setColor(isBuy ? goldBsSetting.buy_arrow_color : goldBsSetting.sell_arrow_color);
        float dis = isBuy ? (yOffset + radius + circleOffset): -(yOffset + circleOffset + radius);
        float y = endyTran + dis;
        canvas.drawCircle(endx, y, radius, arrowPaint);
        canvas.drawText(isBuy ? "B" : "S", endx, y + textHeight, textPaint);
    }
}
