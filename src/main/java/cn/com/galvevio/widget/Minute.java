/*
 * Draws a one-day intraday price chart. init() scans the list for price and volume bounds, turns
 * them into a price range centred on pre_price and builds the three price and percentage axis
 * labels. draw() lays out cached paths for the price line, the average line and the filled
 * background, plus volume bars, and rebuilds them only when data is replaced or the bar cache no
 * longer matches the data. Clock times map to columns per market, and focusChange() picks the
 * column whose crosshair and labels drawFocusInfo() paints. Work on list and the caches runs under
 * the object's lock.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.MinuteItem;
import cn.com.galvevio.widget.data.MinuteDrawData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * it's subClass of Overlay;<br>
 * 分时走势图
 * 
 */
public class Minute extends Overlay {
	/**
	 * Reference price for percentages and the middle axis label; when it is zero, init() replaces
	 * it with the midpoint of the observed bounds.
	 */
	private float pre_price = 0;
	private List<MinuteItem> list = null;
	/**
	 * Count of one-minute columns in a trading day, set in init() from the market; it stays 0 for
	 * markets other than CN, HK and US.
	 */
	private int singleDayColumns = 0;
	/**
	 * min_price and max_price first hold the observed bounds, then init() overwrites them with
	 * pre_price minus and plus the padded half-range, so the price frame is symmetric about
	 * pre_price.
	 */
	private float min_price = 0;
	private float max_price = 0;
	private float max_volume = 0;
	private JChartStockAdjust volumeAdjust = null;
	/**
	 * Three axis rows: top (max), middle (pre_price) and bottom (min); priceCalPaint, priceCals
	 * and percentageCals share this indexing.
	 */
	private int KPriceCalsLen = 3;
	private Paint priceCalPaint[] = new Paint[KPriceCalsLen];
	private String priceCals[] = new String[KPriceCalsLen];
	private String percentageCals[] = new String[KPriceCalsLen];
	private String timeCals[] = null;
	protected DecimalFormat dfPercent = df2;
	/**
	 * Cached tops of the volume bars, one per item, refilled by initDrawData().
	 */
	private List<MinuteDrawData> listDrawData = null;
	private Path pathP = null;// price
	private Path pathAVG = null;// average
	private Path pathPbg = null;// price background

	/**
	 * 构造分时图
	 * 
	 */
	public Minute(StockArea area, float pre_price, List<MinuteItem> list) {
		// Hong Kong uses df3 for both prices and percentages; other markets use df2 for prices and
		// keep the default dfPercent.
		super(area, true);
		this.pre_price = pre_price;
		this.list = list;
		if (area == StockArea.AREA_HK) {
			df = df3;
			dfPercent = df;
		} else {
			df = df2;
		}

		setScalabled(false);// 禁止拉伸缩放

		init();
	}

	/**
	 * 构造分时图
	 * 
	 * @param Boolean
	 *            redRise 是否默认红涨绿跌,若不传此参数,默认值为true
	 */
	public Minute(StockArea area, float pre_price, List<MinuteItem> list,
			Boolean redRise) {
		super(area, redRise);
		this.pre_price = pre_price;
		this.list = list;
		// Prices use df4 in every market, while dfPercent keeps its default.
		df = df4;

		setScalabled(false);// 禁止拉伸缩放

		init();
	}

	public Minute(StockArea area, float pre_price, List<MinuteItem> list,
			Boolean redRise, DecimalFormat df) {
		super(area, redRise);
		this.pre_price = pre_price;
		this.list = list;

		// The caller's format applies to prices only; percentages still use dfPercent.
		this.df = df;

		setScalabled(false);// 禁止拉伸缩放

		init();
	}

