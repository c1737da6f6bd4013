/*
 * Draws a fund's history as a percentage-change line with a gradient-filled area under it, over a
 * window of list columns from startColumn to startColumn + defaultColumns. The period type sets
 * how many trailing columns are shown by searching the item dates for the date one period back.
 * Scroll and zoom callbacks from the base overlay then move or resize that window. After the
 * window or data changes, the next draw rebases each visible item's lshb to the first visible
 * item's ljzf, rescales the axis through JChartStockAdjust and rebuilds the cached paths, all
 * while synchronized on the instance.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextUtils;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.FundNavItem;
import cn.com.galvevio.parser.MyDay;
import cn.com.galvevio.widget.data.FundLineParams;

import java.util.ArrayList;

public class FundHisRepay extends Overlay {
	
	public FundHisRepay(StockArea area, final ArrayList<FundNavItem> data, final FundLineParams.PeriodType ptype) {
		super(area, false);
		// Column limits are set before setList and init, so setColumnByParam can lower the minimum
		// against them. setList then sees an old size of zero and only flags a redraw; init does
		// the first rebase and window sizing.
		setMaxColumns(1320);
		setMinColumns(22);
		
		setList(data);
		mParams.paramsType = ptype;
		init(ptype);
		df = df2;
	}
	
	/**
	 * 偏移源列表
	 */
	private void adjustColumn(int dt) {
		// Offsets are applied to defaultColumnIndex, the start committed at the last fixed offset,
		// not to the current start, so repeated drag callbacks do not add up.
		startColumn  = defaultColumnIndex + dt;
		FundLineParams.PeriodType ptype = mParams.paramsType;
		if(ptype == FundLineParams.PeriodType.EOneMth
				|| ptype == FundLineParams.PeriodType.EThrMth
				|| ptype == FundLineParams.PeriodType.EOneYear
				|| ptype == FundLineParams.PeriodType.EThrYear) {
			final int listSize = list.size();
			// While the window still matches a period (no manual zoom), a real scroll re-derives
			// the column count for the period ending at the new right edge.
			if(periodFixed && listSize >= 2 && dt != 0) {
				if(startColumn < 0) {
					startColumn = 0;
				} else {
					final int endColumn = Math.min(listSize, startColumn + defaultColumns);
					final int colsClip = getDefaultColumns(mParams.paramsType, endColumn - 1);
					// When the period fits before the right edge, the window takes that size and
					// ends at endColumn: endColumn 100 and colsClip 21 give startColumn 79.
					if(colsClip <= endColumn) {
						Columns = colsClip;
						saveColumns = Columns;
						defaultColumns = Columns;
						startColumn = endColumn - Columns;
					} else {
						startColumn = Math.max(0, Math.min(startColumn, list.size() - defaultColumns));
					}
				}
				return;
			}
		}
		// When the list is shorter than the window, the inner min goes negative and the start
		// becomes 0.
		startColumn = Math.max(0, Math.min(startColumn, list.size() - defaultColumns));
	}
	
	/**
	 * getDefaultColumns binary-searches these date strings, so it relies on the list being sorted
	 * by date string.
	 */
	protected ArrayList<FundNavItem> list = null;
	private FundLineParams mParams = new FundLineParams();
	protected int defaultColumns = 250; //不准default的意思，只是不像一开始全部显示
	protected int startColumn = 0; //开始列
	protected int defaultColumnIndex = 0;
	/**
	 * Extremes of lshb over the visible window, recomputed in initBundle.
	 */
	protected float max = 0f, min = 0f;
	protected JChartStockAdjust jcP = null; 
	/**
	 * closePath is the line and closePathbg the filled area under it; both are rebuilt only while
	 * showAreaChanged is set.
	 */
	protected Path closePath = null, closePathbg = null;
	/**
	 * Cleared by columnChanged (manual zoom) and set again by setParamsType.
	 */
	protected Boolean periodFixed = true; //是否已经自动调整过区间的横坐标大小
	
	/**
	 * Counts the columns, ending at mainIndex, that span one period before that item's date. MyDay
	 * supplies the date one period earlier, and a binary search runs between jumpMax columns back
	 * and an upper guess pulled 30, 200 or 700 columns earlier for longer periods. Dates compare
	 * with String.compareTo. Example: mainIndex 9 and an exact match at index 4 return 10 - 4 = 6
	 * columns, indices 4 to 9.
	 */
	private int getDefaultColumns(FundLineParams.PeriodType ptype, int mainIndex) {
		int retCol = defaultColumns; 

		String t = mainIndex >= 0 && mainIndex < list.size() ? list.get(mainIndex).date : null;
		final MyDay day = new MyDay(t);
		int end = mainIndex + 1;
		//区间越长,查找的上界预先前移越多
		switch(ptype) {
		case EOneMth:
			t = day.getDayOneMthBefore();
			break;
		case EThrMth:
			t = day.getDayThrMthBefore();
			mainIndex -= 30;
			break;
		case EOneYear:
			t = day.getDayOneYearBefore();
			mainIndex -= 200;
			break;
		case EThrYear:
			t = day.getDayThrYearBefore();
			mainIndex -= 700;
			break;
		case EThisYear:
			t = day.getDayThisYearBefore();
			break;
		case EAll:
			// EAll shows every column up to mainIndex; unlisted types keep the current
			// defaultColumns.
			retCol = mainIndex + 1;
			return retCol;
		default:
			return retCol;
		}
		
		final int jumpMax = day.jumpMax;
		if(!TextUtils.isEmpty(t)) {
			int low = end - jumpMax;
			if(low < 0) {
				// If the first item is already later than the target date, the data up to
				// mainIndex is shorter than the period, so all end columns are returned.
				if(end > 0) {
					FundNavItem item = list.get(0);
					if(!TextUtils.isEmpty(item.date)) {
						if(t.compareTo(item.date) < 0) {
							return end;
						}
					}
				}
				low = 0;
			}
			
			int high = mainIndex;
			// For short lists the pulled-back guess can be zero or below; the upper bound then
			// becomes the original mainIndex.
			if(high <= 0) {
				high = end - 1;
			}			

			// The guess fell below the lower bound, so no search runs and jumpMax is the fallback.
			if(high < low) {
				retCol = jumpMax;
				return retCol;
			}

			while (low < end && high < end) {
				int mid = (low + high) >> 1;
				FundNavItem item = list.get(mid);
				if(TextUtils.isEmpty(item.date)) { //有空的
					// An empty date stops the search and falls through to jumpMax.
					break;
				}
		        int c = t.compareTo(item.date);

		        if (c < 0) {
		        	// Once the bounds meet, the window starts at high if its date is on or after
		        	// the target, otherwise one column later.
		        	high = mid - 1;
		        	if(low < high) {
		        		continue;
		        	}
		        	// Every searched item is later than the target, so all columns up to mainIndex
		        	// are used.
		        	if(high < 0) return end;
		        	item = list.get(high);
		        	end -= high;
					if(t.compareTo(item.date) <= 0) {
			        	retCol = end;
						return retCol;
					}
					retCol = end - 1;
					return retCol;
		        } else if (c > 0) {
		            low = mid + 1;
		        	if(low < high) {
		        		continue;
		        	}
		        	// low past the last column means no item reaches the target; zero columns are
		        	// returned.
		        	if(low >= end) return 0;
		        	item = list.get(low);
		        	end -= low;
					if(t.compareTo(item.date) <= 0) {
			        	retCol = end;
						return retCol;
					}
					retCol = end - 1;
					return retCol;
		        } else {
		        	// Exact match: the window starts at mid.
		        	retCol = end - mid;
					return retCol;
		        }
			}
		}
		retCol = jumpMax;
		return retCol;
	}
	
	
	/**
	 * 初始化,计算最后一个
	 */
	private void init(final FundLineParams.PeriodType ptype) {
		// Sets the last item's lshb against the item at startColumn: base ljzf 1.2 and last 1.5
		// give 0.3 × 100 / 1.2 = 25. A base within EPSILON of zero leaves lshb unchanged; the
		// window is then sized for the period.
		if(list == null) return;
		
		FundNavItem item = (FundNavItem) getLastDataItem();
		if(item != null) {
			float basePrice = list.get(startColumn).ljzf;
			if (Math.abs(basePrice) > DataUtil.EPSILON) {
				item.lshb = (item.ljzf - basePrice) * 100 / basePrice;
			}
		}
		setColumnByParam(ptype);
	}
	
	/**
	 * Rebases the visible window so each lshb is the percent change of ljzf from the first visible
	 * item, which becomes 0. A base near zero keeps the old values. The axis is computed with zoom
	 * 2, no step counts and negative lower bounds allowed.
	 */
	private void initBundle(final ArrayList<FundNavItem> list, final int endColumnFinal) {
		final int startColumnFinal = startColumn;
		float basePrice = list.get(startColumnFinal).ljzf;
		if(Math.abs(basePrice) > DataUtil.EPSILON) {
			for(int i = startColumnFinal; i < endColumnFinal; i ++) {
				FundNavItem item = list.get(i);
				item.lshb = (item.ljzf - basePrice) * 100 / basePrice;
			}
		}
		// max starts at 0, so the range always reaches 0 even when every value is negative.
		max = 0;
		min = Float.MAX_VALUE;
		for(int i = startColumn; i < endColumnFinal; i++) {
			FundNavItem item = list.get(i);
			if(max < item.lshb) max = item.lshb;
			if(min > item.lshb) min = item.lshb;
		}
		
		if(jcP == null) {
			jcP = new JChartStockAdjust(max, min, 2, false, true);
		} else {
			jcP.init(max, min, 2, false, true);
		}
	}
	
	/**
	 * pos is the fraction of the axis range from its top: max 10, range 15 and lshb 4 give (10 -
	 * 4) / 15 = 0.4. The first loop runs once to start both paths; the area follows the line
	 * raised by the stroke width, then drops to the bottom at the last point and closes.
	 */
	private void initDrawData(final ArrayList<FundNavItem> list, final int endColumnFinal, final float maxFinal, final float unitFinal) {
		Point pt = null;
		if(closePath == null) {
			closePath = new Path();
		} else {
			closePath.reset();
		}
		if(closePathbg == null) {
			closePathbg = new Path();
		} else {
			closePathbg.reset();
		}
		float strokeW = PaintUtil.PRICE_LINE.getStrokeWidth();
		int startColumnFinal = startColumn;
		while (startColumnFinal < endColumnFinal) {
			FundNavItem item = list.get(startColumnFinal);
			float pos = (maxFinal - item.lshb) / unitFinal;
			pt = getPoint(PriceFrame, 0, pos);
			closePath.moveTo(pt.x, pt.y);
			closePathbg.moveTo(pt.x, PriceFrame.bottom);
			closePathbg.lineTo(pt.x, pt.y - strokeW);
			break;
		}
		
		while(++startColumnFinal < endColumnFinal) {
			FundNavItem item = list.get(startColumnFinal);
			float pos = (maxFinal - item.lshb) / unitFinal;
			pt = getPoint(PriceFrame, startColumnFinal-startColumn, pos);
			closePath.lineTo(pt.x, pt.y);
			closePathbg.lineTo(pt.x, pt.y - strokeW);
		}
		if(pt != null) {
			closePathbg.lineTo(pt.x, PriceFrame.bottom);
			closePathbg.close();
		}
	}
		
	/**
	 * 更新列表
	 * @param oldSize 更新前的条数
	 */
	private void reset(final int oldSize) {
		// New data needs a rebase before the next draw; a shorter list also re-runs init so the
		// period window is recomputed.
		showAreaChanged = true;
		int tsize = list.size();
		if(oldSize > tsize) {
			init(mParams.paramsType);
		}
	}
	

	@Override
	protected void columnChanged(final int mixColumn) {
		super.columnChanged(mixColumn);
		synchronized (this) {
			if(list == null) return;
			// Keeps the right edge fixed while resizing: going from 250 to 200 columns moves
			// startColumn 50 later before clamping. The new start becomes the offset base.
			int rem = defaultColumns - mixColumn;
			startColumn += rem;
			startColumn = Math.max(0, Math.min(startColumn , list.size() - mixColumn));
			defaultColumns = mixColumn;
			defaultColumnIndex = startColumn;
			periodFixed = false;
		}		
	}


	/**
	 * 画出目前显示区间折线
	 */
	@Override
	void draw(Canvas canvas) {
		synchronized (this) {
			if(list == null) return;

			final int endColumnFinal = Math.min(list.size(), startColumn + defaultColumns);
			if(endColumnFinal == 0) {
				drawNoData(canvas);
				return;
			}
			
			// Otherwise the cached lshb values, axis and paths are reused.
			if(showAreaChanged) {
				initBundle(list, endColumnFinal);
			}
			float maxFinal = jcP.getSelectedMax();
			float unitCount = jcP.getSelectedMin();
			unitCount = maxFinal - unitCount;
			// A zero-height axis would divide by zero in pos, so nothing is drawn.
			if(Math.abs(unitCount) < DataUtil.EPSILON) return;
			int startColumnFinal = startColumn;
			jumpDrawTimeCalNum = 0; //每次重新计算
			int lastpos = startColumnFinal;
			
			// A time label is drawn once at least jumpDrawTimeCalNum columns have passed since the
			// last one. A value above 1 jumps ahead by that many columns; otherwise the loop steps
			// one column.
			while (startColumnFinal < endColumnFinal) {
					if(startColumnFinal - lastpos >= jumpDrawTimeCalNum) {
					FundNavItem item = list.get(startColumnFinal);
					drawTimeCal(item.date, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, startColumnFinal - startColumn);
					if(jumpDrawTimeCalNum > 1) {
						lastpos = startColumnFinal;
						startColumnFinal += jumpDrawTimeCalNum;
					} else {
						lastpos = startColumnFinal++;
					}
				} else {
					startColumnFinal++;
				}
			}
			
			if(showAreaChanged) {
				initDrawData(list, endColumnFinal, maxFinal, unitCount);
			}
			// Built once from the PriceFrame bounds at the first draw and reused afterwards.
			if(linearGradient == null) {
				linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top, PriceFrame.left, PriceFrame.bottom, 
						 0xffBFdbf5, 0xffd9eafa, Shader.TileMode.MIRROR);
			}
			Paint paint = new Paint();
			paint.setShader(linearGradient);
			canvas.drawPath(closePathbg, paint);
			canvas.drawPath(closePath, PaintUtil.PRICE_LINE);
			// A one-column window can only start at 0, and a path holding one moveTo shows
			// nothing, so a dot is drawn instead.
			if(endColumnFinal == 1) {
				FundNavItem item = list.get(0);
				float pos = (maxFinal - item.lshb) / unitCount;
				drawOneDotData(pos);
			}
			drawPriceCal(jcP, true);

			// Cleared only after the caches are rebuilt, so later draws reuse them.
			showAreaChanged = false;

			if(focusColumn != -1 && isEnabled()){
				drawFocusInfo(canvas, list, endColumnFinal, maxFinal, unitCount);
			}
		}
	}
	
	/**
	 * Clamps the focus to the last visible column and draws crosshair lines through its point,
	 * from the price frame down to the volume frame. It then shows the date and the formatted lshb
	 * percentage and reports the window-relative focus column with its item.
	 */
	private void drawFocusInfo(Canvas canvas, final ArrayList<FundNavItem> list, final int endColumnFinal, final float maxFinal, final float unitCount) {
		final int startColumnFinal = startColumn;
		final int foucol = Math.min(startColumnFinal + focusColumn, endColumnFinal - 1);
		final FundNavItem item = list.get(foucol);
		float pos = (maxFinal - item.lshb) / unitCount;
		Point pt = getPoint(PriceFrame, foucol - startColumnFinal, pos);
		canvas.drawLine(pt.x, PriceFrame.top, pt.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
		canvas.drawLine(PriceFrame.left, pt.y, PriceFrame.right, pt.y, PaintUtil.IVH_LINE);
		
		drawFocusBall(pt);
		drawFocousMATop(item.date, PaintUtil.TIME_F, PaintUtil.F_BG, pt);
		
		drawFocousPriceLeft(getPercentage(item.lshb, df), PaintUtil.V_F, PaintUtil.F_BG, pt);
		if(getOnFoucsChangedListener() != null) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, item);
		}
	}
	
	
	@Override
	protected void focusChange(int focusColumn, final boolean isLeave) {
		super.focusChange(focusColumn, isLeave);
		synchronized (this) {
			if(list == null) return;
			// Leaving resets focus to -1 and reports the newest item (null for an empty list).
			this.focusColumn = Math.min(focusColumn, list.size() - 1);
			if(isLeave) {
				this.focusColumn = -1;
				if(getOnFoucsChangedListener() != null) {
					FundNavItem lastItem = null;
					if(list.size() > 0)
						lastItem = list.get(list.size() - 1);
					getOnFoucsChangedListener().foucsChanged(this, this.focusColumn, lastItem);
				}
			}
		}
	}
	
	@Override
	public Object getLastDataItem() {
		synchronized (this) {
			if(list != null) {
				int index = list.size();
				if(index > 0) {
					return list.get(index - 1);
				}
			}
			return super.getLastDataItem();
		}
	}
	
	/**
	 * True for any non-null list, including an empty one.
	 */
	public Boolean hasLineData() {
		if(list != null) {
			return true;
		}
		
		return false;
	}
	

	@Override
	protected void offsetChanged(final int offsetX, final boolean fixOffsetX) {
		super.offsetChanged(offsetX, fixOffsetX);
		synchronized (this) {
			if(list == null) return;
			adjustColumn(offsetX);
			if(fixOffsetX) {
				// Commits the shifted start as the base that later offsets are measured from.
				defaultColumnIndex = startColumn;
			}
		}		
	}

	/**
	 * Sizes the window to the period ending at the last item and right-aligns it. A shorter list
	 * gets size + 1 columns and a lowered minimum: size 10 with 22 requested gives start 0, 11
	 * columns and a minimum of max(2, 11 >> 2) = 2.
	 */
	protected void setColumnByParam(final FundLineParams.PeriodType ptype) {
		if(list == null) return;
		
		int listSize = list.size();
		defaultColumns = getDefaultColumns(ptype, listSize - 1);
		startColumn = Math.max(0, listSize - defaultColumns);
		defaultColumnIndex = startColumn;
		if(list.size() < defaultColumns) {
			defaultColumns = listSize + 1;
			if(getMinColumns() > defaultColumns) {
				setMinColumns(Math.max(2, defaultColumns >> 2));
			}
		}
		setColumns(defaultColumns);
	}
	
	public void setList(ArrayList<FundNavItem> data) {
		synchronized (this) {
			// A null list is ignored and the current one is kept.
			if(data == null) return;
			int oldsize = 0;
			if(list != null) {
				oldsize = list.size();
			}
			list = data;
			reset(oldsize);
		}
	}
	

	
	public void setParamsType(final FundLineParams.PeriodType ptype) {
		// The same type is skipped unless a manual zoom cleared periodFixed; reselecting then
		// restores the period window.
		if(mParams.paramsType == ptype && periodFixed) return;
		mParams.paramsType = ptype;
		setColumnByParam(ptype);
		periodFixed = true;
	}
}
