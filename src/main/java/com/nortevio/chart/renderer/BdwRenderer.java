/*
 * Draws the values from BBI.computeBbi as a line over a range of quotes. Each segment is colored
 * by whether the bar's MA.computeIndexData with 5 is at least its value with 20, both rounded to
 * two decimals. Bars where that state flips get bitmap tags, and support tags are added inside red
 * runs. drawBdwData is the entry point: it computes the values, draws the colored line one segment
 * at a time, then passes the same values to drawBdwTagData. X coordinates are indexes relative to
 * fromPosition and y values are prices, and the Transformer turns both into pixels. One Paint is
 * reused for lines and bitmaps, with its stroke width and dash effect switched before each draw.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.BBI;
import com.nortevio.chart.index.MA;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.BigDecimalUtil;

import java.util.List;

public class BdwRenderer {

    private Paint paint;
    private Path cubicPath;
    private Transformer trans;

    private float len;
    private DashPathEffect effect1;
    private DashPathEffect effect2;

    private Bitmap tagSPoint;
    private Bitmap tagBPoint;
    private Bitmap tagPoint;

    private int colorS;
    private int colorB;
    private int colorTag;

    private final ThemeConfig.BdwSetting setting = ThemeConfig.themeConfig.bdwSetting;

    /**
     * effect1 draws 3px dashes with 1px gaps for the short ticks, and len is the 6.5dp tick
     * length. A tag bitmap stays null when its drawable is not a BitmapDrawable.
     */
    public BdwRenderer(Context context, Transformer trans) {
        this.trans = trans;

        effect1 = new DashPathEffect(new float[]{3, 1}, 0);
        effect2 = new DashPathEffect(new float[]{0, 0}, 0);
        len = Utils.convertDpToPixel(6.5f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(2f));
        cubicPath = new Path();

        colorS = ContextCompat.getColor(context, setting.colorS);
        colorB = ContextCompat.getColor(context, setting.colorB);
        colorTag = ContextCompat.getColor(context, setting.colorTag);
        Drawable drawable;
        drawable = ContextCompat.getDrawable(context, setting.tagBPoint);
        if (drawable instanceof BitmapDrawable) {
            tagBPoint = ((BitmapDrawable) drawable).getBitmap();
        }
        drawable = ContextCompat.getDrawable(context, setting.tagSPoint);
        if (drawable instanceof BitmapDrawable) {
            tagSPoint = ((BitmapDrawable) drawable).getBitmap();
        }
        drawable = ContextCompat.getDrawable(context, setting.tagPoint);
        if (drawable instanceof BitmapDrawable) {
            tagPoint = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    /**
     * 买卖点及支撑点标注
     */
    private void drawBdwTagData(Canvas canvas, List<QuoteData> list, float[] arrayBbi, int startIndex) {
        QuoteData mSrc = list.get(startIndex);
        boolean firstIsRedPoint = isRedPoint(list, startIndex);
        //非红点区间的最高价
        float maxH = !firstIsRedPoint ? Math.max(Float.MIN_VALUE, mSrc.getHigh()) : Float.MIN_VALUE;

        // firstIsRedPoint holds the previous bar's state. At i = 1 both states come from
        // startIndex, so the first possible flip is at i = 2.
        for (int i = 1; i < arrayBbi.length; i++) {
            int doLength = i - 1;
            boolean isRedPoint = isRedPoint(list, startIndex + doLength);
            paint.setColor(isRedPoint ? colorB : colorS);
            // On a flip at bar i - 1 where a BBI value exists: leaving a red run draws a dashed
            // tick above that bar's high with tagSPoint above it, and entering one draws a tick
            // below its low with tagBPoint below it.
            if (firstIsRedPoint != isRedPoint && !Float.isNaN(arrayBbi[i - 1])) {
                QuoteData wholeData = list.get(startIndex + doLength);
                float pos[] = new float[]{i - 1, wholeData.getHigh(), i - 1, wholeData.getLow()};
                trans.pointValuesToPixel(pos);

                // Both tag bitmaps are centered using tagSPoint's width.
                float x = pos[0] - tagSPoint.getWidth() * 1.f / 2;//标签横向居中
                paint.setPathEffect(effect1);
                paint.setStrokeWidth(Utils.convertDpToPixel(1f));
                if (firstIsRedPoint) {
                    canvas.drawLine(pos[0], pos[1] - len, pos[0], pos[1], paint);//标签上半部分纵杠。
                    paint.setStrokeWidth(Utils.convertDpToPixel(2f));
                    paint.setPathEffect(effect2);
                    canvas.drawBitmap(tagSPoint, x, pos[1] - tagSPoint.getHeight() - len, paint);
                } else {
                    canvas.drawLine(pos[0], pos[3], pos[0], pos[3] + len, paint);//标签下半部分纵杠
                    paint.setStrokeWidth(Utils.convertDpToPixel(2f));
                    paint.setPathEffect(effect2);
                    canvas.drawBitmap(tagBPoint, x, pos[3] + len, paint);
                }
            }
            if (isRedPoint) {
                // On entering a red run, maxH becomes the highest high of the non-red bars just
                // before it, as returned by getMaxGreen.
                if (!firstIsRedPoint) {
                    maxH = getMaxGreen(list, startIndex + doLength - 1);
                }
                QuoteData wholeDataEnd = list.get(startIndex + i);

                // A support tag goes on bar i when its close is above maxH, it is not the last
                // value, and the bars on both sides of it are red. maxH is then reset, so a red
                // run gets at most one such tag until maxH is set again.
                if (maxH > Float.MIN_VALUE && wholeDataEnd.getClose() > maxH && i < arrayBbi.length - 1) {
                    int next = startIndex + i + 1;
                    int last = startIndex + doLength;
                    if (isRedPoint(list, next) && isRedPoint(list, last)) {
                        //设置支撑线
                        float pos[] = new float[]{i, wholeDataEnd.getLow()};
                        trans.pointValuesToPixel(pos);
                        paint.setColor(colorTag);
                        paint.setPathEffect(effect1);
                        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
                        canvas.drawLine(pos[0], pos[1], pos[0], pos[1] + len, paint);//标签下半部分纵杠
                        paint.setStrokeWidth(Utils.convertDpToPixel(2f));
                        paint.setPathEffect(effect2);
                        canvas.drawBitmap(tagPoint, pos[0] - tagPoint.getWidth() * 1.f / 2, pos[1] + len, paint);//在起始点横向居中
                        maxH = Float.MIN_VALUE;
                    }
                }
            }
            firstIsRedPoint = isRedPoint;
        }
    }

    private float getMaxGreen(List<QuoteData> list, int startIndex) {
        float maxH = Float.MIN_VALUE;
        // Walks back from startIndex over consecutive non-red bars, keeping the highest high, and
        // stops at the first red bar. Indexes 23 and below are never read, and a start below 24
        // returns the sentinel. Example: bars 30 to 27 non-red with highs 10, 12, 11 and 9, and
        // bar 26 red, return 12.
        if (startIndex < 24) {
            return Float.MIN_VALUE;
        } else {
            int doLength = startIndex;
            while (doLength > 23) {
                if (isRedPoint(list, doLength)) {
                    return maxH;
                } else {
                    maxH = Math.max(maxH, list.get(doLength).getHigh());
                }
                doLength--;
            }
        }
        return maxH;
    }

    private boolean isRedPoint(List<QuoteData> list, int index) {
        float ma5 = MA.computeIndexData(index, list, 5);
        float ma20 = MA.computeIndexData(index, list, 20);
        // A bar missing either average is never red. Rounding both to two decimals makes nearly
        // equal averages count as red.
        if (Float.isNaN(ma5) || Float.isNaN(ma20)) {
            return false;
        } else if (BigDecimalUtil.scale(ma5, 2) < BigDecimalUtil.scale(ma20, 2)) {
            return false;
        } else {
            return true;
        }
    }

    public void drawBdwData(Canvas canvas, List<QuoteData> list, int fromPosition, int endPosition) {
        int listSize = list.size();
        // Returns when the range starts past the list or ends beyond it; otherwise the BBI values
        // cover fromPosition to endPosition - 1 inclusive.
        if (fromPosition >= listSize || endPosition > listSize) {
            return;
        }
        float[] arrayBbi = BBI.computeBbi(list, fromPosition, endPosition - 1);
        if (arrayBbi.length <= 0) {
            return;
        }

        cubicPath.reset();
        cubicPath.moveTo(0, arrayBbi[0]);
        boolean firstIsRed = isRedPoint(list, fromPosition);
        // Each segment is its own path so it can take the color of bar fromPosition + i - 1.
        // pathValueToPixel converts the path in place, which is why it is reset and moved back in
        // value coordinates.
        for (int i = 1; i < arrayBbi.length; i++) {
            int whole = fromPosition + i - 1;
            boolean isRedPoint = isRedPoint(list, whole);
            paint.setColor(isRedPoint ? colorB : colorS);
            // On a state flip, the stroke is set back to 2dp with effect2 before the segment is
            // drawn.
            if (firstIsRed != isRedPoint && !Float.isNaN(arrayBbi[i - 1])) {
                QuoteData wholeData = list.get(fromPosition + i - 1);
                float pos[] = new float[]{i - 1, wholeData.getHigh(), i - 1, wholeData.getLow()};
                trans.pointValuesToPixel(pos);
                paint.setStrokeWidth(Utils.convertDpToPixel(2f));
                paint.setPathEffect(effect2);
            }
            cubicPath.lineTo(i, arrayBbi[i]);
            trans.pathValueToPixel(cubicPath);
            canvas.drawPath(cubicPath, paint);
            cubicPath.reset();
            cubicPath.moveTo(i, arrayBbi[i]);
            firstIsRed = isRedPoint;
        }

        // Tags are drawn last, so they are painted over the line.
        drawBdwTagData(canvas, list, arrayBbi, fromPosition);
    }
}