	private void drawFocusInfo(Canvas canvas, List<MinuteItem> list,
			float vFrameHigh) {

		// draw() calls this only when focusColumn is not -1, and focusChange() caps focusColumn at
		// the last index.
		MinuteItem minuteItem = list.get(focusColumn);

		// vFrameHigh is the price range, so this is 0 at max_price and 1 at min_price; for example
		// max 10.315, range 0.63 and price 10 give 0.5, the middle.
		float precentage = (max_price - minuteItem.price) / vFrameHigh;

		Point focusPoint = getPoint(PriceFrame, focusColumn, precentage);

		// draw focus line vertical
		canvas.drawLine(focusPoint.x, PriceFrame.top, focusPoint.x,
				VolumeFrame.bottom, PaintUtil.IVH_LINE);

		// draw focus line horizontal
		canvas.drawLine(PriceFrame.left, focusPoint.y, PriceFrame.right,
				focusPoint.y, PaintUtil.IVH_LINE);

		// draw focus point
		drawFocusBall(focusPoint);

		// top focus time
		drawFocousMATop(minuteItem.mintime, PaintUtil.TIME_F, PaintUtil.F_BG,
				focusPoint);

		drawFocousPriceLeft(getNumber(minuteItem.price, df), PaintUtil.V_F,
				PaintUtil.F_BG, focusPoint);

		// right value
		if (Math.abs(pre_price) > DataUtil.EPSILON) {
			if (minuteItem.percentage == null) {
				minuteItem.percentage = getPercentage(
						(minuteItem.price - pre_price) * 100 / pre_price,
						dfPercent);
			}
			drawFocousPriceRight(minuteItem.percentage, PaintUtil.V_F,
					PaintUtil.F_BG, focusPoint);
		}

		// volume value
		Boolean shouldDrawVolume = hasVolume && (Math.abs(max_volume) > DataUtil.EPSILON);

		if (shouldDrawVolume) {

			// Uses the same top-down fraction as the price, measured against max_volume, so the
			// focus point sits on top of this column's bar.
			float precentageV = (max_volume - minuteItem.volume) / max_volume;

			Point point = getPoint(VolumeFrame, focusColumn, precentageV);
			// 计算焦点Volume
			if (minuteItem.strVolume == null) {
				// The two parts returned for the volume are joined and cached on the item.
				String arr[] = getDisplayVolume(minuteItem.volume);
				minuteItem.strVolume = arr[0] + arr[1];
			}
			drawFocousVolumeLeft(minuteItem.strVolume, PaintUtil.V_F,
					PaintUtil.F_BG, point);
		}

		// The listener hears about the focused item on every draw that shows focus, not only when
		// the column changes.
		if (getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn,
					minuteItem);
		}

	}

	/**
	 * 从前向后比较
	 * 
	 * @param minuteItem
	 * @param pre_price
	 */
	private void getBoundValue(MinuteItem minuteItem, float pre_price) {
		// min_price
		if (minuteItem.avg_price > 0) {
			// The average is considered only when it is positive, so items with no average do not
			// drag the range down to zero.
			if (min_price > minuteItem.avg_price) {
				min_price = minuteItem.avg_price;
			}
			// max_price
			if (max_price < minuteItem.avg_price) {
				max_price = minuteItem.avg_price;
			}
		}

		if (min_price > minuteItem.price) {
			min_price = minuteItem.price;
		}
		// max_price
		if (max_price < minuteItem.price) {
			max_price = minuteItem.price;
		}

		// max_volume
		if (hasVolume && (max_volume < minuteItem.volume)) {
			max_volume = minuteItem.volume;
		}

	}

	/**
	 * 
	 * 距离开盘的时间，分钟数
	 */
	private int getPosition(String time) {
		// Labels shorter than five characters, such as "9:30" or the blank label set by
		// changeTimeCals(), map to column 0, the left edge.
		if (time == null || time.length() < 5)
			return 0;

		// Only the leading "HH:MM" is read, so "11:30/13:00" is placed by its first time, column
		// 120 for CN.
		int hour = Integer.valueOf(time.substring(0, 2));
		int minute = Integer.valueOf(time.substring(3, 5));
		int position = 0;

		switch (getArea()) {
		case AREA_CN:
			position = getPositionCN(hour, minute);
			break;
		case AREA_HK:
			position = getPositionHK(hour, minute);
			break;
		case AREA_US:
			position = getPositionUS(hour, minute);
			break;
		default:
			break;
		}

		// Clamped to the chart's columns; for example US "16:00" gives 390, the last of 391
		// columns.
		return Math.max(0, Math.min(getColumns() - 1, position));
	}

	/**
	 * Resets and refills pathP, pathAVG, pathPbg and listDrawData for the first dataSize items,
	 * giving each item i its x column and a y from the top-down price fraction.
	 */
	private void initDrawData(List<MinuteItem> list, int dataSize,
			float valueRange) {
		Boolean showVolume = hasVolume && (Math.abs(max_volume) > DataUtil.EPSILON);

		listDrawData.clear();
		pathP.reset();
		pathAVG.reset();
		pathPbg.reset();

		Point lastPoint = null;

		float strokeWidth = PaintUtil.PRICE_LINE.getStrokeWidth();

		for (int i = 0; i < dataSize; i++) {
			MinuteItem minuteItem = list.get(i);
			float precentage = (max_price - minuteItem.price) / valueRange;
			Point p = getPoint(PriceFrame, i, precentage, textHeight);
			if (i == 0) {
				pathP.moveTo(p.x, p.y);
				// The fill outline starts at the frame bottom under the first point and then
				// follows the price line.
				pathPbg.moveTo(p.x, PriceFrame.bottom);
			} else {
				pathP.lineTo(p.x, p.y);
			}
			// The fill edge sits one stroke width above each price point, so it reaches up into
			// the thick price line and leaves no gap beneath it.
			pathPbg.lineTo(p.x, p.y - strokeWidth);
			lastPoint = p;

			if (minuteItem.avg_price > 0) {
				float avgPrecent = (max_price - minuteItem.avg_price)
						/ valueRange;
				Point average_p = getPoint(PriceFrame, i, avgPrecent,
						textHeight);
				// The average line starts at the first item with a positive average; items without
				// one are skipped, and the line joins across them.
				if (pathAVG.isEmpty()) {
					pathAVG.moveTo(average_p.x, average_p.y);
				} else {
					pathAVG.lineTo(average_p.x, average_p.y);
				}
			}

			// Bar entries are added only when volume is shown, so in that case listDrawData ends
			// up with exactly dataSize entries.
			if (showVolume) {
				MinuteDrawData drawData = new MinuteDrawData();
				float precentageV = (max_volume - minuteItem.volume)
						/ max_volume;
				drawData.pointV = getPoint(VolumeFrame, i, precentageV);
				drawData.paintL = PaintUtil.VOLUME_RECTANGLE;
				listDrawData.add(drawData);
			}
		}

		// Dropping to the bottom under the last point and closing encloses the area between the
		// price line and the frame bottom; with no items nothing is closed.
		if (lastPoint != null) {
			pathPbg.lineTo(lastPoint.x, PriceFrame.bottom);
			pathPbg.close();
		}
	}

	public void changeTimeCals(int day, int minute) {
		// Only acts for minute below 480. Day 1 blanks the middle time label, which puts it at
		// column 0; any other day restores the market's midday label.
		if (minute >= 8 * 60)
			return;
		if (day == 1) {
			timeCals[1] = "";
		} else {
			if (getArea() == StockArea.AREA_CN) {
				timeCals[1] = "11:30/13:00";
			} else if (getArea() == StockArea.AREA_HK) {
				timeCals[1] = "12:00/13:00";
			} else if (getArea() == StockArea.AREA_US) {
				timeCals[1] = "12:30";
			}
		}
	}

	/**
	 * 刷新当前画面的所有项<br>
	 * 
	 */
	@Override
	void draw(Canvas canvas) {
		// Shares the lock with init(float, List) and focusChange(), so the list and caches are not
		// replaced partway through a draw.
		synchronized (this) {
			if (list == null) {
				return;
			}

			int dataSize = list.size();

			if (dataSize == 0) {
				drawNoData(canvas);
				return;
			}

			// After init() this equals twice the padded half-range; a zero range would divide by
			// zero in the position fractions, so nothing is drawn.
			float valueRange = max_price - min_price;

			if (Math.abs(valueRange) < DataUtil.EPSILON) {
				return;
			}

			Boolean showVolume = hasVolume && (Math.abs(max_volume) > DataUtil.EPSILON);
			// 交易量表格交易量大小递增
			if (showVolume) {
				drawVolumeCal(volumeAdjust);
			}

			// 时间
			for (String timeCal : timeCals) {
				drawTimeCalFix(timeCal, PaintUtil.GRID_DIVIDER,
						PaintUtil.TIME_S, getPosition(timeCal));
			}

			if (listDrawData == null) {
				listDrawData = new ArrayList<MinuteDrawData>(dataSize);
			}

			if (pathP == null) {
				pathP = new Path();
			}
			if (pathAVG == null) {
				pathAVG = new Path();
			}
			if (pathPbg == null) {
				pathPbg = new Path();
			}

			// Paths are rebuilt only after init(float, List) sets showAreaChanged, or when bars
			// are shown and their count no longer matches the data.
			if (showAreaChanged
					|| (showVolume && (listDrawData.size() != dataSize))) {
				initDrawData(list, dataSize, valueRange);
			}
			showAreaChanged = false;

			// Bars are drawn only when the cache holds exactly one entry per item.
			if (!showVolume || dataSize != listDrawData.size()) {
				// 不显示交易量
				showVolume = false;
			}
			// 交易量线条
			if (showVolume) {
				for (int i = 0; i < dataSize; i++) {
					MinuteDrawData minuteDrawData = listDrawData.get(i);
					canvas.drawLine(minuteDrawData.pointV.x,
							minuteDrawData.pointV.y, minuteDrawData.pointV.x,
							VolumeFrame.bottom, minuteDrawData.paintL);
				}
			}

			// The gradient is built once from the price frame as it is on the first draw and is
			// reused afterwards.
			if (linearGradient == null) {// 填充背景
				linearGradient = new LinearGradient(PriceFrame.left,
						PriceFrame.top, PriceFrame.left, PriceFrame.bottom,
						PaintUtil.C_PRICE_ED, PaintUtil.C_PRICE_BG,
						Shader.TileMode.MIRROR);
			}

			Paint fillPaint = new Paint();
			fillPaint.setShader(linearGradient);
			canvas.drawPath(pathPbg, fillPaint);

			canvas.drawPath(pathP, PaintUtil.PRICE_LINE);

			// 只有一个点的时候特殊处理下显示一个点
			if (dataSize == 1) {
				float precentage = (max_price - list.get(0).price) / valueRange;
				drawOneDotData(precentage);
			}

			drawPriceCal(priceCals, percentageCals, priceCalPaint);
			// 线条-平均线
			canvas.drawPath(pathAVG, PaintUtil.AVG_LINE);

			// 处理焦点事件
			if (focusColumn != -1 && isEnabled()) {// 窗口是否激活
				drawFocusInfo(canvas, list, valueRange);
			}

		}
	}

	@Override
	protected void drawNoData(Canvas canvas) {
		super.drawNoData(canvas);
		// 时间
		for (String timeCal : timeCals) {
			drawTimeCalFix(timeCal, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S,
					getPosition(timeCal));
		}
	}

	/**
	 * 注意0开始,新点位 <br>
	 * 焦点列不超过list的最后一项<br>
	 * 
	 */
	@Override
	protected void focusChange(int touchColumn, boolean cancel) {
		super.focusChange(touchColumn, cancel);
		synchronized (this) {
			if (list == null) {
				return;
			}
			// Capped at the last index; an empty list gives -1, the no-focus value.
			focusColumn = Math.min(list.size() - 1, touchColumn);

			// Cancelling clears the focus and reports the latest item as current, or null when the
			// list is empty.
			if (cancel) {
				focusColumn = -1;
				if (getOnFoucsChangedListener() != null) {
					MinuteItem minuteItem = null;
					if (list.size() > 0)
						minuteItem = list.get(list.size() - 1);
					getOnFoucsChangedListener().foucsChanged(this, focusColumn,
							minuteItem);
				}
			}

		}

	}

	@Override
	public Object getLastDataItem() {
		synchronized (this) {

			if (list == null || list.size() <= 0) {
				return super.getLastDataItem();
			}
			return list.get(list.size() - 1);
		}
	}

	public List<MinuteItem> getList() {
		return list;
	}

	/**
	 * Replaces the data under the lock, recomputes bounds and labels, and sets showAreaChanged so
	 * the next draw rebuilds the paths.
	 */
	public void init(float pre_price, List<MinuteItem> list) {
		synchronized (this) {
			this.pre_price = pre_price;
			this.list = list;
			init();
			showAreaChanged = true;
		}
	}

	private void init() {
		// Sentinels that the first getBoundValue call replaces; Float.MIN_VALUE is the smallest
		// positive float, not the most negative.
		min_price = Float.MAX_VALUE;
		max_price = Float.MIN_VALUE;
		max_volume = Float.MIN_VALUE;

		// Column count and time labels are set once per instance; later init calls keep them,
		// including any change made by changeTimeCals().
		if (timeCals == null) {
			if (getArea() == StockArea.AREA_CN) {
				// (2*60+1)*2 = 242 columns: 121 per session, counting both the start and end
				// minute.
				singleDayColumns = (2 * 60 + 1) * 2;// 上午 9:30-11:30 和
													// 下午
													// 1:00-3:00
				timeCals = new String[] { "9:30", "11:30/13:00", "15:00" };
			} else if (getArea() == StockArea.AREA_HK) {
				// 332 columns = 151 for 9:30 to 12:00 plus 181 for 13:00 to 16:00, both ends
				// counted.
				singleDayColumns = (5 * 60 + 32); // 上午 9:30-12:00 和
													// 下午1:00-4:00
				timeCals = new String[] { "9:30", "12:00/13:00", "16:00" };
			} else if (getArea() == StockArea.AREA_US) {
				// 391 columns for 9:30 to 16:00, both ends counted.
				singleDayColumns = (6 * 60 + 31); // 9:30-16:00
				timeCals = new String[] { "9:30", "12:30", "16:00" };
			}
		}

		setColumns(singleDayColumns);

		// 数据集
		if (list != null) {
			int dataSize = list.size();

			if (dataSize > 0) {
				// 求出 max_price,min_price,
				MinuteItem minuteItem = list.get(0);

				getBoundValue(minuteItem, pre_price);

				for (int i = 1; i < dataSize; i++) {
					MinuteItem nextMinuteItem = list.get(i);
					getBoundValue(nextMinuteItem, minuteItem.price);
					minuteItem = nextMinuteItem;
				}

				// The percentage is computed only for the last item, the latest price.
				if (Math.abs(pre_price) > DataUtil.EPSILON) {// 判断前一天的收盘价是否为0
					if (minuteItem.percentage == null) {
						minuteItem.percentage = getPercentage(
								(minuteItem.price - pre_price) * 100
										/ pre_price, dfPercent);
					}
				} else {// 前一天的收盘价为0
					// With no previous close, the midpoint of the bounds becomes the centre of the
					// scale.
					pre_price = (max_price + min_price) * 0.5f;
				}
			}
		}

		Boolean showVolume = hasVolume && (Math.abs(max_volume) > DataUtil.EPSILON);

		if (showVolume) {// 存在有效成交量
			// 交易量表格 找出合适的volumeMAX
			volumeAdjust = new JChartStockAdjust(max_volume, 0, 0, true);
			max_volume = volumeAdjust.getSelectedMax();
		}

		// 求出极差
		float value = Math.abs(max_price - pre_price) > Math.abs(min_price
				- pre_price) ? Math.abs(max_price - pre_price) : Math
				.abs(min_price - pre_price);

		value *= 1.05f;

		// Minimum half-range so a nearly flat day still spreads the line; a close of exactly 10
		// uses the larger floor.
		if (pre_price >= 10 && value < 0.02f) {
			value = 0.02f;
		}

		// Below 10 the floor is 0.01 when prices use df2 and the close is above 0.01, otherwise
		// 0.002.
		if (pre_price < 10 && value < 0.002f) {
			if (df == df2 && pre_price > 0.01f) {
				value = 0.01f;
			} else {
				value = 0.002f;
			}
		}

		// 求出 max_price,min_price,
		max_price = pre_price + value;
		min_price = pre_price - value;

		float currPrice = max_price;

		// For three rows, middlePos is 1, the pre_price row.
		int middlePos = ((priceCals.length - 1) >> 1);
		float pCent = 0;
		for (int i = 0; i < priceCals.length; i++) {
			// In the example above, the top row gets (10.315 - 10) × 100 / 10 = 3.15 and the
			// bottom row gets -3.15.
			pCent = (pre_price < DataUtil.EPSILON) ? 0 : ((currPrice - pre_price) * 100 / pre_price);

			priceCals[i] = getNumber(currPrice, df);
			if (i == middlePos) {
				// The middle row always shows a zero percentage in the neutral paint; rows above
				// it take Rise and rows below take Fall.
				priceCalPaint[i] = PaintUtil.PREV_LINE;
				percentageCals[i] = getPercentage(0, dfPercent);
			} else {

				percentageCals[i] = getPercentage(pCent, dfPercent);

				if (i < middlePos) {
					priceCalPaint[i] = Rise;
				} else if (i > middlePos) {
					priceCalPaint[i] = Fall;
				}
			}
			// Stepping down by the half-range yields max, pre_price and min in turn.
			currPrice -= value;// 递减
		}

	}

	@Override
	public void setRedRise(boolean redUp) {
		// After the superclass call, the row paints are reassigned so rows above the middle use
		// the current Rise paint and rows below use Fall.
		super.setRedRise(redUp);

		int size = priceCals.length;

		if (size > 0) {
			int middleIndex = (size - 1) >> 1;
			for (int i = 0; i < middleIndex; i++) {
				priceCalPaint[i] = Rise;
			}
			priceCalPaint[middleIndex] = PaintUtil.PREV_LINE;
			for (int i = middleIndex + 1; i < size; i++) {
				priceCalPaint[i] = Fall;
			}
		}
	}

	// 中国证券交易所股票交易时间：
	// 上午： 9:30-11:30（北京时间，下同） 下午：13:00-15:00
	private int getPositionCN(int hour, int minute) {
		// Minutes since 9:30. Afternoon times subtract 89, so 13:00 gives 210 - 89 = 121, the
		// column after 11:30 at 120, and 15:00 gives 241, the last column.
		if (hour <= 11) {
			return (hour - 9) * 60 + minute - 30;
		} else {
			// 中间需要减去一个 11:30-13:00
			return ((hour - 9) * 60 + minute - 30) - (60 + 29);
		}
	}

	// 香港上午
	// 早市︰上午9:30 ~ 上午12:00
	// 午市︰下午1:00 ~ 下午4:00
	private int getPositionHK(int hour, int minute) {
		// Subtracting 59 in the afternoon makes 13:00 give 151, right after 12:00 at 150, and
		// 16:00 give 331, the last of 332 columns.
		if (hour <= 12) {
			return (hour - 9) * 60 + minute - 30;
		} else {
			// 中间需要减去一个 12:00-13:00
			return ((hour - 9) * 60 + minute - 30) - (58 + 1);
		}
	}

	/**
	 * 美国时间： 上午：9:30 下午：16:00 按照每分钟为单位
	 */
	private int getPositionUS(int hour, int minute) {
		// One continuous session: 9:30 maps to 0 and 16:00 to 390.
		return (hour - 9) * 60 + minute - 30;
	}

}
