/*
 * Abstract base for one stock chart layer that draws into three frames taken from a StockView:
 * price on top, volume, and a technical-indicator frame. Each draw pass starts with draw(Canvas,
 * StockView), which copies the frames, flags whether they changed, caches the canvas and picks the
 * in-chart ("big") layout, and then the drawing helpers use that cached state. Gestures come in
 * through setScale, setOffset and setPointF, which turn pixel input into a column count, a column
 * offset or a focused column and pass it to hooks that subclasses override. Every x position comes
 * from the column index: column i is centred at left + width * (i + 0.5) / Columns.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 通用图表, 主要有 价格区域(Price),成交量区域(Volume), 指标区域（Tech）画线，放大缩小，画刻度,标记线，
 * 十字标签，滚动。
 */
public abstract class Overlay {
    /**
     * Number of columns shown across the frame width; every x mapping divides by it, so it must be
     * positive before drawing.
     */
    protected StockArea mArea;
    protected int Columns;//列数
    /**
     * 文字内边距
     */
    protected int TextPadding = 5;
    /**
     * Upper and lower bounds that setScale clamps Columns to; setColumns does not apply them.
     */
    private int MAX_COLUMNS = 160;
    private int MIN_COLUMNS = 20;
    /**
     * 选中的列
     */
    protected int focusColumn = -1;
    /**
     * 显示区域坐标是否有变化
     */
    protected Boolean showAreaChanged = true;
    /**
     * 显示指标类型是否有变化
     */
    protected Boolean showParamsTypeChanged = false;
    protected boolean hasVolume = true;
    /**
     * Optional formatter override; when set, drawPriceCal uses it for every label instead of
     * choosing between df2 and df3.
     */
    public DecimalFormat df = null;

    /**
     * Canvas cached by draw(Canvas, StockView); each drawing helper draws into it, so that method
     * must run first in each pass.
     */
    private Canvas mCanvas;
    /**
     * 背景框的圆角宽度
     */
    private static final int roundRectCornerWidth = 3;
    /**
     * 参数对应的画笔
     */
    protected Paint Rise = PaintUtil.RED;
    protected Paint Fall = PaintUtil.GREEN;
    protected Paint RiseRect = PaintUtil.RED_RECT;
    protected Paint FallRect = PaintUtil.GREEN_RECT;
    private boolean enabled = true;
    private OnFoucsChangedListener mOnFoucsChangedListener;

    /**
     * Which side of the apex a drawTriangle triangle opens toward; each case lists where its base
     * lies relative to the tip.
     */
    private enum RelativeOrientation {
        ELeft, ETop, ERight, EBottom
    }

    /**
     * 时间刻度的最大偏移量
     */
    private int timeCalOffset;
    /**
     * 是否支持放大
     */
    private boolean Scalabled = true;
    /**
     * Full view width from StockView; labels above the price frame are clamped so they stay inside
     * it.
     */
    protected int mWidth;
    private boolean isRedRise = true;//默认红涨绿跌

    public Overlay(StockArea area) {
        this.mArea = area;
    }

    /**
     * @param visible 是否包含成交量区域
     */
    public Overlay(StockArea area, Boolean visible) {
        this(area);
        this.hasVolume = visible;
    }

    /**
     * Callback interface for focus changes; a null focusItem means the focus was reset or is
     * invalid.
     */
    public interface OnFoucsChangedListener {
        /**
         * @param area
         * @param focusItem null 表示重置 或者无效
         */
        void foucsChanged(Overlay area, int index, Object focusItem);
    }

    /**
     * 列数改变事件
     *
     * @param column
     */
    protected void columnChanged(int column) {
        // A new column count changes every x position, so the whole area is marked for
        // recalculation.
        setShowAreaChanged(true);
    }

    /**
     * 各个叠加层的外部框,初始化后可不改变
     */
    public Rect PriceFrame, VolumeFrame, TechFrame;

    /**
     * //X 轴放大或紧缩 <br/>
     * float distanceX ：拖动手势离开x轴初始位置的距离 <br/>
     * boolean  finished 是否手势解锁
     *
     * @param distanceX
     * @param finished 手势解锁？是否保存 columns 值
     */
    protected void setScale(float distanceX, boolean finished) {
        // When scaling is off, gestures leave Columns and saveColumns untouched.
        if (!Scalabled) {
            return;
        }
        // distanceX acts as a factor on the column count saved when the gesture began, not on the
        // current one: with saveColumns 80, a factor of 1.5 gives 120 and a factor of 3 gives 240,
        // which the next line clamps to 160.
        Columns = (int) (saveColumns * distanceX);
        Columns = Math.max(MIN_COLUMNS, Math.min(MAX_COLUMNS, Columns));
        // Only a finished gesture commits the new count as the base, so intermediate moves never
        // compound on each other.
        if (finished) {
            saveColumns = Columns;
        }
        columnChanged(Columns);
    }

    /**
     * Column count the current scale gesture started from; setScale multiplies it and setColumns
     * resets it.
     */
    protected int saveColumns;

    /**
     * @param left     距离默认位置 左边的列数
     * @param finished
     */
    protected void setOffset(float left, boolean finished) {
        // Returns early without a usable width, which also keeps the division below from failing.
        if (PriceFrame == null || PriceFrame.width() <= 0) {
            return;
        }
        // Pixel distance converted to whole columns: 80 columns over 800 px and left = 250 gives
        // 25. A nonzero but small drag can still report an offset of 0.
        int i = (int) (Columns * left / (PriceFrame.width()));
        if (left != 0) {
            offsetChanged(i, finished);
        }
    }

    /**
     * Maps a touch x to the column under it and reports it through focusChange.
     */
    protected void setPointF(PointF pT, boolean finished) {
        if (PriceFrame == null || PriceFrame.width() <= 0) {
            return;
        }
        float x = pT.x;
        // With left 50, width 800 and 80 columns, x = 455 gives 405 * 80 / 800 = 40.5, truncated
        // to column 40; the next two lines clamp touches outside the frame to the first or last
        // column.
        int j = (int) ((x - PriceFrame.left) * Columns / (PriceFrame.width()));
        j = Math.min(j, Columns - 1);
        j = Math.max(0, j);
        focusChange(j, finished);
    }

