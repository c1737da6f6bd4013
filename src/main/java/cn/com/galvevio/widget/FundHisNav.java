/*
 * Draws a fund's net-value history chart on a canvas: date labels, a gradient-filled area under
 * the main line, an optional second line, the value scale and a focus marker. The draw method runs
 * under the object's lock. When showAreaChanged is set, it first recomputes max and min into jcP
 * through initBundle, then rebuilds the paths through initDrawData, and clears the flag once
 * drawing is done. Until the flag is set again, later draws reuse the cached scale and paths. In
 * AREA_FUNDMONEY only jz7y is plotted; in other areas ljjzWs forms the main line and jz7y the
 * second one.
 */
package cn.com.galvevio.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;

import cn.com.galvevio.parser.DataUtil;
import cn.com.galvevio.parser.FundNavItem;
import cn.com.galvevio.widget.data.FundLineParams;

import java.util.ArrayList;

public class FundHisNav extends FundHisRepay 
{

	public FundHisNav(StockArea area, ArrayList<FundNavItem> list,FundLineParams.PeriodType type) 
	{
		super(area, list, type);
	}

	/**
	 * Holds the jz7y line for areas other than AREA_FUNDMONEY; initDrawData creates or resets it
	 * only for those areas.
	 */
	Path navPath=null;
	
	@Override
	void draw(Canvas c)
	{
		synchronized(this)
		{
			FundNavItem item;
			ArrayList<FundNavItem> nlist;

			nlist = list;
			if( nlist == null)
				return;

			// This is an exclusive end index, not a count: with 30 items, startColumn 10 and
			// defaultColumns 20 it is 30, so columns 10 to 29 are shown.
			int showdatesize = Math.min(nlist.size(), startColumn + defaultColumns);
			if ( showdatesize == 0) {
				drawNoData(c);
				return;
			}
			
			if ( showAreaChanged )
				initBundle(nlist, showdatesize);
			
			// Date labels are thinned by jumpDrawTimeCalNum: if it is 3 after a label at column 5,
			// i becomes 7, the loop increment makes it 8, and 8-5 is not below 3, so the next
			// label goes at column 8.
			jumpDrawTimeCalNum = 0;
			int lastDrawX = 0;
			for (int i = startColumn; i < showdatesize; i++)
			{
				if (i-lastDrawX < jumpDrawTimeCalNum)
					continue;
				
				item = nlist.get(i);
				drawTimeCal(item.date, PaintUtil.GRID_DIVIDER, PaintUtil.TIME_S, i - startColumn);
				lastDrawX = i;
				// the loop increment adds the remaining step
				if (jumpDrawTimeCalNum > 1)
					i = i+jumpDrawTimeCalNum-1;
				
			}
			
			float selectedMax = jcP.getSelectedMax();
			float valueRange = selectedMax - jcP.getSelectedMin();
			// A zero range would make every ratio below divide by zero, so the paths, scale and
			// focus are skipped.
			if( Math.abs(valueRange) < DataUtil.EPSILON) 
				return;

			if ( showAreaChanged )  
				initDrawData( nlist, showdatesize, selectedMax,valueRange);
			
			// The vertical gradient is built on the first draw and cached in linearGradient.
			if( linearGradient == null) 
				linearGradient = new LinearGradient(PriceFrame.left, PriceFrame.top, PriceFrame.left, PriceFrame.bottom, 
						0xFFBFDBF5, 0xFFD9EAFA, Shader.TileMode.MIRROR);
			Paint p2 = new Paint();
			p2.setShader(linearGradient);
			c.drawPath(closePathbg, p2);
			Paint lineP = PaintUtil.PRICE_LINE;
			if ( mArea != StockArea.AREA_FUNDMONEY ) {
				lineP = PaintUtil.HISNAV_LINE;
				c.drawPath(navPath, PaintUtil.PRICE_LINE);
			}
			c.drawPath(closePath, lineP);
			
			drawPriceCal(jcP);
			// Clearing the flag here lets later calls skip initBundle and initDrawData.
			showAreaChanged=false;
			
			// A focusColumn of -1 means no column is selected.
			if(focusColumn!=-1 && isEnabled() ){//画点击处信息
		    	drawFocusInfo(c, nlist, showdatesize, selectedMax,valueRange);
			} else if (showdatesize == 1) {
				drawOneDotData(c, nlist.get(0),selectedMax, valueRange);
			}

		}
	}

