/*
 * Draws a horizontal track with one thumb at the selected maximum and maps positions to values
 * linearly between absoluteMin and absoluteMax, keeping thumbRadius free at each end. selectedMin
 * always equals the lower end of the range, since only setRangeValues changes either, and it is
 * the floor of the selected maximum.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a range of numbers (by default 1 to 250, the widest range the index settings
 * accept) with a thumb for the selected maximum. Dragging the thumb changes the selected maximum
 * and tells the listener, while dragging only when notifyWhileDragging is set, else on release.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int absoluteMin = 1;
    private int absoluteMax = 250;
    private int selectedMin = 1;
    private int selectedMax = 250;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        linePaint.setColor(Color.parseColor("#FFDDDDDD"));
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.parseColor("#FF3076FF"));
    }

    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        absoluteMax = max;
        selectedMin = min;
        // Clamps the old maximum into the new range, so 300 with a range of 1 to 250 becomes 250.
        selectedMax = Math.max(min, Math.min(max, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = Math.max(absoluteMin, Math.min(absoluteMax, value));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMaxValue() {
        // Boxes an Integer whatever T is.
        return (T) Integer.valueOf(selectedMax);
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMinValue() {
        return (T) Integer.valueOf(selectedMin);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSeekBarLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit it takes 200 pixels; the height of three thumb radii leaves half a
        // radius above and below the thumb.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (thumbRadius * 3));
    }

    private float valueToX(int value) {
        float usable = getWidth() - 2 * thumbRadius;
        // With width 300, radius 24 (density 3) and range 1 to 250, the value 125 lands at 24 +
        // 252 × 124 / 249 ≈ 149.5; Math.max keeps a one-value range from dividing by zero.
        return thumbRadius + usable * (value - absoluteMin) / Math.max(1, absoluteMax - absoluteMin);
    }

    private int xToValue(float x) {
        float usable = Math.max(1, getWidth() - 2 * thumbRadius);
        // Clamps the ratio to 0..1, so touches on the margins or past the ends still give
        // absoluteMin or absoluteMax.
        float ratio = Math.max(0, Math.min(1, (x - thumbRadius) / usable));
        return Math.round(absoluteMin + ratio * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        canvas.drawCircle(valueToX(selectedMax), y, thumbRadius, thumbPaint);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Returning true on ACTION_DOWN keeps the following moves and the release coming to this
        // view; any other action, cancel among them, goes to View and reports nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectedMax = Math.max(selectedMin, xToValue(event.getX()));
                invalidate();
                if (notifyWhileDragging && listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
                selectedMax = Math.max(selectedMin, xToValue(event.getX()));
                invalidate();
                // The release reports even when notifyWhileDragging is set and the value did not
                // change, so the listener gets the final value on release.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
