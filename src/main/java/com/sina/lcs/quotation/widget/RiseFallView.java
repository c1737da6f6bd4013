/*
 * Draws a thin stacked color stripe with one segment for each of the rise, equal and fall items,
 * widths proportional to their numbers, with each item's text below its segment. setData stores
 * the three items and invalidates. onDraw draws nothing until all three are set, and draws a
 * full-width grey placeholder when their numbers add up to zero. Otherwise it lays the segments
 * out left to right through drawItem, which shares pPaint, pTextPaint and pRect across calls.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.sina.lcs.quotation.util.DisplaySizeUtil;

public class RiseFallView extends View {
    private Paint pPaint;
    private Rect pRect;
    private TextPaint pTextPaint;
    /**
     * Field initializers run after the View super constructor, so getResources() is available;
     * this is the stripe height in pixels (5dp).
     */
    private float lineHight = DisplaySizeUtil.dp2px(getResources(),5);
    /**
     * Half of this (5dp) separates text from a segment's left or right end.
     */
    private float textPadding = DisplaySizeUtil.dp2px(getResources(),10);
    private Typeface mTf;
    private ColorItem rize ;
    private ColorItem fall ;
    private ColorItem equal ;
    public RiseFallView(Context context) {
        super(context);
        init(context);
    }

    public RiseFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RiseFallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pPaint = new Paint();
        pRect = new Rect();
        pTextPaint = new TextPaint();
    }

    public void initData(){
       invalidate();
    }

    /**
     * In dp; converted to pixels on each onDraw, so setTextSize applies on the next draw.
     */
    private float textSize = 12;


    @Override
    protected void onDraw(Canvas canvas) {
        if(rize == null || fall == null ||equal == null){
            super.onDraw(canvas);
            return;
        }
        pTextPaint.setTextSize(DisplaySizeUtil.dp2px(getResources(),textSize));
        pTextPaint.setColor(Color.BLACK);
        pTextPaint.setAntiAlias(true);

        pPaint.setTextSize(DisplaySizeUtil.dp2px(getResources(),textSize));
        // total is a float, so the width divisions below keep their fractions.
        float total= rize.getNumber()+fall.getNumber()+equal.getNumber();
        if(total ==0){
            drawZero(canvas);
            super.onDraw(canvas);
            return;
        }
        // Width 300 with numbers 2 rise, 1 equal, 3 fall gives 100, 50 and 150, each segment
        // starting where the previous ended.
        float rizeWidth = (getWidth()*(rize.getNumber())/total);
        float equalWidth = (getWidth()*(equal.getNumber())/total);
        float fallWidth = (getWidth()*(fall.getNumber())/total);
        float offset = 0f;
        drawItem(canvas,rize,offset,offset+rizeWidth);
        offset = offset+rizeWidth;
        drawItem(canvas,equal,offset,offset+equalWidth);
        offset = offset+equalWidth;
        drawItem(canvas,fall,offset,offset+fallWidth);
        super.onDraw(canvas);
    }

    private void drawZero(Canvas canvas){
        // Full-width placeholder, drawn from 0 to the view width.
        ColorItem itemZero = new ColorItem(0xffcccccc,0,"暂无涨跌平数据",0xff999999, Gravity.LEFT);
        float offset = 0f;
        drawItem(canvas,itemZero,offset,getWidth());
    }

    private void drawItem(Canvas canvas,ColorItem item,float start,float end ){
        pTextPaint.setColor(item.getTextColor());
        pPaint.setColor(item.getColor());
        pRect.set((int)(start),0,(int)(end),(int)lineHight);
        canvas.drawRect(pRect,pPaint);
        // Baseline at text size plus stripe height puts the text below the stripe.
        int baseline = (int) (pTextPaint.getTextSize()+lineHight) ;
        // Only LEFT and RIGHT gravities draw text; any other gravity draws the segment alone.
        if(item.getTextGravity() == Gravity.LEFT) {
            canvas.drawText(item.getText(), start + textPadding / 2, baseline, pTextPaint);
        }
        if(item.getTextGravity() == Gravity.RIGHT) {
            // Right-aligns the text so it ends half the padding before the segment's end.
            canvas.drawText(item.getText(), end - RiseFallView.getTextLength(pTextPaint, item.getText()) - textPadding / 2,  baseline, pTextPaint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getTextSize(){
        return textSize;
    }
    public void setTextSize(float size){
        textSize = size;
    }

    public static float getTextLength(Paint p, String str) {
        return p.measureText(str);
    }

    /**
     * Height of the bounding box the paint measures for the text.
     */
    public static int calcTextHeight(Paint p, String text) {
        Rect r = new Rect();
        p.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /**
     * Parameters come in rise, fall, equal order, while onDraw lays them out as rise, equal, fall.
     */
    public void setData(ColorItem rize,ColorItem fall,ColorItem equal){
        this.rize = rize;
        this.fall = fall;
        this.equal = equal;
        initData();
    }
}