    /**
     * 偏移量初变
     *
     * @param offset 偏移量
     * @param done
     */
    protected void offsetChanged(int offset, boolean done) {
        // Default hook: any offset change only marks the area changed; subclasses move their data
        // window here.
        setShowAreaChanged(true);
    }

    /**
     * 焦点改变
     *
     * @param focus
     * @param done
     */
    protected void focusChange(int focus, boolean done) {
    }

    /**
     * 区域是否可用: 不用不画区域
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Re-enables or disables the area, clears the focused column (-1 means none) and forces a
     * recalculation.
     */
    protected void reset(boolean paramEnabled) {
        this.enabled = paramEnabled;
        focusColumn = -1;
        setShowAreaChanged(true);
    }

    /**
     * 画一个零线
     *
     * @param y
     */
    protected void drawHorizonalDashedLine(float y) {
        // The line is inset by half a column on each side so it spans column centres: 800 px over
        // 80 columns leaves 5 px at each end.
        float wspace = PriceFrame.width() * 0.5f / Columns;

        mCanvas.drawLine(PriceFrame.left + wspace, y, PriceFrame.right - wspace, y, PaintUtil.ZERO_LINE);
    }

    /**
     * Line height of PREV_LINE text, reserved in the price frame only in big mode; 0 otherwise.
     */
    protected int textHeight = 0;
    protected Boolean supportBigMode = false;
    protected Boolean callsDrawInChart = false;
    protected Boolean isLANDSCAPE = false;

    /**
     * 显示范围和坐标值 是否被改变 <br/>
     * 重新计算所有
     */
    protected boolean draw(Canvas canvas, StockView stockView) {
        // The canvas must be stored before any helper runs, since the helpers read mCanvas rather
        // than a parameter.
        mCanvas = canvas;

        // Copies of the previous frames, taken before the StockView frames replace them, so
        // changes can be detected below.
        Rect priceFrame = new Rect(), volumeFrame = new Rect(), techFrame = new Rect();
        if (PriceFrame != null) {
            priceFrame.set(PriceFrame);
        }
        if (VolumeFrame != null) {
            volumeFrame.set(VolumeFrame);
        }
        if (TechFrame != null) {
            techFrame.set(TechFrame);
        }
        PriceFrame = stockView.getPriceFrame();
        VolumeFrame = stockView.getVolumeFrame();
        TechFrame = stockView.getTechFrame();
        // Time-label collision tracking starts over at the left edge on every pass.
        timeCalOffset = PriceFrame.left;
        mWidth = stockView.getmWidth();
        // Only checked when no change is pending, so this cannot clear a change flagged earlier.
        // Two rectangles that contain each other are equal, so any edge that moved in any frame
        // sets the flag.
        if (!showAreaChanged) {
            setShowAreaChanged(!PriceFrame.contains(priceFrame) || !priceFrame.contains(PriceFrame)
                    || !VolumeFrame.contains(volumeFrame) || !volumeFrame.contains(VolumeFrame)
                    || !TechFrame.contains(techFrame) || !techFrame.contains(TechFrame));
        }
        isLANDSCAPE = stockView.isLANDSCAPE();
        // Big mode draws labels inside the chart and is used only when the subclass supports it
        // and the view is not in landscape.
        callsDrawInChart = supportBigMode && !isLANDSCAPE;
        if (callsDrawInChart) {
            // The text height is measured once and kept; leaving big mode resets it to 0, so it is
            // measured again on return.
            if (textHeight <= 0) {
                textHeight = getTextHeight(PaintUtil.PREV_LINE);
            }
        } else {
            textHeight = 0;
        }
        // Drawing goes ahead only with a canvas and a non-empty price frame, and also a non-empty
        // volume frame when this layer has volume.
        return (mCanvas != null) && !PriceFrame.isEmpty() && (!hasVolume || (hasVolume && !VolumeFrame.isEmpty()));
    }

    /**
     * 取得显示的字符串
     *
     * @param number
     * @return
     */
    protected String getNumber(double number) {
        // The value is reparsed from its decimal text; values below 10 get three decimals and
        // larger ones two, so 9.87654 becomes "9.877" and 12.3456 becomes "12.35".
        number = getDoubleFromString(Double.toString(number));
        if (number < 10.0) {
            return df3.format(number);
        } else {
            return df2.format(number);
        }
    }

    /**
     * 返回带百分号的数字
     *
     * @param number
     * @param df
     * @return
     */
    protected String getPercentage(double number, DecimalFormat df) {
        return df.format(number) + "%";
    }

    /**
     * 获取格式化后的字符串
     *
     * @param number
     * @param df     指定的格式化工具 为空时小于10保留3位小数 否则保留两位小数
     * @return
     */
    public String getNumber(double number, NumberFormat df) {
        // A null formatter falls back to the automatic three-or-two-decimal choice.
        if (df == null) {
            return getNumber(number);
        }
        number = getDoubleFromString(Double.toString(number));
        return df.format(number);
    }

