/*
 * Draws a closing-price line with a gradient-filled area beneath it, volume bars, time labels and
 * three price/percentage scale labels for a window of K-line items. The window starts at
 * startColumn and spans defaultColumns items, and the base class's column, offset and focus
 * callbacks move it. draw() rebuilds the price and volume ranges (initBundle), the cached paths
 * and bars (initDrawData) and the scale labels (initCals) only while showAreaChanged is set, then
 * paints from drawData and clears the flag. State changes and drawing both run under the instance
 * lock.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.YearKLineDrawData;

import java.util.List;

/**
 * 年K线
 * 
 */
public class YearKLine extends Overlay {
	private List<KLineItem> list = null;
	private int startColumn;
	private int defaultColumnIndex;
	private float max_price;
	private float min_price;
    private float max_volume;
	
	private int KPriceCalsLen = 3;
	private Paint[] priceCalPaint = new Paint[KPriceCalsLen];
	private String[] priceCals = new String[KPriceCalsLen];
	private String[] percentageCals = new String[KPriceCalsLen];
	
	private int defaultColumns = 250;
	private boolean isYear = true;
	private JChartStockAdjust jcP = null;
	private JChartStockAdjust jcV = null;
	
	private YearKLineDrawData drawData = new YearKLineDrawData();

	public YearKLine(StockArea StockArea, List<KLineItem> list) {
		super(StockArea);

		
		// The HK area selects df3 and every other area selects df2; that choice is later passed to
		// getNumber and getPercentage.
		if (StockArea == StockArea.AREA_HK){
			df = df3; 
		}else{
			df = df2;
		}
		// With a null list, list stays null, so draw, focusChange, columnChanged and offsetChanged
		// all return early.
		if (list == null)
			return;
		init(list);
	}
	
	public void displayLast(){
		synchronized (this) {
			// Places the window so that it ends at the newest item: 300 items with 250 columns
			// gives a start of 50, and fewer items than columns gives 0.
			startColumn = defaultColumnIndex = Math.max(0,
					list.size() - defaultColumns);
		}
	}
	
	/**
	 * Sets the month-label stride jumpDrawTimeCalNum in columns and returns the number of columns
	 * that half a label spans. Example: a half-width of 30 px, 250 columns and a 500 px frame give
	 * count 15 and stride 30; 220 columns remain, factor is 8, and 220/7 = 31 stretches the stride
	 * to 31.
	 */
	private int calculateJumpDrawTimeCalNum(String time, int totalColumn) {
		jumpDrawTimeCalNum = 0;
		Rect rect = getTextBounds(PaintUtil.TIME_S, time);
		int hafTimeCalWidth = (rect.width() >> 1) + TextPadding;
		int count = getColumns() * hafTimeCalWidth / PriceFrame.width();
		jumpDrawTimeCalNum = (hafTimeCalWidth << 1) * getColumns()
				/ PriceFrame.width();
		if (jumpDrawTimeCalNum < 23) {
			jumpDrawTimeCalNum = 23;
		}
		// Trims half a label from each end, so the first and last labels stay inside the frame.
		totalColumn -= count +count;
		// factor is the number of labels that fit, capped at 10; the stride is only ever widened
		// to spread them evenly, never shrunk below the width-based minimum of at least 23.
		int factor = totalColumn / jumpDrawTimeCalNum +1;
		if (factor > 10) {
			factor = 10;
		}
		if (factor > 1) {
			int temp = totalColumn / (factor - 1);
			if (temp > jumpDrawTimeCalNum) {
				jumpDrawTimeCalNum = temp;
			}
		}
		
		return count;
	}
	
	/**
	 * Scans only the visible range [startColumn, endColumn). The existing adjusters are
	 * re-initialised rather than reallocated, and the volume scale always starts at 0.
	 */
	private void initBundle(List<KLineItem> list, int endColumn){
		max_price = 0f;
        min_price = Float.MAX_VALUE;
        max_volume = 0f;	
		
        for (int i = startColumn; i < endColumn; i++) {
            KLineItem item = list.get(i);
            
            if (max_price < item.high){
                max_price = item.high;
            }
            if (min_price > item.low){
                min_price = item.low;
            }
            if (max_volume < item.volume){
                max_volume = item.volume;
            }
        }	
        
		if (jcP == null){
			jcP = new JChartStockAdjust(max_price, min_price, 2, false);
		}else{
			jcP.init(max_price, min_price, 2, false, false);
		}
		if (jcV == null){
			jcV = new JChartStockAdjust(max_volume, 0, 0, true);
		}else{
			jcV.init(max_volume, 0, 0, true, false);
		}
	}

