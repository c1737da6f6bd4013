/*
 * Turns a window of K-line items into drawable geometry for a price frame, a volume frame and a
 * technical-indicator frame. initBundle scans the columns from startColumn up to endIndex to find
 * the price and volume bounds, caching moving averages in each item, and sets up the jcP and jcV
 * adjusters. initDrawData then maps each column to screen points: candle rectangles, volume bars,
 * moving-average paths and the labelled high and low. The indicator overloads first choose which
 * of three line slots are active for the indicator type, then build one path per active slot, plus
 * bar rectangles for MACD.
 */
package cn.com.galvevio.widget.data;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.JChartStockAdjust;
import cn.com.galvevio.widget.KLine;

import java.util.ArrayList;
import java.util.List;

public class KLineDrawData extends YearKLineDrawData {
    public int defaultColumnIndex;
    /**
     * First data index drawn; screen index 0 maps to this item and every loop starts here.
     */
    public int startColumn;
    public final int MAX_KLINES = 5;//MA线最大数目
    /**
     * Each entry is a period count in items; zero or less disables that moving-average slot
     * everywhere.
     */
    public int[] MALineMap = new int[MAX_KLINES];
    public Paint [] MALineColorMap = new Paint[MAX_KLINES];
    public int defaultColumns = 60;

    //技术分析相关
    public JChartStockAdjust jcP = null, jcV = null; // 价格,量的管理对象
    public boolean isYear = false;
    public float textSize = 15;
    public Boolean check = false;
    //均线
    private float max_price,min_price,display_max,display_min,max_volume; // 价格,成交量
    public Path[] MA_price = new Path[MAX_KLINES];
    public String highPrice = null;
    public Point highPos = null;
    public String lowPrice = null;
    public Point lowPos = null;
    public class KLineDrawRects extends LineRectsToDraw{
        /**
         * rectOC is the open-close body and rectHL is the high-low line of one candle.
         */
        public Rect rectOC = null,rectHL = null;
    }

    /**
     * Only widens the price bounds with an item's cached averages, skipping disabled slots, so the
     * cache is not recomputed.
     */
    private void getBoundofMA(float[] ma_prices) {
        for (int i = 0; i < MAX_KLINES && i < ma_prices.length; i++) {
            if (MALineMap[i] <= 0) {
                continue;
            }
            if (max_price < ma_prices[i]) {
                max_price = ma_prices[i];
            }
            if (min_price > ma_prices[i]) {
                min_price = ma_prices[i];
            }
        }
    }

    /**
     * Averages the close over up to MALineMap[i] items ending at index, using fewer near the
     * start: a period of 5 at index 2 sums items 2, 1 and 0 and divides by 3. Disabled slots stay
     * 0 and leave the bounds untouched.
     */
    private float[] getMAofDays(List<KLineItem> data, int index) {
        float[] ma_price = new float[MAX_KLINES];
        for (int i = 0; i < MAX_KLINES; i++) {
            ma_price[i] = 0;
            if (MALineMap[i] <= 0) {
                continue;
            }
            int days = 0;
            int n = index;
            while (n >= 0 && n > index - MALineMap[i]) {
                ma_price[i] += data.get(n--).close;
                days++;
            }
            if (days > 1) {
                ma_price[i] /= days;
            }
            if (max_price < ma_price[i]) {
                max_price = ma_price[i];
            }
            if (min_price > ma_price[i]) {
                min_price = ma_price[i];
            }
        }
        return ma_price;
    }
    /**
     * Resets the path of each slot that mapLines enables, creating it on first use; initDrawData
     * passes MALineMap, so every enabled slot has a path before moveTo or lineTo.
     */
    public void init(int count,int[] mapLines) {
        super.init();
        for (int i = 0; i < MAX_KLINES; i++) {
            if (mapLines[i] <= 0) {
                continue;
            }
            if(MA_price[i] == null)
                MA_price[i] = new Path();
            else
                MA_price[i].reset();
        }
        highPrice = null;
        lowPrice = null;
        highPos = null;
        lowPos = null;
    }

