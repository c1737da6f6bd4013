/*
 * An image view that keeps a fixed width-to-height ratio when the w_divide_h attribute gives a
 * positive value. In that case it takes the width from the measure spec and derives the height
 * from it. Otherwise it measures exactly like its parent class.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sina.licaishi.commonuilib.R;

/**
 * 传入width/height，才能自适应
 */
public class AutoScaleImageView extends AppCompatImageView {

    /**
     * -1 means no ratio was given, and any value of zero or below falls back to normal measuring.
     */
    private float whRate = -1f;// w/h

    public AutoScaleImageView(Context context) {
        this(context, null);
    }

    public AutoScaleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleImageView);
        whRate = typedArray.getFloat(R.styleable.AutoScaleImageView_w_divide_h, -1f);
        // The attributes are read before recycling, since the array must not be used afterwards.
        typedArray.recycle();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (whRate <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Only the width's size is read and the spec modes are ignored, so the parent's height
            // limit does not apply. Example: width 300 with rate 1.5 gives height 200, and any
            // fraction is truncated.
            final int heightSize = (int)(widthSize / whRate);
            setMeasuredDimension(widthSize, heightSize);
        }
    }
}
