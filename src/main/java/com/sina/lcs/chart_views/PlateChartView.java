/*
 * Draws an intraday price chart inside a FrameLayout. The chart has a price line with a gradient
 * fill, optional volume columns, price and percent-change axes, a time axis built from the session
 * string, and floating labels (plates) pinned to points on the line. setChartsBeans pads missing
 * minutes, sets the axis ranges and stores the data. setPlateChangesBeans loads the labels and
 * starts a pulsing FocusAnimView child. Each redraw runs myDraw, which walks the data once, places
 * every shape through ChartCoordinateManager, and uses countDrawParams to keep each label clear of
 * earlier ones. getPlateShapeIn and focusOnPlateShape let a caller hit-test a label and select it,
 * and the next draw paints the selected label on top.
 */
package com.sina.lcs.chart_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.sina.lcs.ctj_chart.ChartCoordinateManager;
import com.sina.lcs.ctj_chart.axis.KAxis;
import com.sina.lcs.ctj_chart.axis.KPriceAxis;
import com.sina.lcs.ctj_chart.axis.KTimeAxis;
import com.sina.lcs.ctj_chart.axis.KUpDownAxis;
import com.sina.lcs.ctj_chart.axis.KVolumeAxis;
import com.sina.lcs.ctj_chart.shape.KColumnar;
import com.sina.lcs.ctj_chart.shape.KLine;
import com.sina.lcs.ctj_chart.shape.KPlate;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.FontUtils;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.util.NumberFormatUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Owns both the chart state and the drawing. Most state is rebuilt from chartsData on every draw,
 * so callers change data through the setters and then request a redraw.
 */
public class PlateChartView extends FrameLayout {

    /**
     * 上下坐标轴
     */
    private int axisMarginTop = 0;
    /**
     * Field initializers run after the super constructor, so getResources() is already available
     * here. This margin is reserved below the axes for the time labels and is also used by
     * drawBorder and collapseVolume.
     */
    private int axisMarginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
    /**
     * Padding in pixels around plate text. It is counted twice (once per side) in every plate
     * width and height computed below.
     */
    private final int PLAT_PADDING = 5;

    /**坐标轴像素权重*/
    private double priceAxisWeight = 0.7368421052631579, udAxisWeight = 0.7368421052631579,
            volumeAxisWeight = 1 - 0.7368421052631579;

    /**
     * The signs match the twig-length convention used throughout: a negative twig puts the label
     * above its point, and a positive twig puts it below.
     */
    private static final int TO_UP = -1, TO_DOWN = 1;

    /**
     * Side in pixels of the square FocusAnimView. Half of it is the default pulse radius and also
     * the offset used to centre the view on a point.
     */
    private static final int FOCUS_ANIM_SIZE = 70;

