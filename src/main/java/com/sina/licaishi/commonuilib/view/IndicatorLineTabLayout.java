package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that draws its own indicator: a short rounded line centred under the selected tab,
 * in place of the native one once hideNativeIndicator is called. The line moves when a tab is
 * selected, through onSelectTab, which subclasses can hold back for tabs that should not take it.
 */
public class IndicatorLineTabLayout extends TabLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private boolean drawOwnIndicator;
    private float lineWidth;
    private float lineHeight;
    private int indicatorPosition;

    public IndicatorLineTabLayout(Context context) {
        this(context, null);
    }

    public IndicatorLineTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLineTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * density;
        lineHeight = 3 * density;
        paint.setColor(Color.parseColor("#337EFD"));
        setWillNotDraw(false);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                onSelectTab(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** Turns the native indicator off; the own line is drawn instead. */
    public void hideNativeIndicator() {
        setSelectedTabIndicatorHeight(0);
        drawOwnIndicator = true;
        invalidate();
    }

    /**
     * Sets the own line: colour as "#RRGGBB" (null keeps the colour), width in dp and height in
     * pixels.
     */
    public void reinitIndicator(String color, float widthDp, int heightPx) {
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(Color.parseColor(color));
        }
        lineWidth = widthDp * getResources().getDisplayMetrics().density;
        lineHeight = heightPx;
        invalidate();
    }

    /**
     * Lets the tabs share the given width, as wide as the bar they stand over, with the line under
     * the selected one.
     */
    public void setupExpandSpaceAndNativeIndicatorPosition(View anchor, int width) {
        setTabMode(MODE_FIXED);
        setTabGravity(GRAVITY_FILL);
        if (width > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.width = width;
                setLayoutParams(lp);
            }
        }
        Tab selected = getTabAt(Math.max(0, getSelectedTabPosition()));
        if (selected != null) {
            onSelectTab(selected);
        }
    }

    /** Moves the own line under the tab at this position. */
    public void onSelectTab(int position) {
        indicatorPosition = position;
        invalidate();
    }

    public void onSelectTab(Tab tab) {
        if (tab != null) {
            onSelectTab(tab.getPosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!drawOwnIndicator || getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View tab = strip.getChildAt(indicatorPosition);
        if (tab == null) {
            return;
        }
        float center = strip.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        float bottom = getHeight() - getPaddingBottom();
        line.set(center - lineWidth / 2, bottom - lineHeight, center + lineWidth / 2, bottom);
        canvas.drawRoundRect(line, lineHeight / 2, lineHeight / 2, paint);
    }
}
