/*
 * A rounded image view that keeps a fixed width-to-height ratio, read from the w_h_rate attribute,
 * when that value is positive. The height is derived from the measured width, and otherwise the
 * parent class measures as usual.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sina.licaishi.commonuilib.R;

/**
 * 传入width/height，才能自适应
 */
public class AutoScaleRoundImageView extends RoundedImageView {

    /**
     * The -1 default, or any value of zero or below, disables ratio sizing.
     */
    private float whRate = -1f;// w/h

    public AutoScaleRoundImageView(Context context) {
        this(context, null);
    }

    public AutoScaleRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleRoundImageView);
        whRate = typedArray.getFloat(R.styleable.AutoScaleRoundImageView_w_h_rate, -1f);
        typedArray.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (whRate <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 400 with rate 4/3 gives height 300, and any fraction is truncated.
            final int heightSize = (int)(widthSize / whRate);
            setMeasuredDimension(widthSize, heightSize);
        }
    }
}
