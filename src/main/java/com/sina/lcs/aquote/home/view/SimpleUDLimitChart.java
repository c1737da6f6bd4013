/*
 * Plots two polylines of limitUp and limitDown counts on a fixed x scale of 240 slots, scaled so
 * min sits on the bottom edge and max on the top edge. Either setDataList overload copies the
 * values into dataList, computes max and min, and invalidates the view. onDraw then rebuilds uPath
 * and dPath through drawData. When autoFit is on and the view is narrower than 240 px, it uses
 * drawFitData instead, which averages neighbouring points in pairs. A value below zero marks a
 * point as missing, and that point repeats the previous Y.
 */
package com.sina.lcs.aquote.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 简单的涨跌停数量折线图
 */
public class SimpleUDLimitChart extends View {

    /**
     * This is a non-static inner class, so code outside creates it through a chart instance, e.g.
     * chart.new Data(5, 2).
     */
    public class Data {
        int limitUp;
        int limitDown;

        public Data(int limitUp, int limitDown) {
            this.limitUp = limitUp;
            this.limitDown = limitDown;
        }
    }

    /**
     * The x step is the width divided by this count, not by the list size, so a shorter list fills
     * only the left part of the view.
     */
    private static final int MAX_DATA_SIZE = 240;
    private int limitUpColor;
    private int limitDownColor;
    private List<Data> dataList;
    /**
     * max and min are -1 while no data is set, and each setDataList call computes them again.
     */
    private int max;
    private int min;
    private boolean autoFit = true;

    private Paint mPaint;
    private Path uPath, dPath;

    public SimpleUDLimitChart(Context context) {
        this(context, null);
    }