    public void initBundle(List<KLineItem> data,int endIndex) {
        // Starting max at 0 and min at Float.MAX_VALUE lets the first item set both; with
        // startColumn at or past endIndex they are passed on unchanged.
        max_price = 0;
        min_price = Float.MAX_VALUE;
        max_volume = 0;
        display_max = 0;
        display_min = Float.MAX_VALUE;
        for (int i = startColumn; i < endIndex; i++) {
            KLineItem item = data.get(i);
            if (display_max < item.high) {
                display_max = item.high;
            }
            if (display_min > item.low) {
                display_min = item.low;
            }
            if (max_volume < item.volume) {
                max_volume = item.volume;
            }
            // Averages are computed once and stored in the item, so later scans only read the
            // bounds from the cache.
            if (item.ma == null) {
                item.ma = getMAofDays(data, i);
            } else {
                getBoundofMA(item.ma);
            }

        }
        // The price axis must hold both the candles and the moving-average lines, so the two
        // ranges are merged.
        if (max_price < display_max) {
            max_price = display_max;
        }
        if (min_price > display_min) {
            min_price = display_min;
        }
        // The adjusters are built once and re-initialised afterwards; volume always has 0 as its
        // lower bound.
        if (jcP == null)
            jcP = new JChartStockAdjust(max_price, min_price, 2, false);
        else
            jcP.init(max_price, min_price, 2, false,false);

        if (jcV == null)
            jcV = new JChartStockAdjust(max_volume, 0, 0, true);
        else
            jcV.init(max_volume, 0, 0, true,false);
    }

    public final static int TECHLINELEFT = 0, TECHLINEMID = 1, TECHLINERIGHT = 2;
    public final int MAX_TECHLINES = 3;
    public int[] MapTechLine = new int[MAX_TECHLINES];
    public Paint[] ColorMapTechLine = new Paint[MAX_TECHLINES];
    public Path[] pathsTech = new Path[MAX_TECHLINES];
    public List<LineRectsToDraw> rectsMacd = null;

    /**
     * line_Type is used as the period count of the average, and an index outside 0 to MAX_KLINES -
     * 1 throws.
     */
    public void setMALines(int index, int line_Type, int color) {
        if (index < 0 || index >= MAX_KLINES) {
            throw new IllegalArgumentException("The index must be between 0 and " + MAX_KLINES);
        }
        MALineMap[index] = line_Type;
        //线的初始化
        MALineColorMap[index] = getPaint(null, color);
    }

    /**
     * Reuses a given Paint and only changes its colour; a new one gets round-capped anti-aliased
     * stroke settings.
     */
    private Paint getPaint(Paint p, int color) {
        if (p == null) {
            p = new Paint();
            p.setTextSize(15);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setAntiAlias(true);
        }
        p.setColor(color);
        return p;
    }

