/*
 * Draws a list of number strings over a normal TextView, after the normal text, each in its own
 * color at its own x position and all on one shared baseline. It uses the number typeface from
 * FontUtils at 17dp. setDataList supplies the items and onDraw paints them.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.optional.ui.adapter.MyStockListAdapter;
import com.sina.lcs.utils.FontUtils;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.List;

public class CustomDrawTextView extends TextView {

    private int default_color = getResources().getColor(R.color.equal_gray);
    private List<MyStockListAdapter.ListViewHolder.ItemDataInfo> mList;
    private TextPaint dataPaint = new TextPaint();
    private float yPosition = 0;  //文字水平基线的 y 坐标

    public CustomDrawTextView(Context context) {
        this(context,null);
    }

    public CustomDrawTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,android.R.attr.textViewStyle);
    }

    public CustomDrawTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dataPaint.setTypeface(FontUtils.getInstance(context).getNumberTf());
        dataPaint.setTextSize(ScreenUtil.dip2px(context,17));
        dataPaint.setAntiAlias(true);
        dataPaint.setColor(default_color);
        // Baseline that centres the glyph box in a 60dp row, whatever the view's real height.
        // Example: at 180px per 60dp with ascent -40 and descent 10, y = 90 - 10 + 25 = 105, so
        // the text spans 65 to 115, centred at 90.
        yPosition = ScreenUtil.dip2px(context, 60)/2f - dataPaint.descent() + (dataPaint.descent() - dataPaint.ascent()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 自定义部分绘制
        if(mList != null){
            for(int i=0; i<mList.size(); i++){
                MyStockListAdapter.ListViewHolder.ItemDataInfo mItemInfo = mList.get(i);
                if(mItemInfo != null){
                    dataPaint.setColor(mItemInfo.mColor);
                    canvas.drawText(mItemInfo.mDataText,mItemInfo.mLeft,yPosition,dataPaint);
                }
            }
        }
    }

    /**
     * Keeps the list reference as given; no redraw is requested, so changes appear on the next
     * draw pass.
     */
    public void setDataList(List<MyStockListAdapter.ListViewHolder.ItemDataInfo> mList){
        this.mList = mList;
    }

}
