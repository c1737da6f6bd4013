/*
 * Keeps a one-line text within its width by shrinking the drawn size: maxTextSize holds the size
 * that was asked for, and fit measures the current text from that size downward on every text
 * change and every width change.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line number text view that lowers its text size until the text fits its width, and goes back to
 * the size it was given when the text fits again.
 */
public class AutoSizeTextView extends NumberTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;
    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Only sizes set by callers land here; fit goes through super.setTextSize, so shrinking
        // never lowers maxTextSize.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Returns while the view has no width yet, since onSizeChanged fits again once it is laid
        // out, and for any call that comes before the constructor has read maxTextSize.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        float size = maxTextSize;
        // Measures with a copy of the view's paint, so trial sizes never change what is drawn.
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // Steps down one pixel at a time from the full size, so text that fits again goes back to
        // it; the last step can land up to one pixel below the minimum.
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