	private void drawFocusInfo(Canvas c, ArrayList<FundNavItem> nlist,int showdatesize, float selectedMax, float nvaule) {
		FundNavItem fnav;
		// Clamps the selection to the last shown item: startColumn 10, focusColumn 25 and
		// showdatesize 30 give index 29.
		int ilist = Math.min(startColumn + focusColumn, showdatesize-1);
		fnav = nlist.get(ilist);
		float f_value = fnav.jz7y;
		if ( mArea != StockArea.AREA_FUNDMONEY  ) {
			f_value = fnav.ljjzWs;
		}
		// The ratio is 0 at the top of the scale and 1 at the bottom: max 1.5, range 0.5 and value
		// 1.25 give 0.5.
		float ratio = (float) (selectedMax - f_value)/nvaule;
		Point point = getPoint(PriceFrame,ilist - startColumn, ratio);
		c.drawLine(point.x, PriceFrame.top, point.x, VolumeFrame.bottom, PaintUtil.IVH_LINE);
		c.drawLine(PriceFrame.left, point.y, PriceFrame.right, point.y, PaintUtil.IVH_LINE);
		drawFocusBall(point);
		drawFocousMATop(fnav.date,PaintUtil.TIME_F,PaintUtil.F_BG,point);
		drawFocousPriceLeft(getNumber(f_value,df),PaintUtil.V_F,PaintUtil.F_BG,point);
		if ( mArea != StockArea.AREA_FUNDMONEY  ) {
			// The second marker and price label appear only when jz7y differs from ljjzWs by more
			// than EPSILON.
			if ( Math.abs(fnav.ljjzWs - fnav.jz7y) > DataUtil.EPSILON ) {
				// Maps the ratio to a pixel row inline, from PriceFrame.top down by the frame
				// height times the ratio.
				int y = (int) (PriceFrame.top + PriceFrame.height() * (selectedMax - fnav.jz7y) / nvaule);
				point.y = y;
				c.drawLine(PriceFrame.left, y, PriceFrame.right, y, PaintUtil.IVH_LINE);
				drawFocusBall(point);
				drawFocousPriceLeft(getNumber(fnav.jz7y,df),PaintUtil.V_F,PaintUtil.F_BG,point);
			}
				
		} 
		// The listener is told the focused column and item on each draw that shows focus info.
		if (getOnFoucsChangedListener()!=null ) {
			getOnFoucsChangedListener().foucsChanged(this, focusColumn, fnav);
		}
	}
	
	/**
	 * Used when only one item is shown, so no line can be drawn; in areas other than
	 * AREA_FUNDMONEY a second dot is drawn when jz7y differs.
	 */
	private void drawOneDotData(Canvas c, FundNavItem item, float selectedMax, float nvaule) {
		float f_value = item.jz7y;
		if ( mArea != StockArea.AREA_FUNDMONEY  ) 
			f_value = item.ljjzWs;
		
		float ratio = (float) (selectedMax - f_value)/nvaule;
		drawOneDotData(ratio);
		if ( mArea != StockArea.AREA_FUNDMONEY  ) {
			if ( Math.abs(item.ljjzWs - item.jz7y) > DataUtil.EPSILON ) {
				ratio = (float) (selectedMax - item.jz7y)/nvaule;
				drawOneDotData(ratio);
			}
				
		}

	}