    public SimpleUDLimitChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleUDLimitChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleUDLimitChart);
        limitUpColor = typedArray.getColor(R.styleable.SimpleUDLimitChart_color_limit_up, Color.RED);
        limitDownColor = typedArray.getColor(R.styleable.SimpleUDLimitChart_color_limit_down, Color.GREEN);
        typedArray.recycle();

        dataList = new ArrayList<>();
        uPath = new Path();
        dPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics()));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (dataList.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        uPath.reset();
        dPath.reset();
        int dvalue = max - min;
        // Example with height 100, min 10 and max 60: dvalueY = 2 px per unit. When max equals min
        // it is 0, and every point lies on the bottom edge.
        double dvalueY = dvalue == 0 ? 0 : getHeight() * 1d / dvalue;
        double dvalueX;
        // Example with width 200: fit mode, dvalueX = 200 / 121 ≈ 1.65. With width 480: dvalueX =
        // 2, so the 240th point lands at x = 480.
        boolean needAutoFit = autoFit && MAX_DATA_SIZE > getWidth();
        if (needAutoFit) {
            dvalueX = getWidth() * 1d / (MAX_DATA_SIZE / 2 + 1);
        } else {
            dvalueX = getWidth() * 1d / MAX_DATA_SIZE;
        }

        // 绘制
        if (!needAutoFit) {
            drawData(dvalueX, dvalueY);
        } else {
            drawFitData(dvalueX, dvalueY);
        }

        mPaint.setColor(limitUpColor);
        canvas.drawPath(uPath, mPaint);
        mPaint.setColor(limitDownColor);
        canvas.drawPath(dPath, mPaint);
        super.onDraw(canvas);
    }


    private void drawData(double dvalueX, double dvalueY) {
        final int HEIGHT = getHeight();
        // 负值沿用上一个点的Y
        float currentYUp = -1;
        float currentYDown = -1;
        int index = 0;
        for (Data data : dataList) {
            int upLimit = data.limitUp;
            int lowerLimit = data.limitDown;
            if (upLimit >= 0) {
                // Example with height 100, min 10 and dvalueY 2: a value of 35 gives y = 100 - 50
                // = 50.
                currentYUp = HEIGHT - (float) ((upLimit - min) * dvalueY);
            }
            if (lowerLimit >= 0) {
                currentYDown = HEIGHT - (float) ((lowerLimit - min) * dvalueY);
            }
            index++;
            // x starts one step in from the left; the first point of each path is a moveTo and the
            // rest are lineTo.
            if (index == 1) {
                uPath.moveTo((float) (index * dvalueX), currentYUp);
                dPath.moveTo((float) (index * dvalueX), currentYDown);
            } else {
                uPath.lineTo((float) (index * dvalueX), currentYUp);
                dPath.lineTo((float) (index * dvalueX), currentYDown);
            }
        }

    }

    private void drawFitData(double dvalueX, double dvalueY) {
        final int HEIGHT = getHeight();
        int index = 0;
        // 负值沿用上一个点的Y
        float currentYUp = -1;
        float currentYDown = -1;
        if (dataList.size() == 1) {
            // 如果只有一个点
            Data data = dataList.get(0);
            // With one item, the raw values are used without the negative check, and only the
            // start position at x = 0 is set.
            currentYUp = HEIGHT - (float) ((data.limitUp - min) * dvalueY);
            currentYDown = HEIGHT - (float) ((data.limitDown - min) * dvalueY);
            uPath.moveTo((float) (0 * dvalueX), currentYUp);
            dPath.moveTo((float) (0 * dvalueX), currentYDown);
            return;
        } else {
            int upLimitAvg;
            int lowerLimitAvg;
            // 每两个点取平均值
            for (int i = 1; i < dataList.size(); i += 2) {
                Data data = dataList.get(i);
                Data data2 = dataList.get(i - 1);
                upLimitAvg = avgOfPresent(data.limitUp, data2.limitUp);
                lowerLimitAvg = avgOfPresent(data.limitDown, data2.limitDown);
                if (upLimitAvg >= 0) {
                    currentYUp = HEIGHT - (float) ((upLimitAvg - min) * dvalueY);
                }
                if (lowerLimitAvg >= 0) {
                    currentYDown = HEIGHT - (float) ((lowerLimitAvg - min) * dvalueY);
                }
                index++;
                if (index == 1) {
                    uPath.moveTo((float) (index * dvalueX), currentYUp);
                    dPath.moveTo((float) (index * dvalueX), currentYDown);
                } else {
                    uPath.lineTo((float) (index * dvalueX), currentYUp);
                    dPath.lineTo((float) (index * dvalueX), currentYDown);
                }
            }
            // An odd-sized list leaves its last item unpaired. It is joined at the same x as the
            // last pair, giving a vertical step. Example with 5 items: the pairs land at steps 1
            // and 2, and item 4 also lands at step 2.
            if ((dataList.size() & 1) == 1) {
                Data data = dataList.get(dataList.size() - 1);
                if (data.limitUp >= 0) {
                    currentYUp = HEIGHT - (float) ((data.limitUp - min) * dvalueY);
                }
                if (data.limitDown >= 0) {
                    currentYDown = HEIGHT - (float) ((data.limitDown - min) * dvalueY);
                }
                uPath.lineTo((float) (index * dvalueX), currentYUp);
                dPath.lineTo((float) (index * dvalueX), currentYDown);
            }

        }
    }

    /**
     * Averages the values that are not negative; if both are negative it returns b, so the caller
     * keeps the previous Y. Integer division truncates, e.g. 3 and 4 give 3.
     */
    private static int avgOfPresent(int a, int b) {
        if (a < 0) {
            return b;
        }
        if (b < 0) {
            return a;
        }
        return (a + b) / 2;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    /**
     * 传入
     *
     * @param dataList 一个预构建的数据集合
     */
    public void setDataList(List<Data> dataList) {
        // The reset comes before the null check, so null or empty input clears the chart.
        this.dataList.clear();
        max = -1;
        min = -1;
        if (dataList == null || dataList.isEmpty()) {
            invalidate();
            return;
        }
        // Elements go into the view's own list, so later size changes to the caller's list do not
        // affect it; the Data objects themselves are shared.
        this.dataList.addAll(dataList);
        Data limit = dataList.get(0);
        // max covers every value. min starts from the first item's smaller value, which may be
        // zero or negative, and after that only items whose smaller value is above zero lower it.
        max = Math.max(limit.limitDown, limit.limitUp);
        min = Math.min(limit.limitDown, limit.limitUp);
        for (Data data : dataList) {
            int currentMax = Math.max(data.limitDown, data.limitUp);
            max = Math.max(max, currentMax);
            int currentMin = Math.min(data.limitDown, data.limitUp);
            if (currentMin > 0) {
                min = Math.min(currentMin, min);
            }
        }
        invalidate();
    }


    /**
     * 传入涨停、跌停数量的两个列表
     *
     * @param upLimit   涨停数量列表
     * @param lowerLimit 跌停数量列表
     */
    public void setDataList(List<Integer> upLimit, List<Integer> lowerLimit) {
        this.dataList.clear();
        max = -1;
        min = -1;
        // A null list on either side clears the chart.
        if (upLimit == null || lowerLimit == null) {
            invalidate();
            return;
        }
        boolean isFirst = true;
        int max2 = -1;
        int min2 = -1;
        int upLimitInt;
        int lowerLimitInt;
        Iterator<Integer> upIterator = upLimit.iterator();
        Iterator<Integer> lowerIterator = lowerLimit.iterator();
        Data data = null;
        // Pairs entries until the shorter list ends, and null entries become -1. Example with up
        // [5, null, 8] and down [2, 3]: the items are (5,2) and (-1,3), max is 5 and min stays 2,
        // because -1 is not above zero.
        while (upIterator.hasNext() && lowerIterator.hasNext()) {
            Integer coupLimit = upIterator.next();
            Integer clowerLimit = lowerIterator.next();
            upLimitInt = coupLimit == null ? -1 : coupLimit;
            lowerLimitInt = clowerLimit == null ? -1 : clowerLimit;

            max2 = Math.max(upLimitInt, lowerLimitInt);
            min2 = Math.min(upLimitInt, lowerLimitInt);
            if (isFirst) {
                max = max2;
                min = min2;
                isFirst = false;
            } else {
                max = Math.max(max, max2);
                if (min2 > 0) {
                    min = Math.min(min2, min);
                }
            }
            data = new Data(upLimitInt, lowerLimitInt);
            dataList.add(data);
        }
        invalidate();
    }

    /**
     * The colour setters only store the value; it is used the next time the view is drawn.
     */
    public void setLimitDownColor(int limitDownColor) {
        this.limitDownColor = limitDownColor;
    }

    public void setLimitUpColor(int limitUpColor) {
        this.limitUpColor = limitUpColor;
    }
}
