/*
 * Draws one dashed horizontal line across the full width at the view's vertical middle. The paint
 * is built once at construction from dp sizes: a 1 dp stroke with 6 dp dashes and 3 dp gaps.
 * Drawing uses a software layer so the dash path effect is rendered by the software canvas.
 */
package com.sina.licaishi_discover.sections.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.sina.lcs.aquote.utils.DimensionUtil;

public class HorizontalDashView extends View {
    private Paint mDashPaint;

    public HorizontalDashView(Context context) {
        this(context, null);
    }

    public HorizontalDashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @SuppressLint({"InlinedApi", "NewApi"})
    private void init() {
        // Sizes are converted from dp so the dash pattern looks the same at any density; at
        // density 2 this is a 2 px stroke, 12 px dashes and 6 px gaps.
        float dist = DimensionUtil.dp2px(getContext(), 1f);
        float space = DimensionUtil.dp2px(getContext(), 3f);
        float line = DimensionUtil.dp2px(getContext(), 6f);
        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setColor(Color.parseColor("#e1e1e1"));
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(dist);
        mDashPaint.setAntiAlias(true);
        // The interval array alternates dash length then gap length, starting with a dash because
        // the phase is 0.
        PathEffect effects = new DashPathEffect(new float[]{line, space}, 0);
        mDashPaint.setPathEffect(effects);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division puts odd heights on the lower-rounded row, for example a 5 px tall view
        // draws on row 2.
        int centerY = getHeight() / 2;
        // Switches to a software layer before drawing so the dash effect on the line is applied by
        // the software renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        canvas.drawLine(0, centerY, getWidth(), centerY, mDashPaint);
    }

}