    /**
     * Builds per visible column v, counted from 0 at startColumn, one vertex of the close path,
     * one vertex of the fill path and one volume bar. y is a top-down fraction: with max 20, min
     * 10 and close 15, (20-15)/10 = 0.5 lands at mid-height.
     */
    private void initDrawData(List<KLineItem> list, int endColumn, float max_price, float max_volume, float diff) {
        drawData.init();
        drawData.initPath();
        Point x = null;
        
        // Without volume no bars are built, which also avoids dividing by a zero max_volume in
        // by2.
        boolean hasVol = false;
        if (Math.abs(max_volume) > DataUtil.EPSILON) {
        	hasVol = true;
        }
        float strok = PaintUtil.PRICE_LINE.getStrokeWidth();
    	String time;
        KLineItem item = null;
        int v = 0;
        int lastYear = -1;
		// In month mode the first label begins count columns in, so it is not clipped at the left
		// edge.
		int skipStart = startColumn;
		if(endColumn > startColumn && !isYear){
 			skipStart = startColumn + calculateJumpDrawTimeCalNum(getDisplayMonth(list.get(startColumn).date), endColumn - startColumn);
		}
        for (int i = startColumn; i < endColumn; i++) {
            item = list.get(i);
            // Year mode labels every column whose year differs from the previous column's;
            // lastYear starts at -1, so the first column is always labelled.
            if(isYear){
                int year = item.getYear();
                if (year != lastYear) {
                    YearKLineDrawData.DateTimeScale timeCal = drawData.new DateTimeScale();
                    time = getDisplayYear(item.date);
                    timeCal.strTime = time;
                    timeCal.timeIndex = v;
                    drawData.timeCals.add(timeCal);
                    lastYear = year;
                }
            }else{
    			if (i >= skipStart && (i - skipStart) % jumpDrawTimeCalNum == 0) {
					YearKLineDrawData.DateTimeScale timeCal = drawData.new DateTimeScale();
					time = getDisplayMonth(item.date);
					timeCal.strTime = time;
					timeCal.timeIndex = v;
					drawData.timeCals.add(timeCal);
				}
            }
            float y = (max_price - item.close) / diff;
            Point pt = getPoint(PriceFrame, v, y);
            // The fill path starts at the frame bottom under the first point, so the area reaches
            // down to the baseline.
            if (i == startColumn) {
            	drawData.closePath.moveTo(pt.x, pt.y);
            	drawData.closePathbg.moveTo(pt.x, PriceFrame.bottom);
            } else {
            	drawData.closePath.lineTo(pt.x, pt.y);
            }
            
            // The fill edge is raised by the price line's stroke width; the line is drawn over it
            // afterwards.
            drawData.closePathbg.lineTo(pt.x, pt.y - strok);
			x = pt;
            if (hasVol) {
            	// The largest volume gives 0, a full-height bar, and zero volume gives 1, an empty
            	// bar.
            	float by2 = (max_volume - item.volume) / max_volume;
                YearKLineDrawData.LineRectsToDraw bar = drawData.new LineRectsToDraw();
                bar.rect = getRect(VolumeFrame, v, by2, 1.0);
                bar.isFall = item.isFall;
                drawData.drawRects.add(bar);
            }
            v++;
        }
        // x holds the last point; the fill drops to the bottom beneath it and closes, and with no
        // points nothing is closed.
        if (x != null) {
            drawData.closePathbg.lineTo(x.x, PriceFrame.bottom);
            drawData.closePathbg.close();
        }
    
    }

