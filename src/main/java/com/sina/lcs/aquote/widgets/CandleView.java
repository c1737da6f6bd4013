/*
 * Draws a candlestick chart of CandleData on a fixed grid of 50 slots. It outlines a faint red
 * dashed panel over the first 30 slots and a grey dashed panel over the rest, shows a
 * mode-dependent hint in the right panel, and adds date and price labels. setData stores the list
 * and mode and requests layout. onMeasure then derives slot widths, reserves a bottom strip for
 * dates and widens the price range, and onDraw paints everything from those measured fields.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.bean.CandleData;
import com.sina.lcs.quotation.R;

import java.util.List;

@NBSInstrumented
public class CandleView extends View {
    public static int MODE_DEFAULT = -1;  //页面默认
    /**
     * Never assigned, so it holds the int default 0; drawHint returns early for it just as for
     * MODE_DEFAULT.
     */
    public static int MODE_CURRENT;
    public static int MODE_LOCKED = 1;  //显示锁
    public static int MODE_MORE = 2; //更多
    private OnCandleClickListener mOnCandleClickListener;
    private Paint mPathPaint, mShadowPaint, mHintPaint, mLabelPaint, mStrokePaint, mSolidPaint;
    private PathEffect mStrokePathEffect;
    private float mWidth, mHeight, mBodyWidth = 0;//不包含蜡烛间隔的宽度
    private float mHiValue, mLowValue, mBetweenValue; //最高值， 最低值， 最高值与最低值的差距
    private float mTextHeight, mTextBottom, mTextBaseLine, mSpaceWidth;
    /**
     * Held as passed to setData, or as a full-range subList view of that list; onMeasure and
     * onDraw read it directly.
     */
    private List<CandleData> mData;
    private static int COLOR_RED = Color.parseColor("#ff484a");
    private static int COLOR_GREEN = Color.parseColor("#49c18e");
    private static int COLOR_LABLE = Color.parseColor("#333333");
    private static int TARGET_NUM = 20;
    private static int COLOR_STOKE_RED = Color.parseColor("#ff484a");
    private static int COLOR_STOKE_GREY = Color.parseColor("#e6e6e6");
    private static int SHADOW_WIDTH = 3;
    private static int STOKE_WIDTH = 2;
    private static float mBodySpace = 0.1f; //蜡烛间隔：蜡烛宽度比例
    /**
     * Fixed slot count: body widths come from it, not from the data length, and 3/5 of it places
     * the panel boundary.
     */
    private static int candleNumber = 50; //蜡烛数量

    private int mMode;

    public CandleView(Context context) {
        this(context, null);
    }

    public CandleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setData(List<CandleData> data, OnCandleClickListener clickListener) {
        setData(data, MODE_DEFAULT, clickListener);
    }

    public void setData(List<CandleData> data, int mode, OnCandleClickListener clickListener) {
        mMode = mode;
        mOnCandleClickListener = clickListener;
        // Null or empty data only replaces mData. The high and low start at the first candle's high
        // and low, so the onMeasure scan can only widen them.
        if (data != null && !data.isEmpty()) {
            // In this case the list becomes subList(0, size), a view that still covers every
            // element; longer lists in default mode are kept as they are.
            if (mMode != MODE_DEFAULT || data.size() <= 30) {
                data = data.subList(0, data.size());
            }
            mHiValue = (float) data.get(0).getHiPri();
            mLowValue = (float) data.get(0).getLoPri();
            // Triggers onMeasure, which scans every candle to widen this high and low and
            // recomputes the range used for vertical scaling.
            requestLayout();
        }
        mData = data;
    }

    private void init() {
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setStyle(Paint.Style.FILL);

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setStrokeWidth(SHADOW_WIDTH);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(STOKE_WIDTH);

        mSolidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSolidPaint.setStyle(Paint.Style.FILL);
        mSolidPaint.setColor(COLOR_STOKE_RED);
        mSolidPaint.setAlpha(25);

        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHintPaint.setColor(COLOR_LABLE);
        float density = getResources().getDisplayMetrics().density;
        mHintPaint.setTextSize(14 * density);

        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density1 = getContext().getResources().getDisplayMetrics().density;
        mLabelPaint.setTextSize(12 * density1);
        Paint.FontMetrics fontMetrics = mLabelPaint.getFontMetrics();
        // Height of one label line; onMeasure subtracts it from the view height to leave a strip
        // for the date labels.
        mTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTextBottom = fontMetrics.bottom;

        // Taps go to whatever listener the latest setData supplied, if any, and are then passed to
        // the analytics helper.
        setOnClickListener(v -> {
            if (mOnCandleClickListener != null) {
                mOnCandleClickListener.onClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (candleNumber <= 0) return;
        // Fifty bodies plus 49 gaps of 0.1 body fill the width exactly: for a width of 1000 the
        // divisor is 50 + 4.9 = 54.9, giving bodies of about 18.2 and gaps of about 1.8.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The baseline comes from the full height before it is reduced, so date text sits in the
        // bottom strip with its descent on the edge.
        mTextBaseLine = mHeight - mTextBottom;
        mHeight = mHeight - mTextHeight;
        //*************计算蜡烛的宽度，除蜡烛间隔外***********
        mBodyWidth = mWidth / (candleNumber + (candleNumber - 1) * mBodySpace);
        //蜡烛间的间隔
        mSpaceWidth = mBodyWidth * mBodySpace;
        if (mData != null && !mData.isEmpty()) {
            for (CandleData candleData : mData) {
                if (candleData.getHiPri() > mHiValue)
                    mHiValue = (float) candleData.getHiPri();
                if (candleData.getLoPri() < mLowValue)
                    mLowValue = (float) candleData.getLoPri();
            }
        }
        //最高值与最低值的差值
        mBetweenValue = mHiValue - mLowValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = drawBackground(canvas);
        if (path != null) {
            drawStoke(canvas, path);
        }
        drawHint(canvas);
        // Candles and labels need at least two entries; with zero or one entry only the panels and
        // hint appear.
        if (mData != null && mData.size() > 1) {
            for (int index = 0; index < mData.size(); index++) {
                drawCandle(index, canvas);
            }
            drawLable(canvas);
        }
    }

    private Path drawBackground(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // 50 * 3 / 5 - 1 is 29 in integer arithmetic, so the panel edge falls one pixel past the
        // 30th body; drawStoke, drawHint and drawLable recompute this same boundary.
        float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
        pathLeft = pathLeft + mBodyWidth + 1;
        mStrokePaint.setColor(COLOR_STOKE_RED);
        Path path = new Path();
        path.moveTo(1, 1);
        path.lineTo(pathLeft, 1);
        path.lineTo(pathLeft, mHeight - 1);
        path.lineTo(1, mHeight - 1);
        path.close();
        canvas.drawPath(path, mSolidPaint);
        return path;
    }

    private void drawStoke(Canvas canvas, Path path) {
        float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
        pathLeft = pathLeft + mBodyWidth + 1;
        // Dashes of 10 pixels with 8-pixel gaps; the red color set in drawBackground is still on
        // the paint for this first outline.
        mStrokePathEffect = new DashPathEffect(new float[]{10, 8}, 0);
        mStrokePaint.setPathEffect(mStrokePathEffect);
        canvas.drawPath(path, mStrokePaint);
        // The grey path is left open, so its left side is not drawn and the red outline alone
        // marks the boundary.
        Path pathGrey = new Path();
        pathGrey.moveTo(pathLeft, 1);
        pathGrey.lineTo(mWidth - 1, 1);
        pathGrey.lineTo(mWidth - 1, mHeight);
        pathGrey.lineTo(pathLeft, mHeight);
        mStrokePathEffect = new DashPathEffect(new float[]{10, 8}, 0);
        mStrokePaint.setPathEffect(mStrokePathEffect);
        mStrokePaint.setColor(COLOR_STOKE_GREY);
        canvas.drawPath(pathGrey, mStrokePaint);
    }

    private void drawHint(Canvas canvas) {
        // Only MODE_LOCKED and other modes such as MODE_MORE reach the drawing below.
        if (mMode == MODE_CURRENT || mMode == MODE_DEFAULT) return;
        float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
        pathLeft = pathLeft + mBodyWidth + 1;
        if (mMode == MODE_LOCKED) {
            Drawable drawable = getResources().getDrawable(R.drawable.similar_back_icon);
            float lockWidth = drawable.getMinimumWidth();
            float lockHeight = drawable.getMinimumHeight();
            Paint.FontMetrics fontMetrics = mHintPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;
            float lockLeft = pathLeft + (mWidth - pathLeft - lockWidth) / 2;
            // Icon and text are centered horizontally between the boundary and mWidth, and the
            // icon-plus-text stack is centered vertically in the full view height.
            float lockTop = (getHeight() - lockHeight - textHeight) / 2;
            // Subtracting fontMetrics.top, which is negative, puts the top of the text right under
            // the icon.
            canvas.drawText("点击解锁",  pathLeft + (mWidth - pathLeft - mHintPaint.measureText("点击解锁")) / 2,
                    lockTop + lockHeight - fontMetrics.top, mHintPaint);
            canvas.drawBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.similar_back_icon),
                    lockLeft, lockTop, mHintPaint);
        } else {
            float variedY = getHeight() / 2;
            canvas.drawText("查看详情>", pathLeft + (mWidth - pathLeft - mHintPaint.measureText("查看详情>")) / 2,
                    variedY, mHintPaint);
        }
    }

    //底部的两个日期标记
    private void drawLable(Canvas canvas) {
        // Fewer than 30 candles: the first trading day goes at the far left and a dash placeholder
        // ends 3 pixels before the panel boundary.
        if (mData != null && mData.size() < 30 && mData.size() > 1) {
            mLabelPaint.setColor(COLOR_LABLE);
            float density = getContext().getResources().getDisplayMetrics().density;
            mLabelPaint.setTextSize(12 * density);
            CandleData firstMode = mData.get(0);
            if (firstMode != null && !TextUtils.isEmpty(firstMode.getTradingDay())) {
                canvas.drawText(firstMode.getTradingDay(), 0, mTextBaseLine, mLabelPaint);
            }
            float pathLeft = getPathLeft(candleNumber * 3 / 5 - 1);
            pathLeft = pathLeft + mBodyWidth + 1;
            canvas.drawText("--", pathLeft - mLabelPaint.measureText("--") - 3, mTextBaseLine, mLabelPaint);
        }
        // 30 or more: the 30th candle's trading day is right-aligned 3 pixels before the boundary,
        // matching the red panel's 30 slots.
        if (mData != null && mData.size() > 29) {
            mLabelPaint.setColor(COLOR_LABLE);
            float density = getContext().getResources().getDisplayMetrics().density;
            mLabelPaint.setTextSize(12 * density);
            CandleData firstMode = mData.get(0);
            if (firstMode != null && !TextUtils.isEmpty(firstMode.getTradingDay())) {
                canvas.drawText(firstMode.getTradingDay(), 0, mTextBaseLine, mLabelPaint);
            }
            CandleData labelThisMode = mData.get(29);
            if (labelThisMode != null && !TextUtils.isEmpty(labelThisMode.getTradingDay())) {
                float pathLeft = getPathLeft(29);
                pathLeft = pathLeft + mBodyWidth + 1;
                float pathRight = pathLeft;
                float centerX = pathRight - mLabelPaint.measureText(labelThisMode.getTradingDay());
                canvas.drawText(labelThisMode.getTradingDay(), centerX - 3, mTextBaseLine, mLabelPaint);
            }
            // Only with candles past the 30th is the red follow-up text drawn, starting midway
            // between that date's left edge and mWidth, with ticks at the boundary and right edge
            // and a line through the strip broken 5 pixels around the text.
            if (mData.size() > 30) {
                float pathLeft = getPathLeft(29);
                pathLeft = pathLeft + mBodyWidth + 1;
                float pathRight = pathLeft;
                float centerX = pathRight - mLabelPaint.measureText(labelThisMode.getTradingDay());
                mLabelPaint.setColor(COLOR_STOKE_RED);
                float textX = (mWidth - centerX) / 2;
                canvas.drawText("后续走势", centerX + textX, mTextBaseLine, mLabelPaint);
                float drawY = mHeight + mTextHeight / 2;
                canvas.drawLine(pathLeft, mHeight + 3, pathLeft, getHeight() - 3, mLabelPaint);
                canvas.drawLine(mWidth - 1, mHeight + 3, mWidth - 1, getHeight() - 3, mLabelPaint);
                canvas.drawLine(pathLeft, drawY, centerX + textX - 5, drawY, mLabelPaint);
                canvas.drawLine(centerX + textX + mLabelPaint.measureText("后续走势") + 5, drawY, mWidth, drawY, mLabelPaint);
            }
        }
        // The range's high goes at the chart's top-left and its low at the chart bottom; the
        // smaller text size stays on the paint until the next pass resets it.
        if (mData != null && mData.size() > 1) {
            mLabelPaint.setColor(COLOR_LABLE);
            float density = getContext().getResources().getDisplayMetrics().density;
            mLabelPaint.setTextSize(11 * density);
            Paint.FontMetrics fontMetrics = mLabelPaint.getFontMetrics();
            canvas.drawText(mHiValue + "", 2, -fontMetrics.top, mLabelPaint);
            canvas.drawText(mLowValue + "", 2, mHeight - fontMetrics.bottom, mLabelPaint);
        }
    }

    private void drawCandle(int index, Canvas canvas) {
        if (canvas == null || index < 0) return;
        if (mData == null || index > mData.size() || mData.get(index) == null) {
            return;
        }
        CandleData mode = mData.get(index);
        int pathColor;
        // Close below open is green and above is red; a flat candle uses the previous close, e.g.
        // open 10 and close 10 give red for a previous close of 9.5 and green for 10.5.
        if (mode.getClPri() < mode.getOpPri()) {
            pathColor = COLOR_GREEN;
        } else if (mode.getClPri() > mode.getOpPri()) {
            pathColor = COLOR_RED;
        } else {
            if (mode.getPreClPri() < mode.getOpPri()) {
                pathColor = COLOR_RED;
            } else {
                pathColor = COLOR_GREEN;
            }
        }

        mPathPaint.setColor(pathColor);
        mShadowPaint.setColor(pathColor);

        //left
        float pathLeft = getPathLeft(index);
        //right
        float pathRight = pathLeft + mBodyWidth;
        //开盘价与收盘价的高低不同，顶部会不同
        float pathTop = getValuePosition((float) (mode.getOpPri() - mode.getClPri() > 0 ? mode.getOpPri() : mode.getClPri()));
        //bottom
        float pathBottom = getValuePosition((float) (mode.getOpPri() - mode.getClPri() > 0 ? mode.getClPri() : mode.getOpPri()));
        //如果两个值相等，则画笔不能重合，加上一个像素
        if (pathTop == pathBottom) {
            pathBottom += 1;
            pathTop -= 1;
        }

        //阴影
        float shadowTop = getValuePosition((float) mode.getHiPri());
        float shadowBottom = getValuePosition((float) mode.getLoPri());
        float shadowX = (pathLeft + pathRight) / 2;
        // The wick is drawn first so the body covers its middle; it runs from high to low at the
        // slot's center.
        canvas.drawLine(shadowX, shadowTop, shadowX, shadowBottom, mShadowPaint);

        Path path = new Path();
        path.moveTo(pathLeft, pathTop);
        path.lineTo(pathRight, pathTop);
        path.lineTo(pathRight, pathBottom);
        path.lineTo(pathLeft, pathBottom);
        path.close();
        ///////*************绘制*********////////
        canvas.drawPath(path, mPathPaint);
    }

    private float getPathLeft(int index) {
        // Slot 0 starts at x = 0 and each later slot moves by one body plus one gap; with body
        // 18.2 and gap 1.8, slot 29 starts at 580.
        return (mBodyWidth + mSpaceWidth) * index;
    }

    /***
     * 通过值获取坐标
     */
    private float getValuePosition(float value) {
        // A zero range, as with a single candle whose high equals its low, would divide by zero,
        // so every value is placed at the top instead.
        if (mBetweenValue == 0) return 0;
        // Linear map from the low at the chart bottom to the high at y = 0: with low 10, high 20
        // and chart height 200, a value of 15 gives 200 - 5 * 200 / 10 = 100.
        return mHeight - (value - mLowValue) * mHeight / mBetweenValue;
    }

    public interface OnCandleClickListener {
        void onClick();
    }
}