    /*
     * 设置显示项目
     */
    private void initTech(KLineData data) {
        // Every slot is disabled and its path cleared first, so slots left over from an earlier
        // indicator type draw nothing.
        for (int i = 0; i < MAX_TECHLINES; i++) {
            MapTechLine[i] = 0;
            if (pathsTech[i] != null)
                pathsTech[i].reset();
        }
        switch (data.mParams.paramsType) {
            case EMACD:
                initTech(TECHLINELEFT, 0xff0000ff);
                initTech(TECHLINEMID, 0xffff00ff);
                // For MACD the right slot gets a colour but stays disabled as a line; its values
                // are drawn as bars in rectsMacd.
                ColorMapTechLine[TECHLINERIGHT] = getPaint(ColorMapTechLine[TECHLINERIGHT], 0xffc00000);
                if (rectsMacd == null) {
                    rectsMacd = new ArrayList<YearKLineDrawData.LineRectsToDraw>(30);
                }
                break;
            case EKDJ:
                initTech(TECHLINELEFT, 0xff555555);
                initTech(TECHLINEMID, 0xffffac03);
                initTech(TECHLINERIGHT, 0xffcc22ba);
                break;
            case EBOLL:
                initTech(TECHLINELEFT, 0xff984400);
                initTech(TECHLINEMID, 0xff00477d);
                initTech(TECHLINERIGHT, 0xffee2f72);
                break;
            case EPSY:
                initTech(TECHLINEMID, 0xff8cbb0d);
                initTech(TECHLINERIGHT, 0xfffc9cb8);
                break;
            case EOBV:
                initTech(TECHLINEMID, 0xff99cf17);
                initTech(TECHLINERIGHT, 0xff00c1eb);
                break;
            case ERSI:
                initTech(TECHLINELEFT, 0xff9a2574);
                initTech(TECHLINEMID, 0xffe5ca4e);
                initTech(TECHLINERIGHT, 0xff00477d);
                break;
            case EWVAD:
                initTech(TECHLINEMID, 0xfffe6623);
                initTech(TECHLINERIGHT, 0xff00581f);
                break;
            case ECCI:
                initTech(TECHLINEMID, 0xff24581f);
                break;
            default:
                break;
        }
        // Paths are created only for enabled slots, which initDrawData relies on when it calls
        // moveTo or lineTo.
        for (int i = 0; i < MAX_TECHLINES; i++) {
            if (MapTechLine[i] > 0 && pathsTech[i] == null)
                pathsTech[i] = new Path();
        }
        // rectsMacd, once created, is kept and emptied on every call, whatever the type.
        if (rectsMacd != null)
            rectsMacd.clear();

    }

    public void initBundle(KLineData data, int endIndex) {
        // Volume and unknown types have no bundle step, so nothing is delegated for them.
        switch (data.mParams.paramsType) {
            case EMACD:
            case EKDJ:
            case EBOLL:
            case EPSY:
            case EOBV:
            case ERSI:
            case EWVAD:
            case ECCI:
                data.initBundle(this, endIndex);
                break;
            default:
                break;
        }
    }

    private void initTech(int i, int color) {
        MapTechLine[i] = 1;
        ColorMapTechLine[i] = getPaint(ColorMapTechLine[i], color);
    }

    public void initDrawData(KLine KLine, List<KLineItem> data, int endIndex, float yOfPriceMax, float yOfVolumeMax, float tinyPrice) {
        // Volume bars are skipped when the volume maximum is about zero, since it is the divisor
        // below.
        Boolean value = (Math.abs(yOfVolumeMax) > DataUtil.EPSILON);
        init(endIndex, MALineMap);//先清除数据，为画图做准备
        // Starting at -1 makes the first column always get a time label; after that a label is
        // added only when the year, or the month, changes.
        int _year = -1;
        boolean flagHigh = false, flagLow = false;
        for (int i = startColumn, index = 0; i < endIndex; ++i, ++index) {
            int nowYear = 0;
            KLineItem data_one = data.get(i);
            if (isYear) {
                nowYear = data_one.getYear();
            } else {
                nowYear = data_one.getMonth();
            }
            if (nowYear != _year) {
                DateTimeScale temp = new DateTimeScale();
                if (isYear) {
                    temp.strTime = KLine.getDisplayYear(data_one.date);
                } else {
                    temp.strTime = KLine.getDisplayMonth(data_one.date);
                }
                temp.timeIndex = index;
                timeCals.add(temp);
                _year = nowYear;
            }
            for (int k = 0; k < MAX_KLINES; k++) {
                if (MALineMap[k] <= 0) {
                    continue;
                }
                // A column without cached averages adds no point to any line.
                if (data_one.ma == null) {
                    break;
                }
                // Maps a price to a fraction of the frame height from its top: with yOfPriceMax
                // 20, ma 18 and tinyPrice 4, tmp_y is 0.5.
                float tmp_y = (yOfPriceMax - data_one.ma[k]) / tinyPrice;
                Point p = KLine.getPoint(KLine.PriceFrame, index, tmp_y);
                if (i == startColumn) {
                    MA_price[k].moveTo(p.x, p.y);
                } else {
                    MA_price[k].lineTo(p.x, p.y);
                }
            }

            float yOfPriceHigh = (yOfPriceMax - data_one.high) / tinyPrice;
            float yOfPriceLow = (yOfPriceMax - data_one.low) / tinyPrice;
            // Only the first column whose high exactly equals display_max is labelled; exact
            // equality holds because initBundle copied that value from an item in the same column
            // range.
            if (!flagHigh) {
                if (data_one.high == display_max) {
                    highPrice = KLine.getNumber(data_one.high, KLine.df);
                    highPos = KLine.getPoint(KLine.PriceFrame, index, yOfPriceHigh);
                    flagHigh = true;
                }
            }
            if (!flagLow) {
                if (data_one.low == display_min) {
                    lowPrice = KLine.getNumber(data_one.low, KLine.df);
                    lowPos = KLine.getPoint(KLine.PriceFrame, index, yOfPriceLow);
                    flagLow = true;
                }
            }

            //计算各个点的实际位置
            KLineDrawRects rects = new KLineDrawRects();
            //k线底部实体

            float yOfPriceOpen = (yOfPriceMax - data_one.open) / tinyPrice;
            float yOfPriceClose = (yOfPriceMax - data_one.close) / tinyPrice;
            rects.rectOC = KLine.getRect(KLine.PriceFrame, index, yOfPriceOpen, yOfPriceClose);
            //最高价-最低价的线
            rects.rectHL = KLine.getLine(KLine.PriceFrame, index, yOfPriceHigh, yOfPriceLow);
            //底部成交量实体
            if (value) {
                // Bar top as a fraction from the top, down to 1.0 at the bottom: volume 250
                // against a maximum of 1000 gives 0.75.
                float yOfVolume = (yOfVolumeMax - data_one.volume) / yOfVolumeMax;
                rects.rect = KLine.getRect(KLine.VolumeFrame, index, yOfVolume, 1.0);
            }
            rects.isFall = data_one.isFall;
            drawRects.add(rects);
        }
    }

