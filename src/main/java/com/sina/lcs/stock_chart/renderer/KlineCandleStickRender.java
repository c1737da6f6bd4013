/*
 * Draws the K-line candlestick chart on top of the chart library's candle renderer and layers
 * trading overlays onto each candle. drawData reads display flags from the chart's adapter and
 * calls drawDataSet for each visible data set. drawDataSet fills shared scratch buffers with one
 * candle's pixel positions at a time and stores them in that candle's QuoteData.xochl. It also
 * collects axis marker positions and draws signal markers, star icons, buy/sell icons, triangles
 * and circles from those buffers. Trend triangles and the listener callbacks run after all sets
 * are drawn, and drawExtras draws dashed lines at the markers collected by the last drawDataSet.
 * BreatheAnim is a separate helper that runs a growing radius and a fading alpha together.
 */
package com.sina.lcs.stock_chart.renderer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.KLineXAxisLine;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.view.KlineChartView;
import com.sina.lcs.stock_chart.view.adapter.KlineChartAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

@NBSInstrumented
public class KlineCandleStickRender extends CandleStickChartRenderer {

    private static final String TAG = "KlineCandleStickRender";

    /**
     * Filled paint for the trend triangles; its colour is set again for each triangle just before
     * it is drawn.
     */
    private Paint trendpaint = new Paint();
    private Paint bsTrianglePaint = new Paint();
    private Paint kpbsPaint = new Paint();
    /**
     * Transformer for the data set currently being drawn; drawDataSet assigns it before any buffer
     * is converted to pixels.
     */
    private Transformer trans;


    /**
     * Segments of consecutive visible entries built by drawTrendtriAngle; drawData creates a new
     * list and a new itemList before trend drawing starts.
     */
    private ArrayList<ArrayList<CandleEntry>> list;
    private ArrayList<CandleEntry> itemList;


    private Context mContext;
    /**
     * Copied from the adapter on each drawData; if the chart is not a KlineChartView with a
     * KlineChartAdapter, the values from the previous frame remain.
     */
    private boolean drawBsPoint;
    private boolean drawKPBS;

    private QuoteData prePointQuoteData;//记录前一个点的数据，用来判断是否画买卖点

