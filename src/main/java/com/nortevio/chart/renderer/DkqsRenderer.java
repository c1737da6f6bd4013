/*
 * Draws two chart overlays on an Android Canvas from a list of quote bars. The first drawDkqsData
 * overload gets a DKX series and its moving average from DKX. It tags each crossing of the two
 * with a bitmap and fills a triangle linking consecutive opposite crossings through the extreme
 * price reached between them. The second overload builds zigzag pivot lists at 6, 16, 22, 51 and
 * 72 percent reversal thresholds, turns them into per-bar buy and sell flags cached in bsList, and
 * draws icons for the visible bars. The zigzag state lives in instance fields shared by resetData,
 * calWithIndex, findZigNum, getZigValueIndex and isDownPoint, so bars must be processed from index
 * 0 upward right after a reset.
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

import com.nortevio.chart.R;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.DKX;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.collection.CollectionChecks;

import java.util.ArrayList;
import java.util.List;

public class DkqsRenderer {

    /**
     * Reused for every filled triangle; it is reset at each crossing before new segments are
     * added.
     */
    private Path path;
    private Transformer trans;
    private Paint paint;
    /**
     * Dash pattern of 3 pixels on and 1 off, set only while the short connector line from a
     * crossing bar to its tag is drawn.
     */
    private DashPathEffect effect1;
    private DashPathEffect effect2;

    /**
     * The reference is taken once at construction, so replacing ThemeConfig.themeConfig or its
     * dkqsSetting afterwards does not reach this renderer.
     */
    private final ThemeConfig.DkqsSetting setting;

    /**
     * Tag images for the crossing markers; each stays null when the theme resource is not a
     * BitmapDrawable.
     */
    private Bitmap tagDPoint;
    private Bitmap tagKPoint;
    /**
     * Length in pixels (6.5 dp) of the dashed connector between a bar's high or low and its tag.
     */
    private float len;
    /**
     * colourD is the buy icon and colorK the sell icon, used only by the zigzag overload.
     */
    private Bitmap colourD;
    private Bitmap colorK;


    public DkqsRenderer(Context context, Transformer trans) {
        this.trans = trans;
        path = new Path();
        effect1 = new DashPathEffect(new float[]{3, 1}, 0);
        effect2 = new DashPathEffect(new float[2], 0);

        setting = ThemeConfig.themeConfig.dkqsSetting;
        len = Utils.convertDpToPixel(6.5f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(Utils.convertDpToPixel(1));
        // 获取D点标签背景
        Drawable drawable = ContextCompat.getDrawable(context, setting.tagDPoint);
        // Only a BitmapDrawable yields a Bitmap here; any other drawable type leaves the field
        // unset.
        if (drawable instanceof BitmapDrawable) {
            tagDPoint = ((BitmapDrawable) drawable).getBitmap();
        }
        // 获取K点标签背景
        Drawable drawable1 = ContextCompat.getDrawable(context, setting.tagKPoint);
        if (drawable1 instanceof BitmapDrawable) {
            tagKPoint = ((BitmapDrawable) drawable1).getBitmap();
        }
        // K信号图标
        Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.ic_colour_k);
        if (drawable2 instanceof BitmapDrawable) {
            colorK = ((BitmapDrawable) drawable2).getBitmap();
        }
        // D信号图标
        Drawable drawable3 = ContextCompat.getDrawable(context, R.drawable.ic_colour_d);
        if (drawable3 instanceof BitmapDrawable) {
            colourD = ((BitmapDrawable) drawable3).getBitmap();
        }

    }

    /**
     * 根据DKX线与其均线的交叉绘制D/K点及多空区域
     * <p>
     * {@link DKX}
     */
    public void drawDkqsData(Canvas c, List<QuoteData> quoteData, int startCount, int maxCount) {
        // Returns before any DKX computation when the list has no bars.
        if (CollectionChecks.isEmpty(quoteData)) {
            return;
        }
        // Both arrays are read with the same index as quoteData; NaN entries at the start of
        // maAxiss are skipped by the loop.
        float[] axiss = DKX.computeDkx(quoteData);
        float[] maAxiss = DKX.computeMaDkx(axiss);
        // Value-space points whose slot 0 is NaN while unset. preB holds the x and close of the
        // latest up crossing, and preA those of the latest down crossing. pre starts at the latest
        // crossing and then follows the extreme price since it. After the first crossing exactly
        // one of preA and preB is set, because each crossing sets its own point and clears the
        // other once the triangle is drawn.
        float[] pre = new float[]{Float.NaN, 0};
        float[] preA = new float[]{Float.NaN, 0};
        float[] preB = new float[]{Float.NaN, 0};

        // Index of the last bar; it has no next period, so it takes the else branch below.
        int count = maAxiss.length - 1;
        for (int i = 0; i < maAxiss.length; i++) {
            if (Double.isNaN(maAxiss[i])) {
                continue;//计算没有完全,需要后面的数据完善
            }
            // isDPoint stays true for every ordinary crossing and is cleared only when the last
            // bar closes an open triangle without a new tag.
            boolean up = false;
            boolean down = false;
            boolean isDPoint = true;
            double crtCx = axiss[i]; //当前C线的值
            double crtMa = maAxiss[i];//当前MA线的值
            double nxtCx = axiss[Math.min(i + 1, maAxiss.length - 1)];//下一个周期C线的值
            double nxtMa = maAxiss[Math.min(i + 1, maAxiss.length - 1)];//下一个周期MA线的值
            // A crossing is found between bar i and i+1 but drawn at bar i. Example: C=9.8 and
            // MA=10 at i, then C=10.3 and MA=10.1 at i+1, gives up because MA>=C turns into MA<C.
            if (i < count) {
                up = crtMa >= crtCx && nxtMa < nxtCx; //当前C线在下金叉MA
                down = crtMa <= crtCx && nxtMa > nxtCx; //当前C线在上死叉MA
            } else {//最后一个线特殊处理,计算前一个线确定状态
                int p = i - 1;//距离最后一个周期差1
                if (p < 0) {
                    return;
                }
                // On an exact touch at the last bar the direction comes from the bar before it: C
                // below MA there counts as up, C above as down, and equality gives neither.
                if (crtMa == crtCx) {
                    up = axiss[p] < maAxiss[p];
                    down = maAxiss[p] < axiss[p];
                } else if (Float.isNaN(preA[0]) && Float.isNaN(preB[0])) {
                    return;
                } else if (Float.isNaN(preB[0])) {//之前是K点,现在是D点
                    isDPoint = false;
                    up = true;
                } else if (Float.isNaN(preA[0])) {//之前是D点,现在是K点
                    isDPoint = false;
                    down = true;
                } else {
                    return;//两侧都有未闭合的点,不处理
                }
            }

            QuoteData pointValue = quoteData.get(i);
            // Before this bar's own crossing is handled, pre moves to this bar's high while the
            // latest crossing was up (preA unset), or to its low while it was down (preB unset).
            // Because the tests use >= and <=, a tie moves pre to the later bar. Example: after an
            // up crossing with high 12, highs of 12.5 then 12.3 leave pre at the 12.5 bar.
            if (!Float.isNaN(pre[0])) {
                if (Float.isNaN(preA[0]) && pointValue.getHigh() >= pre[1]) {
                    pre[0] = i - startCount;
                    pre[1] = pointValue.getHigh();
                }
                if (Float.isNaN(preB[0]) && pointValue.getLow() <= pre[1]) {
                    pre[0] = i - startCount;
                    pre[1] = pointValue.getLow();
                }
            }

            if (up || down) {
                // x is the bar index minus startCount. After conversion the code reads point[0] as
                // the pixel x, point[1] as the pixel y of the high and point[3] as the pixel y of
                // the low.
                float[] point = new float[]{i - startCount, pointValue.getHigh(), i - startCount, pointValue.getLow()};
                trans.pointValuesToPixel(point);//记录一个坐标点
                paint.setAlpha(255);
                path.reset();
                // Android y grows downward, so this up-crossing tag hangs below the low. The
                // connector runs from the low down by len, and the bitmap, centred on the bar, has
                // its top edge at the connector's end.
                if (up) {    //金叉起点画点
                    if (isDPoint) {
                        paint.setColor(setting.colorD);
                        paint.setPathEffect(effect1);
                        c.drawLine(point[0], point[3], point[0], point[3] + len, paint);
                        paint.setPathEffect(effect2);
                        point[0] = point[0] - tagDPoint.getWidth() / 2.0f;
                        c.drawBitmap(tagDPoint, point[0], point[3] + len, paint);
                    }
                    // If a down crossing is open in preA, the triangle from its close to the
                    // lowest low in pre and on to this close is filled with shapeColorK.
                    preB[0] = i - startCount;
                    preB[1] = pointValue.getClose();
                    if (!Float.isNaN(preA[0])) {
                        // The three arrays are read as pixel coordinates after conversion. preA is
                        // then cleared and preB reassigned, and pre is reassigned below, so all
                        // three hold chart values again for the next crossing.
                        trans.pointValuesToPixel(preB);
                        trans.pointValuesToPixel(preA);
                        trans.pointValuesToPixel(pre);
                        path.moveTo(preA[0], preA[1]);
                        path.lineTo(pre[0], pre[1]);
                        path.lineTo(preB[0], preB[1]);
                        path.close();
                        paint.setColor(setting.shapeColorK);
                        c.drawPath(path, paint);
                        preA[0] = Float.NaN;
                        preA[1] = 0;
                        preB[0] = i - startCount;
                        preB[1] = pointValue.getClose();
                    }
                    // From here pre follows the highest high, starting at this crossing bar.
                    pre[1] = pointValue.getHigh();
                } else {   //死叉起点画点
                    // The down-crossing tag sits above the high. The connector goes from len above
                    // the high down to the high, and the bitmap's bottom edge rests on the
                    // connector's top.
                    if (isDPoint) {
                        paint.setColor(setting.colorK);
                        paint.setPathEffect(effect1);
                        c.drawLine(point[0], point[1] - len, point[0], point[1], paint);
                        paint.setPathEffect(effect2);
                        point[0] = point[0] - tagKPoint.getWidth() / 2.0f;
                        c.drawBitmap(tagKPoint, point[0], point[1] - len - tagKPoint.getHeight(), paint);
                    }
                    preA[0] = i - startCount;
                    preA[1] = pointValue.getClose();
                    // Mirror of the up case: the triangle runs from the open up crossing's close
                    // through the highest high to this close, is filled with shapeColorD, and preB
                    // is then cleared.
                    if (!Float.isNaN(preB[0])) {
                        trans.pointValuesToPixel(preB);
                        trans.pointValuesToPixel(preA);
                        trans.pointValuesToPixel(pre);
                        path.moveTo(preB[0], preB[1]);
                        path.lineTo(pre[0], pre[1]);
                        path.lineTo(preA[0], preA[1]);
                        path.close();
                        paint.setColor(setting.shapeColorD);
                        c.drawPath(path, paint);
                        preB[0] = Float.NaN;
                        preB[1] = 0;
                        preA[0] = i - startCount;
                        preA[1] = pointValue.getClose();
                    }
                    // From here pre follows the lowest low.
                    pre[1] = pointValue.getLow();
                }
                //记录最后一个新的点,方便与下一个点比较
                pre[0] = i - startCount;
            }
        }
    }

    /**
     * Per-bar result of calWithIndex; the two flags are computed independently, so one bar can
     * carry both.
     */
    public static class BsPair {
        public boolean isbuy;
        public boolean isSell;
    }

    /**
     * Close of bar 0; each threshold compares against it until its first pivot search starts.
     */
    private float tmpZig_begin = 0;
    //zig6V
    private float tmpZig6V_up = 0, tmpZig6V_down = 0;
    /**
     * These fields, shown here for 6 percent, are repeated for 16, 22, 51 and 72. A nonzero tmp up
     * or down close marks that the first search has started. The ture up or down index is the bar
     * where the next search starts: a nonzero up index means a high is sought next, and a nonzero
     * down index means a low. findZigNum sets one and zeroes the other.
     */
    private int ture_Zig6V_up_index = 0, ture_Zig6V_dowm_index = 0;

    /**
     * Bar indices of the pivots found for this threshold, in the order findZigNum appends them;
     * getZigValueIndex reads them as ascending.
     */
    private List<Integer> zig6Arr = new ArrayList<>();

    //zig16V
    private float tmpZig16V_up = 0, tmpZig16V_down = 0;
    private int ture_Zig16V_up_index = 0, ture_Zig16V_dowm_index = 0;
    private List<Integer> zig16Arr = new ArrayList<>();
    /**
     * Parallel to zig16Arr: +1 is appended for a high pivot and -1 for a low, in the same calls.
     */
    private List<Integer> zig16UpDownArray = new ArrayList<>();

    //zig22V
    private float tmpZig22V_up = 0, tmpZig22V_down = 0;
    private int ture_Zig22V_up_index = 0, ture_Zig22V_dowm_index = 0;
    private List<Integer> zig22Arr = new ArrayList<>();

    //zig51V
    private float tmpZig51V_up = 0, tmpZig51V_down = 0;
    private int ture_Zig51V_up_index = 0, ture_Zig51V_dowm_index = 0;
    private List<Integer> zig51Arr = new ArrayList<>();

    //zig72V
    private float tmpZig72V_up = 0, tmpZig72V_down = 0;
    private int ture_Zig72V_up_index = 0, ture_Zig72V_dowm_index = 0;
    private List<Integer> zig72Arr = new ArrayList<>();
    /**
     * Size of the list the cache was built for; only a change of size triggers recomputation.
     */
    private int preQuoteListSize = 0;
    /**
     * Cached flags, indexed like quoteData.
     */
    private List<BsPair> bsList = new ArrayList<>();

    /**
     * Returns every threshold to its no-pivot state. This is needed before recomputing from bar 0,
     * because calWithIndex and findZigNum only append pivots and advance indices. bsList and
     * preQuoteListSize are handled by the caller.
     */
    private void resetData() {
        tmpZig_begin = 0;

        tmpZig6V_up = 0;
        tmpZig6V_down = 0;
        ture_Zig6V_up_index = 0;
        ture_Zig6V_dowm_index = 0;
        zig6Arr.clear();

        tmpZig16V_up = 0;
        tmpZig16V_down = 0;
        ture_Zig16V_up_index = 0;
        ture_Zig16V_dowm_index = 0;
        zig16Arr.clear();

        tmpZig22V_up = 0;
        tmpZig22V_down = 0;
        ture_Zig22V_up_index = 0;
        ture_Zig22V_dowm_index = 0;
        zig22Arr.clear();

        tmpZig51V_up = 0;
        tmpZig51V_down = 0;
        ture_Zig51V_up_index = 0;
        ture_Zig51V_dowm_index = 0;
        zig51Arr.clear();

        tmpZig72V_up = 0;
        tmpZig72V_down = 0;
        ture_Zig72V_up_index = 0;
        ture_Zig72V_dowm_index = 0;
        zig72Arr.clear();
        zig16UpDownArray.clear();
    }

    /**
     * Advances the zigzag state for bar i and derives its flags, so calls must run for i = 0, 1, 2
     * and onward in order after resetData. Pivot searches scan the whole list beyond i, so the
     * flags for bar i depend on later bars too.
     */
    private BsPair calWithIndex(List<QuoteData> quoteData, int i) {
        QuoteData pointValue = quoteData.get(i);
        boolean cangdian = false;

        if (i == 0) {
            tmpZig_begin = pointValue.getClose();
        } else {
            float vzigV = 6;//V=6
            if (tmpZig6V_up == 0 && tmpZig6V_down == 0) {
                // Band around bar 0's close. With a begin close of 10 and V=6, the first search
                // starts at the first close at or above 10.6 (seeking a high) or at or below 9.4
                // (seeking a low).
                float zigV_bo1 = tmpZig_begin * (100 - vzigV) / 100;
                float zigV_bo2 = tmpZig_begin * (100 + vzigV) / 100;
                if (pointValue.getClose() >= zigV_bo2) {
                    tmpZig6V_up = pointValue.getClose();
                    findZigNum(quoteData, 6f, pointValue.getClose(), true, zig6Arr, i);
                } else if (pointValue.getClose() <= zigV_bo1) {
                    tmpZig6V_down = pointValue.getClose();
                    findZigNum(quoteData, 6f, pointValue.getClose(), false, zig6Arr, i);
                }
            } else {
                // Later calls resume from the stored turn bar in its direction, so each call adds
                // at most one pivot per threshold. When findZigNum finds no turn bar it leaves the
                // index as it was, and the next call searches from the same bar again.
                if (ture_Zig6V_up_index > 0 || ture_Zig6V_dowm_index > 0) {
                    if (ture_Zig6V_up_index > 0) {
                        if (ture_Zig6V_up_index < quoteData.size()) {
                            findZigNum(quoteData, 6f, quoteData.get(ture_Zig6V_up_index).getClose(), true, zig6Arr, ture_Zig6V_up_index);
                        }
                    } else {
                        if (ture_Zig6V_dowm_index < quoteData.size()) {
                            findZigNum(quoteData, 6f, quoteData.get(ture_Zig6V_dowm_index).getClose(), false, zig6Arr, ture_Zig6V_dowm_index);
                        }
                    }
                }
            }

            // The same steps repeat for 16, 22, 51 and 72 percent, each with its own fields.
            // findZigNum picks those fields by comparing vzigV with these exact float values, so a
            // new threshold also needs a branch there.
            vzigV = 16;//V=16
            if (tmpZig16V_up == 0 && tmpZig16V_down == 0) {
                float zigV_bo1 = tmpZig_begin * (100 - vzigV) / 100;
                float zigV_bo2 = tmpZig_begin * (100 + vzigV) / 100;
                if (pointValue.getClose() >= zigV_bo2) {
                    tmpZig16V_up = pointValue.getClose();
                    findZigNum(quoteData, 16f, pointValue.getClose(), true, zig16Arr, i);
                } else if (pointValue.getClose() <= zigV_bo1) {
                    tmpZig16V_down = pointValue.getClose();
                    findZigNum(quoteData, 16f, pointValue.getClose(), false, zig16Arr, i);
                }
            } else {
                if (ture_Zig16V_up_index > 0 || ture_Zig16V_dowm_index > 0) {
                    if (ture_Zig16V_up_index > 0) {
                        if (ture_Zig16V_up_index < quoteData.size()) {
                            findZigNum(quoteData, 16f, quoteData.get(ture_Zig16V_up_index).getClose(), true, zig16Arr, ture_Zig16V_up_index);
                        }
                    } else {
                        if (ture_Zig16V_dowm_index < quoteData.size()) {
                            findZigNum(quoteData, 16f, quoteData.get(ture_Zig16V_dowm_index).getClose(), false, zig16Arr, ture_Zig16V_dowm_index);
                        }
                    }
                }
            }

            vzigV = 22;
            if (tmpZig22V_up == 0 && tmpZig22V_down == 0) {
                float zigV_bo1 = tmpZig_begin * (100 - vzigV) / 100;
                float zigV_bo2 = tmpZig_begin * (100 + vzigV) / 100;
                if (pointValue.getClose() >= zigV_bo2) {
                    tmpZig22V_up = pointValue.getClose();
                    findZigNum(quoteData, 22f, pointValue.getClose(), true, zig22Arr, i);
                } else if (pointValue.getClose() <= zigV_bo1) {
                    tmpZig22V_down = pointValue.getClose();
                    findZigNum(quoteData, 22f, pointValue.getClose(), false, zig22Arr, i);
                }
            } else {
                if (ture_Zig22V_up_index > 0 || ture_Zig22V_dowm_index > 0) {
                    if (ture_Zig22V_up_index > 0) {
                        if (ture_Zig22V_up_index < quoteData.size()) {
                            findZigNum(quoteData, 22f, quoteData.get(ture_Zig22V_up_index).getClose(), true, zig22Arr, ture_Zig22V_up_index);
                        }
                    } else {
                        if (ture_Zig22V_dowm_index < quoteData.size()) {
                            findZigNum(quoteData, 22f, quoteData.get(ture_Zig22V_dowm_index).getClose(), false, zig22Arr, ture_Zig22V_dowm_index);
                        }
                    }
                }
            }

            vzigV = 51;
            if (tmpZig51V_up == 0 && tmpZig51V_down == 0) {
                float zigV_bo1 = tmpZig_begin * (100 - vzigV) / 100;
                float zigV_bo2 = tmpZig_begin * (100 + vzigV) / 100;
                if (pointValue.getClose() >= zigV_bo2) {
                    tmpZig51V_up = pointValue.getClose();
                    findZigNum(quoteData, 51f, pointValue.getClose(), true, zig51Arr, i);
                } else if (pointValue.getClose() <= zigV_bo1) {
                    tmpZig51V_down = pointValue.getClose();
                    findZigNum(quoteData, 51f, pointValue.getClose(), false, zig51Arr, i);
                }
            } else {
                if (ture_Zig51V_up_index > 0 || ture_Zig51V_dowm_index > 0) {
                    if (ture_Zig51V_up_index > 0) {
                        if (ture_Zig51V_up_index < quoteData.size()) {
                            findZigNum(quoteData, 51f, quoteData.get(ture_Zig51V_up_index).getClose(), true, zig51Arr, ture_Zig51V_up_index);
                        }
                    } else {
                        if (ture_Zig51V_dowm_index < quoteData.size()) {
                            findZigNum(quoteData, 51f, quoteData.get(ture_Zig51V_dowm_index).getClose(), false, zig51Arr, ture_Zig51V_dowm_index);
                        }
                    }
                }
            }

            vzigV = 72;
            if (tmpZig72V_up == 0 && tmpZig72V_down == 0) {
                float zigV_bo1 = tmpZig_begin * (100 - vzigV) / 100;
                float zigV_bo2 = tmpZig_begin * (100 + vzigV) / 100;
                if (pointValue.getClose() >= zigV_bo2) {
                    tmpZig72V_up = pointValue.getClose();
                    findZigNum(quoteData, 72f, pointValue.getClose(), true, zig72Arr, i);
                } else if (pointValue.getClose() <= zigV_bo1) {
                    tmpZig72V_down = pointValue.getClose();
                    findZigNum(quoteData, 72f, pointValue.getClose(), false, zig72Arr, i);
                }
            } else {
                if (ture_Zig72V_up_index > 0 || ture_Zig72V_dowm_index > 0) {
                    if (ture_Zig72V_up_index > 0) {
                        if (ture_Zig72V_up_index < quoteData.size()) {
                            findZigNum(quoteData, 72f, quoteData.get(ture_Zig72V_up_index).getClose(), true, zig72Arr, ture_Zig72V_up_index);
                        }
                    } else {
                        if (ture_Zig72V_dowm_index < quoteData.size()) {
                            findZigNum(quoteData, 72f, quoteData.get(ture_Zig72V_dowm_index).getClose(), false, zig72Arr, ture_Zig72V_dowm_index);
                        }
                    }
                }
            }
        }

        // ZIG line values at i and the three bars before it, for four thresholds. The 16 percent
        // line is not read here; it feeds only isDownPoint. A negative index reads as 0.
        float zigV6 = getZigValueIndex(quoteData, i, zig6Arr);
        float zigV6_m1 = getZigValueIndex(quoteData, i - 1, zig6Arr);
        float zigV6_m2 = getZigValueIndex(quoteData, i - 2, zig6Arr);
        float zigV6_m3 = getZigValueIndex(quoteData, i - 3, zig6Arr);

        float zigV22 = getZigValueIndex(quoteData, i, zig22Arr);
        float zigV22_m1 = getZigValueIndex(quoteData, i - 1, zig22Arr);
        float zigV22_m2 = getZigValueIndex(quoteData, i - 2, zig22Arr);
        float zigV22_m3 = getZigValueIndex(quoteData, i - 3, zig22Arr);

        float zigV51 = getZigValueIndex(quoteData, i, zig51Arr);
        float zigV51_m1 = getZigValueIndex(quoteData, i - 1, zig51Arr);
        float zigV51_m2 = getZigValueIndex(quoteData, i - 2, zig51Arr);
        float zigV51_m3 = getZigValueIndex(quoteData, i - 3, zig51Arr);

        float zigV72 = getZigValueIndex(quoteData, i, zig72Arr);
        float zigV72_m1 = getZigValueIndex(quoteData, i - 1, zig72Arr);
        float zigV72_m2 = getZigValueIndex(quoteData, i - 2, zig72Arr);
        float zigV72_m3 = getZigValueIndex(quoteData, i - 3, zig72Arr);

        // When the bar is itself a 16 percent low pivot, it is a buy candidate if its high exceeds
        // its low by more than 0.04 price units.
        if (isDownPoint(i) && pointValue.getHigh() - 0.04f > pointValue.getLow()) {
            cangdian = true;
        } else {
            cangdian = false;
        }

        boolean up = false;
        int up_count = 0;
        // Counts the thresholds whose line peaked at i-1: rising or flat over i-3 to i-1, then
        // falling at i. Example: 10, 11, 12, 11.5 is counted. A single threshold is enough to set
        // up, which leads to the sell flag.
        if (zigV6 < zigV6_m1 && zigV6_m1 >= zigV6_m2 && zigV6_m2 >= zigV6_m3) {
            up_count += 1;
        }
        if (zigV22 < zigV22_m1 && zigV22_m1 >= zigV22_m2 && zigV22_m2 >= zigV22_m3) {
            up_count += 1;
        }
        if (zigV51 < zigV51_m1 && zigV51_m1 >= zigV51_m2 && zigV51_m2 >= zigV51_m3) {
            up_count += 1;
        }
        if (zigV72 < zigV72_m1 && zigV72_m1 >= zigV72_m2 && zigV72_m2 >= zigV72_m3) {
            up_count += 1;
        }
        if (up_count > 0) {
            up = true;
        }

        boolean down = false;
        int down_count = 0;
        // Mirror test for a trough at i-1 (falling or flat, then rising). It leads to the buy
        // flag, alongside cangdian.
        if (zigV6 > zigV6_m1 && zigV6_m1 <= zigV6_m2 && zigV6_m2 <= zigV6_m3) {
            down_count += 1;
        }
        if (zigV22 > zigV22_m1 && zigV22_m1 <= zigV22_m2 && zigV22_m2 <= zigV22_m3) {
            down_count += 1;
        }
        if (zigV51 > zigV51_m1 && zigV51_m1 <= zigV51_m2 && zigV51_m2 <= zigV51_m3) {
            down_count += 1;
        }
        if (zigV72 > zigV72_m1 && zigV72_m1 <= zigV72_m2 && zigV72_m2 <= zigV72_m3) {
            down_count += 1;
        }
        if (down_count > 0) {
            down = true;
        }

        float bb = 0;
        float bs = 0;

        // These are price levels 1% below the low and 1% above the high, but only their sign is
        // used. A bar whose low or high is not positive therefore never gets that flag.
        bb = cangdian || down ? pointValue.getLow() * 0.99f : 0;
        bs = up ? pointValue.getHigh() * 1.01f : 0;

        // Bars 0 to 2 never get flags, since their look-back would read indices below zero.
        boolean isBuy = bb > 0 && i > 2;
        boolean isSell = bs > 0 && i > 2;

        BsPair bsPair = new BsPair();
        bsPair.isbuy = isBuy;
        bsPair.isSell = isSell;
        return bsPair;

    }

    /**
     * 从 index 处寻找 ZIG 转折点,vzigV 为转向幅度百分比,isUp 表示当前为上升段的高点
     */
    private void findZigNum(List<QuoteData> quoteData, float vzigV, float price, boolean isUp, List<Integer> zigArray, int index) {
        // turned becomes false only when the scan below reaches the first higher close without
        // meeting turnPrice. For a high search, beyondIndex is the first later bar closing above
        // price, and turnPrice is price cut by vzigV percent. Each call appends at most one pivot,
        // recursing otherwise.
        boolean turned = true;
        if (isUp) {
            int turnIndex = index + 1;
            int beyondIndex = turnIndex;
            boolean hasBeyond;
            //之后第一个收盘价高于当前价的周期
            while (true) {
                // Reaching the end means no higher close follows; beyondIndex 0 is then only a
                // marker.
                if (beyondIndex >= quoteData.size()) {
                    beyondIndex = 0;
                    hasBeyond = false;
                    break;
                }
                if (quoteData.get(beyondIndex).getClose() > price) {
                    hasBeyond = true;
                    break;
                }
                beyondIndex++;
            }
            float turnPrice = (100 - vzigV) * price / 100;
            // With no higher close ahead, index is the high pivot even if price never falls by
            // vzigV. The turn bar is the first later bar closing at or below turnPrice, if there
            // is one.
            if (!hasBeyond) {
                zigArray.add(index);
                if (vzigV == 16f) {
                    zig16UpDownArray.add(1);
                }
                //之后第一个回落到转向价的周期
                while (true) {
                    if (turnIndex >= quoteData.size()) {
                        turnIndex = 0;
                        break;
                    }
                    if (quoteData.get(turnIndex).getClose() <= turnPrice) {
                        break;
                    }
                    turnIndex++;
                }
                // A turn bar is stored only when one is found. turnIndex 0 means none, and this
                // threshold's index fields then stay unchanged.
                if (turnIndex > 0 && quoteData.size() > turnIndex) {
                    if (vzigV == 6f) {
                        ture_Zig6V_dowm_index = turnIndex;
                        ture_Zig6V_up_index = 0;
                    } else if (vzigV == 16f) {
                        ture_Zig16V_dowm_index = turnIndex;
                        ture_Zig16V_up_index = 0;
                    } else if (vzigV == 22f) {
                        ture_Zig22V_dowm_index = turnIndex;
                        ture_Zig22V_up_index = 0;
                    } else if (vzigV == 51f) {
                        ture_Zig51V_dowm_index = turnIndex;
                        ture_Zig51V_up_index = 0;
                    } else if (vzigV == 72f) {
                        ture_Zig72V_dowm_index = turnIndex;
                        ture_Zig72V_up_index = 0;
                    }
                }
                return;
            }
            //在出现更高价之前是否已回落到转向价
            while (true) {
                // The scan stops at the first higher close. Example: price 100 and V=6 give
                // turnPrice 94. Later closes of 98, 93 and 105 meet 94 at the 93 bar before 105,
                // so index becomes a high pivot and the 93 bar becomes the turn bar that starts
                // the next low search.
                if (turnIndex >= beyondIndex) {
                    turned = false;
                    turnIndex = 0;
                    break;
                }
                if (quoteData.get(turnIndex).getClose() <= turnPrice) {
                    break;
                }
                turnIndex++;
            }
            if (turned) {
                zigArray.add(index);
                if (vzigV == 16f) {
                    zig16UpDownArray.add(1);
                }
                if (turnIndex > 0 && quoteData.size() > turnIndex) {
                    if (vzigV == 6f) {
                        ture_Zig6V_dowm_index = turnIndex;
                        ture_Zig6V_up_index = 0;
                    } else if (vzigV == 16f) {
                        ture_Zig16V_dowm_index = turnIndex;
                        ture_Zig16V_up_index = 0;
                    } else if (vzigV == 22f) {
                        ture_Zig22V_dowm_index = turnIndex;
                        ture_Zig22V_up_index = 0;
                    } else if (vzigV == 51f) {
                        ture_Zig51V_dowm_index = turnIndex;
                        ture_Zig51V_up_index = 0;
                    } else if (vzigV == 72f) {
                        ture_Zig72V_dowm_index = turnIndex;
                        ture_Zig72V_up_index = 0;
                    }
                }
                return;
            }
            // With no reversal before a higher close, the high moves to that bar and the search
            // repeats there, one recursion level for each successive higher close.
            if (beyondIndex > 0 && quoteData.size() > beyondIndex) {
                findZigNum(quoteData, vzigV, quoteData.get(beyondIndex).getClose(), true, zigArray, beyondIndex);
            }
            return;
        }
        // The low search mirrors the high search: beyond is the first lower close, and turnPrice
        // is price raised by vzigV percent. For example, price 50 and V=22 give 61. The turn bar
        // found is stored as the start of the next high search.
        int turnIndex = index + 1;
        int beyondIndex = turnIndex;
        boolean hasBeyond;
        //之后第一个收盘价低于当前价的周期
        while (true) {
            if (beyondIndex >= quoteData.size()) {
                beyondIndex = 0;
                hasBeyond = false;
                break;
            }
            if (quoteData.get(beyondIndex).getClose() < price) {
                hasBeyond = true;
                break;
            }
            beyondIndex++;
        }
        float turnPrice = (vzigV + 100) * price / 100;
        if (!hasBeyond) {
            zigArray.add(index);
            if (vzigV == 16f) {
                zig16UpDownArray.add(-1);
            }
            //之后第一个反弹到转向价的周期
            while (true) {
                if (turnIndex >= quoteData.size()) {
                    turnIndex = 0;
                    break;
                }
                if (quoteData.get(turnIndex).getClose() >= turnPrice) {
                    break;
                }
                turnIndex++;
            }
            if (turnIndex > 0 && quoteData.size() > turnIndex) {
                if (vzigV == 6f) {
                    ture_Zig6V_dowm_index = 0;
                    ture_Zig6V_up_index = turnIndex;
                } else if (vzigV == 16f) {
                    ture_Zig16V_dowm_index = 0;
                    ture_Zig16V_up_index = turnIndex;
                } else if (vzigV == 22f) {
                    ture_Zig22V_dowm_index = 0;
                    ture_Zig22V_up_index = turnIndex;
                } else if (vzigV == 51f) {
                    ture_Zig51V_dowm_index = 0;
                    ture_Zig51V_up_index = turnIndex;
                } else if (vzigV == 72f) {
                    ture_Zig72V_dowm_index = 0;
                    ture_Zig72V_up_index = turnIndex;
                }
            }
        } else {
            //在出现更低价之前是否已反弹到转向价
            while (true) {
                if (turnIndex >= beyondIndex) {
                    turned = false;
                    turnIndex = 0;
                    break;
                }
                if (quoteData.get(turnIndex).getClose() >= turnPrice) {
                    break;
                }
                turnIndex++;
            }
            if (turned) {
                zigArray.add(index);
                if (vzigV == 16f) {
                    zig16UpDownArray.add(-1);
                }
                if (turnIndex > 0 && quoteData.size() > turnIndex) {
                    if (vzigV == 6f) {
                        ture_Zig6V_dowm_index = 0;
                        ture_Zig6V_up_index = turnIndex;
                    } else if (vzigV == 16f) {
                        ture_Zig16V_dowm_index = 0;
                        ture_Zig16V_up_index = turnIndex;
                    } else if (vzigV == 22f) {
                        ture_Zig22V_dowm_index = 0;
                        ture_Zig22V_up_index = turnIndex;
                    } else if (vzigV == 51f) {
                        ture_Zig51V_dowm_index = 0;
                        ture_Zig51V_up_index = turnIndex;
                    } else if (vzigV == 72f) {
                        ture_Zig72V_dowm_index = 0;
                        ture_Zig72V_up_index = turnIndex;
                    }
                }
            } else if (beyondIndex > 0 && quoteData.size() > beyondIndex) {
                findZigNum(quoteData, vzigV, quoteData.get(beyondIndex).getClose(), false, zigArray, beyondIndex);
            }
        }
    }


    /**
     * Returns the zigzag line at calbarIndex by linear interpolation between pivot closes. On a
     * pivot it is that bar's close. Before the first pivot the line runs from bar 0's close, and
     * after the last pivot it runs to the final bar's close. A negative index or an empty pivot
     * list gives 0.
     */
    private float getZigValueIndex(List<QuoteData> quoteData, int calbarIndex, List<Integer> zigArray) {
        float zigV = 0;

        if (calbarIndex < 0) {
            return zigV;
        }

        if (zigArray.size() == 0) {
            return zigV;
        }

        for (int i = 0; i < zigArray.size(); i++) {
            int yuanbarindex = zigArray.get(i);

            if (calbarIndex == yuanbarindex) {
                return quoteData.get(calbarIndex).getClose();
            }

            if (calbarIndex < yuanbarindex) {
                if (i == 0) {
                    QuoteData xpdv = quoteData.get(0);
                    // Example: bar 0 closes at 100 and the first pivot is bar 10 closing at 80, so
                    // bar 5 gives 100 + (80 - 100) * 5 / 10 = 90. The int operands join after the
                    // float product, so the division is in floating point.
                    zigV = xpdv.getClose() + (quoteData.get(yuanbarindex).getClose() - xpdv.getClose()) * calbarIndex / (yuanbarindex);
                    break;
                } else {
                    int shangi = zigArray.get(i - 1);
                    QuoteData xpdv = quoteData.get(shangi);
                    zigV = xpdv.getClose() + (quoteData.get(yuanbarindex).getClose() - xpdv.getClose()) * (calbarIndex - shangi) / (yuanbarindex - shangi);
                    break;
                }
            } else {
                // Only the last pivot extends the line to the final bar; for earlier pivots the
                // loop moves on to the next one.
                if (i == zigArray.size() - 1) {
                    QuoteData xpdv = quoteData.get(yuanbarindex);
                    zigV = xpdv.getClose() + (quoteData.get(quoteData.size() - 1).getClose() - xpdv.getClose()) * (calbarIndex - yuanbarindex) / (quoteData.size() - 1 - yuanbarindex);
                    break;
                }
            }

        }

        return zigV;
    }

    /**
     * Reads zig16UpDownArray at the pivot's position in zig16Arr. The size check makes a short list give false.
     */
    private boolean isDownPoint(int index) {
        // Checks every zig16Arr entry equal to index; a pivot listed more than once is tested at
        // each occurrence.
        for (int i = 0; i < zig16Arr.size(); i++) {
            int orgin = zig16Arr.get(i);
            if (index == orgin) {
                if (i < zig16UpDownArray.size() && zig16UpDownArray.get(i) == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 计算全部周期的买卖点(数据量变化时重新计算),并绘制可见区间内的买卖标记
     */
    public void drawDkqsData(Canvas c, List<QuoteData> quoteData, int startCount, int maxCount, boolean isShow) {
        // All flags are rebuilt from bar 0 only when the list size differs from the cached one, so
        // a list of the same size with changed values keeps the old flags. Recomputation must run
        // in ascending bar order after resetData.
        if (preQuoteListSize != quoteData.size()) {
            preQuoteListSize = quoteData.size();
            bsList.clear();
            resetData();
            for (int i = 0; i < quoteData.size(); i++) {
                BsPair bsPair = calWithIndex(quoteData, i);
                bsList.add(bsPair);
            }
        }

        // Reads bsList for bars startCount to maxCount-1, so maxCount must not exceed the list
        // size. x is relative to startCount, as in the first overload.
        for (int i = startCount; i < maxCount; i++) {
            BsPair bsPair = bsList.get(i);
            if (bsPair.isSell) {
                float[] point = new float[]{i - startCount, quoteData.get(i).getHigh()};
                trans.pointValuesToPixel(point);//记录一个坐标点
                // The sell icon sits above the bar with its bottom edge at the high's pixel y, and
                // the buy icon hangs below with its top edge at the low. The half width uses
                // integer division, so an odd width shifts the icon by half a pixel.
                c.drawBitmap(colorK, point[0] - (colorK.getWidth() / 2), point[1] - colorK.getHeight(), paint);
            }
            if (bsPair.isbuy) {
                float[] point = new float[]{i - startCount, quoteData.get(i).getLow()};
                trans.pointValuesToPixel(point);//记录一个坐标点
                c.drawBitmap(colourD, point[0] - (colourD.getWidth() / 2), point[1], paint);
            }
        }
    }
}