    public void initDrawData(KLine KLineView, KLineData data, int endIndex) {
        // Must run first, since it chooses the active slots and resets their paths and the MACD
        // bars.
        initTech(data);
        List<KLineTech> datas = data.getListParams();
        if (datas == null) {
            return;
        }
        KLineParams.ParamsType type = data.mParams.paramsType;
        KLineTechParams.ParamsLimit limit = data.getLimit();
        float yOfTechMax = limit._max;
        float tiny_y = yOfTechMax - limit._min;
        //判断是否被除为0了
        if (Math.abs(tiny_y) < DataUtil.EPSILON) {
            return;
        }
        int i = startColumn, indexOfScreen = 0;
        int count = datas.size();
        // Bounded by the indicator list size as well, so a shorter list is not read past its end.
        int top = Math.min(endIndex, count);
        for (; i < top; ++i, ++indexOfScreen) {
            KLineTech data_one = datas.get(i);
            for (int k = 0; k < MAX_TECHLINES; k++) {
                if (MapTechLine[k] <= 0) {
                    continue;
                }
                // Same top-down normalisation as prices, using the indicator's own max and min
                // from getLimit.
                float y_tech = (yOfTechMax - data_one.getTech(type, k)) / tiny_y;
                Point p = KLineView.getPoint(KLineView.TechFrame, indexOfScreen, y_tech);
                if (i == startColumn) {
                    pathsTech[k].moveTo(p.x, p.y);
                } else {
                    pathsTech[k].lineTo(p.x, p.y);
                }
            }
        }

        i = startColumn;
        indexOfScreen = 0;
        if (type == KLineParams.ParamsType.EMACD) {
            for (; i < top; ++i, ++indexOfScreen) {
                KLineTech data_one = datas.get(i);
                //计算各个点的实际位置
                float value = data_one.getTech(KLineParams.ParamsType.EMACD, 2);
                LineRectsToDraw drawRect = new LineRectsToDraw();
                drawRect.rect = KLineView.getRect(indexOfScreen, value / tiny_y);
                // Values below EPSILON, zero included, are marked falling; the bar scale divides
                // by the range only, so 0.3 over a range of 1.5 passes 0.2.
                drawRect.isFall = value < DataUtil.EPSILON;
                rectsMacd.add(drawRect);
            }
        }
    }

}