    /**
     * Labels run top to bottom as max, midpoint and min, and the midpoint is the reference for the
     * percentages. `length - 1 >> 1` evaluates as (3-1)>>1 = 1 because subtraction binds tighter
     * than the shift. Example: max 12, min 8 gives dY 2 and labels 12 (+20%), 10 (0%) and 8
     * (-20%), painted Rise, PREV_LINE and Fall.
     */
    private void initCals(float max_price, float min_price) {
        
        float dY = (max_price - min_price) / (priceCals.length - 1);
        float preYClosePrice = max_price - (priceCals.length - 1 >> 1) * dY;
        float dP, price;
        for (int pos = 0; pos < priceCals.length; pos++) {
            price = max_price;
            // A flat range reports 0% for every label.
            if (Math.abs(dY) < DataUtil.EPSILON)
                dP = 0;
            else
                dP = (price - preYClosePrice) * 100 / preYClosePrice;
            priceCals[pos] = getNumber(price, df);
            if (pos == (priceCals.length - 1 >> 1)) {
                priceCalPaint[pos] = PaintUtil.PREV_LINE;
                percentageCals[pos] = getPercentage(0, df);
            } else {
                percentageCals[pos] = getPercentage(dP, df);
                if (pos < (priceCals.length - 1 >> 1)) {
                    priceCalPaint[pos] = Rise;
                } else if (pos > (priceCals.length - 1 >> 1)) {
                    priceCalPaint[pos] = Fall;
                }
            }
            max_price -= dY;
        }
    }

	/**
	 * Clamps the focus to the last visible column, draws a crosshair through that item's close
	 * point, and labels the time, the close and the percentage against the same midpoint reference
	 * that initCals uses. Volume is shown only when max_volume is non-zero. The listener then
	 * receives focusColumn and the item.
	 */
	private void drawFocusInfo(Canvas canvas, List<KLineItem> list, int endColumn, float max_price, float max_volume, float diff) {
		int index = Math.min(startColumn + focusColumn, endColumn - 1);
		String focusInfo;
		KLineItem item = list.get(index);
		float y = (max_price - item.close) / diff;
		Point pt = getPoint(PriceFrame, index - startColumn, y);
		canvas.drawLine(pt.x, (float) PriceFrame.top, pt.x, (float) VolumeFrame.bottom, PaintUtil.IVH_LINE);
		canvas.drawLine((float) PriceFrame.left, pt.y, (float) PriceFrame.right, pt.y, PaintUtil.IVH_LINE);
		drawFocusBall(pt);

		focusInfo = getDisplayTime(item.date);
		drawFocousMATop(focusInfo, PaintUtil.TIME_F, PaintUtil.F_BG, pt);

		focusInfo = getNumber(item.close, df);
		drawFocousPriceLeft(focusInfo, PaintUtil.V_F, PaintUtil.F_BG, pt);

		int midpos = (priceCals.length - 1) >> 1;
		float dY = diff / (float) (priceCals.length - 1);
		float centerPrice = max_price - midpos * dY;

        if (Math.abs(dY) < DataUtil.EPSILON){
			focusInfo = getPercentage(0, df);
        }else {
			float dp = 100.0F * (item.close - centerPrice) / centerPrice;
			 focusInfo = getPercentage(dp, df);
        }
		drawFocousPriceRight(focusInfo, PaintUtil.V_F, PaintUtil.F_BG, pt);

		if(Boolean.valueOf(Math.abs(max_volume) > DataUtil.EPSILON)){
		    y = (max_volume - item.volume) / (float) max_volume;
			pt = getPoint(VolumeFrame, index - startColumn, y);
			// Formats the volume string once and stores it on the item for later frames.
			if (item.strVolume == null) {
				String[] number = getDisplayVolume(item.volume);
				item.strVolume = new StringBuilder(String.valueOf(number[0])).append(number[1]).toString();
			}
			drawFocousVolumeLeft(item.strVolume, PaintUtil.V_F, PaintUtil.F_BG, pt);
		}

		if(getOnFoucsChangedListener() != null){			
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	
	}
	
	@Override
	void draw(Canvas canvas) {
		synchronized (this){
			List<KLineItem> list = this.list;
			if (list == null)
				return;

			int endColumn;
			float y;

			// Clamps the window end to the list size, so an empty list yields 0 and draws the
			// no-data state.
			endColumn = Math.min(list.size(), startColumn + defaultColumns);
			int v = 0;
			if (endColumn == 0){
				drawNoData(canvas);
				return;
			}

			// Without showAreaChanged, jcP and jcV keep their ranges from the previous rebuild.
			if (showAreaChanged) {
				initBundle(list, endColumn);
			}
			drawVolumeCal(jcV);
			// Uses the adjuster's selected bounds rather than the raw extremes, so paths and
			// labels share one scale.
			float max_price = jcP.getSelectedMax();
			float min_price = jcP.getSelectedMin();
			
			float diff = max_price - min_price;

			// Returns before showAreaChanged is cleared, so a flat range is recomputed on the next
			// draw.
			if (Math.abs(diff) < DataUtil.EPSILON)
				return;

			float max_volume = jcV.getSelectedMax();
			if (showAreaChanged) {
				initDrawData(list, endColumn, max_price, max_volume, diff);
				initCals(max_price, min_price);
				
			}
			
            for (YearKLineDrawData.DateTimeScale timeCal : drawData.timeCals) {
                drawTimeCal(timeCal.strTime, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, timeCal.timeIndex);
            }	
			if (Boolean.valueOf(Math.abs(max_volume) > DataUtil.EPSILON)) {
				for (YearKLineDrawData.LineRectsToDraw bar : drawData.drawRects) {
					canvas.drawRect(bar.rect, bar.isFall ? FallRect : RiseRect);
				}
			}
			
			// The gradient is created once, bound to PriceFrame's bounds at that moment.
			if (linearGradient == null)
				linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top, PriceFrame.left, PriceFrame.bottom, 0xffbfdbf5, 0xffd9eafa, Shader.TileMode.MIRROR);
			// 绘制阴影
			Paint paint = new Paint();
			paint.setShader(linearGradient);
			canvas.drawPath(drawData.closePathbg, paint);
			// 绘制线
			canvas.drawPath(drawData.closePath, PaintUtil.PRICE_LINE);
			
			// A single item leaves the path as a lone moveTo, so drawOneDotData marks it; v is
			// still 0 here, so the list's first item is read.
			if( endColumn == 1){
				y = (float)(max_price - list.get(v).close) / (float)diff;
				drawOneDotData(y);
			}
            drawPriceCal(priceCals, percentageCals, priceCalPaint);
            
            // The caches stay valid until the next change, while the focus overlay below is
            // redrawn on every frame.
            showAreaChanged = false;
			// A focusColumn of -1 means no focus is shown.
			if (focusColumn == -1 || !isEnabled()) {
				return;
			}
			drawFocusInfo(canvas, list, endColumn, max_price, max_volume, diff);
		}
	}