    /**下方时间标签文字大小*/
    private final int TIME_LABEL_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());

    /**纵坐标标签文字大小*/
    private final int Y_LABEL_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());

    /**板块文字大小*/
    private final int PLATE_TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());

    /**交易时段*/
    private static final String duration = "09:30-11:30,13:00-15:00";

    /**时间轴上的时间标签*/
    private ArrayList<KTimeAxis.KTimeLabel> timeLabels;

    /**各时段起止秒数，用于数据对齐*/
    private ArrayList<long[]> periodSeconds;

    /**交易总分钟数*/
    private int totalMinutes = Integer.MAX_VALUE;

    /**
     * Reference price used to colour the first volume column and to turn prices into percentage
     * changes. It is set to -1 when the data is cleared.
     */
    private double preClosePrice;
    /**
     * The whole chart payload. Its price and rate bounds may be rewritten by setChartsBeans when
     * the range is computed automatically.
     */
    private NHSStockModel.ChartsBean chartsBean;
    /**
     * Minute-by-minute points after padding. The list position is the data index handed to
     * ChartCoordinateManager, so the order decides each point's x position.
     */
    private List<NHSStockModel.ChartsBean.DataBean> chartsData;

    private KTimeAxis timeAxis;
    private KPriceAxis priceAxis;
    private KUpDownAxis upDownAxis;
    private KVolumeAxis volumeAxis;

    private Drawable defBackground;

    /**
     * Holds the four axes and maps a value plus a data index to shape coordinates through
     * setShapeAttributeValues.
     */
    private ChartCoordinateManager drawLibrary;

    private ColorManager colors;

    /**
     * Accumulates one path across all points during a draw. It is reset at the start of each draw
     * only while the price axis has weight.
     */
    private KLine priceLine;
    private KColumnar volumeColumnar;

    private Paint mPaint;

    /**
     * Height of one text line at PLATE_TEXT_SIZE, from descent minus ascent. Fixed once in the
     * constructor and reused for every plate rectangle height.
     */
    private final float plateTextLineHeight;

    private NumberFormat fraction2Format;
    private NumberFormat percentFormat;

    /**
     * Plates built during the last draw, in data order. countDrawParams reads them for overlap,
     * and getPlateShapeIn reads them for hit-testing.
     */
    private List<KPlate> kPlates;

    /**
     * Label data keyed by bean key. A later bean with the same key replaces an earlier one. A
     * label is drawn at a point when its key contains that point's time as text.
     */
    private HashMap<String, NHSStockModel.PlateChangesBean> plateChangesBeans;

    /**
     * Two-stop vertical gradient for the area under the line. The second stop of 0 is fully
     * transparent.
     */
    private int shaderColors[];

    /**
     * Key of the plate the user selected, or null when none is selected. focusOnPlateShape toggles
     * it.
     */
    private String selectedPlateKey = null;


    private FocusAnimView focusAnimView;

    private PositionController positionController;

    public PlateChartView(Context context) {
        this(context, null);
    }

    public PlateChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Build order matters. countTime must fill timeLabels and totalMinutes before any initAxises
     * call, and focusAnimView must exist before setChartsBeans or setPlateChangesBeans can touch
     * it.
     */
    public PlateChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defBackground = context.getResources().getDrawable(R.drawable.chart_def_bg);

        positionController = new PositionController();

        drawLibrary = new ChartCoordinateManager();
        drawLibrary.setMarginBottom(axisMarginBottom);
        drawLibrary.setMarginTop(axisMarginTop);

        colors = new ColorManager();

        priceLine = new KLine();

        volumeColumnar = new KColumnar();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(PLATE_TEXT_SIZE);
        // Measured once here because every plate uses the same text size.
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        plateTextLineHeight = fontMetrics.descent - fontMetrics.ascent;

        // Two fixed decimals with no grouping, shared by the price and volume axes. For example,
        // 12.5 is formatted as "12.50".
        fraction2Format = NumberFormat.getInstance();
        fraction2Format.setGroupingUsed(false);
        fraction2Format.setMaximumFractionDigits(2);
        fraction2Format.setMinimumFractionDigits(2);
        percentFormat = new DecimalFormat("0.00%");

        kPlates = new ArrayList<>();
        plateChangesBeans = new HashMap<>();

        shaderColors = new int[]{Color.parseColor("#DEECFD"), 0};

        timeLabels = new ArrayList<>();
        periodSeconds = new ArrayList<>(2);
        // Fills timeLabels, periodSeconds and totalMinutes from the fixed session string.
        countTime(duration);

        // The pulse view starts hidden and is shown only once labels arrive. myDraw later lays it
        // out over the newest plate.
        focusAnimView = new FocusAnimView(context);
        focusAnimView.setLayoutParams(new ViewGroup.LayoutParams(FOCUS_ANIM_SIZE, FOCUS_ANIM_SIZE));
        focusAnimView.setVisibility(INVISIBLE);
        addView(focusAnimView);
    }

    /**
     * Scratch space for placing a single plate. myDraw clears it before handling each data point's
     * labels, so its contents never carry over between plates.
     */
    class PositionController {

        /**
         * Earlier plates whose horizontal extent meets the new plate's x range.
         */
        HashSet<KPlate> overlapOnHorizons;

        /**
         * Vertical bands [min, max] taken by overlapping plates, each widened by 8 px. They are
         * sorted by min before the gap sweep.
         */
        ArrayList<float[]> occupyYs;

        /**
         * Free vertical gaps [top, bottom] between occupied bands.
         */
        ArrayList<float[]> chipSpaceYs;

        public PositionController() {
            overlapOnHorizons = new HashSet<>();
            occupyYs = new ArrayList<>();
            chipSpaceYs = new ArrayList<>();
        }

        public void clearCache() {
            overlapOnHorizons.clear();
            occupyYs.clear();
            chipSpaceYs.clear();
        }

        /**
         * Sorts gaps largest first, so index 0 is always the biggest free gap.
         */
        public void sortChipSpace() {
            Collections.sort(chipSpaceYs, (o1, o2) -> {
                float spaceO1 = o1[1] - o1[0];
                float spaceO2 = o2[1] - o2[0];
                return Float.compare(spaceO2, spaceO1);
            });
        }

        public void sortOccupies() {
            Collections.sort(occupyYs, (o1, o2) -> Float.compare(o1[0], o2[0]));
        }
    }

    public String getSelectedPlateKey() {
        return selectedPlateKey;
    }


    /**
     * One pass draws everything. It lazily creates the axes if no size callback has run yet. With
     * no data it draws only empty axes over the default background. With data it draws the line
     * points and volume columns, builds plates in data order, then strokes and fills the line,
     * draws the axes over the fill, and draws the plates last so they sit above everything else.
     */
    private void myDraw(final Canvas canvas) {
        if (timeAxis == null) {
            initAxises(getWidth(), getHeight());
            updateAxisLabels();
        }
        // Empty state: the volume band is painted white and the default drawable becomes the
        // background.
        if (chartsBean == null || null == chartsData || chartsData.isEmpty()) {
            volumeAxis.setBackground(Color.WHITE);
            drawLibrary.drawAxises(canvas, mPaint);
            setBackground(defBackground);
            drawBorder(canvas, mPaint);
        } else {
            // The default background is removed so the gradient fill shows on a plain view.
            setBackground(null);
            drawBorder(canvas, mPaint);
            if (priceAxisWeight != 0) {
                priceLine.reset();
            }

            kPlates.clear();

            // Tracks the smallest y the line reaches, which is its highest point on screen. The
            // gradient starts there.
            float priceLineBottom = -1;

            boolean drawVolume = volumeAxisWeight > 0;

            // Labels are processed only when the map has entries. This avoids the per-point
            // substring scan otherwise.
            boolean drawPlate = null != plateChangesBeans && !plateChangesBeans.isEmpty();


            int dataIndex = -1;
            // The previous price, starting at the previous close. Each column is coloured against
            // the point before it: for example, a first price of 10.2 against a previous close of
            // 10.0 gives the increase colour.
            double preP = preClosePrice;

            KPlate selePlate = null;

            for (NHSStockModel.ChartsBean.DataBean dataBean : chartsData) {

                /**数据线*/
                dataIndex += 1;
                drawLibrary.setShapeAttributeValues(priceAxis.getAxisId(), dataBean.getPrice(), dataIndex, priceLine);
                priceLine.onDraw(canvas, mPaint);
                priceLineBottom = priceLineBottom >= 0 ? Math.min(priceLineBottom, priceLine.getOY()) : priceLine.getOY();

                /**量柱*/
                if (drawVolume && dataBean.getTrade_vol() > 0) {
                    drawLibrary.setShapeAttributeValues(volumeAxis.getAxisId(), dataBean.getTrade_vol(), dataIndex, volumeColumnar);
                    int valueColor = getCompareColor(preP, dataBean.getPrice());
                    volumeColumnar.setColor(valueColor);
                    volumeColumnar.onDraw(canvas, mPaint);
                }

                preP = dataBean.getPrice();

                /**板块文字*/
                if (drawPlate) {
                    // Cleared per point because countDrawParams fills the controller's lists for
                    // each new plate.
                    positionController.clearCache();
                    ArrayList<NHSStockModel.PlateChangesBean> plateChangesBeanArrayList = new ArrayList<>();
                    // Matching is by substring. For example, a key "X_1700000060" matches the
                    // point whose c_time prints as "1700000060".
                    String contains = Long.toString(dataBean.getC_time());
                    Iterator<String> iterator = plateChangesBeans.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key.contains(contains))
                            plateChangesBeanArrayList.add(plateChangesBeans.get(key));
                    }
                    for (NHSStockModel.PlateChangesBean bean : plateChangesBeanArrayList) {

                        if (null == bean || TextUtils.isEmpty(bean.getPlate_name()))
                            continue;

                        KPlate plate = new KPlate(bean.getKey(), bean.getC_time());

                        /**计算绘制参数*/
                        countDrawParams(priceLine.getOX(), priceLine.getOY(), new String[]{bean.getPlate_name()}
                                , plate);

                        /**计算颜色*/
                        double rate = 0;
                        try {
                            if (!TextUtils.isEmpty(bean.getPlate_rate())) {
                                // Drops the last character, such as a trailing percent sign:
                                // "1.25%" becomes "1.25". A rate that is empty or fails to parse
                                // stays 0, which selects the neutral colours.
                                String rateStr = bean.getPlate_rate().substring(0, bean.getPlate_rate().length() - 1);
                                if (!TextUtils.isEmpty(rateStr)) {
                                    rate = Double.parseDouble(rateStr);
                                }
                            }
                        } catch (NumberFormatException e) {
                        }
                        plate.setOpaqueColor(getCompareColor(0, rate));
                        plate.setAlphaColor(getCompareAlphaColor(0, rate));

                        // A zero rate gets white text, and any other rate reuses the opaque
                        // colour.
                        plate.setTextColor(rate == 0 ? Color.WHITE : plate.getOpaqueColor());
                        plate.setTextSize(PLATE_TEXT_SIZE);

                        boolean isFocused = plate.getDataKey().equals(selectedPlateKey);
                        plate.setFocus(isFocused);
                        if (isFocused)
                            selePlate = plate;

                        // Anchors the plate to this point's price and index, the same mapping the
                        // line uses, so the twig starts on the line.
                        drawLibrary.setShapeAttributeValues(priceAxis.getAxisId(), dataBean.getPrice(), dataIndex, plate);
                        kPlates.add(plate);
                    }
                }
            }

            /**绘制折线*/
            Path path = priceLine.getPath();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(3);
            mPaint.setColor(colors.marketLineColor);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);

            /**绘制填充*/
            path.lineTo(priceLine.getOX(), priceAxis.getOY() + priceAxis.getBuilder().getLength());
            // Extends the stroked path down to the price axis bottom at the last x, then across to
            // x 0, closing the area under the line for the fill. This changes priceLine's path,
            // which is rebuilt on the next draw.
            path.lineTo(0, priceAxis.getOY() + priceAxis.getBuilder().getLength());
            path.close();
            mPaint.setStyle(Paint.Style.FILL);
            // The gradient runs from the line's highest point to the axis bottom, so the colour
            // fades to transparent at the base whatever the price range.
            Shader shader = new LinearGradient(0, priceLineBottom, 0, priceAxis.getOY() + priceAxis.getBuilder().getLength(), shaderColors, null, Shader.TileMode.CLAMP);
            mPaint.setShader(shader);
            canvas.drawPath(path, mPaint);

            volumeAxis.setBackground(Color.TRANSPARENT);
            // Axes are drawn after the fill so grid lines stay visible over it. The volume band is
            // transparent here so columns drawn earlier are not covered.
            drawLibrary.drawAxises(canvas, mPaint);

            /**板块绘制*/
            for (KPlate plate : kPlates) {
                plate.onDraw(canvas, mPaint);
            }
            // The selected plate is drawn a second time so it paints over any plate it overlaps.
            if (null != selePlate) {
                selePlate.onDraw(canvas, mPaint);
            }
            // The pulse follows the newest plate, which is last in data order, and takes that
            // plate's rise, fall or neutral colour.
            KPlate lastPlate = kPlates.isEmpty() ? null : kPlates.get(kPlates.size() - 1);
            if (null != lastPlate) {
                layoutFocusAnimView(lastPlate.getOX(), lastPlate.getOY());
                focusAnimView.setDrawColor(lastPlate.getOpaqueColor());
            }
        }
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    /**
     * Centres the square pulse view on a chart point. For example, the point (200, 100) with a
     * half size of 35 gives layout(165, 65, 235, 135). The layout is skipped when the view is
     * already within 2 px on both axes, which avoids a layout pass on every redraw.
     */
    private void layoutFocusAnimView(float lineX, float lineY) {
        int pLeft = focusAnimView.getLeft(), pTop = focusAnimView.getTop();
        final int halfSize = FOCUS_ANIM_SIZE >> 1;
        float xDistance = Math.abs(pLeft - (lineX - halfSize));
        float yDistance = Math.abs(pTop - (lineY - halfSize));
        if (isInner(xDistance, 2, 0)
                && isInner(yDistance, 2, 0))
            return;
        focusAnimView.layout((int) lineX - halfSize, (int) lineY - halfSize
                , (int) lineX + halfSize, (int) lineY + halfSize);
    }

    /**
     * Inclusive range test. Note that max comes before min in the parameter order.
     */
    private boolean isInner(float value, float max, float min) {
        return value >= min && value <= max;
    }

    /**
     * Draws a 1 px frame inset by one pixel, stopping above the bottom margin that holds the time
     * labels.
     */
    private void drawBorder(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setColor(colors.borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(1, axisMarginTop + 1, getWidth() - 1, getHeight() - axisMarginBottom, paint);
    }

    /**
     * Picks the rise, fall or neutral colour by comparing now with pre. Plates pass 0 as pre so
     * the sign of their rate decides the colour.
     */
    private int getCompareColor(final double pre, final double now) {
        if (now > pre) {
            return colors.increaseColor;
        } else if (now < pre) {
            return colors.decreaseColor;
        } else {
            return colors.defColor;
        }
    }

    private int getCompareAlphaColor(final double pre, final double now) {
        if (now > pre) {
            return colors.increaseColorAlpha;
        } else if (now < pre) {
            return colors.decreaseColorAlpha;
        } else {
            return colors.defColorAlpha;
        }
    }

    /**设置全部数据
     * 注意 需要在调用后刷新图表*/
    public void setChartsBeans(NHSStockModel.ChartsBean chartsBeans) {
        // A null argument clears the data, the labels and the pulse. Axis labels are still reset
        // to zeros at the end of the method.
        if (null != chartsBeans) {
            preClosePrice = chartsBeans.getPre_close_price();
            List<NHSStockModel.ChartsBean.DataBean> data = chartsBeans.getData();
            if (!data.isEmpty()) {

                // The range is computed from the data only when the axes exist and the payload's
                // minimum price is not positive.
                boolean autoPrice = null != priceAxis && chartsBeans.getPrice_min() <= 0;

                NHSStockModel.ChartsBean.DataBean beanPre = data.get(0);
                // Adds 28800 s to the epoch seconds and takes the remainder mod 86400 to get the
                // seconds value that getRealDataIndex expects. A first point that is not at minute
                // index 0 gets that many filler points at the front, at the previous close with
                // zero volume.
                int first = getRealDataIndex((beanPre.getC_time() + 28800) % 86400);
                if (first > 0) {
                    makeupDataInFront(data, first, beanPre.getC_time(), preClosePrice, 0);
                }
                if (autoPrice) {
                    priceAxis.updateAxis(beanPre.getPrice(), preClosePrice);
                    upDownAxis.updateAxis((beanPre.getPrice() - preClosePrice) / preClosePrice);
                }
                // Walks the remaining points. When two neighbours are more than 60 s apart, filler
                // copies of the earlier point's price and volume are inserted before the later
                // point. For example, a point at index 5 found at position 2 gets 3 copies at
                // positions 2, 3 and 4. The loop bound re-reads the list size, so inserted points
                // are also visited.
                for (int i = 1; i < data.size(); i++) {
                    NHSStockModel.ChartsBean.DataBean bean = data.get(i);
                    int diff = (int) (bean.getC_time() - beanPre.getC_time());
                    if (diff > 60) {
                        int currentIndex = getRealDataIndex((bean.getC_time() + 28800) % 86400);
                        if (currentIndex != i) {
                            makeupData(data, currentIndex - i, beanPre.getC_time(), beanPre.getPrice(), beanPre.getTrade_vol(), i);
                        }
                    }
                    if (autoPrice) {
                        priceAxis.updateAxis(bean.getPrice(), preClosePrice);
                        upDownAxis.updateAxis((bean.getPrice() - preClosePrice) / preClosePrice);
                    }
                    beanPre = bean;
                }
                // Writes the computed range back to the payload. The maximum is the base value
                // plus (mark lines - 1) tickers, which with 5 mark lines is base + 4 tickers. The
                // rate bounds are those prices as percentage changes from the previous close.
                if (autoPrice) {
                    chartsBeans.setPrice_max(priceAxis.getBaseValue() + (priceAxis.getBuilder().getMarkLines() - 1)
                            * priceAxis.getValueTicker());
                    chartsBeans.setPrice_min(priceAxis.getBaseValue());
                    chartsBeans.setRate_max(NumberFormatUtil.formatPercent((chartsBeans.getPrice_max() - preClosePrice)
                            / preClosePrice, 2, false));
                    chartsBeans.setRate_min(NumberFormatUtil.formatPercent((chartsBeans.getPrice_min() - preClosePrice)
                            / preClosePrice, 2, false));
                }
            }

            chartsData = chartsBeans.getData();
            chartsBean = chartsBeans;
        } else {
            chartsData = null;
            chartsBean = null;
            preClosePrice = -1;
            plateChangesBeans.clear();
            kPlates.clear();
            focusAnimView.setVisibility(INVISIBLE);
            focusAnimView.stop();
        }
        // Axes must exist before updateAxisLabels touches them, so they are created here from the
        // current size if no draw has happened yet.
        if (timeAxis == null) initAxises(getWidth(), getHeight());
        updateAxisLabels();
    }

    /**根据当日秒数计算在分时数据中的下标*/
    private int getRealDataIndex(long daySeconds) {
        int index = -1;
        for (long[] seconds : periodSeconds) {
            if (daySeconds < seconds[0] || daySeconds > seconds[1]) {
                index = (int) (index < 0 ? seconds[1] / 60 - seconds[0] / 60
                        : index + (seconds[1] / 60 - seconds[0] / 60));
                continue;
            }
            if (index < 0) {
                index = (int) (daySeconds / 60 - seconds[0] / 60);
            } else {
                index = (int) (index + (daySeconds / 60 - seconds[0] / 60));
            }
            break;
        }
        return index;
    }

    /**
     * Inserts makeCount copies at addIndex onward. Each copy's time is 60 s after the previous
     * one, or is set from the first period's end when the reference time equals the second
     * period's start. A count of zero or less inserts nothing.
     */
    private void makeupData(List<NHSStockModel.ChartsBean.DataBean> datas, final int makeCount
            , final long c_time, final double price, final long vol, int addIndex) {
        if (datas != null && !periodSeconds.isEmpty()) {
            long time = c_time;
            for (int j = 0; j < makeCount; j++) {
                if ((c_time + 28800) % 86400 == periodSeconds.get(1)[0]) {
                    time = (c_time / 86400) + periodSeconds.get(0)[1];
                } else {
                    time += 60;
                }
                NHSStockModel.ChartsBean.DataBean dataBean = new NHSStockModel.ChartsBean.DataBean();
                dataBean.setC_time(time);
                dataBean.setPrice(price);
                dataBean.setTrade_vol(vol);
                datas.add(addIndex + j, dataBean);
            }
        }
    }

    /**
     * Mirror of makeupData for the front of the list. Each copy goes to position 0 with a time 60
     * s earlier than the one before, so the list stays in ascending time order.
     */
    private void makeupDataInFront(List<NHSStockModel.ChartsBean.DataBean> datas, final int makeCount
            , final long c_time, final double price, final long vol) {
        if (datas != null && !periodSeconds.isEmpty()) {
            long time = c_time;
            for (int j = 0; j < makeCount; j++) {
                if ((c_time + 28800) % 86400 == periodSeconds.get(1)[0]) {
                    time = (c_time / 86400) + periodSeconds.get(0)[1];
                } else {
                    time -= 60;
                }
                NHSStockModel.ChartsBean.DataBean dataBean = new NHSStockModel.ChartsBean.DataBean();
                dataBean.setC_time(time);
                dataBean.setPrice(price);
                dataBean.setTrade_vol(vol);
                datas.add(0, dataBean);
            }
        }
    }

    /**
     * Replaces all labels. A non-empty list shows and starts the pulse if it is not already
     * running. A null or empty list hides and stops it. Beans are stored by key, so duplicate keys
     * keep the last one.
     */
    public void setPlateChangesBeans(List<NHSStockModel.PlateChangesBean> plateChangesBeansList) {
        plateChangesBeans.clear();
        if (null != plateChangesBeansList && !plateChangesBeansList.isEmpty()) {
            if (!focusAnimView.isStarted()) {
                focusAnimView.setVisibility(VISIBLE);
                focusAnimView.start();
            }
            for (NHSStockModel.PlateChangesBean bean : plateChangesBeansList) {
                plateChangesBeans.put(bean.getKey(), bean);
            }
        } else {
            focusAnimView.setVisibility(INVISIBLE);
            focusAnimView.stop();
        }

    }

    public NHSStockModel.PlateChangesBean getPlateChangeBean(String key) {
        if (null != plateChangesBeans) {
            return plateChangesBeans.get(key);
        }
        return null;
    }

    /**
     * Scans from the newest plate back, so where plates overlap, the one drawn later wins. A
     * negative plate width means the label extends left of its anchor, which is why both x bounds
     * are taken with min and max. Returns null when nothing contains the point.
     */
    public KPlate getPlateShapeIn(float tx, float ty) {
        if (!kPlates.isEmpty()) {
            for (int i = kPlates.size() - 1; i >= 0 ; i--) {
                KPlate plate = kPlates.get(i);
                float minLineX = Math.min(plate.getOX() + plate.getPlateWidth(),
                        plate.getOX());
                float maxLineX = Math.max(plate.getOX() + plate.getPlateWidth(),
                        plate.getOX());
                if (tx >= minLineX && tx <= maxLineX) {
                    // A twig of 0 means the rectangle sits at a stored y relative to the price
                    // axis top. Otherwise the rectangle starts at the twig's end and extends in
                    // the twig's direction: upward for a negative twig, downward for a positive
                    // one.
                    float plateRectHeight = plate.getTexts().length * plateTextLineHeight
                            + PLAT_PADDING * 2;
                    float lineY0;
                    float lineY1;
                    if (plate.getTwigLength() == 0) {
                        lineY0 = priceAxis.getOY() + plate.getPlateRectY();
                        lineY1 = lineY0 + plateRectHeight;
                    } else {
                        lineY0 = plate.getOY() + plate.getTwigLength();
                        int toDown = plate.getTwigLength() < 0 ? -1 : 1;
                        lineY1 = lineY0 + toDown * plateRectHeight;
                    }
                    float minLineY = Math.min(lineY0, lineY1);
                    float maxLineY = Math.max(lineY0, lineY1);
                    if (ty >= minLineY && ty <= maxLineY) {
                        return plate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tapping the selected plate again clears the selection, and tapping another plate moves it.
     * plate must be non-null. The view is not invalidated here, so the caller has to trigger the
     * redraw.
     */
    public void focusOnPlateShape(KPlate plate) {
        if (selectedPlateKey == null) {
            selectedPlateKey = plate.getDataKey();
        } else {
            if (selectedPlateKey.equals(plate.getDataKey())) {
                selectedPlateKey = null;
            } else {
                selectedPlateKey = plate.getDataKey();
            }
        }
    }

    /**初始化或更新坐标轴尺寸*/
    public void initAxises(float layoutWidth, float layoutHeight) {
        final float axisSuitedWidth = layoutWidth - getPaddingLeft() - getPaddingRight();
        final float axisSuitedHeight = layoutHeight - axisMarginTop - axisMarginBottom;

        if (timeAxis == null) {
            // The time axis can only be built from labels, so the method stops here if there are
            // none.
            if (timeLabels == null) return;
            timeAxis = drawLibrary.createTimeAxis(axisSuitedWidth, totalMinutes, timeLabels);
            timeAxis.setLineColor(colors.middleColor);
            timeAxis.setTextColor(colors.borderColor);
            timeAxis.setBackgroundColor(Color.WHITE);
            timeAxis.setTextSize(TIME_LABEL_TEXT_SIZE);
            timeAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            timeAxis.setOX(0);
        } else {
            timeAxis.setLength(axisSuitedWidth);
            timeAxis.setOX(0);
        }
        if (priceAxis == null) {
            KAxis.Builder builder = new KAxis.Builder();
            builder.setMarkLineLength(axisSuitedWidth);
            builder.setLength((float) ((double) axisSuitedHeight * priceAxisWeight));
            builder.setMarkLines(5);
            builder.setLevel(0);
            priceAxis = new KPriceAxis(builder, fraction2Format);
            priceAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            priceAxis.setTextSize(Y_LABEL_TEXT_SIZE);
            drawLibrary.addAxis(priceAxis);
        } else {
            priceAxis.getBuilder().setLength((float) ((double) axisSuitedHeight * priceAxisWeight));
            priceAxis.getBuilder().setMarkLineLength(axisSuitedWidth);
        }
        priceAxis.setOX(0);

        if (upDownAxis == null) {
            KAxis.Builder builder = new KAxis.Builder();
            builder.setMarkLineLength(axisSuitedWidth);
            builder.setLength((float) ((double) axisSuitedHeight * udAxisWeight));
            builder.setMarkLines(3);
            builder.setLevel(0);
            upDownAxis = new KUpDownAxis(builder, percentFormat);
            upDownAxis.setTypeface(FontUtils.getInstance(getContext()).getNumberTf());
            upDownAxis.setLineColor(colors.middleColor);
            upDownAxis.setDecreaseColor(colors.decreaseColor);
            upDownAxis.setTextColor(colors.borderColor);
            upDownAxis.setIncreaseColor(colors.increaseColor);
            upDownAxis.setTextSize(Y_LABEL_TEXT_SIZE);
            drawLibrary.addAxis(upDownAxis);
        } else {
            upDownAxis.getBuilder().setLength((float) ((double) axisSuitedHeight * udAxisWeight));
        }
        // The percent axis is placed at the right end of the price grid lines, so its labels sit
        // on the opposite side from the price labels.
        upDownAxis.setOX(priceAxis.getBuilder().getMarkLineLength());


        if (volumeAxis == null) {
            KAxis.Builder builder = new KAxis.Builder();
            builder.setMarkLineLength(axisSuitedWidth);
            builder.setLength((float) ((double) axisSuitedHeight * volumeAxisWeight));
            builder.setMarkLines(3);
            // Level 1 places the volume axis in a separate band from the level-0 price and percent
            // axes, which share one band.
            builder.setLevel(1);
            volumeAxis = new KVolumeAxis(builder, fraction2Format);
            volumeAxis.setLineColor(colors.middleColor);
            volumeAxis.setTextColor(colors.borderColor);
            volumeAxis.setTextSize(Y_LABEL_TEXT_SIZE);
            drawLibrary.addAxis(volumeAxis);
        } else {
            volumeAxis.getBuilder().setLength((float) ((double) axisSuitedHeight * volumeAxisWeight));
            volumeAxis.getBuilder().setMarkLineLength(axisSuitedWidth);
        }
        volumeAxis.setOX(0);

        // Called after every length change so ChartCoordinateManager positions the axes from the
        // new lengths.
        drawLibrary.updateAxisesYCoordinate();
    }



    /**
     * The weight setters only store values. They take effect on the next initAxises call, such as
     * the one in onSizeChanged.
     */
    public void setPriceAxisWeight(double priceAxisWeight) {
        this.priceAxisWeight = priceAxisWeight;
    }

    public void setUdAxisWeight(double udAxisWeight) {
        this.udAxisWeight = udAxisWeight;
    }

    public void setVolumeAxisWeight(double volumeAxisWeight) {
        this.volumeAxisWeight = volumeAxisWeight;
    }

    /**收起量柱区域*/
    public void collapseVolume(final int layoutHeight) {
        if (volumeAxisWeight == 0) return;
        volumeAxisWeight = 0;
        priceAxisWeight = udAxisWeight = 1
                - volumeAxisWeight;
        int height = (int) (((double) (layoutHeight - axisMarginBottom - axisMarginTop) * 0.7368421052631579))
                + axisMarginTop + axisMarginBottom;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Restores the default split and the given full height. Does nothing while the volume band is
     * showing.
     */
    public void expandVolume(final int layoutHeight) {
        if (volumeAxisWeight > 0) return;
        priceAxisWeight = udAxisWeight = 0.7368421052631579;
        volumeAxisWeight = 1 - priceAxisWeight;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight);
        } else {
            layoutParams.height = layoutHeight;
        }
        setLayoutParams(layoutParams);
    }

    private float touchX, touchY;

    /**
     * Only records the last touch point for getTouchX and getTouchY; event handling is left to the
     * default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }


    /**
     * Splits the session string into periods. For each period it records start and end seconds and
     * adds labels at cumulative minute indexes; the end label of one period and the start label of
     * the next share an index, so they merge into one "end/start" label. Times later than the last
     * period's end are moved back by 86400 s so that a period crossing midnight still counts
     * forward. The sum of period minutes becomes totalMinutes.
     */
    private void countTime(String duration) {
        if (timeLabels != null) timeLabels.clear();
        periodSeconds.clear();
        String[] periodStrs = duration.split(",");
        int daySeconds = LcsTimeUtils.convert2Seconds(periodStrs[periodStrs.length - 1].split("-")[1]);
        int addingIndex = 0;
        for (String period : periodStrs) {
            String[] times = period.split("-");
            String startTime = times[0];
            String endTime = times[1];
            KTimeAxis.KTimeLabel first = new KTimeAxis.KTimeLabel(startTime, addingIndex);
            if (timeLabels.isEmpty()) {
                timeLabels.add(first);
            } else {
                KTimeAxis.KTimeLabel lastLabel = timeLabels.get(timeLabels.size() - 1);
                if (lastLabel.dataIndex == first.dataIndex) {
                    first.time = lastLabel.time + "/" + startTime;
                    timeLabels.remove(lastLabel);
                    timeLabels.add(first);
                }
            }

            int start = LcsTimeUtils.convert2Seconds(startTime), end = LcsTimeUtils.convert2Seconds(endTime);

            if (start > daySeconds) start = start - 86400;
            if (end > daySeconds) end = end - 86400;

            addingIndex += (end - start) / 60;
            KTimeAxis.KTimeLabel second = new KTimeAxis.KTimeLabel(endTime, addingIndex);
            timeLabels.add(second);
            periodSeconds.add(new long[]{start, end});
        }
        totalMinutes = addingIndex;
    }

    /**
     * Tests whether an existing plate reaches at least 4 px past the new plate's near edge. For
     * example, a plate at x 100 with width 60 ends at 160, so a new plate at 150 overlaps (10 >=
     * 4) but one at 170 does not. A negative width measures from the plate's own x, and from x +
     * width for the new plate.
     */
    public boolean isOverlapOnHorizon(KPlate kPlate, float drawPrePositionX, float drawAppendRectWidth) {
        if (null != kPlate) {
            float plateWith = kPlate.getPlateWidth();
            float plateMaxX = plateWith > 0 ? kPlate.getOX() + plateWith : kPlate.getOX();
            return drawAppendRectWidth > 0 ? plateMaxX - drawPrePositionX >=
                    4 : plateMaxX - (drawPrePositionX + drawAppendRectWidth) >= 4;
        }
        return false;
    }

    /**
     * Returns false when fewer than limitY pixels remain between noPassY and the price axis top
     * (going up) or bottom (going down). Any other direction value returns true.
     */
    private boolean isPassedPlatePosition(int toDown, float noPassY, float limitY) {
        if (toDown == TO_UP) {
            if (noPassY - priceAxis.getOY() < limitY) {
                return false;
            }
        } else if (toDown == TO_DOWN) {
            if (priceAxis.getOY() + priceAxis.getBuilder().getLength() - noPassY < limitY) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the plate's texts, padding, width and twig length, and for some cases a fixed rectangle
     * y. A width that would cross the right edge is negated so the label extends left. The first
     * plate goes near the top unless the point is too close to the bottom. With no horizontal
     * overlap the twig is one fifth of the axis height. Otherwise the plate is placed in the free
     * vertical gap chosen from those left between overlapping plates.
     */
    private void countDrawParams(final float lineX, float lineY, String[] texts, KPlate kPlate) {
        if (null != texts && texts.length != 0) {
            mPaint.setTextSize(PLATE_TEXT_SIZE);
            float maxWidth = 0;
            for (String text : texts)
                maxWidth = Math.max(maxWidth, mPaint.measureText(text));
            maxWidth += PLAT_PADDING * 2;
            float rectHeight = texts.length * plateTextLineHeight
                    + PLAT_PADDING * 2;
            if (lineX + maxWidth > getWidth()) {
                maxWidth = -maxWidth;
            }
            /**以下几种情况可逐步过滤：
             * 1、不在同一水平线则不避让；
             * 2、在同一水平线则判断可用
             *     1）枝长是否可用；
             *     2）避让空间是否有可用;*/

            kPlate.setTexts(texts);
            kPlate.setPadding(PLAT_PADDING);
            kPlate.setPlateWidth(maxWidth);
            kPlate.setTextLineHeight(plateTextLineHeight);

            int oneFiveHeight = (int) (priceAxis.getBuilder().getLength() / 5);

            if (kPlates.isEmpty()) {
                // Checks whether the point is too close to the bottom. If so, the twig points down
                // but stops rect height + 8 px short of the bottom; otherwise the twig ends rect
                // height + 8 px below the axis top, so the label sits 8 px from the top edge.
                if (priceAxis.getOY() + priceAxis.getBuilder().getLength() - lineY < oneFiveHeight + rectHeight) {
                    kPlate.setTwigLength(priceAxis.getOY() + priceAxis.getBuilder().getLength() - lineY
                            - rectHeight - 8);
                } else {
                    kPlate.setTwigLength(-(lineY - priceAxis.getOY() - rectHeight) + 8);
                }
                return;
            }

            // Only earlier-or-equal times are checked, and the loop stops at the first later
            // plate. This relies on kPlates being in data order.
            for (KPlate plate : kPlates) {
                if (plate.getTime() <= kPlate.getTime()) {
                    if (isOverlapOnHorizon(plate, lineX, maxWidth)) {
                        positionController.overlapOnHorizons.add(plate);
                    }
                } else {
                    break;
                }
            }
            if (positionController.overlapOnHorizons.isEmpty()) {
                int toDown = TO_DOWN;
                // The label goes down by default and up when the room below is less than a fifth
                // of the axis height plus the rectangle height.
                if (priceAxis.getOY() + priceAxis.getBuilder().getLength() - lineY < oneFiveHeight + rectHeight) {
                    toDown = TO_UP;
                }
                int twig = toDown == TO_UP ? -oneFiveHeight : oneFiveHeight;
                kPlate.setTwigLength(twig);
                return;
            }
            for (KPlate plate : positionController.overlapOnHorizons) {
                // Rebuilds each overlapping plate's vertical band, flipped for upward twigs, and
                // pads it by 8 px on both sides so new labels keep a gap.
                float heights = plate.getTexts().length * plateTextLineHeight
                        + PLAT_PADDING * 2;
                heights = plate.getTwigLength() < 0 ? -heights : heights;
                float y0, y1;
                if (plate.getTwigLength() == 0) {
                    y0 = priceAxis.getOY() + plate.getPlateRectY();
                    y1 = y0 + rectHeight;
                } else {
                    y0 = plate.getY() + plate.getTwigLength() + heights;
                    y1 = plate.getY() + plate.getTwigLength();
                }
                float min = Math.min(y0, y1);
                float max = Math.max(y0, y1);
                min -= 8;
                max += 8;
                positionController.occupyYs.add(new float[]{min, max});
            }
            if (positionController.occupyYs.isEmpty()) {
                int toDown = TO_DOWN;
                if (priceAxis.getOY() + priceAxis.getBuilder().getLength() - lineY < oneFiveHeight + rectHeight) {
                    toDown = TO_UP;
                }
                int twig = toDown == TO_UP ? -oneFiveHeight : oneFiveHeight;
                kPlate.setTwigLength(twig);
                return;
            }

            positionController.sortOccupies();
            float startPointer, endPointer;
            // Sweeps the sorted bands from the axis top to its bottom, 8 px inside each edge,
            // collecting the free stretches between them. Stretches shorter than 30% of the new
            // rectangle height are dropped.
            startPointer = priceAxis.getOY() + 8;
            endPointer = priceAxis.getOY() + priceAxis.getBuilder().getLength() - 8;
            for (float[] minMax : positionController.occupyYs) {
                if (minMax[0] > startPointer) {
                    float space = minMax[0] - startPointer;
                    if (space >= rectHeight * 0.3) {
                        float[] spaceArray = {startPointer, minMax[0]};
                        positionController.chipSpaceYs.add(spaceArray);
                    }
                }
                startPointer = minMax[1];
            }

            if (endPointer > startPointer) {
                float space = endPointer - startPointer;
                if (space >= rectHeight * 0.3) {
                    positionController.chipSpaceYs.add(new float[]{startPointer, endPointer});
                }
            }

            positionController.sortChipSpace();
            if (!positionController.chipSpaceYs.isEmpty()) {

                float[] space = null;

                // Chooses the gap to use. If there is only one gap, or the second-largest cannot
                // hold the rectangle, the largest gap is used. Otherwise each gap's distance from
                // the point counts, with 0 meaning the point lies inside it, measured against a
                // limit of rect height + 10 px: when both are beyond the limit the nearer gap
                // wins, and a largest gap closer than the limit gives way to the second one.
                if (positionController.chipSpaceYs.size() < 2) {
                    space = positionController.chipSpaceYs.get(0);
                } else {
                    float[] space0 = positionController.chipSpaceYs.get(0);
                    float[] space1 = positionController.chipSpaceYs.get(1);
                    if (space1[1] - space1[0] < rectHeight) {
                        space = space0;
                    } else {
                        float distanceSpace0, distanceSpace1;
                        distanceSpace0 = lineY > space0[1] ? lineY - space0[1] :
                                (lineY < space0[0] ? space0[0] - lineY : 0);
                        distanceSpace1 = lineY > space1[1] ? lineY - space1[1] :
                                (lineY < space1[0] ? space1[0] - lineY : 0);
                        float limit = rectHeight + PLAT_PADDING * 2;
                        if (distanceSpace0 > limit && distanceSpace1 > limit) {
                            space = distanceSpace0 > distanceSpace1 ? space1 : space0;
                        } else {
                            if (distanceSpace0 < limit) {
                                space = space1;
                            } else if (!(distanceSpace1 < limit) && !(distanceSpace0 > distanceSpace1)) {
                                space = space1;
                            } else {
                                space = space0;
                            }
                        }

                    }
                }
                if (null != space) {
                    // When the point lies inside the chosen gap, a gap no taller than the
                    // rectangle gets twig 0 with the rectangle pinned to the gap top. Otherwise
                    // the label goes toward the side with more room: a full fifth if it fits, else
                    // a twig that lines the rectangle up with the gap's top or bottom edge. A
                    // downward twig that would be negative is set to 0 and pinned.
                    if (lineY >= space[0] && lineY <= space[1]) {
                        if (space[1] - space[0] <= rectHeight) {
                            kPlate.setTwigLength(0);
                            kPlate.setPlateRectY(space[0]);
                            return;
                        }
                        /**比较与上下侧距离*/
                        float distance0 = space[1] - lineY;
                        float distance1 = lineY - space[0];
                        int toDown = distance0 > distance1 ? TO_DOWN : TO_UP;
                        float shortDistance = Math.max(distance0, distance1);
                        float twigLength;
                        if (shortDistance > rectHeight + oneFiveHeight) {
                            twigLength = toDown == TO_DOWN ? oneFiveHeight : -oneFiveHeight;
                            kPlate.setTwigLength(twigLength);
                        } else if (toDown == TO_UP) {
                            kPlate.setTwigLength(-(lineY - (space[0] + rectHeight)));
                        } else {
                            twigLength = space[1] - rectHeight - lineY;
                            twigLength = twigLength < 0 ? 0 : twigLength;
                            kPlate.setTwigLength(twigLength);
                            if (twigLength == 0) kPlate.setPlateRectY(space[0]);
                        }
                    } else if (lineY > space[1]) {
                        // Gap above the point. If it starts less than 10 px above, the reach is
                        // re-measured to put the rectangle at the gap top plus 8 px. The twig is
                        // negated to point up, and falls back to that top-aligned length when the
                        // axis top leaves too little room.
                        float distance = lineY - space[1];
                        distance = distance < PLAT_PADDING * 2 ? (lineY - rectHeight - 8 - space[0]) :
                                distance;
                        /**向上方获得避让空间，需要判断是否足够和超过价轴上限*/
                        float twigLength = -(isPassedPlatePosition(TO_UP, lineY, rectHeight + distance) ? distance :
                                (lineY - space[0] - rectHeight - 8));
                        kPlate.setTwigLength(twigLength);
                    } else if (lineY < space[0]) {
                        /**向下方获得避让空间，需要判断是否足够和超过价轴下限*/
                        float distance = space[0] - lineY;
                        distance = distance < PLAT_PADDING * 2 ? (space[1] - rectHeight - 8 - lineY) :
                                distance;
                        float twigLength = isPassedPlatePosition(TO_DOWN, lineY, rectHeight + distance) ? distance :
                                (space[1] - lineY - rectHeight - 8);
                        kPlate.setTwigLength(twigLength);
                    }
                }
                return;
            } else {
                // No free gap is left. The default is a fifth upward, shortened near the top edge,
                // or turned downward near the bottom edge, leaving 8 px of margin in each case.
                float twig = -oneFiveHeight;
                if (lineY - priceAxis.getOY() < oneFiveHeight + rectHeight + 8) {
                    //过头向下顶
                    twig = -(lineY - priceAxis.getOY() -
                            rectHeight - 8);
                } else if (priceAxis.getOY() + priceAxis.getBuilder().getLength() - lineY
                        < oneFiveHeight + rectHeight + 8) {
                    //过脚向上顶
                    twig = priceAxis.getOY() + priceAxis.getBuilder().getLength() - lineY
                            - rectHeight - 8;
                }
                kPlate.setTwigLength(twig);
            }
        }
    }

    /**
     * Fixed palette parsed once per instance in the initializer block. The alpha variants are
     * translucent fills for plate backgrounds.
     */
    class ColorManager {
        int increaseColor, decreaseColor, increaseColorAlpha, decreaseColorAlpha,
                borderColor, middleColor, defColor, defColorAlpha;

        int marketLineColor;

        {
            //颜色
            increaseColor =Color.parseColor("#FD5151");
            decreaseColor= Color.parseColor("#19BD7A");
            increaseColorAlpha=Color.parseColor("#ccffc9ca");
            decreaseColorAlpha=Color.parseColor("#ccd0f5e6");
            borderColor= Color.parseColor("#B1B9C8");
            middleColor= Color.parseColor("#EDEDED");
            defColor =Color.parseColor("#B1B9C8");
            defColorAlpha=Color.parseColor("#CCB8B8B8");
            marketLineColor = Color.parseColor("#82A8F8");
        }
    }

    /**
     * Resets every axis range with initAxisesValue, then feeds each axis its minimum and maximum.
     * Without data, all axes get 0. The axes must already exist.
     */
    private void updateAxisLabels() {
        drawLibrary.initAxisesValue();
        if (chartsBean != null) {
            priceAxis.updateAxis(chartsBean.getPrice_min());
            priceAxis.updateAxis(chartsBean.getPrice_max());
            upDownAxis.updateAxis((chartsBean.getPrice_max() - preClosePrice) / preClosePrice);
            upDownAxis.updateAxis((chartsBean.getPrice_min() - preClosePrice) / preClosePrice);
            volumeAxis.updateAxis(chartsBean.getTrade_vol_max());
            volumeAxis.updateAxis(0.0);
        } else {
            priceAxis.updateAxis(0.0);
            priceAxis.updateAxis(0.0);
            upDownAxis.updateAxis(0.0);
            upDownAxis.updateAxis(0.0);
            volumeAxis.updateAxis(0.0);
            volumeAxis.updateAxis(0.0);
        }
    }

    /**
     * myDraw runs before the children are drawn, so the pulse view always paints over the chart.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        myDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        myDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initAxises(w, h);
    }

    /**
     * A pulsing marker: a halo grows from 0 to maxRadius while fading from maxAlpha to 0 every 3
     * s, around a solid 5 px dot. Its isStarted flag survives detaching, so the pulse resumes when
     * the view is attached again.
     */
    public class FocusAnimView extends View {

        private int radius, alpha, color, maxRadius = FOCUS_ANIM_SIZE / 2,
                maxAlpha = 125;

        private boolean isStarted = false;

        //画笔
        private android.graphics.Paint mPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);

        /**动画*/
        private ValueAnimator animator;

        public FocusAnimView(Context context) {
            this(context, null);
        }

        public FocusAnimView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public FocusAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            mPaint.setStyle(Paint.Style.FILL);
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(animation -> {
                // Radius and alpha both follow the animated fraction. For example, 0.5 gives a
                // radius of 17 (0.5 × 35 truncated) and an alpha of 62 (0.5 × 125 truncated).
                radius = (int) ((float) animation.getAnimatedValue() *
                        maxRadius);
                float progress = (float) animation.getAnimatedValue();
                if (progress == 0) {
                    alpha = maxAlpha;
                } else {
                    alpha = (int) ((1 - (float) animation.getAnimatedValue()) * maxAlpha);
                }
                invalidate();
            });
            animator.setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            // This count of 3 s cycles lasts about 51 years, so the pulse runs until stop(). It
            // is cancelled on detach and started again on attach while still started.
            animator.setRepeatCount(536870911);

        }

        public boolean isStarted() {
            return isStarted;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Resumes only when start() was called and stop() has not been called since;
            // onDetachedFromWindow cancels the animator but keeps the flag set.
            if (isStarted && !animator.isStarted()) {
                animator.start();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The halo uses the marker colour's RGB with the animated alpha, while the centre dot
            // uses the colour exactly as given.
            int colors = Color.argb(alpha, Color.red(color), Color.green(color),
                    Color.blue(color));
            mPaint.setColor(colors);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, mPaint);
            mPaint.setColor(color);
            canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, 5,
                    mPaint);
            super.onDraw(canvas);
        }

        /**
         * Stores the colour only. It takes effect on the next frame of the running animation or
         * the next redraw.
         */
        public void setDrawColor(final int Color) {
            this.color = Color;
        }

        public void setMaxRadius(int maxRadius) {
            this.maxRadius = maxRadius;
        }

        public void setMaxAlpha(int maxAlpha) {
            this.maxAlpha = maxAlpha;
        }

        /**
         * Starts from a fully opaque zero-radius halo and marks the view as started so it can
         * resume after being re-attached.
         */
        public void start() {
            alpha = maxAlpha;
            radius = 0;
            animator.start();
            isStarted = true;
        }

        public void stop() {
            // end() jumps the animator to its final value, which leaves a full-radius halo at zero
            // alpha, so only the centre dot stays visible.
            animator.end();
            isStarted = false;
        }

    }
}