    /**
     * Converts the signal text size from sp and the circle radius, margin and line length from dp
     * using the display metrics; the three sizes are static, so each new instance overwrites them
     * for all instances.
     */
    public KlineCandleStickRender(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Context mContext) {
        super(chart, animator, viewPortHandler);
        this.mContext = mContext;
        signalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, mContext.getResources().getDisplayMetrics()));
        signalPaint.setColor(Color.parseColor("#2D83E0"));
        SignalCircleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        SignalCircleMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        SignalLineMaxLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
        starRedDrawable = mContext.getResources().getDrawable(R.drawable.icon_quotation_turn_to_up);
        starGreenDrawable = mContext.getResources().getDrawable(R.drawable.icon_quotation_turn_to_down);
        // Screen density, used to size the star icons as squares 14 dp wide.
        dp = mContext.getResources().getDisplayMetrics().density;
        mapStarts = new HashMap<>();
    }

    /**
     * Signal markers and star icons are drawn only while this is LineType.k1d.
     */
    private LineType lineType = LineType.k1d;

    /**
     * Animation phase applied to every y value before conversion to pixels; refreshed at the start
     * of each drawDataSet.
     */
    private float phaseY;

    /**
     * Builds a single vertical segment from top to bottom at x; drawExtras uses it with the dashed
     * grid paint.
     */
    private Path buildVerPath(float x, float top, float bottom) {
        Path path = new Path();
        path.moveTo(x, top);
        path.lineTo(x, bottom);
        return path;
    }

    public void setChartView(View mChartView) {
    }

    /**
     * Drives two repeating animators of the same length: the radius grows from 0 to maxRadius
     * while the alpha falls from maxAlpha to 0, and each tick reports both current values to the
     * listener.
     */
    public static class BreatheAnim {

        private ValueAnimator radiusAnimator;

        private ValueAnimator alphaAnimator;

        /**
         * Starts at the maximum values, so a listener callback before the first tick of one
         * animator receives the maximum for that value.
         */
        private int radius;

        private int alpha;

        /**
         * Null until the first call, so the first start, stop, pause or resume always passes its
         * state check.
         */
        private States states = null;

        public BreatheAnim(int maxRadius, int maxAlpha, final InvalidListener listener) {
            radius = maxRadius;
            alpha = maxAlpha;
            // Linear interpolation and RESTART mode make the radius jump back to 0 at the end of
            // each 2500 ms cycle instead of reversing.
            radiusAnimator = ValueAnimator.ofInt(0, maxRadius);
            radiusAnimator.setDuration(2500L);
            radiusAnimator.setRepeatCount(536870911);
            radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
            radiusAnimator.setInterpolator(new LinearInterpolator());
            // Each update reports the radius it just received together with the alpha last stored
            // by the other animator, so the pair stays consistent as both advance on the same
            // timing.
            radiusAnimator.addUpdateListener(animation -> {
                radius = (int) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onInvalid(radius, alpha);
                }
            });

            // Same duration, repeat count and interpolator as the radius animator, so the alpha
            // reaches 0 just as the radius reaches its maximum.
            alphaAnimator = ValueAnimator.ofInt(maxAlpha, 0);
            alphaAnimator.setDuration(2500L);
            alphaAnimator.setRepeatCount(536870911);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addUpdateListener(animation -> {
                alpha = (int) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onInvalid(radius, alpha);
                }
            });
        }

        public void start() {
            // Repeated start calls are ignored until another state has been set, so the animators
            // are not restarted mid-cycle.
            if (states != States.STARTED) {
                states = States.STARTED;
                radiusAnimator.start();
                alphaAnimator.start();
            }
        }

        public void stop() {
            // end() moves both animators to their final values; a second stop is ignored.
            if (states != States.STOPED) {
                states = States.STOPED;
                radiusAnimator.end();
                alphaAnimator.end();
            }
        }

        public void pause() {
            // Animator pause and resume exist only from KITKAT on; on older API levels both
            // methods do nothing and the state is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (states != States.PAUSED) {
                    states = States.PAUSED;
                    alphaAnimator.pause();
                    radiusAnimator.pause();
                }
            }
        }

        public void resume() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (states != States.RESUMED) {
                    states = States.RESUMED;
                    alphaAnimator.resume();
                    radiusAnimator.resume();
                }
            }
        }


        public interface InvalidListener {
            public void onInvalid(int radius, int alpha);
        }

        public enum States {
            STARTED, PAUSED, RESUMED, STOPED
        }
    }

    /**
     * Dates on which a star icon is drawn; kept as a private copy so later changes to the caller's
     * list do not affect drawing.
     */
    private ArrayList<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans = new ArrayList<>();

    /**
     * Replaces the whole list; passing null leaves it empty, which disables star icons.
     */
    public void setMagicalRangeBeans(List<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans) {
        this.magicalRangeBeans.clear();
        if (magicalRangeBeans != null) {
            this.magicalRangeBeans.addAll(magicalRangeBeans);
        }
    }

    private Drawable starRedDrawable;
    private Drawable starGreenDrawable;
    private float dp;
    /**
     * Pixel rectangle of each star icon as last drawn, keyed by its bean and exposed through
     * getMapStarts; drawing the same bean again overwrites its entry.
     */
    private HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> mapStarts;

    public HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> getMapStarts() {
        return mapStarts;
    }

    /**
     * Returns the first bean whose "y-m-d" date equals the calendar date of time, or null when the
     * band is switched off, the line type is not daily or no beans are set.
     */
    private DayKSignalModel.MagicalRangeBean.BeatDateBean findMagicalRange(DateTime time) {
        if (!drawMiracleBand) {
            return null;
        }
        if (lineType != LineType.k1d) {
            return null;
        }
        if (magicalRangeBeans.isEmpty()) {
            return null;
        }

        // Calendar.MONTH counts from 0, so one is added to compare with the month in the bean's
        // date string.
        Calendar cal = time.toCalendar(Locale.CHINA);
        int y1 = cal.get(Calendar.YEAR);
        int m1 = cal.get(Calendar.MONTH) + 1;
        int d1 = cal.get(Calendar.DAY_OF_MONTH);

        // A date with fewer than three parts is skipped, but a part that is not a number throws
        // and ends the whole search with null, so later beans are not checked.
        try {
            for (DayKSignalModel.MagicalRangeBean.BeatDateBean magicalRangeBean : magicalRangeBeans) {
                String[] startStrs = magicalRangeBean.getDate().split("-");
                if (startStrs.length < 3) {
                    continue;
                }

                int y2 = Integer.parseInt(startStrs[0]);
                int m2 = Integer.parseInt(startStrs[1]);
                int d2 = Integer.parseInt(startStrs[2]);
                if ((y1 == y2 && m1 == m2 && d1 == d2)) {
                    return magicalRangeBean;
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 选择买卖点
     *
     * @param entry
     * @param index
     * @param dataSet
     * @param canvas
     */
    private void drawBsPoint(CandleEntry entry, int index, ICandleDataSet dataSet, Canvas canvas) {


        // Maps bs "1" to Buy, "0" to Sell and any other value to Normal. After the first point a
        // type is set only when bs differs from the previous point, so a run of equal values marks
        // only its first candle.
        QuoteData quoteData = (QuoteData) entry.getData();
        if (prePointQuoteData == null) {
            if (quoteData.bs != null) {
                quoteData.bsType = quoteData.bs.equals("1") ? QuoteData.BsType.Buy : quoteData.bs.equals("0") ? QuoteData.BsType.Sell : QuoteData.BsType.Normal;
            }
        } else {
            // The caller has already reset bsType to Normal, so when this condition fails the
            // candle stays Normal; a null bs on either side also leaves it Normal.
            if (prePointQuoteData.bs != null && quoteData.bs != null && !quoteData.bs.equals(prePointQuoteData.bs)) {
                quoteData.bsType = quoteData.bs.equals("1") ? QuoteData.BsType.Buy : quoteData.bs.equals("0") ? QuoteData.BsType.Sell : QuoteData.BsType.Normal;
            }
        }

        // Kept across data sets until drawData clears it at the start of the next frame.
        prePointQuoteData = quoteData;

        drawBstriangle(quoteData, canvas, index);


    }

    private void drawBstriangle(QuoteData quoteData, Canvas canvas, int index) {

        // index is the position in the data set, so the data set's first entry never gets a
        // triangle even when it is visible.
        if (index == 0 || quoteData.bsType == QuoteData.BsType.Normal) {
            return;
        }

        // Triangle width is the candle body's pixel width times 1.2 plus 0.5, for example a 10 px
        // body gives 12.5 px; mBodyBuffers still holds this candle's body because this runs right
        // after the body is drawn.
        float triangleWidth = (float) (mBodyBuffers[2] - mBodyBuffers[0]) * 1.2f + 0.5f;
        float triangleHeight;
        float triangleY = 0;
        // Canvas y grows downward: a Buy triangle has its apex at the low and its base one width
        // lower, and a Sell triangle has its apex at the high and its base one width higher.
        if (quoteData.bsType == QuoteData.BsType.Buy) {
            triangleY = mShadowBuffers[5];
            triangleHeight = triangleY + triangleWidth;
            bsTrianglePaint.setColor(Color.parseColor("#ff8080"));
        } else if (quoteData.bsType == QuoteData.BsType.Sell) {
            triangleY = mShadowBuffers[1];
            triangleHeight = triangleY - triangleWidth;
            bsTrianglePaint.setColor(Color.parseColor("#4c97ff"));
        } else {
            triangleHeight = 0;
        }

        // Horizontal centre of the body, so the apex sits on the candle's wick.
        float centerX = (float) (mBodyBuffers[2] + mBodyBuffers[0]) / 2 + 0.5f;

        Path path = new Path();
        path.moveTo(centerX, triangleY);
        path.lineTo(centerX - triangleWidth / 2, triangleHeight);
        path.lineTo(centerX + triangleWidth / 2, triangleHeight);
        path.close();
        canvas.drawPath(path, bsTrianglePaint);
    }


    public void setDrawMiracleBand(boolean drawMiracleBand) {
        this.drawMiracleBand = drawMiracleBand;
    }

    /**
     * Defaults to true, so star icons show on daily charts until switched off.
     */
    private boolean drawMiracleBand = true;


    /**
     * Splits the visible entries into segments that start at each candle with a Buy or Sell type,
     * then draws one triangle per segment; it reads bsType and xochl, so it must run after
     * drawDataSet has drawn this frame.
     */
    private void drawTrendtriAngle(Canvas canvas, ICandleDataSet dataSet) {

        for (int i = mXBounds.min; i <= mXBounds.range + mXBounds.min; i++) {
            // The bounds are recomputed from the chart and data set on every pass, so the loop
            // limit follows the current visible range.
            mXBounds.set(mChart, dataSet);
            CandleEntry entry = (CandleEntry) dataSet.getEntryForIndex(i);
            if (entry == null) {
                continue;
            }

            QuoteData quoteData = (QuoteData) entry.getData();
            // A Buy or Sell entry is added to the segment it ends and is then added again as the
            // first entry of the next, so neighbouring segments share that candle.
            itemList.add(entry);

            // The last visible entry always closes the current segment, even when it has only one
            // entry; onDrawTendTriAngle skips such short segments.
            if (i == mXBounds.range + mXBounds.min) {
                list.add(itemList);
                itemList = new ArrayList<>();

            } else {
                if (i != 0 && quoteData.bsType != QuoteData.BsType.Normal) {
                    list.add(itemList);
                    itemList = new ArrayList<>();
                    itemList.add(entry);
                }
            }

        }


        trendpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trendpaint.setStrokeWidth(3);


        // Draws every segment collected so far in list, including any segments added by earlier
        // data sets in the same frame.
        for (int i = 0; i < list.size(); i++) {
            onDrawTendTriAngle(list.get(i), canvas);
        }

    }

    /**
     * Draws one translucent triangle for a segment, using the candles' pixel positions stored in
     * xochl by drawDataSet.
     */
    private void onDrawTendTriAngle(ArrayList<CandleEntry> tempList, Canvas canvas) {


        // Needs at least two entries so the triangle has distinct left and right points.
        if (null == tempList || tempList.size() <= 1) {
            return;
        }
        QuoteData first = (QuoteData) tempList.get(0).getData();
        QuoteData last = (QuoteData) tempList.get((tempList.size() - 1)).getData();

        QuoteData top = first;


        // If the first entry is Normal, the first Buy or Sell entry in the segment becomes the
        // left point; a segment with no Buy or Sell entry draws nothing.
        if (top.bsType == QuoteData.BsType.Normal) {
            boolean allNormal = true;
            for (CandleEntry candleEntry : tempList) {
                if (candleEntry.getData() == null) {
                    continue;
                }
                if (!(candleEntry.getData() instanceof QuoteData)) {
                    continue;
                }
                QuoteData q1 = (QuoteData) candleEntry.getData();
                if (q1.bsType == QuoteData.BsType.Normal) {
                    continue;
                }
                top = q1;
                allNormal = false;
                break;
            }

            if (allNormal) {
                return;
            }
        }


        // Both the left and right points use the close y, xochl[2], of their candles.
        float[] left = new float[2];
        float[] right = new float[2];
        float[] bottom = null;
        left[0] = top.xochl[0];
        left[1] = top.xochl[2];
        right[0] = last.xochl[0];
        right[1] = last.xochl[2];

        // For a Buy segment the third vertex is the highest high in the segment; for a Sell
        // segment it is the lowest low; any other type draws nothing.
        if (top.bsType == QuoteData.BsType.Buy) {
            QuoteData quoteData = (QuoteData) getHighest(tempList).getData();
            bottom = new float[2];
            bottom[0] = quoteData.xochl[0];
            bottom[1] = quoteData.xochl[3];
            trendpaint.setColor(Color.parseColor("#50FF5C42"));
        } else if (top.bsType == QuoteData.BsType.Sell) {
            QuoteData quoteData = (QuoteData) getLowest(tempList).getData();
            bottom = new float[2];
            bottom[0] = quoteData.xochl[0];
            bottom[1] = quoteData.xochl[4];
            trendpaint.setColor(Color.parseColor("#504A92F5"));
        }
        if (bottom == null) {
            return;
        }

        Path path = new Path();
        path.moveTo(left[0], left[1]);
        path.lineTo(bottom[0], bottom[1]);
        path.lineTo(right[0], right[1]);
        path.close();
        canvas.drawPath(path, trendpaint);
    }

    /**
     * Uses a strict comparison, so on equal highs the earliest entry wins; the caller guarantees
     * the list is not empty.
     */
    private CandleEntry getHighest(ArrayList<CandleEntry> tempList) {
        CandleEntry ently = tempList.get(0);

        for (CandleEntry item : tempList) {
            if (item.getHigh() > ently.getHigh()) {
                ently = item;
            }
        }

        return ently;
    }

    /**
     * Same rule for lows: the earliest of equal lows is returned.
     */
    private CandleEntry getLowest(ArrayList<CandleEntry> tempList) {

        CandleEntry entry = tempList.get(0);

        for (int i = 1; i < tempList.size(); i++) {
            if (tempList.get(i).getLow() < entry.getLow()) {
                entry = tempList.get(i);
            }
        }
        return entry;
    }

    @Override
    public void drawData(Canvas c) {
        // Per-frame state is cleared first; drawSignal sets isDrawSignal again when it draws a
        // marker this frame.
        isDrawSignal = false;
        CandleData candleData = mChart.getCandleData();
        prePointQuoteData = null;
        if (candleData == null) return;

        if (mChart instanceof KlineChartView && ((KlineChartView) mChart).getAdapter() instanceof KlineChartAdapter) {
            drawBsPoint = ((KlineChartAdapter) ((KlineChartView) mChart).getAdapter()).isShowDK();
            drawKPBS = ((KlineChartAdapter) ((KlineChartView) mChart).getAdapter()).isShowKP();


        }

        // All candle sets are drawn before the trend triangles, because the triangles read the
        // xochl positions and bsType values that drawDataSet writes.
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
        if (drawBsPoint) {
            list = new ArrayList<>();
            itemList = new ArrayList<>();
            for (ICandleDataSet set : candleData.getDataSets()) {
                drawTrendtriAngle(c, set);
            }
        }
        // After a signal is drawn at a valid position, the listener receives onFirstDraw once per
        // renderer and onCustomDraw on later frames; without a drawn signal it receives onOutDraw.
        if (isDrawSignal && signalLocation[0] >= 0 && signalLocation[1] >= 0) {
            if (firstDraw) {
                firstDraw = false;
                if (onDrawListener != null) {
                    onDrawListener.onFirstDraw(signalLocation[0], signalLocation[1]);
                }
            } else {
                if (onDrawListener != null) {
                    onDrawListener.onCustomDraw(signalLocation[0], signalLocation[1]);
                }
            }
        } else {
            if (onDrawListener != null) {
                onDrawListener.onOutDraw();
            }
        }

    }


    /**
     * Anti-aliased paint for the signal marker lines; its size and colour are set in the
     * constructor.
     */
    private Paint signalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Holds two line segments as x,y pairs: indices 0–3 run from the high to the body top and 4–7
     * from the low to the body bottom, so after conversion index 1 is the high's pixel y and index
     * 5 the low's.
     */
    private float[] mShadowBuffers = new float[8];
    /**
     * Body rectangle: index 0 and 2 are the left and right x, 1 the close and 3 the open; other
     * methods read it after each candle is drawn.
     */
    private float[] mBodyBuffers = new float[4];
    /**
     * Range, open and close buffers are used only when candle bars are turned off, to draw
     * OHLC-style bars.
     */
    private float[] mRangeBuffers = new float[4];
    private float[] mOpenBuffers = new float[4];
    private float[] mCloseBuffers = new float[4];


    /**
     * Deliberately empty; the buffers above are fixed-size fields reused for every entry.
     */
    @Override
    public void initBuffers() {

    }


    /**
     * Positions where dashed vertical lines may be drawn, filled by drawDataSet and read by
     * drawExtras.
     */
    private List<KLineXAxisLine> xAxisValues = new ArrayList<>();

    /**
     * Draws the provided batch of new CandleEntries.
     *
     * @param c       canvas
     * @param dataSet dataSet
     */
    @Override
    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {

        // Replaced on every call, so with several data sets drawExtras sees only the markers of
        // the last one drawn.
        xAxisValues = new ArrayList<>();

        trans = mChart.getTransformer(dataSet.getAxisDependency());
        phaseY = mAnimator.getPhaseY();
        float candleSpace = dataSet.getBarSpace();


        boolean showCandleBar = dataSet.getShowCandleBar();

        mXBounds.set(mChart, dataSet);

        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());

        final float yMax = dataSet.getYMax();
        final float yMin = dataSet.getYMin();
        // Counts candles since the last marker on minute charts.
        int count = 0;
        boolean highDraw = false;
        boolean lowDraw = false;

        // Date that candles are compared with to decide on a new marker; for daily charts it is
        // effectively the previous candle's date.
        AbstractDateTime preAbstractDateTime = null;

        // Visits every visible entry index; both ends of the range are included.
        for (int i = mXBounds.min; i <= mXBounds.range + mXBounds.min; i++) {

            CandleEntry entry = dataSet.getEntryForIndex(i);

            if (entry == null)
                continue;

            QuoteData quoteData = (QuoteData) entry.getData();
            final float xPos = entry.getX();

            final float open = entry.getOpen();
            final float close = entry.getClose();
            final float high = entry.getHigh();
            final float low = entry.getLow();


            if (showCandleBar) {

                // draw the shadow
                mShadowBuffers[0] = xPos;
                mShadowBuffers[2] = xPos;
                mShadowBuffers[4] = xPos;
                mShadowBuffers[6] = xPos;


                // The upper wick ends at the larger of open and close and the lower wick at the
                // smaller; when they are equal both wicks end at the open.
                if (open > close) {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = open * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = close * phaseY;
                } else if (open < close) {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = close * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = open * phaseY;
                } else {
                    mShadowBuffers[1] = high * phaseY;
                    mShadowBuffers[3] = open * phaseY;
                    mShadowBuffers[5] = low * phaseY;
                    mShadowBuffers[7] = mShadowBuffers[3];
                }

                // Converts all four points in place from chart values to pixels.
                trans.pointValuesToPixel(mShadowBuffers);

                QuoteData quoteData0 = (QuoteData) entry.getData();

                AbstractDateTime currentAbstractDateTime = quoteData0.tradeDate;


                if (preAbstractDateTime == null) {
                    preAbstractDateTime = currentAbstractDateTime;
                }


                // On minute charts a marker is added at every 19th visible candle: count rises
                // from 0 to 18 over the first 18 candles, the 19th adds a marker and resets it, so
                // markers fall on visible positions 18, 37 and so on.
                if (preAbstractDateTime != null) {
                    if (LineType.isMinute(lineType)) {
                        if (count == 18) {
                            xAxisValues.add(new KLineXAxisLine(quoteData0.tradeDate, i, mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[5]));
                            count = 0;
                        } else {
                            count++;
                            currentAbstractDateTime = preAbstractDateTime;
                        }

                    } else {
                        // On other charts a marker is added at each candle whose month differs
                        // from the previous candle's month; the first candle never adds one
                        // because it is compared with itself.
                        int preMonthOfYear = preAbstractDateTime.getMonthOfYear();
                        int curMonthOfYear = currentAbstractDateTime.getMonthOfYear();
                        if (curMonthOfYear != preMonthOfYear) {
                            xAxisValues.add(new KLineXAxisLine(quoteData0.tradeDate, i, mShadowBuffers[0], mShadowBuffers[1], mShadowBuffers[5]));
                        } else {
                            currentAbstractDateTime = preAbstractDateTime;
                        }
                    }

                }

                preAbstractDateTime = currentAbstractDateTime;


                // Wick colour follows the body's direction colour when configured; a COLOR_NONE
                // setting falls back to the data set's colour for this index.
                if (dataSet.getShadowColorSameAsCandle()) {
                    if (open > close)
                        mRenderPaint.setColor(dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(i) : dataSet.getDecreasingColor());
                    else if (open < close)
                        mRenderPaint.setColor(dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(i) : dataSet.getIncreasingColor());
                    else
                        mRenderPaint.setColor(dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE ?
                                dataSet.getColor(i) : dataSet.getNeutralColor());
                } else {
                    mRenderPaint.setColor(dataSet.getShadowColor() == ColorTemplate.COLOR_NONE ?
                            dataSet.getColor(i) : dataSet.getShadowColor());
                }

                mRenderPaint.setStyle(Paint.Style.STROKE);

                // Draws both wick segments in one call from the eight buffer values.
                c.drawLines(mShadowBuffers, mRenderPaint);

                // draw body
                mBodyBuffers[0] = xPos - 0.5f + candleSpace;
                mBodyBuffers[1] = close * phaseY;
                mBodyBuffers[2] = xPos + 0.5f - candleSpace;
                mBodyBuffers[3] = open * phaseY;

                trans.pointValuesToPixel(mBodyBuffers);


                float bufferPointFX = mBodyBuffers[2];

                // Stored on the entry as xochl: centre x, open y, close y, high y and low y, all
                // in pixels, for the trend triangles and circles drawn later.
                float[] bufferPointF = new float[]{mShadowBuffers[0], mBodyBuffers[3], mBodyBuffers[1], mShadowBuffers[1], mShadowBuffers[5]};

                quoteData.xochl = bufferPointF;


                // draw body differently for increasing and decreasing entry
                if (open > close) {
                    // Decreasing body: the rectangle runs from the open's pixel y to the close's.
                    if (dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(i));
                    } else {
                        mRenderPaint.setColor(dataSet.getDecreasingColor());
                    }

                    mRenderPaint.setStyle(dataSet.getDecreasingPaintStyle());

                    c.drawRect(mBodyBuffers[0], mBodyBuffers[3], mBodyBuffers[2], mBodyBuffers[1], mRenderPaint);

                } else if (open < close) {
                    // Increasing body uses the same rectangle with close and open swapped in the
                    // call.
                    if (dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(i));
                    } else {
                        mRenderPaint.setColor(dataSet.getIncreasingColor());
                    }

                    mRenderPaint.setStyle(dataSet.getIncreasingPaintStyle());

                    c.drawRect(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);

                } else {
                    // When open equals close, a horizontal line is drawn instead of a rectangle.
                    if (dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE) {
                        mRenderPaint.setColor(dataSet.getColor(i));
                    } else {
                        mRenderPaint.setColor(dataSet.getNeutralColor());
                    }

                    c.drawLine(mBodyBuffers[0], mBodyBuffers[1], mBodyBuffers[2], mBodyBuffers[3], mRenderPaint);

                }

                //美飞色舞
                if (isDrawSignal(quoteData.tradeDate)) {
                    // The signal candle gets the signal marker and no star icon, even if its date
                    // also matches a star bean.
                    drawSignal(c);
                    isDrawSignal = true;
                } else {
                    DayKSignalModel.MagicalRangeBean.BeatDateBean startRangeBean = findMagicalRange(quoteData.tradeDate);
                    if (startRangeBean != null) {

                        float centerX = mShadowBuffers[0];

                        // Type "1" puts the up icon below the low; any other type puts the down
                        // icon above the high, each 10 px away from the wick tip.
                        if ("1".equals(startRangeBean.getType())) {
                            float centerY = mShadowBuffers[5];
                            // The rectangle is 14 dp square centred on the wick, for example with
                            // a density of 2 it is 28 px wide and starts 10 px below the low.
                            Rect bounds = new Rect((int) (centerX - dp * 7), (int) centerY + 10, (int) (centerX + 7 * dp), (int) (centerY + 10 + dp * 14));
                            mapStarts.put(startRangeBean, bounds);
                            starRedDrawable.setBounds(bounds);
                            starRedDrawable.draw(c);
                        } else {
                            float centerY = mShadowBuffers[1];
                            Rect bounds = new Rect((int) (centerX - dp * 7), (int) (centerY - 10 - 14 * dp), (int) (centerX + dp * 7), (int) centerY - 10);
                            mapStarts.put(startRangeBean, bounds);
                            starGreenDrawable.setBounds(bounds);
                            starGreenDrawable.draw(c);

                        }
                    }

                }

                // Type -1 draws the sell icon 5 px above the high and type 1 the buy icon 5 px
                // below the low, centred on the wick; other types draw nothing.
                if (quoteData.bsPoint != null) {
                    if (mContext != null) {
                        if (quoteData.bsPoint.type == -1) {
                            // The resource is decoded again for every such candle on every frame.
                            Bitmap bitmapAvoidRecycle = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_bs_s);
                            c.drawBitmap(bitmapAvoidRecycle, (mShadowBuffers[0] + mShadowBuffers[2]) / 2 - bitmapAvoidRecycle.getWidth() / 2, mShadowBuffers[1] - bitmapAvoidRecycle.getHeight() - 5, mDrawPaint);
                        } else if (quoteData.bsPoint.type == 1) {
                            Bitmap bitmapAvoidRecycle = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_bs_b);
                            c.drawBitmap(bitmapAvoidRecycle, (mShadowBuffers[0] + mShadowBuffers[2]) / 2 - bitmapAvoidRecycle.getWidth() / 2, mShadowBuffers[5] + 5, mDrawPaint);
                        }
                    }
                }


                // bsType is reset before drawBsPoint so that only a change in bs in this frame
                // marks a candle.
                if (drawBsPoint) {
                    quoteData.bsType = QuoteData.BsType.Normal;
                    drawBsPoint(entry, i, dataSet, c);
                }

                if (drawKPBS) {
                    onDrawKPBSPoint(c, (QuoteData) entry.getData());
                }

                // The data set's overall max and min are labelled once each, at the first visible
                // entry that reaches them; an entry whose high equals the max is not tested for
                // the low label.
                if (dataSet.isDrawHighAndLowValue()) {
                    if (entry.getHigh() == yMax) {
                        if (!highDraw) {
                            mHighAndLowValueRender.drawHighValue(c, yMax, mBodyBuffers[0], mShadowBuffers[1]);
                            highDraw = true;
                        }
                    } else if (entry.getLow() == yMin) {
                        if (!lowDraw) {
                            mHighAndLowValueRender.drawLowValue(c, yMin, mBodyBuffers[0], mShadowBuffers[5]);
                            lowDraw = true;
                        }
                    }
                }
            } else {
                // Without candle bars each entry becomes a vertical high–low line with an open
                // tick to the left and a close tick to the right; xochl is not updated in this
                // branch.
                mRangeBuffers[0] = xPos;
                mRangeBuffers[1] = high * phaseY;
                mRangeBuffers[2] = xPos;
                mRangeBuffers[3] = low * phaseY;

                mOpenBuffers[0] = xPos - 0.5f + candleSpace;
                mOpenBuffers[1] = open * phaseY;
                mOpenBuffers[2] = xPos;
                mOpenBuffers[3] = open * phaseY;

                mCloseBuffers[0] = xPos + 0.5f - candleSpace;
                mCloseBuffers[1] = close * phaseY;
                mCloseBuffers[2] = xPos;
                mCloseBuffers[3] = close * phaseY;

                trans.pointValuesToPixel(mRangeBuffers);
                trans.pointValuesToPixel(mOpenBuffers);
                trans.pointValuesToPixel(mCloseBuffers);

                // draw the ranges
                int barColor = entry.getOpen() > entry.getClose() ? (dataSet.getDecreasingColor() == ColorTemplate.COLOR_NONE
                        ? dataSet.getColor(i)
                        : dataSet.getDecreasingColor()) : entry.getOpen() < entry.getClose() ? (dataSet.getIncreasingColor() == ColorTemplate.COLOR_NONE
                        ? dataSet.getColor(i)
                        : dataSet.getIncreasingColor()) : (dataSet.getNeutralColor() == ColorTemplate.COLOR_NONE
                        ? dataSet.getColor(i)
                        : dataSet.getNeutralColor());

                mRenderPaint.setColor(barColor);
                c.drawLine(mRangeBuffers[0], mRangeBuffers[1], mRangeBuffers[2], mRangeBuffers[3], mRenderPaint);
                c.drawLine(mOpenBuffers[0], mOpenBuffers[1], mOpenBuffers[2], mOpenBuffers[3], mRenderPaint);
                c.drawLine(mCloseBuffers[0], mCloseBuffers[1], mCloseBuffers[2], mCloseBuffers[3], mRenderPaint);
            }
        }
    }


    /**
     * Draws a circle for kpBs 1 below the low and for any other value except -1 above the high; -1
     * draws nothing.
     */
    private void onDrawKPBSPoint(Canvas c, QuoteData quoteData) {

        if (quoteData.kpBs == -1) {
            return;
        }


        boolean kpBs = quoteData.kpBs == 1;

        if (kpBs) {
            kpbsPaint.setColor(Color.parseColor("#ffa980"));
        } else {
            kpbsPaint.setColor(Color.parseColor("#80b5ff"));
        }

        // Radius is the body's pixel width times 0.6 plus 0.5, and the centre is offset by radius
        // times 1.2 plus 0.5, for example a 10 px body gives radius 6.5 and offset 8.3.
        float baseRedius = (float) (mBodyBuffers[2] - mBodyBuffers[0]) * 0.6f + 0.5f;
        float yPos;
        int operators = kpBs ? 1 : -1;

        if (kpBs) {
            yPos = quoteData.xochl[4] + (float) (baseRedius * 1.2 + 0.5f) * operators;
        } else {
            yPos = quoteData.xochl[3] + (float) (baseRedius * 1.2 + 0.5f) * operators;
        }

        c.drawCircle(quoteData.xochl[0], yPos, baseRedius, kpbsPaint);
    }

    /**
     * Set during drawDataSet when the signal candle is drawn; read by drawData to choose the
     * listener callback.
     */
    private boolean isDrawSignal = false;

    /**
     * Only daily charts show the signal. Both times are shifted by 28800000 ms and integer-divided
     * by 86400000 ms, so they match when they fall in the same bucket; for example with signalTime
     * 0, a tradeDate of 57600000 gives 1 against 0 and does not match.
     */
    private boolean isDrawSignal(DateTime tradeDate) {
        if (lineType != LineType.k1d) {
            return false;
        }

        return (tradeDate.getMillis() + 28800000) / 86400000 == (signalTime + 28800000) / 86400000;
    }


    private int signalNumber = 0;
    private long signalTime = 0;

    /**
     * signalTime is compared with candle dates in milliseconds by isDrawSignal.
     */
    public void setSignalInfo(int signalNumber, long signalTime) {
        this.signalNumber = signalNumber;
        this.signalTime = signalTime;
    }


    /**
     * Initial values only; the constructor replaces these with dp-based sizes.
     */
    public static int SignalCircleRadius = 17;

    public static int SignalCircleMargin = 20;

    public static int SignalLineMaxLength = 40;

    /**
     * Stays false after the first signal frame, so onFirstDraw is sent at most once per renderer.
     */
    private boolean firstDraw = true;

    /**
     * Pixel position where the signal line ends; it starts at -1, which drawData treats as no
     * position, and is returned directly by getSignalLocation.
     */
    private int[] signalLocation = {-1, -1};

    public int[] getSignalLocation() {
        return signalLocation;
    }

    /**
     * Draws the marker line for the signal candle, which must be in the buffers at call time, and
     * records where the line ends.
     */
    private void drawSignal(Canvas c) {
        float topHeight = mShadowBuffers[1] - 20;
        float bottomHeight = mShadowBuffers[5] + 20;
        float centerX = mBodyBuffers[0] + (mBodyBuffers[2] - mBodyBuffers[0]) / 2;
        int xPos = (int) centerX + 1;//将其转成int
        // Positive when the candle's middle lies below half of the content height; the line then
        // goes upward, otherwise downward.
        double distanceToContentHalf = topHeight + (bottomHeight - topHeight) / 2 - mViewPortHandler.contentHeight() / 2;
        if (distanceToContentHalf > 0) {
            // The upward line is at most SignalLineMaxLength long and leaves room for the margin
            // and circle above it, for example topHeight 100, margin 20 and radius 17 give min(63,
            // 40), so it ends at y 60.
            float endYPos = topHeight - Math.min(topHeight - SignalCircleMargin - SignalCircleRadius, SignalLineMaxLength);
            c.drawLine(xPos, endYPos, xPos, topHeight, signalPaint);
            // When the candle is closer to the right edge than two radii, a horizontal leg extends
            // the line left by radius + 20 px and the stored x moves to its end.
            if (mViewPortHandler.contentRight() - xPos < SignalCircleRadius * 2) {
                c.drawLine(xPos, endYPos, xPos - 20 - SignalCircleRadius, endYPos, signalPaint);
                xPos -= SignalCircleRadius + 20;
            }
            signalLocation[0] = xPos;
            signalLocation[1] = (int) endYPos;

        } else {
            // Downward version: the line length is limited by the space left above the content
            // bottom.
            float endYPos = bottomHeight + Math.min(mViewPortHandler.contentBottom() - bottomHeight - SignalCircleMargin - SignalCircleRadius, SignalLineMaxLength);
            c.drawLine(xPos, bottomHeight, xPos, endYPos, signalPaint);
            if (mViewPortHandler.contentRight() - xPos < SignalCircleRadius * 2) {
                c.drawLine(xPos, endYPos, xPos - 20 - SignalCircleRadius, endYPos, signalPaint);
                xPos -= SignalCircleRadius + 20;
            }
            signalLocation[0] = xPos;
            signalLocation[1] = (int) endYPos;

        }
    }

    /**
     * Draws dashed vertical lines at some of the markers collected by drawDataSet, each from the
     * candle's high up to the top offset and from its low down to the content bottom, leaving the
     * candle itself uncovered.
     */
    @Override
    public void drawExtras(Canvas c) {
        //画垂直虚线
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(ThemeConfig.themeConfig.kline.grid_color);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setPathEffect(new DashPathEffect(new float[]{8f, 10f}, 0));
        int prevIntervalIndex = -1;
        float prevIntervalX = -1;
        for (int i = 0; i < xAxisValues.size(); i++) {
            KLineXAxisLine KLineXAxisLine = xAxisValues.get(i);
            // The first marker is always drawn.
            if (prevIntervalIndex == -1 && prevIntervalX == -1) {
                c.drawPath(buildVerPath(KLineXAxisLine.getX(), KLineXAxisLine.getTop(), mViewPortHandler.offsetTop()), mGridPaint);
                c.drawPath(buildVerPath(KLineXAxisLine.getX(), KLineXAxisLine.getBottom(), mViewPortHandler.contentBottom()), mGridPaint);
                prevIntervalX = KLineXAxisLine.getX();
                prevIntervalIndex = KLineXAxisLine.getIndex();
            } else {
                float curX = KLineXAxisLine.getX();
                // A later marker needs at least 15 candles and a quarter of the content width
                // since the last drawn line, or a third of the width alone; with width 900 and the
                // last line at x 100, x 330 is drawn 20 candles later but skipped after 10.
                if (KLineXAxisLine.getIndex() - prevIntervalIndex >= 15 && curX - prevIntervalX >= mViewPortHandler.contentWidth() / 4f) {
                    c.drawPath(buildVerPath(KLineXAxisLine.getX(), KLineXAxisLine.getTop(), mViewPortHandler.offsetTop()), mGridPaint);
                    c.drawPath(buildVerPath(KLineXAxisLine.getX(), KLineXAxisLine.getBottom(), mViewPortHandler.contentBottom()), mGridPaint);
                    prevIntervalX = KLineXAxisLine.getX();
                    prevIntervalIndex = KLineXAxisLine.getIndex();
                } else if (curX - prevIntervalX >= mViewPortHandler.contentWidth() / 3f) {
                    c.drawPath(buildVerPath(KLineXAxisLine.getX(), KLineXAxisLine.getTop(), mViewPortHandler.offsetTop()), mGridPaint);
                    c.drawPath(buildVerPath(KLineXAxisLine.getX(), KLineXAxisLine.getBottom(), mViewPortHandler.contentBottom()), mGridPaint);
                    prevIntervalX = KLineXAxisLine.getX();
                    prevIntervalIndex = KLineXAxisLine.getIndex();
                }
            }
        }
    }

    private Paint mGridPaint = new Paint();

    /**
     * Affects the marker spacing in drawDataSet and whether the signal and star icons are drawn.
     */
    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    /**
     * Draws the highlight lines and the value indicators.
     *
     * @param c the canvas
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        CandleData candleData = mChart.getCandleData();

        for (Highlight high : indices) {

            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;

            // Looks up the entry nearest the highlighted x and y and skips it when it lies outside
            // the visible x range.
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(e, set))
                continue;

            float low = e.getLow() * mAnimator.getPhaseY();
            float high1 = e.getHigh() * mAnimator.getPhaseY();

            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            float x = (float) pix.x;
            // When the highlight follows the touch, the vertical line uses the touch x relative to
            // the chart, or NaN when the touch is outside the content area.
            if (set.isXHighlightFollowMotionEvent()) {
                x = (high.isMotionInXScreen(mChart.getContentRect())) ? high.getScreenX() - high.getLeft() : Float.NaN;
            }
            high.setDraw(x, (float) pix.y);

            // The horizontal line follows the touch y; outside the content area it becomes NaN.
            float posY = high.getScreenY() - high.getTop();
            if (posY < mViewPortHandler.contentTop() || posY > mViewPortHandler.contentBottom()) {
                posY = Float.NaN;
            }
            // draw the lines
            drawHighlightLines(c, x, posY, set);

            // The price label goes on the side away from the touch: a touch in the left half puts
            // it at the right edge, otherwise at the left offset.
            boolean drawOnLeft = x < (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2;

            // draw the indicator
            float[] leftpt = {x, posY};
            // Converts the touch y back to a value on the left axis to get the price label text.
            mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(leftpt);
            String leftFormatY = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatYValue(leftpt[1]);
            if (!drawOnLeft) {
                drawTextWidthBg(c, leftFormatY, mViewPortHandler.offsetLeft(), posY - mHighLightIndexRectHight / 2, set);
            } else {
                drawTextWidthBg(c, leftFormatY, mViewPortHandler.contentRight() - getIndexBgWidth(leftFormatY), posY - mHighLightIndexRectHight / 2, set);
            }

            String text = mChart.getTransformer(YAxis.AxisDependency.LEFT).formatXValue(e);
            if (!TextUtils.isEmpty(text)) {
                float textWidth = getBottomTextWidth(text);
                // Centres the label under x but clamps it between 0 and the chart width minus the
                // text width, for example x 10 and width 60 gives 0.
                float textX = Math.min(Math.max(x - textWidth / 2, 0), mViewPortHandler.getChartWidth() - textWidth);
                drawBottomTextWidthBg(c, text, textX, mViewPortHandler.contentBottom(), set);
            }
        }
    }


    /**
     * Draws the values on the candle chart.
     *
     * @param c the canvas
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        if (isDrawingValuesAllowed(mChart)) {

            List<ICandleDataSet> dataSets = mChart.getCandleData().getDataSets();

            for (int i = 0; i < dataSets.size(); i++) {

                ICandleDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet))
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
                mXBounds.set(mChart, dataSet);

                // Returns x,y pixel pairs for the entries between the visible bounds, with y taken
                // from each entry's high.
                float[] positions = trans.generateTransformedValuesCandle(
                        dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);

                float yOffset = Utils.convertDpToPixel(5f);

                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                for (int j = 0; j < positions.length; j += 2) {

                    float x = positions[j];
                    float y = positions[j + 1];

                    // Entries are in ascending x, so the loop stops at the first point past the
                    // right edge and skips points left of it or outside the y range.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                        continue;

                    int idx = j / 2;

                    // idx counts from the first visible entry, so it is offset by mXBounds.min to
                    // reach the data set index.
                    CandleEntry e = dataSet.getEntryForIndex(mXBounds.min + idx);

                    if (dataSet.isDrawValuesEnabled()) {
                        drawValue(c,
                                dataSet.getValueFormatter(),
                                e.getHigh(),
                                e,
                                i,
                                x,
                                y - yOffset,
                                dataSet.getValueTextColor(idx));
                    }

                    if (e.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                        Drawable icon = e.getIcon();

                        Utils.drawImage(
                                c,
                                icon,
                                (int) (x + iconsOffset.x),
                                (int) (y + iconsOffset.y),
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }

                // Returns the pooled offset point taken from MPPointF.getInstance above.
                MPPointF.recycleInstance(iconsOffset);
            }
        }

    }

    /**
     * Receives where the signal marker was drawn, or notice that none was drawn, at the end of
     * each drawData.
     */
    private OnDrawListener onDrawListener;

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }
}
