/*
 * Draws markers on a candlestick chart. A signal line goes at candles whose day matches the first
 * signal time in a shared view model, and up or down icons go at candles whose date appears in its
 * beat-date list. drawMagicalData walks the visible slice of quotes and fills an eight-value point
 * array for each candle. It converts that array to pixels with the transformer and passes it to
 * drawSignal and drawBand. Those methods fill signalLocation and mapStarts, which the getters
 * expose. After the pass, the OnDrawListener is told whether a signal was placed, placed for the
 * first time, or is out of view.
 */
package com.sina.lcs.quotation.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.ViewPortHandler;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.renderer.MainKlineBottomRender;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.model.DayKSignalModel;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class MainKlineBottomRenderImp implements MainKlineBottomRender {
    private boolean isDrawSignal;
    private Context mContext;
    private List<Rect> mapStarts;
    private Transformer mTransformer;
    /**
     * End point of the last signal line, in pixels; {-1, -1} means no position has been computed
     * yet, and any negative coordinate makes drawMagicalData report onOutDraw.
     */
    private int[] signalLocation = new int[]{-1, -1};
    private Paint signalPaint;
    private float phaseY;
    private QuotationDetailViewModel detailViewModel;
    /**
     * These are static, so every instance shares them; the constructor overwrites them from dp
     * units, so the initial numbers only hold until the first instance is built.
     */
    public static int SignalCircleRadius = 17;
    public static int SignalCircleMargin = 20;
    public static int SignalLineMaxLength = 40;
    private ViewPortHandler mViewPortHandler;
    private OnDrawListener onDrawListener;

    private Drawable starRedDrawable;
    private Drawable starGreenDrawable;
    private float dp;


    public MainKlineBottomRenderImp(Context context, Transformer trans, ChartAnimator animator
            , ViewPortHandler viewPortHandler, OnDrawListener onDrawListener) {
        this.mContext = context;
        this.mTransformer = trans;
        // Read once here, so later changes to the animator phase do not reach the drawn markers.
        this.phaseY = animator.getPhaseY();
        // The context must be a FragmentActivity or this cast throws; the view model is scoped to
        // that activity, so the signal data is shared with anything else in it that reads the
        // model.
        detailViewModel = new ViewModelProvider((FragmentActivity) context).get(QuotationDetailViewModel.class);
        signalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        signalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
        signalPaint.setColor(Color.parseColor("#2D83E0"));
        mViewPortHandler = viewPortHandler;
        this.onDrawListener = onDrawListener;

        // At density 2.0 these give a radius of 16, a margin of 30 and a maximum line length of 80
        // pixels.
        SignalCircleRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        SignalCircleMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));
        SignalLineMaxLength = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()));


        starRedDrawable = context.getResources().getDrawable(R.drawable.icon_quotation_turn_to_up);
        starGreenDrawable = context.getResources().getDrawable(R.drawable.icon_quotation_turn_to_down);
        dp = context.getResources().getDisplayMetrics().density;
        mapStarts = new ArrayList<>();
    }

    /**
     * Sets isDrawSignal only when a line was actually drawn; drawMagicalData resets the flag
     * before its loop and reads it afterwards.
     */
    private void drawSignal(Canvas canvas, float[] pts, QuoteData quoteData) {
        if (isDrawSignal(quoteData.getTime())) {
            realDrawSignal(canvas, pts);
            isDrawSignal = true;
        }
    }

    /**
     * Returns the beat-date entry whose year-month-day string equals the candle's calendar date,
     * or null when the band flag is off, the model has no beat dates, nothing matches, or a date
     * part fails to parse.
     */
    private DayKSignalModel.MagicalRangeBean.BeatDateBean findMagicalRange(DateTime t) {
        if (drawMiracleBand) {
            if (detailViewModel.dayKSignalModel.getValue() == null || detailViewModel.dayKSignalModel.getValue().getMagical_range() == null || detailViewModel.dayKSignalModel.getValue().getMagical_range().getBeat_date() == null) {
                return null;
            }
            // Fields are read in the DateTime's own time zone; Calendar months start at 0, hence
            // the +1.
            Calendar calendar = t.toCalendar(Locale.CHINA);
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            // The catch sits outside the loop, so one malformed number ends the whole search with
            // null instead of skipping just that entry.
            try {
                for (DayKSignalModel.MagicalRangeBean.BeatDateBean beatDateBean : detailViewModel.dayKSignalModel.getValue().getMagical_range().getBeat_date()) {
                    String time = beatDateBean.getDate();
                    String[] strings = time.split("-");
                    if (strings.length < 3) {
                        continue;
                    }
                    int beatY = Integer.parseInt(strings[0]);
                    int beatM = Integer.parseInt(strings[1]);
                    int beatD = Integer.parseInt(strings[2]);
                    if (y == beatY && m == beatM && d == beatD) {
                        return beatDateBean;
                    }
                }
            } catch (NumberFormatException n) {
                n.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Signal time in epoch milliseconds, cached from the first signal entry; 0 means not yet
     * parsed, so parsing is retried on every call until it succeeds, and after that later model
     * changes are not picked up.
     */
    private long signalTime = 0;

    /**
     * Two instants match when they share a day index after an eight-hour shift, e.g. t =
     * 57,600,000 ms gives (57,600,000 + 28,800,000) / 86,400,000 = 1, matching any signal time
     * from 57,600,000 up to but not including 144,000,000.
     */
    private boolean isDrawSignal(DateTime t) {
        if (signalTime == 0 && detailViewModel.dayKSignalModel.getValue() != null && detailViewModel.dayKSignalModel.getValue().getSignal() != null && !detailViewModel.dayKSignalModel.getValue().getSignal().isEmpty()) {
            DayKSignalModel.SignalBean signalBean = detailViewModel.dayKSignalModel.getValue().getSignal().get(0);
            if (signalBean != null) {
                try {
                    // The model gives seconds as a string; a non-numeric value leaves signalTime
                    // at 0.
                    signalTime = Long.parseLong(signalBean.getTime()) * 1000;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // compare calendar days in UTC+8
        return (t.getMillis() + 8 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000) == (signalTime + 8 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000);
    }

    /**
     * pts holds pixel positions: pts[0] is x, pts[1] the high and pts[7] the lower of open and
     * close, and the line starts 20 pixels beyond them.
     */
    private void realDrawSignal(Canvas canvas, float[] pts) {
        float top = pts[1] - 20;
        float bottom = pts[7] + 20;
        int x = (int) pts[0];
        // Canvas y grows downward, so a midpoint in the lower half of the content draws the line
        // upward, otherwise downward.
        if ((top + ((bottom - top) / 2)) > mViewPortHandler.contentHeight() / 2) {
            // The length is capped at SignalLineMaxLength and otherwise leaves room for the margin
            // and radius; e.g. top 300, margin 30, radius 16 and cap 80 give min(254, 80) = 80, so
            // the line runs from y 220 to 300 and signalLocation becomes (x, 220).
            float stopY = Math.min(top - SignalCircleMargin - SignalCircleRadius, SignalLineMaxLength);
            canvas.drawLine(x, top - stopY, x, top, signalPaint);
            // Within two radii of the right content edge, a leftward leg of 20 pixels plus the
            // radius is drawn and the reported x moves to its end.
            if (mViewPortHandler.contentRight() - x < SignalCircleRadius * 2) {
                canvas.drawLine(x, top - stopY, x - 20 - SignalCircleRadius, top - stopY, signalPaint);
                x = x - SignalCircleRadius - 20;
            }
            signalLocation[0] = x;
            signalLocation[1] = (int) (top - stopY);
        } else {
            // The same cap applies here, measured from the body bottom down to the content bottom.
            float stopY = Math.min(mViewPortHandler.contentBottom() - bottom - SignalCircleMargin - SignalCircleRadius, SignalLineMaxLength);
            canvas.drawLine(x, bottom, x, stopY + bottom, signalPaint);
            if (mViewPortHandler.contentRight() - x < SignalCircleRadius * 2) {
                canvas.drawLine(x, stopY + bottom, x - 20 - SignalCircleRadius, stopY + bottom, signalPaint);
                x = x - SignalCircleRadius - 20;
            }
            signalLocation[0] = x;
            signalLocation[1] = (int) (stopY + bottom);
        }
    }

    /**
     * Makes onFirstDraw fire once per renderer; later passes with a visible signal get
     * onCustomDraw.
     */
    private boolean firstDraw = true;

    /**
     * Returns the live array, so a caller holding it sees the values from later passes.
     */
    @Override
    public int[] getSignalPosition() {
        return signalLocation;
    }


    @Override
    public List<Rect> getBandPositions() {
        return mapStarts;
    }

    private boolean drawMiracleBand = true;

    /**
     * Icons are 14 dp squares centred on the candle x. Type "1" uses the red drawable placed 10
     * pixels below the low (pts[5]); any other type uses the green drawable ending 10 pixels above
     * the high (pts[1]). Each rect is kept in mapStarts for getBandPositions.
     */
    public void drawBand(Canvas canvas, float[] pts, QuoteData quoteData) {
        DayKSignalModel.MagicalRangeBean.BeatDateBean beatDateBean = findMagicalRange(quoteData.getTime());
        if (beatDateBean != null) {
            float x = pts[0];
            if ("1".equals(beatDateBean.getType())) {
                Rect rect = new Rect((int) (x - 7 * dp), (int) pts[5] + 10, (int) (x + 7 * dp), (int) (pts[5] + 10 + 14 * dp));
                mapStarts.add(rect);
                starRedDrawable.setBounds(rect);
                starRedDrawable.draw(canvas);
            } else {
                float y = pts[1];
                Rect rect = new Rect((int) (x - 7 * dp), (int) (y - 10 - 14 * dp), (int) (x + 7 * dp), (int) y - 10);
                mapStarts.add(rect);
                starGreenDrawable.setBounds(rect);
                starGreenDrawable.draw(canvas);
            }
        }
    }


    @Override
    public void drawMagicalData(Canvas canvas, List<QuoteData> allQuoteDatas, int startIndex, int endIndex) {
        // Cleared before the empty check so a pass with no data leaves no stale rects; an empty
        // list returns without any listener call.
        mapStarts.clear();
        if (CollectionUtils.isEmpty(allQuoteDatas)) {
            return;
        }
        isDrawSignal = false;

        // endIndex is exclusive, and indices outside the list size throw
        // IndexOutOfBoundsException.
        List<QuoteData> quoteDatas = allQuoteDatas.subList(startIndex, endIndex);

        float[] pts = new float[8];
        float open, close, high, low;
        int count = CollectionUtils.size(quoteDatas);
        for (int i = 0; i < count; i++) {
            QuoteData quoteData = quoteDatas.get(i);
            if (quoteData != null) {
                QuoteData kline = quoteData;
                open = kline.getOpen();
                close = kline.getClose();
                high = kline.getHigh();
                low = kline.getLow();
                // x is the index within the visible slice, not within allQuoteDatas, so the
                // transformer must map slice-relative positions.
                pts[0] = i;
                pts[2] = i;
                pts[4] = i;
                pts[6] = i;
                // Odd slots hold the high, body top, low and body bottom, with the larger of open
                // and close as the body top; equal values give a flat body.
                if (open > close) {
                    pts[1] = high * phaseY;
                    pts[3] = open * phaseY;
                    pts[5] = low * phaseY;
                    pts[7] = close * phaseY;
                } else if (open < close) {
                    pts[1] = high * phaseY;
                    pts[3] = close * phaseY;
                    pts[5] = low * phaseY;
                    pts[7] = open * phaseY;
                } else {
                    pts[1] = high * phaseY;
                    pts[3] = open * phaseY;
                    pts[5] = low * phaseY;
                    pts[7] = pts[3];
                }
                // Converts in place, so drawSignal and drawBand receive pixel coordinates.
                mTransformer.pointValuesToPixel(pts);
                drawSignal(canvas, pts, quoteData);
                drawBand(canvas, pts, quoteData);
            }
        }
        // A signal reports its position only when both coordinates are non-negative; otherwise, or
        // when no candle matched the signal day, the listener gets onOutDraw.
        if (isDrawSignal) {
            if (signalLocation[0] >= 0 && signalLocation[1] >= 0) {
                if (firstDraw) {
                    firstDraw = false;
                    if (null != onDrawListener) {
                        onDrawListener.onFirstDraw(signalLocation[0], signalLocation[1]);
                    }
                } else {
                    if (null != onDrawListener) {
                        onDrawListener.onCustomDraw(signalLocation[0], signalLocation[1]);
                    }
                }
            } else {
                if (null != onDrawListener) {
                    onDrawListener.onOutDraw();
                }
            }
        } else {
            if (null != onDrawListener) {
                onDrawListener.onOutDraw();
            }
        }

    }

    @Override
    public void hideSignalView() {
        if (null != onDrawListener) {
            onDrawListener.onOutDraw();
        }
    }

}
