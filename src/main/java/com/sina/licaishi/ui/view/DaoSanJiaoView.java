/*
 * Draws a filled downward-pointing triangle whose base runs across the full top of the view and
 * whose tip sits at the bottom centre. onLayout builds the path once from the measured size, and
 * onDraw only fills it.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DaoSanJiaoView extends View {

    private int mWidth;
    private int mHeight;
    private Paint mPaint = new Paint();
    private Path mPath;
    /**
     * Set on the first layout so the path is built only once; later size changes do not rebuild
     * it.
     */
    private boolean isInitData;

    public DaoSanJiaoView(Context context) {
        this(context,null);
    }

    public DaoSanJiaoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaoSanJiaoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#F56D38"));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //避免重叠
        canvas.drawColor(Color.TRANSPARENT);

        //画路径
        canvas.drawPath(mPath,mPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isInitData){
            isInitData = true;
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            // The corners are (0,0), (width,0) and (width/2,height), so a 20 by 10 view gets a
            // triangle with its tip at (10,10).
            mPath.moveTo(0, 0);
            mPath.lineTo(mWidth, 0);
            mPath.lineTo(mWidth / 2, mHeight);
            mPath.lineTo(0, 0);
        }
    }
}