    /**
     * Removes grouping commas and a trailing percent sign before parsing; blank or unparsable text
     * yields 0 instead of an exception.
     */
    private double getDoubleFromString(String number) {
        if (number == null || number.trim().equals("")) {
            return 0;
        }
        double ret;
        number = number.replaceAll(",", "");
        try {
            if (number.endsWith("%")) {
                ret = Double.valueOf(number.substring(0, number.length() - 1));
            } else {
                ret = Double.valueOf(number);
            }
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Placeholder grid with no data: solid top line, dashed middle line, solid bottom line, plus
     * the volume top divider in big mode.
     */
    protected void drawNoData(Canvas canvas) {
        float t = PriceFrame.top;
        mCanvas.drawLine(PriceFrame.left, t, PriceFrame.right, t, PaintUtil.GRID_DIVIDER);
        float y = PriceFrame.height() >> 1;
        t += y;
        drawHorizonalDashedLine(t);
        t += y;
        mCanvas.drawLine(PriceFrame.left, t, PriceFrame.right, t, PaintUtil.GRID_DIVIDER);

        if (hasVolume) {
            if (callsDrawInChart) {
                t = VolumeFrame.top;
                mCanvas.drawLine(VolumeFrame.left, t, VolumeFrame.right, t, PaintUtil.GRID_DIVIDER);
            }
        }
    }

    /**
     * Subclass drawing entry point for the layer's own data.
     */
    abstract void draw(Canvas canvas);

    /**
     * 画刻度
     */
    protected void drawPriceCal(JChartStockAdjust adjust) {
        drawPriceCal(adjust, false);
    }


    /**
     * 画量刻度
     */
    protected void drawVolumeCal(JChartStockAdjust adjust) {
        // Picks a unit from the digit count of the selected maximum and returns the scaled value
        // with its unit label.
        String[] result = getDisplayVolume(adjust.getSelectedMax());

        String value = result[0], unit = result[1];
        // In big mode the value sits just above the volume frame's top divider at the left and the
        // unit at the right; otherwise both go outside the frame to the left, the value near the
        // top and the unit at the bottom.
        if (callsDrawInChart) {
            mCanvas.drawLine(VolumeFrame.left, VolumeFrame.top, VolumeFrame.right, VolumeFrame.top, PaintUtil.GRID_DIVIDER);
            if (!TextUtils.isEmpty(value)) {
                getTextBounds(PaintUtil.K_P, value);
                mCanvas.drawText(value, VolumeFrame.left + TextPadding, VolumeFrame.top - TextPadding, PaintUtil.K_P);
            }
            if (!TextUtils.isEmpty(unit)) {
                Rect rcT = getTextBounds(PaintUtil.K_P, unit);
                mCanvas.drawText(unit, VolumeFrame.right - (rcT.width() + TextPadding), VolumeFrame.top - TextPadding, PaintUtil.K_P);
            }
        } else {
            if (!TextUtils.isEmpty(value)) {
                Rect rcT = getTextBounds(PaintUtil.K_P, value);
                mCanvas.drawText(value,
                        VolumeFrame.left - (rcT.width() + TextPadding), VolumeFrame.top + (rcT.height() >> 1) + 12, PaintUtil.K_P);
            }
            if (!TextUtils.isEmpty(unit)) {
                Rect rcT = getTextBounds(PaintUtil.K_P, unit);
                mCanvas.drawText(unit,
                        VolumeFrame.left - (rcT.width() + TextPadding), VolumeFrame.bottom + (rcT.height() >> 1), PaintUtil.K_P);
            }
        }
    }

    protected void drawTimeCal(String text, Paint paint, Paint timepaint, final int fIndex) {
        drawTimeCal(text, paint, timepaint, fIndex, VolumeFrame);
    }

    /**
     * Column span covered by one time label; computed by drawTimeCal only when it holds 0 or less.
     */
    protected int jumpDrawTimeCalNum = 1;

    /**
     * 时间刻度
     *
     * @param text
     * @param paint
     * @param fIndex
     */
    protected void drawTimeCal(String text, Paint paint, Paint timepaint, final int fIndex, Rect bottomFrame) {
        // Label box: text width plus padding on both sides, text height plus twice the padding.
        Rect rcT = getTextBounds(timepaint, text), rc = new Rect(rcT);
        int rcW = (rc.width() >> 1) + TextPadding, rcHH = rcT.height() + (TextPadding << 1), rcH = 0;
        rcH = rcHH + rcH;
        // Column centre of fIndex; outside big mode the label is centred in the gap between the
        // price and volume frames.
        int left = (int) (PriceFrame.left + PriceFrame.width() * (fIndex + 0.5) / Columns), top = PriceFrame.bottom;

        if (!callsDrawInChart) {
            top = top + ((VolumeFrame.top - (PriceFrame.bottom + rcH)) >> 1);//居中
        }
        rc.set(left - rcW, top, left + rcW, top + rcH);
        // A label that would stick out of the price frame, or start before the end of the previous
        // label, is skipped entirely, so callers must go from left to right within one pass.
        if (rc.left < PriceFrame.left || rc.left < timeCalOffset
                || rc.right > PriceFrame.right) {
            //不在区域或偏移量之间(避免文字交叉)
            return;
        }
        // The next label must start at least 30 px to the right of this one.
        timeCalOffset = rc.right + 30;
        mCanvas.drawLine(left, PriceFrame.top, left, PriceFrame.bottom, paint);//大线
        mCanvas.drawLine(left, bottomFrame.top, left, bottomFrame.bottom, paint);//小线
        mCanvas.drawText(text, rc.left + TextPadding, rc.bottom - TextPadding, timepaint);
        // Columns the label covers: a 60 px wide box with 80 columns over 800 px gives 6.
        if (jumpDrawTimeCalNum <= 0 && PriceFrame.width() > 0)
            jumpDrawTimeCalNum = (rcW << 1) * Columns / (PriceFrame.width());
    }

    /**
     * Unlike drawTimeCal it always draws the text, with no grid lines and no collision skip,
     * shifting the box half its width inward when it would cross either frame edge.
     */
    protected void drawTimeCalFix(String text, Paint paint, Paint timepaint, final int fIndex) {
        Rect rcT = getTextBounds(timepaint, text), rc = new Rect(rcT);
        int rcW = (rc.width() >> 1) + TextPadding, rcHH = rcT.height() + TextPadding, rcH = 0;
        rcH = rcHH + rcH;
        int left = (int) (PriceFrame.left + PriceFrame.width() * (fIndex + 0.5) / Columns), top = PriceFrame.bottom + 2;
        if (left - rcW < PriceFrame.left) {
            left = left + rcW;
        } else if (left + rcW > PriceFrame.right) {
            left = left - rcW;
        }
        rc.set(left - rcW, top, left + rcW, top + rcH);
        // Still moves the collision limit, so a later drawTimeCal respects this label.
        timeCalOffset = rc.right + 30;
        mCanvas.drawText(text, rc.left + TextPadding, rc.bottom - TextPadding, timepaint);
    }

    /**
     * 时间字符串中 'T' 之前的日期部分, '-' 换成 '/'
     */
    protected String getDisplayTime(String time) {
        // Text without 'T' comes back unchanged; otherwise only the part before it is kept and
        // dashes become slashes.
        int index = time.indexOf('T');
        if (index < 0) {
            return time;
        }
        return time.substring(0, index).replace('-', '/');
    }

    /**
     * 去掉日期最后一段后的显示
     */
    public String getDisplayMonth(String time) {
        // Drops the last slash-separated part; text without a slash comes back unchanged.
        String displayTime = getDisplayTime(time);
        int index = displayTime.lastIndexOf('/');
        if (index < 0) {
            return displayTime;
        }
        return displayTime.substring(0, index);
    }

    /**
     * 日期第一段(年)
     */
    public String getDisplayYear(String time) {
        // Keeps the first slash-separated part, or the whole text when there is none.
        String displayTime = getDisplayTime(time);
        int index = displayTime.indexOf('/');
        if (index < 0) {
            return displayTime;
        }
        return displayTime.substring(0, index);
    }

    /**
     * 指标值的显示
     *
     * @param value    数值
     * @param decimals 小数位数
     * @param withUnit 是否带 万/亿 单位
     */
    public String getDisplayTech(double value, int decimals, boolean withUnit) {
        // Fewer than 2 decimals uses one, more than 2 uses three, and exactly 2 uses two.
        DecimalFormat format = this.df2;
        if (decimals < 2) {
            format = df1;
        } else if (decimals > 2) {
            format = df3;
        }
        // Units are chosen by absolute value: 2.5E9 with two decimals gives "25.00亿" and 350000
        // gives "35.00万". Values between 1E8 and 1E9 stay in 万, so 5E8 gives "50000.00万".
        if (withUnit) {
            if (Math.abs(value) > 1E9) {
                return getNumber(value / 1E8, format) + "亿";
            }
            if (Math.abs(value) > 100000.0) {
                return getNumber(value / 10000.0, format) + "万";
            }
        }
        return getNumber(value, format);
    }

    /**
     * 指标刻度的显示
     *
     * @param max      最大值
     * @param min      最小值
     * @param value    数值
     * @param decimals 小数位数
     * @param unitOnly 只显示单位
     */
    protected String getDisplayTechCal(double max, double min, double value, int decimals, boolean unitOnly) {
        // The unit depends on the axis range (max and min), not on the value, so every label on
        // one axis shares a unit. The scaled branches always use two decimals, and unitOnly
        // returns just an "x亿" or "x万" marker.
        DecimalFormat format = this.df2;
        String number;
        if (max > 1E8 || min < -1E8) {
            number = unitOnly ? "x亿" : getNumber(value / 1E8, format);
        } else if (max > 10000.0 || min < -10000.0) {
            number = unitOnly ? "x万" : getNumber(value / 10000.0, format);
        } else {
            if (decimals < 2) {
                format = df1;
            } else if (decimals > 2) {
                format = df3;
            }
            // Without a unit, unitOnly has no effect and the formatted value is returned.
            number = getNumber(value, format);
        }
        return number;
    }

    protected String[] getDisplayVolume(double volume) {
        // Counts integer digits from where the decimal point falls in Double.toString, adding the
        // exponent for scientific notation: 123456.0 gives 6, and "1.5E9" gives 1 + 9 = 10.
        String valuestrstr = String.valueOf(volume);
        int a = valuestrstr.indexOf('.');
        int b = valuestrstr.lastIndexOf('E');
        if (b > 0) {
            a = a + Integer.parseInt(valuestrstr.substring(b + 1));
        }
        return getDisplayVolume(a, volume);
    }

    /**
     * Maps the digit count to a unit: 6 digits divides by 10000 giving "12.35" with 万 for 123456,
     * 10 digits divides by 1E8 giving "15.00" with 亿 for 1.5E9, and fewer than 5 digits uses whole
     * numbers with no unit.
     */
    private String[] getDisplayVolume(int place, double volume) {
        String value;
        String unit;

        DecimalFormat df = this.df2;
        if (place >= 11) {//百亿
            volume = volume / 10000000000.0;
            unit = "百亿";
        } else if (place >= 9) {//亿
            volume = volume / 100000000.0;
            unit = "亿";
        } else if (place >= 7) {//百万
            volume = volume / 1000000.0;
            unit = "百万";
        } else if (place >= 5) {//万
            volume = volume / 10000.0;
            unit = "万";
        } else {//不带单位
            df = this.df0;
            unit = "";
        }
        value = getNumber(volume, df);
        String[] strings = new String[]{value, unit};
        return strings;
    }

    /**
     * 区域
     *
     * @return StockArea
     */
    public StockArea getArea() {
        return mArea;
    }

    /**
     * 列数
     *
     * @return columns
     */
    public int getColumns() {
        return Columns;
    }

    /**
     * 列数
     */
    public void setColumns(int columns) {
        // Sets the count directly and makes it the new scale base, without the min/max clamp.
        Columns = columns;
        saveColumns = columns;
        columnChanged(columns);
    }

    /**
     * 最小列数
     *
     * @return
     */
    public int getMinColumns() {
        return MIN_COLUMNS;
    }

    /**
     * 设置最小列数
     *
     * @param min_COLUMNS
     */
    public void setMinColumns(int min_COLUMNS) {
        // The new bound only takes effect on the next setScale call.
        MIN_COLUMNS = min_COLUMNS;
    }

    /**
     * 设置最大列数
     *
     * @param max_COLUMNS
     */
    protected void setMaxColumns(int max_COLUMNS) {
        MAX_COLUMNS = max_COLUMNS;
    }

    /**
     * 焦点改变事件
     *
     * @return onFoucsChangedListener
     */
    public OnFoucsChangedListener getOnFoucsChangedListener() {
        return mOnFoucsChangedListener;
    }

    /**
     * 焦点改变事件
     */
    public void setOnFoucsChangedListener(OnFoucsChangedListener onFoucsChangedListener) {
        mOnFoucsChangedListener = onFoucsChangedListener;
    }

    /**
     * 区域
     *
     * @param area
     */
    public void setArea(StockArea area) {
        mArea = area;
    }

    /**
     * Returns null here; a subclass can override it to expose its latest data item.
     */
    public Object getLastDataItem() {
        return null;
    }

    /**
     * 是否支持放大
     *
     * @return Scalabled
     */
    public boolean isScalabled() {
        return Scalabled;
    }

    /**
     * 是否支持放大
     */
    public void setScalabled(boolean scalabled) {
        Scalabled = scalabled;
    }

    /**
     * 涨跌是否显示红色
     *
     * @return isRedRise
     */
    public boolean isRedRise() {
        return isRedRise;
    }

    /**
     * 涨跌是否显示红色
     */
    public void setRedRise(boolean redRise) {
        // Swaps the rise and fall paints so that either red or green stands for a rise.
        isRedRise = redRise;
        if (redRise) {
            Rise = PaintUtil.RED;
            Fall = PaintUtil.GREEN;
            RiseRect = PaintUtil.RED_RECT;
            FallRect = PaintUtil.GREEN_RECT;
        } else {
            Rise = PaintUtil.GREEN;
            Fall = PaintUtil.RED;
            RiseRect = PaintUtil.GREEN_RECT;
            FallRect = PaintUtil.RED_RECT;
        }
    }

    /**
     * Body rectangle for one column: the middle half of the column (0.25 to 0.75) horizontally,
     * with high and low as fractions of the frame height from its top. With 800 px over 80
     * columns, focus 3 spans x 32 to 37 from the frame's left edge.
     */
    public Rect getRect(Rect frame, int focus, double high, double low) {
        Rect rc = new Rect();
        rc.left = frame.left + (int) (frame.width() * (focus + 0.25) / Columns);
        rc.right = frame.left + (int) (frame.width() * (focus + 0.75) / Columns);
        // Width and height are forced to at least 1 px so very narrow or flat bars still draw.
        if (rc.right == rc.left) {
            rc.right = rc.right + 1;
        }
        rc.top = frame.top + (int) (frame.height() * high);
        rc.bottom = frame.top + (int) (frame.height() * low);
        if (rc.top == rc.bottom) {
            rc.bottom = rc.bottom + 1;
        }
        return rc;
    }

    /**
     * 指标区的绘制矩形, 以指标区中线(零线)为基准
     *
     * @param focus
     * @param high  高点峰值比例
     * @return
     */
    public Rect getRect(int focus, double high) {
        // Indicator bar: the middle fifth of the column, narrowed to 4 px around its centre when
        // wider. It grows from the frame's vertical centre, upward for positive high and downward
        // for negative high, and top and bottom are swapped so the rectangle is never inverted.
        Rect rc = new Rect();
        rc.left = TechFrame.left + (int) (TechFrame.width() * (focus + 0.4) / Columns);
        rc.right = TechFrame.left + (int) (TechFrame.width() * (focus + 0.6) / Columns);
        if (rc.right == rc.left) {
            rc.right = rc.right + 1;
        }
        int cc = rc.centerX();
        if (rc.left + 4 < rc.right) {
            rc.left = cc - 2;
            rc.right = cc + 2;
        }
        cc = TechFrame.centerY();
        int cHigh = cc - (int) (TechFrame.height() * high);
        if (cc > cHigh) {
            rc.top = cHigh;
            rc.bottom = cc;
        } else {
            rc.top = cc;
            rc.bottom = cHigh;
        }
        if (rc.top == rc.bottom) {
            rc.bottom = rc.bottom + 1;
        }
        return rc;
    }

    /**
     * 区域内的焦点线, 横坐标按价格区计算
     *
     * @param frame
     * @param focus
     * @return
     */
    public Rect getLine(Rect frame, int focus, double high, double low) {
        Rect rc = new Rect();
        rc.left = rc.right = PriceFrame.left
                + (int) (PriceFrame.width() * (focus + 0.5) / Columns);
        rc.top = frame.top + (int) (frame.height() * high);
        rc.bottom = frame.top + (int) (frame.height() * low);
        rc.right++;
        return rc;
    }


    /**
     * 价格区 焦点
     */
    protected void drawFocousPriceRight(String num, Paint paintNum, Paint paintRect, Point pT) {
        // Label box to the right of the price frame at the focus height, pushed out by twice the
        // padding so a left-pointing triangle fits in the gap.
        Rect rc = getTextBounds(paintNum, num);
        int rcW = rc.width() + (TextPadding << 1);
        int rcH = (rc.height() >> 1) + TextPadding;
        int left = PriceFrame.right;
        int top = pT.y;
        rc.set(left, top - rcH, left + rcW, top + rcH);
        rc.offset(TextPadding << 1, 0);
        mCanvas.drawRoundRect(new RectF(rc), roundRectCornerWidth, roundRectCornerWidth,
                paintRect);
        drawTriangle(rc.left - TextPadding, pT.y, RelativeOrientation.ERight);
        mCanvas.drawText(num, rc.left + TextPadding, rc.bottom - TextPadding, paintNum);
    }

    protected void drawFocousPriceLeft(String num, Paint paintNum, Paint paintRect, Point pT) {
        drawTextLeft(num, paintNum, paintRect, pT, PriceFrame);
    }

    /**
     * Mirror of drawFocousPriceRight: the box ends twice the padding left of the frame's left edge
     * and the triangle tip points right, toward the frame.
     */
    private void drawTextLeft(String num, Paint paintNum, Paint paintRect, Point pT, Rect frame) {
        Rect rc = getTextBounds(paintNum, num);
        int rcW = rc.width() + (TextPadding << 1);
        int rcH = (rc.height() >> 1) + TextPadding;
        int right = frame.left;
        int top = pT.y;
        rc.set(right - rcW, top - rcH, right, top + rcH);
        rc.offset(-(TextPadding << 1), 0);
        mCanvas.drawRoundRect(new RectF(rc), roundRectCornerWidth, roundRectCornerWidth,
                paintRect);
        drawTriangle(rc.right + TextPadding, pT.y, RelativeOrientation.ELeft);
        mCanvas.drawText(num, rc.left + TextPadding, rc.bottom - TextPadding, paintNum);
    }

    /**
     * 量区 焦点
     */
    protected void drawFocousVolumeLeft(String num, Paint paintNum, Paint paintRect, Point pT) {
        drawTextLeft(num, paintNum, paintRect, pT, VolumeFrame);
    }

    /**
     * 绘制焦点圆
     */
    protected void drawFocusBall(Point p) {
        // Outer, middle and inner circles are drawn in that order so each smaller one lands on
        // top.
        mCanvas.drawCircle(p.x, p.y, StockView.FOCUS_POINT_OUTSIDE_RADIUS, PaintUtil.FOCUS_POINT_OUTSIDE);
        mCanvas.drawCircle(p.x, p.y, StockView.FOCUS_POINT_MIDDLE_RADIUS, PaintUtil.FOCUS_POINT_MIDDLE);
        mCanvas.drawCircle(p.x, p.y, StockView.FOCUS_POINT_INSIDE_RADIUS, PaintUtil.FOCUS_POINT_INSIDE);
    }

    /**
     * 单个点绘制
     */
    protected void drawOneDotData(double value) {
        // A single value is placed at column 0, with the big-mode mapping that reserves room for
        // text when needed.
        Point point = callsDrawInChart ? getPoint(PriceFrame, 0, value, textHeight)
                : getPoint(PriceFrame, 0, value);
        mCanvas.drawCircle(point.x, point.y, StockView.FOCUS_POINT_INSIDE_RADIUS, PaintUtil.FOCUS_POINT_INSIDE);
    }

    /**
     * 指标文字
     *
     * @param str
     * @param position 0 左 1 中 2 右, 其他值返回文字本身的范围
     * @return
     */
    protected Rect getTechInfoBounds(String str, Paint paint, int position) {
        // Positions 0, 1 and 2 put a padded box just above the indicator frame, at its left,
        // centre or right; other values return the unpadded text bounds as measured.
        Rect bound = getTextBounds(paint, str);
        int rcW = bound.width() + TextPadding * 2;
        int rcH = bound.height() + TextPadding * 2;
        int left, right, top, bottom;
        switch (position) {
            case 0:
                left = TechFrame.left;
                top = TechFrame.top;
                bound.set(left, top - rcH, left + rcW, top);
                break;
            case 1:
                left = TechFrame.centerX() - (rcW >> 1);
                top = TechFrame.top;
                right = left + rcW;
                bound.set(left, top - rcH, right, top);
                break;
            case 2:
                right = TechFrame.right;
                bottom = TechFrame.top;
                bound.set(right - rcW, bottom - rcH, right, bottom);
                break;
        }
        return bound;
    }

    /**
     * 上方价格: 价格区上方的文字
     */
    protected void drawFocousMATop(String num, Paint paintNum, Paint paintRect, Point pT) {
        // Padded box centred over pT.x and lifted twice the padding above the price frame, kept
        // horizontally between TextPadding and the view width.
        Rect rc = getTextBounds(paintNum, num);
        int rcW = rc.width() + TextPadding * 2;
        int rcH = rc.height() + TextPadding * 2;
        int left = pT.x - (rcW >> 1);
        if (left < TextPadding) {
            left = TextPadding;
        } else if ((pT.x + (rcW >> 1)) > mWidth) {
            left = mWidth - rcW;
        }
        int top = PriceFrame.top;
        int right = left + rcW;
        rc.set(left, top - rcH, right, top);
        rc.offset(0, -(TextPadding << 1));
        mCanvas.drawRoundRect(new RectF(rc), roundRectCornerWidth, roundRectCornerWidth, paintRect);
        // The tip sits at the focus x just below the box, pointing down toward the chart.
        drawTriangle(pT.x, rc.bottom + TextPadding, RelativeOrientation.ETop);
        mCanvas.drawText(num, rc.left + TextPadding, rc.bottom - TextPadding, paintNum);
    }

    /**
     * 绘制指向 (x, y) 的三角形
     */
    private void drawTriangle(int x, int y, RelativeOrientation relativeOrientation) {
        // The path starts at the tip and adds the two base corners, one padding away in the
        // opening direction.
        Path path = new Path();
        path.moveTo(x, y);
        int offset = TextPadding;
        switch (relativeOrientation) {
            case ELeft:
                path.lineTo((float) (x - offset), (float) (y - offset));
                path.lineTo((float) (x - offset), (float) (y + offset));
                break;
            case ETop:
                int x1 = x - offset;
                int y1 = y - offset;
                // Near the view edges the base corner is clamped inside and raised 3 px, so the
                // triangle still shows after the box was shifted.
                if (x1 < TextPadding) {
                    x1 = TextPadding;
                    y1 -= 3;
                }
                path.lineTo(x1, y1);
                x1 = x + offset;
                if (x1 > mWidth) {
                    x1 = mWidth;
                    y1 -= 3;
                }
                path.lineTo(x1, y1);
                break;
            case ERight:
                path.lineTo((float) (x + offset), (float) (y - offset));
                path.lineTo((float) (x + offset), (float) (y + offset));
                break;
            case EBottom:
                float y2 = (float) (y + offset);
                path.lineTo((float) (x - offset), y2);
                path.lineTo((float) (x + offset), y2);
                break;
        }
        path.close();
        mCanvas.drawPath(path, PaintUtil.PREV_LINE);

    }

    /**
     * Each non-empty title entry is measured and the widths added with padding between; paintTs
     * needs at least as many entries as title.
     */
    protected void drawTitle(String[] title, Paint[] paintTs, Point pT) {
        if (title == null || title.length == 0) {
            return;
        }
        Rect[] rcTs = new Rect[title.length];
        int[] widths = new int[title.length];

        int width = TextPadding;
        Rect rc = null;
        for (int i = 0; i < title.length; i++) {
            if (TextUtils.isEmpty(title[i])) {
                continue;
            }
            rcTs[i] = getTextBounds(paintTs[i], title[i]);
            widths[i] = rcTs[i].width();
            // The last measured Rect is reused as the background box and overwritten below, which
            // is why each width is also stored in widths.
            rc = rcTs[i];
            width += (rc.width() + TextPadding);
        }
        if (rc == null) {
            return;
        }
        // The box is centred on pT.x, kept inside the view width, and drawn above the price frame
        // with a downward triangle.
        int offsetX = width >> 1;
        int left = pT.x - offsetX;
        int top = PriceFrame.top;
        int right = pT.x + TextPadding + offsetX;
        rc.set(left, top - rc.height() - (TextPadding << 1), right, top);
        rc.offset(0, -(TextPadding << 1));
        if (rc.left < TextPadding) {
            rc.offset(TextPadding - rc.left, 0);
        } else if (rc.right > mWidth) {
            rc.offset(mWidth - rc.right, 0);
        }
        mCanvas.drawRoundRect(new RectF(rc), roundRectCornerWidth, roundRectCornerWidth,
                PaintUtil.F_BG);
        drawTriangle(pT.x, rc.bottom + TextPadding, RelativeOrientation.ETop);
        left = rc.left + TextPadding;
        top = rc.bottom - TextPadding;
        // A copy of the shared V_F paint is recoloured for each entry, so the shared paint keeps
        // its colour.
        Paint paintT = new Paint(PaintUtil.V_F);
        for (int i = 0; i < title.length; i++) {
            if (widths[i] > 0) {
                paintT.setColor(paintTs[i].getColor());
                mCanvas.drawText(title[i], left, top, paintT);
                left += (widths[i] + TextPadding);
            }
        }
    }

    /**
     * 价格区上方的标题
     */
    protected void drawTitle(String[] title, Paint[] paintTs, float textSize) {
        // Title row above the price frame: left-aligned inside the frame normally, centred on the
        // total measured width in big mode.
        if (title == null || title.length == 0) {
            return;
        }
        Rect[] rcTs = new Rect[title.length];

        int width = 0;
        for (int i = 0; i < title.length; i++) {
            rcTs[i] = getTextBounds(paintTs[i], title[i]);
            if (rcTs[i].width() > 0) {
                width += (rcTs[i].width() + TextPadding);
            }
        }
        int left = !callsDrawInChart ? (PriceFrame.left + TextPadding) : ((PriceFrame.left + PriceFrame.right - width) >> 1);//居中
        // The baseline is lifted 4 px above the frame top when the first entry has visible text.
        int top = PriceFrame.top - (rcTs[0].height() > 0 ? 4 : 0);
        Paint paintT = new Paint(PaintUtil.V_F);
        paintT.setTextSize(textSize);
        for (int i = 0; i < title.length; i++) {
            if (!TextUtils.isEmpty(title[i]) && rcTs[i] != null) {
                paintT.setColor(paintTs[i].getColor());
                mCanvas.drawText(title[i], left, top, paintT);
                left += (rcTs[i].width() + TextPadding);
            }
        }
    }

    /**
     * 绘制高点或者低点的数据
     */
    protected void drawHighOrLowPrice(String price, Paint paint, Point position) {
        // Box for a high/low marker: it flips to the left of the point when it would cross the
        // right edge, and is clamped vertically into the price frame.
        Rect textRect = getTextBounds(paint, price);
        int rcW = textRect.width() + TextPadding * 2;
        int rcH = (textRect.height() >> 1) + TextPadding;
        int left = position.x;//x

        if (left + rcW > PriceFrame.right) {
            left = left - rcW;
        }

        int top = position.y;//y
        if (top - rcH < PriceFrame.top) {
            top = PriceFrame.top + rcH;
        }
        if (top + rcH > PriceFrame.bottom) {
            top = PriceFrame.bottom - rcH;
        }
        int right = left + rcW;
        int bottom = top + rcH;
        textRect.set(left, top - rcH, right, bottom);
        // In big mode the left strip of the price frame carries scale labels on the top, middle
        // and bottom lines, so a box that reaches into that strip is moved away from them.
        int limitboundsRight = PriceFrame.left + textRect.width() - (TextPadding) + 2;  //超过裁剪范围
        if (callsDrawInChart && textRect.left < limitboundsRight) {
            int offsetRectY = (rcH) - TextPadding + 2;  //居中
            // Near the top or bottom line the box is shifted vertically; when it overlaps the band
            // around the middle line it is shifted right to the end of the strip.
            if ((PriceFrame.top + offsetRectY) > textRect.top) {//超越上裁剪区
                top = (PriceFrame.top + offsetRectY) - textRect.top;
                textRect.offset(0, top);
            } else if (PriceFrame.bottom - offsetRectY < textRect.bottom) {//超越下裁剪区
                bottom = (PriceFrame.bottom - offsetRectY) - textRect.bottom;
                textRect.offset(0, bottom);
            } else {
                if ((PriceFrame.centerY() - rcH) < textRect.bottom && (PriceFrame.centerY() - rcH) > textRect.top
                        || PriceFrame.centerY() + offsetRectY < textRect.bottom && PriceFrame.centerY() + offsetRectY > textRect.top
                        || (PriceFrame.centerY() - rcH) < textRect.top && PriceFrame.centerY() + offsetRectY > textRect.bottom) {
                    textRect.offset(limitboundsRight - textRect.left, 0);
                }
            }
        }

        mCanvas.drawRect(textRect, paint);
        mCanvas.drawText(price, textRect.left + TextPadding, textRect.bottom - TextPadding, paint);
    }

    /**
     * 两边的值
     *
     * @param calTitles 左侧文字
     * @param values    右侧文字
     * @param paints
     */
    protected void drawPriceCal(String[] calTitles, String[] values, Paint[] paints) {
        // At least two rows are needed; count is the number of gaps between them, and values must
        // be as long as calTitles.
        if (calTitles == null || calTitles.length < 2) {
            return;
        }
        int count = calTitles.length - 1;

        // Normal mode: a solid top line, dashed inner lines, no line on the last row, titles
        // outside the left edge and values outside the right edge, each centred on its row.
        if (!callsDrawInChart) {
            for (int i = 0; i <= count; i++) {
                float py = PriceFrame.top + (PriceFrame.height() * i / count);
                if (i == 0) {//顶线
                    mCanvas.drawLine(PriceFrame.left, py, PriceFrame.right, py, PaintUtil.GRID_DIVIDER);
                } else if (i != count) {
                    drawHorizonalDashedLine(py);
                }
                String txt = calTitles[i];
                if (!TextUtils.isEmpty(txt)) {
                    Rect rc = getTextBounds(paints[i], txt);
                    mCanvas.drawText(txt, PriceFrame.left - (rc.width() + TextPadding), (rc.height() >> 1) + py, paints[i]);
                }
                txt = values[i];
                if (!TextUtils.isEmpty(txt)) {
                    Rect rc = getTextBounds(paints[i], txt);
                    mCanvas.drawText(txt, PriceFrame.right + TextPadding, py + (rc.height() >> 1), paints[i]);
                }
            }
        } else {
            // Big mode draws only the first and last rows inside the frame, and a row only when
            // both its title and value are non-empty; the middle gets a dashed line and the bottom
            // a solid one.
            int startY = PriceFrame.top, endY = PriceFrame.bottom, centerY = PriceFrame.centerY();
            String startTxt1 = calTitles[0], startTxt2 = values[0], endTxt1 = calTitles[count], endTxt2 = values[count];

            int startTxt2H = 0, endTxt2W = 0, endTxt2H = 0;

            if (!TextUtils.isEmpty(startTxt1)) {
                if (!TextUtils.isEmpty(startTxt2)) {
                    Rect rcT = getTextBounds(paints[0], startTxt2);
                    startTxt2H = rcT.height() >> 1;
                    mCanvas.drawText(startTxt1, PriceFrame.left + TextPadding, startTxt2H + startY, paints[0]);
                    mCanvas.drawText(startTxt2, PriceFrame.right - (rcT.width() + TextPadding), startTxt2H + startY, paints[0]);
                }
            }
            //中间零线
            drawHorizonalDashedLine(centerY);
            if (!TextUtils.isEmpty(endTxt1)) {
                if (!TextUtils.isEmpty(endTxt2)) {
                    Rect rcT = getTextBounds(PaintUtil.K_P, endTxt2);
                    endTxt2W = rcT.width();
                    endTxt2H = rcT.height() >> 1;
                    mCanvas.drawText(endTxt1, PriceFrame.left + TextPadding, endY - (endTxt2H + TextPadding) + endTxt2H, paints[count]);
                    mCanvas.drawText(endTxt2, PriceFrame.right - (endTxt2W + TextPadding), endY - (endTxt2H + TextPadding) + endTxt2H, paints[count]);
                }
            }
            //最下面
            Path path = new Path();
            path.moveTo(PriceFrame.left, endY);
            path.lineTo(PriceFrame.right, endY);
            mCanvas.drawPath(path, PaintUtil.GRID_DIVIDER);
        }
    }

    /**
     * 价格刻度
     *
     * @param adjust
     * @param ratio  是否显示为百分比
     */
    protected void drawPriceCal(JChartStockAdjust adjust, Boolean ratio) {
        // Draws at most three rows (max, middle, min); count is capped at 2, so step cc is half
        // the selected range.
        int count = adjust.getCount();
        if (count < 2) {
            return;
        }
        if (count > 2) {
            count = 2;
        }
        final DecimalFormat df = df2;
        double cc = (adjust.getSelectedMax() - adjust.getSelectedMin()) / count;//value 步长

        // With no override, percentages whose step has a fractional part after scaling by 100 get
        // three decimals: max 10.5 and min 10.0 give a step of 0.25 and two decimals, while a step
        // of 0.125 gives three.
        final DecimalFormat ddf = (this.df == null) ? (ratio && (100 * cc) > (int) (100 * cc) ? df3 : df)
                : this.df;
        double value = adjust.getSelectedMax(); //max

        for (int i = 0; i <= count; i++) {
            float py = (PriceFrame.top + (PriceFrame.height() * i / count));
            if (i != 1) {
                mCanvas.drawLine(PriceFrame.left, py, PriceFrame.right, py, PaintUtil.GRID_DIVIDER);
            } else {
                drawHorizonalDashedLine(py);
            }
            String txt;
            if (ratio) {
                txt = getPercentage(value, ddf);
            } else {
                txt = getNumber(value, ddf);
            }
            Rect rc = getTextBounds(PaintUtil.K_P, txt);
            // Big mode paints a white patch behind each label on the grid line. Colour changes on
            // the shared K_P paint stay in effect after this call, so other users of K_P see the
            // last colour set.
            if (callsDrawInChart) {//大图 底下
                float left = PriceFrame.left + TextPadding;
                int mm = rc.height() >> 1;
                PaintUtil.K_P.setColor(0xffffffff);
                mCanvas.drawRect(left, py - mm, left + rc.width() + TextPadding, py + mm, PaintUtil.K_P);
                PaintUtil.K_P.setColor(0xff565656);
                mCanvas.drawText(txt, left, py + mm, PaintUtil.K_P);
            } else {
                mCanvas.drawText(txt, PriceFrame.left - (rc.width() + TextPadding), py + (rc.height() >> 1), PaintUtil.K_P);
            }
            // Labels step down from the selected maximum, one step per row.
            value = value - cc;
        }
    }

    protected Rect getTextBounds(Paint paint, String str) {
        Rect rc = new Rect();
        // Empty text gives a zero-size rectangle, so callers see width 0 and skip or ignore it.
        if (TextUtils.isEmpty(str)) {
            return rc;
        }
        paint.getTextBounds(str, 0, str.length(), rc);
        return rc;

    }

    public int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full font line height (descent minus ascent) rounded up, plus 2 px.
        return (int) Math.ceil(fm.descent - fm.ascent) + 2;
    }

    public Point getPoint(Rect frame, int i, double d) {
        Point pt = new Point();
        // x is the column centre; d is a fraction of the frame height from the top, so 0 maps to
        // the top edge and 1 to the bottom.
        pt.x = frame.left + (int) (frame.width() * (i + 0.5) / Columns);
        pt.y = frame.top + (int) (frame.height() * d);
        return pt;
    }

    public Point getPoint(Rect frame, int i, double d, int txtHeight) {
        Point pt = new Point();
        pt.x = frame.left + (int) (frame.width() * (i + 0.5) / Columns);
        // Reserves half a text height at the top and a text height plus padding at the bottom:
        // with top 0, height 300, text height 20 and padding 5, d = 0 maps to y 10 and d = 1 to y
        // 275.
        int mm = txtHeight >> 1;
        pt.y = frame.top + mm;
        pt.y += (int) ((frame.height() - (txtHeight + mm + TextPadding)) * d);
        return pt;
    }

    public void setShowAreaChanged(Boolean showAreaChanged) {
        this.showAreaChanged = showAreaChanged;
    }

    /**
     * Shared formats: df0 for volumes without a unit, df1 to df3 for one to three decimals.
     */
    DecimalFormat df2 = new DecimalFormat("0.00"),
            df3 = new DecimalFormat("0.000"),
            df4 = new DecimalFormat("0.0000"),
            df1 = new DecimalFormat("0.0"),
            df0 = new DecimalFormat("0");

    /**
     * Lets a subclass or its owner enable the in-chart layout; it takes effect on the next draw
     * pass, and only in portrait.
     */
    public void setSupportBigMode(Boolean supportBigMode) {
        this.supportBigMode = supportBigMode;
    }

    protected LinearGradient linearGradient = null;

}
