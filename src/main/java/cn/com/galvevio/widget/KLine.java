/*
 * Draws a K-line price chart with moving-average paths, a volume or technical-indicator sub-chart,
 * scales and a focus crosshair onto a Canvas. The constructor sets the rehabilitation type and
 * four MA slots, then calls init, which loads the items into initData and flags a rebuild. draw
 * rebuilds the cached geometry in drawData only when the params-type or area flag is set, paints
 * from that cache, and clears both flags. Scroll and zoom callbacks move drawData.startColumn, the
 * first visible item, and focusChange sets focusColumn relative to it. These methods and draw lock
 * on this.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.KLineData;
import cn.com.galvevio.widget.data.KLineDrawData;
import cn.com.galvevio.widget.data.KLineParams;
import cn.com.galvevio.widget.data.KLineParams.ParamsType;
import cn.com.galvevio.widget.data.KLineParams.RehabilitationType;
import cn.com.galvevio.widget.data.KLineTech;
import cn.com.galvevio.widget.data.KLineTechParams;
import cn.com.galvevio.widget.data.YearKLineDrawData.DateTimeScale;
import cn.com.galvevio.widget.data.YearKLineDrawData.LineRectsToDraw;

import java.util.List;

public class KLine extends Overlay {
	private KLineData initData = new KLineData();
	private KLineDrawData drawData = new KLineDrawData();
	protected Paint UpRect = PaintUtil.UP_RECT;
	protected Paint DownRect = PaintUtil.DOWN_RECT;

	public KLine(StockArea stockType, List<KLineItem> list, KLineParams.RehabilitationType type) {
		super(stockType);
		// The HK area uses df3 and every other area uses df2; getNumber formats the displayed
		// prices with it.
		df = (stockType == StockArea.AREA_HK) ? df3 : df2;
		// With a null list, the MA slots and rehabilitation type are left unset and no data is
		// loaded, so draw and the scroll and focus callbacks return early.
		if (list == null) {
			return;
		}
		initData.mParams.rehabilitationType = type;
		// Each call sets a slot index, a period and an ARGB color. getMA starts at slot 1, so slot
		// 0 is never written into the title text.
		drawData.setMALines(0, 1, 0xFF565656);
		drawData.setMALines(1, 5, 0xFF0198F5);
		drawData.setMALines(2, 10, 0xFFFFBB11);
		drawData.setMALines(3, 30, 0xFFFF0000);
		init(list, type);
	}

	private void drawFocusInfo(Canvas canvas, List<KLineItem> lists, int listsSize,
			float priceMax, float volumeMax, float priceDvalue) {
		// listsSize is draw's exclusive end of the visible range. For example, startColumn 40,
		// focusColumn 25 and size 60 give min(65, 59) = 59, so focus stops at the last visible
		// item.
		int position = Math.min(drawData.startColumn + focusColumn, listsSize - 1);
		KLineItem info = lists.get(position);

		// rate is the fraction of the frame measured down from the top. For priceMax 12,
		// priceDvalue 4 and close 10, rate is 0.5, the vertical middle.
		float rate = (priceMax - info.close) / priceDvalue;
		Point closePoint = getPoint(PriceFrame, position - drawData.startColumn, rate);
		drawTitle(getMA(position), drawData.MALineColorMap, closePoint);
		canvas.drawLine(closePoint.x, PriceFrame.top, closePoint.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
		canvas.drawLine(PriceFrame.left, closePoint.y, PriceFrame.right, closePoint.y, PaintUtil.IVH_LINE);
		
		drawFocusBall(closePoint);
		drawFocousPriceLeft(getNumber(info.close, df), PaintUtil.V_F, PaintUtil.F_BG, closePoint);

		// The volume marker is drawn only in volume mode, and the near-zero check keeps the
		// division below from using a zero divisor.
		if (initData.mParams.paramsType == ParamsType.EVolume &&
				(Math.abs(volumeMax) > DataUtil.EPSILON)) {
			float rateVolume = (volumeMax - info.volume) / volumeMax;
			Point closeVolumePoint = getPoint(VolumeFrame, position - drawData.startColumn, rateVolume);
			// The formatted volume is cached on the item, so later focus draws reuse it instead of
			// formatting it again.
			if (info.strVolume == null) {
				String[] s = getDisplayVolume(info.volume);
				info.strVolume = s[0] + s[1];
			}
			drawFocousVolumeLeft(info.strVolume, PaintUtil.V_F, PaintUtil.F_BG, closeVolumePoint);
		}
		// The listener gets focusColumn relative to startColumn, not the absolute list index.
		if (getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, info);
		}
	}

	/**
	 * 绘制技术指标
	 * 
	 * @param canvas
	 */
	private void drawTech(Canvas canvas) {
		// MACD draws both lines and bars. The listed indicators draw only lines, and every other
		// type, volume included, draws only bars.
		switch (initData.mParams.paramsType) {
		case EMACD:
			drawTechPath(canvas, drawData);
			drawTechRect(canvas, drawData);
			break;
		case EBOLL:
		case EKDJ:
		case EOBV:
		case EPSY:
		case ERSI:
		case EWVAD:
		case ECCI:
			drawTechPath(canvas, drawData);
			break;
		default:
			drawTechRect(canvas, drawData);
			break;
		}
	}

	/**
	 * Indicator types get a scale computed from the indicator limits. Every other type gets the
	 * volume scale from jcV.
	 */
	private void drawTechCal(Canvas canvas) {
		switch (initData.mParams.paramsType) {
		case EMACD:
		case EKDJ:
		case EOBV:
		case EPSY:
		case EBOLL:
		case ERSI:
		case EWVAD:
		case ECCI:
			drawTechCal(canvas, null);
			break;
		default:
			drawVolumeCal(drawData.jcV);
			break;
		}
	}

	private void drawTechInfo(Canvas canvas, int position) {
		List<KLineTech> lists = initData.getListParams();
		if (lists == null || position < 0 || position >= lists.size()) {
			return;
		}
		KLineTech info = lists.get(position);
		ParamsType paramsType = initData.mParams.paramsType;
		// MACD uses 1 decimal when the max is above 1000 and 3 when it is not above 10, which
		// includes NaN. For example, a max of 5 gives 3 decimals; other types keep 2.
		int digit = 2;
		if (paramsType == ParamsType.EMACD) {
			float max = initData.getLimit()._max;
			if (max > 1000) {
				digit = 1;
			} else if (!(max > 10)) {
				digit = 3;
			}
		}
		// three tech indicator lines per group
		for (int i = 0; i < 3; i++) {
			String txt = info.getTechInfo(this, paramsType, digit, i);
			if (!TextUtils.isEmpty(txt)) {
				Paint paint = drawData.ColorMapTechLine[i];
				Rect r = getTechInfoBounds(txt, paint, i);
				canvas.drawText(txt, r.left + TextPadding, r.bottom
						- TextPadding, paint);
			}
		}
	}
	
	private void drawTechPath(Canvas canvas, KLineDrawData drawData) {
		for (int i = 0; i < 3; i++) {
			// A line is drawn only when its slot in MapTechLine is positive.
			if (drawData.MapTechLine[i] > 0) {
				canvas.drawPath(drawData.pathsTech[i], drawData.ColorMapTechLine[i]);
			}
		}
	}

	private void drawTechRect(Canvas canvas, KLineDrawData drawData) {
		if (initData.mParams.paramsType == ParamsType.EMACD) {
			for (LineRectsToDraw rect : drawData.rectsMacd) {
				Paint paint = rect.isFall ? DownRect : UpRect;
				canvas.drawRect(rect.rect, paint);
			}
		} else {
			// Bars are skipped when the selected volume max is about zero.
			if (Math.abs(drawData.jcV.getSelectedMax()) > DataUtil.EPSILON) {
				for (LineRectsToDraw rect : drawData.drawRects) {
					Paint paint = rect.isFall ? FallRect : RiseRect;
					canvas.drawRect(rect.rect, paint);
				}
			}
		}
	}

	/**
	 * Slot 0 holds the date text and slots 1–4 hold the enabled MA texts; disabled slots stay
	 * null. An index out of range returns all nulls.
	 */
	private String[] getMA(int index) {
		String[] result = new String[5];
		if (index < 0 || index >= initData.getList().size()) {
			return result;
		}
		KLineItem info = initData.getList().get(index);
		for (int i = 1; i < 5; i++) {
			if (drawData.MALineMap[i] > 0) {
				// Rounds the stored MA value in place to three decimals, so the item itself
				// changes. For example, 12.34567 becomes 12346 after rounding, then 12.346.
				info.ma[i] = Math.round(info.ma[i] * 1000);
				info.ma[i] = info.ma[i] / 1000;
				result[i] = "MA" + drawData.MALineMap[i] + ":" + getNumber(info.ma[i], df);
			}
		}
		result[0] = getDisplayTime(info.date);
		return result;
	}

	/**
	 * Widths are added from PriceFrame.left in absolute coordinates. The method returns true as
	 * soon as the sum passes PriceFrame.right, and draw keeps shrinking textSize while that holds.
	 */
	private boolean isTooWideToDraw(String[] gtas) {
		int wholeWidth = 0;
		wholeWidth += PriceFrame.left;
		Paint paint = new Paint(PaintUtil.V_F);
		paint.setTextSize(drawData.textSize);
		Rect rect;
		for (int i = 0; i < gtas.length; i++) {
			if (!TextUtils.isEmpty(gtas[i])) {
				rect = getTextBounds(paint, gtas[i]);
				wholeWidth += rect.width() + TextPadding;
				if (wholeWidth > PriceFrame.right) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void columnChanged(int defaultColumns) {
		super.columnChanged(defaultColumns);
		synchronized (this) {
			if (initData.getList() == null) {
				return;
			}
			// Keeps the right edge fixed. With start 100 and columns going from 60 to 40, start
			// becomes 120, so the end stays at 160.
			drawData.startColumn += (drawData.defaultColumns - defaultColumns);
			// When the list is shorter than the column count the upper bound is negative, and max
			// then pins start to 0.
			drawData.startColumn = Math.max(0, Math.min(drawData.startColumn, initData.getList().size() - defaultColumns));
			drawData.defaultColumnIndex = drawData.startColumn;
			drawData.defaultColumns = defaultColumns;
		}
	}

	@Override
	void draw(Canvas canvas) {
		synchronized (this) {
			List<KLineItem> listStrings = initData.getList();
			if (listStrings == null) {
				return;
			}

			// size is an exclusive end index into the list, not a count of visible items.
			int size = Math.min(listStrings.size(), drawData.startColumn + drawData.defaultColumns);
			if (size == 0) {
				drawNoData(canvas);
				return;
			}
			// 参数类型changed
			if (showParamsTypeChanged) {
				// A change in params type recomputes the indicators before the bundles and
				// geometry are rebuilt from them.
				initData.initParams(listStrings);
				drawData.initBundle(initData, size);
				drawData.initDrawData(this, initData, size);
			}
			// 区域changed
			if (showAreaChanged) {
				drawData.initBundle(listStrings, size);
				// The indicator rebuild is skipped when the params branch above has already done
				// it on this pass.
				if (!showParamsTypeChanged) {
					drawData.initBundle(initData, size);
					drawData.initDrawData(this, initData, size);
				}
			}
			float volumePriceMax = drawData.jcV.getSelectedMax();
			drawTechCal(canvas);
			float pricePriceMax = drawData.jcP.getSelectedMax();
			float pricePriceDvalue = pricePriceMax - drawData.jcP.getSelectedMin();
			// A flat price range returns before the flags are cleared, so the rebuild runs again
			// on the next draw.
			if (Math.abs(pricePriceDvalue) < DataUtil.EPSILON) {
				return;
			}
			// 区域changed
			if (showAreaChanged) {
				// Price geometry needs the price max and range, so it is built only after they are
				// known.
				drawData.initDrawData(this, listStrings, size, pricePriceMax, volumePriceMax, pricePriceDvalue);
			}
		
			// The time scale goes under the volume frame in volume mode and under the indicator
			// frame otherwise.
			Rect frame = VolumeFrame;
			if (initData.mParams.paramsType != ParamsType.EVolume) {
				frame = TechFrame;
			}
			for (DateTimeScale dts : drawData.timeCals) {
				drawTimeCal(dts.strTime, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, dts.timeIndex, frame);
			}
			drawTech(canvas);
	
			for (LineRectsToDraw rectOC : drawData.drawRects) {
				Paint paint = rectOC.isFall ? FallRect : RiseRect;
				canvas.drawRect(((KLineDrawData.KLineDrawRects) rectOC).rectOC, paint);
				canvas.drawRect(((KLineDrawData.KLineDrawRects) rectOC).rectHL, paint);
			}
	
			if (!TextUtils.isEmpty(drawData.highPrice) && drawData.highPos != null) {
				drawHighOrLowPrice(drawData.highPrice, PaintUtil.K_EXT, drawData.highPos);
			}
			if (!TextUtils.isEmpty(drawData.lowPrice) && drawData.lowPos != null) {
				drawHighOrLowPrice(drawData.lowPrice, PaintUtil.K_EXT, drawData.lowPos);
			}
			for (int i = 0; i < 5; i++) {
				if (drawData.MALineMap[i] > 0) {
					canvas.drawPath(drawData.MA_price[i], drawData.MALineColorMap[i]);
				}
			}
	
			drawPriceCal(drawData.jcP);
			setShowAreaChanged(false);
			showParamsTypeChanged = false;
			int dataSize = listStrings.size();
			int lastDataIndex = dataSize - 1;
			
			// In focus mode, slot 0's shared paint is lightened only for the focus title and then
			// restored. Without the restore, later draws would keep the light color.
			if (focusColumn != -1 && isEnabled()) {
				lastDataIndex = drawData.startColumn + focusColumn;
				int color = drawData.MALineColorMap[0].getColor();
				drawData.MALineColorMap[0].setColor(0xFFF1F1F1);
				drawFocusInfo(canvas, listStrings, size, pricePriceMax, volumePriceMax, pricePriceDvalue);
				drawData.MALineColorMap[0].setColor(color);
			} else {
				// After a reset, the text size starts at 15 and drops one step at a time until the
				// last item's title fits. check keeps the result until reset clears it.
				if (!drawData.check) {
					drawData.textSize = 15;
					String[] gta = getMA(listStrings.size() - 1);
					while (isTooWideToDraw(gta)) {
						drawData.textSize--;
					}
					drawData.check = true;
				}
				// The title shows the last item of the whole list. The indicator text below then
				// uses size - 1, the last visible item.
				drawTitle(getMA(lastDataIndex), drawData.MALineColorMap, drawData.textSize);
				lastDataIndex = size - 1;
			}
			// In focus mode this is the absolute focused index. drawTechInfo ignores indices
			// outside the indicator list.
			drawTechInfo(canvas, lastDataIndex);
		}
	}
	
	@Override
	protected void focusChange(int position, boolean clean) {
		super.focusChange(position, clean);
		synchronized (this) {
			if (initData.getList() == null) {
				return;
			}
			// Clamped to the last list index. clean overrides it to -1 and sends the listener the
			// last item, or null when the list is empty.
			focusColumn = Math.min(position, initData.getList().size() - 1);
			if (clean) {
				focusColumn = -1;
				if (getOnFoucsChangedListener() != null) {
					KLineItem info = null;
					if (initData.getList().size() > 0) {
						info = initData.getList().get(initData.getList().size() - 1);
					}
					getOnFoucsChangedListener().foucsChanged(this, focusColumn, info);
				}
			}
		}
	}

	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			if (initData.getList() != null && initData.getList().size() > 0) {
				return initData.getList().get(initData.getList().size() - 1);
			}
			return super.getLastDataItem();
		}
	}

	/**
	 * ENoRehabilitation, and any other type, always returns false.
	 */
	public Boolean getNeedRefreshRehabilitationData() {
		Boolean refresh = false;
		switch (initData.mParams.rehabilitationType) {
		case EBeforeRehabilitation:
			refresh = initData.needRefreshBeforeRehabilitation;
			break;

		case EAfterRehabilitation:
			refresh = initData.needRefreshAfterRehabilitation;
			break;

		case ENoRehabilitation:
		default:
			break;
		}
		return refresh;
	}

	public List<KLineItem> getNoRehabilitationList() {
		return initData.getNoRhList();
	}

	public List<KLineItem> getRehabilitationList(RehabilitationType type) {
		return initData.getList(type);
	}

	/**
	 * Returns true for any non-null list, even an empty one.
	 */
	public Boolean hasRehabilitationData() {
		if (initData.getList() != null) {
			return true;
		}
		return false;
	}

	public void init(List<KLineItem> items, RehabilitationType type) {
		synchronized (this) {
			// Only the params flag is set, so the next draw recomputes indicators and geometry but
			// does not rebuild the area bundle first.
			initData.init(this, items, drawData, type);
			showParamsTypeChanged = true;
		}
	}

	@Override
	protected void offsetChanged(int offset, boolean canDefault) {
		super.offsetChanged(offset, canDefault);
		synchronized (this) {
			if (initData.getList() == null) {
				return;
			}
			// offset is measured from the defaultColumnIndex anchor. For example, anchor 100 and
			// offset -30 give 70 before clamping. canDefault makes the result the new anchor.
			drawData.startColumn = drawData.defaultColumnIndex + offset;
			drawData.startColumn = Math.max(0, Math.min(drawData.startColumn, initData.getList().size() - drawData.defaultColumns));
			if (canDefault) {
				drawData.defaultColumnIndex = drawData.startColumn;
			}
		}
	}

	@Override
	protected void reset(boolean recnfig) {
		super.reset(recnfig);
		// Clearing check makes the next draw fit the title text size again.
		drawData.check = false;
	}

	public void setNeedRefreshAfterRehabilitation(Boolean refresh) {
		initData.needRefreshAfterRehabilitation = refresh;
	}

	public void setNeedRefreshBeforeRehabilitation(Boolean refresh) {
		initData.needRefreshBeforeRehabilitation = refresh;
	}

	public void setNeedRefreshRehabilitationData(Boolean refresh) {
		setNeedRefreshAfterRehabilitation(refresh);
		setNeedRefreshBeforeRehabilitation(refresh);
	}

	public void setParamsType(ParamsType paramsType) {
		if (initData.mParams.paramsType == paramsType) {
			return;
		}
		showParamsTypeChanged = true;
		initData.mParams.paramsType = paramsType;
	}

	@Override
	public void setRedRise(boolean redRise) {
		super.setRedRise(redRise);
		// This swaps only the MACD bar paints; volume and price bars use FallRect and RiseRect.
		if (redRise) {
			UpRect = PaintUtil.UP_RECT;
			DownRect = PaintUtil.DOWN_RECT;
		} else {
			UpRect = PaintUtil.DOWN_RECT;
			DownRect = PaintUtil.UP_RECT;
		}
	}

	public void setRehabilitationType(RehabilitationType type) {
		if (initData.mParams.rehabilitationType == type) {
			return;
		}
		// Both flags are set even when no list is loaded. With a list, init reloads the items for
		// the new type.
		setShowAreaChanged(true);
		showParamsTypeChanged = true;
		initData.mParams.rehabilitationType = type;
		List<KLineItem> items = initData.getList();
		if (items == null) {
			return;
		}
		init(items, type);
	}

	public void setTimeUnit(boolean isYearKLine) {
		drawData.isYear = isYearKLine;
	}

	/**
	 * 绘制技术指标刻度
	 * 
	 * @param canvas
	 */
	private void drawTechCal(Canvas canvas, JChartStockAdjust jcT) {
		KLineTechParams.ParamsLimit limit = initData.getLimit();
		float techValue = limit._max;
		float maxHeight = limit._max;
		float minHeight = limit._min;
		int digit = 2;
		if (initData.mParams.paramsType == ParamsType.EMACD) {
			if (techValue > 1000) {
				digit = 1;
			} else if (!(techValue > 10)) {
				digit = 3;
			}
		}
		String strMax = getDisplayTechCal(maxHeight, minHeight, maxHeight, digit, false);
		int horizontalDashedTop = TechFrame.centerY();
		// 绘制技术指标上限价格
		if (!TextUtils.isEmpty(strMax)) {
			Rect rect = getTextBounds(PaintUtil.K_P, strMax);
			// offset is half the text height. The max label's baseline sits 12 px below that in
			// the frame.
			int offset = rect.height() >> 1;
			int top = TechFrame.top + offset + 12;
			// 竖屏,大指标防止在虚线上方或者下方的数据重叠
			if (!isLANDSCAPE && top + offset > horizontalDashedTop) {
				top = horizontalDashedTop - offset;
			}
			canvas.drawText(strMax, TechFrame.left - (rect.width() + TextPadding), top, PaintUtil.K_P);
		}

		// 绘制技术指标中位价格
		if (isLANDSCAPE) {
			strMax = getDisplayTechCal(maxHeight, minHeight, (maxHeight + minHeight) / 2, digit, false);
			if (!TextUtils.isEmpty(strMax)) {
				Rect rect = getTextBounds(PaintUtil.K_P, strMax);
				canvas.drawText(strMax, TechFrame.left - (rect.width() + TextPadding), horizontalDashedTop + (rect.height() >> 1), PaintUtil.K_P);
			}
		}

		// 绘制中位虚线
		drawHorizonalDashedLine(horizontalDashedTop);

		// 绘制技术指标下限价格
		strMax = getDisplayTechCal(maxHeight, minHeight, minHeight, digit, true);
		// The min label is vertically centered on the frame's bottom edge.
		if (!TextUtils.isEmpty(strMax)) {
			Rect rect = getTextBounds(PaintUtil.K_P, strMax);
			canvas.drawText(strMax, TechFrame.left - (rect.width() + TextPadding), TechFrame.bottom + (rect.height() >> 1), PaintUtil.K_P);
		}
	}
}