	private void initBundle(ArrayList<FundNavItem> nlist, int showdatesize)
	{
		FundNavItem item;
		// max starts at 0 and min at Float.MAX_VALUE; values 1.2 to 1.4 give max 1.4 and min 1.2.
		max = 0; min = Float.MAX_VALUE;

		boolean showLine =  false;
		if (mArea == StockArea.AREA_FUNDMONEY) 
			showLine =  true;
		
		
		for (int i = startColumn; i < showdatesize; i++)
		{
			item = nlist.get(i);
			if (!showLine) {
            	if( max < item.ljjzWs ) 
            		max = item.ljjzWs;
            	if( max < item.jz7y )  
            		max = item.jz7y; 
            	
            	if( min > item.ljjzWs )  
            		min = item.ljjzWs; 
            	if( min > item.jz7y )  
            		min = item.jz7y;
            	
			} else {
				if( max < item.jz7y )
            		max = item.jz7y; 
            	
            	if( min > item.jz7y )  
            		min = item.jz7y; 
            							 
			}

				             
		} 

		// jcP is created on the first call and re-initialised with the new bounds after that.
		if ( jcP == null)
			jcP = new JChartStockAdjust(max, min, 2, false);
		else
			jcP.init(max, min, 2, false, false);
	}

	
	private void initDrawData(ArrayList<FundNavItem> nlist, int showdatesize,float selectedMax, float valueRange)
	{
		FundNavItem item;
		final Rect fR = PriceFrame;
		boolean showLine =  false;
		if (mArea == StockArea.AREA_FUNDMONEY) 
			showLine =  true;
		
		 
		float ratio;
        
		int xPos=0;
		Point point = null;
		if(closePath==null)
			closePath=new Path();
		else
			closePath.reset();
		
		if(closePathbg==null)
			closePathbg=new Path();
		else
			closePathbg.reset();
		// The fill edge is raised by one stroke width so it sits above the line.
		float linewidth=PaintUtil.PRICE_LINE.getStrokeWidth();
		
		// Stays true until navPath has a starting point.
		boolean fristNvPoint = true;
		if (!showLine) {
			if(navPath==null)
				navPath=new Path();
			else
				navPath.reset();
		}

		for (int i = startColumn; i < showdatesize; i++,xPos++)
		{
			item = nlist.get(i);
			float f_value = item.jz7y;
			if ( !showLine  ) 
				f_value = item.ljjzWs;
			ratio = (float) (selectedMax - f_value)/valueRange;
			point = getPoint(fR,xPos, ratio);
			if(i==startColumn){
				closePath.moveTo(point.x, point.y);
				// The fill starts at the frame bottom under the first point.
				closePathbg.moveTo(point.x, fR.bottom);
			}else{
				closePath.lineTo(point.x, point.y);
			}
			closePathbg.lineTo(point.x, point.y-linewidth);
			
			if ( !showLine ){
				if ( Math.abs(item.ljjzWs - item.jz7y) > DataUtil.EPSILON ) {
					ratio = (float) (selectedMax - item.jz7y)/valueRange;
					point = getPoint(fR,xPos, ratio);
					if(i==startColumn){
						navPath.moveTo(point.x, point.y);
						fristNvPoint = false;
					}else{
						// A new sub-path starts at the first shown column, at each item marked
						// jump, and at the first differing point when the first shown column has
						// none. Columns whose two
						// values are equal are left out, so lineTo bridges over them.
						if ( item.jump ) {
							navPath.moveTo(point.x, point.y);
						} else {
							if ( fristNvPoint ) {
								navPath.moveTo(point.x, point.y);
								fristNvPoint = false;
							} else
								navPath.lineTo(point.x, point.y);
						}
					}
				}


			}
		}

		// Closing down to the frame bottom under the last point makes the fill a closed area;
		// point stays null only when no column was visited.
		if(point != null){
			closePathbg.lineTo(point.x, fR.bottom);
			closePathbg.close();
		}
		
	}

}
