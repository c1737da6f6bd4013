package com.sina.lcs.lcs_integral_store.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sina.lcs.lcs_integral_store.R;

/**
 * One side of the guess screen's up/down bar: fills its width in its colour, with the edge that
 * meets the other side cut on a slant (at the end for the left bar, at the start for the right),
 * so that the two bars fit together like steps. Its width is its share of the votes.
 */
public class LadderProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final boolean slantAtStart;

    public LadderProgressView(Context context) {
        this(context, null);
    }

    public LadderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LadderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LadderProgressView);
        paint.setColor(a.getColor(R.styleable.LadderProgressView_ladder_color, Color.GRAY));
        slantAtStart = a.getBoolean(R.styleable.LadderProgressView_ladder_slant_start, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float slant = Math.min(h / 2f, w);
        path.reset();
        if (slantAtStart) {
            path.moveTo(slant, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w - slant, h);
            path.lineTo(0, h);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