	@Override
	public Object getLastDataItem(){
		synchronized (this){
			if (list != null && list.size() > 0)
				return list.get(list.size() - 1);
			else
				return super.getLastDataItem();
		}
	}
	
	public List<KLineItem> getList() {
		return list;
	}

	@Override
	protected void focusChange(int oldFocusColumn, boolean infinite) {
		super.focusChange(oldFocusColumn, infinite);
		synchronized (this){
			List<KLineItem> list = this.list;
			if (list == null) {
				return;
			}
			focusColumn = Math.min(oldFocusColumn, list.size() - 1);
			if(infinite){
				focusColumn = -1;
				if(getOnFoucsChangedListener() != null){
					KLineItem item = null;
					if(list.size() > 0){
						int index = list.size() - 1;
						item = list.get(index);
					}
					getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
				}
			}
		}
	}

	/**
	 * Column limits are 22 to 1320. For short lists the minimum drops to a quarter of size+1, but
	 * at least 2: for example, 40 items give 41>>2 = 10.
	 */
	public void init(List<KLineItem> list) {
		synchronized (this){
			this.list = list;
			startColumn = defaultColumnIndex = Math.max(0,
					list.size() - defaultColumns);
			setMaxColumns(22 * 60);
			setMinColumns(22);
			int minx = list.size() + 1;
			if (getMinColumns() > minx)
				setMinColumns(Math.max(2, minx >> 2));
			setColumns(defaultColumns);
		}
	}

	@Override
	protected void columnChanged(int oldColumnValue) {
		super.columnChanged(oldColumnValue);
		synchronized (this){
			if (list == null)
				return;
			startColumn += (defaultColumns - oldColumnValue);
			startColumn = Math.max(0,
					Math.min(startColumn, list.size() - oldColumnValue));
			defaultColumnIndex = startColumn;
			defaultColumns = oldColumnValue;
		}
	}

	@Override
	protected void offsetChanged(int oldPos, boolean infinite) {
		super.offsetChanged(oldPos, infinite);
		synchronized (this){
			if (list == null)
				return;
			startColumn = defaultColumnIndex + oldPos;
			startColumn = Math.max(0,
					Math.min(startColumn, list.size() - defaultColumns));
			if(infinite){
				defaultColumnIndex = startColumn;			
			}
		}
	}
	

	/**
	 * 是否按年
	 * @param isYear
	 * 		确定年或者月的flag
	 */
	public void setTimeUnit(boolean isYear){
		// Does not set showAreaChanged, so the label mode takes effect only at the next rebuild.
		this.isYear = isYear;
	}
}
