package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * A centred row of round dots, one a page, 6dp across with 3dp on each side; the current page's
 * dot has the selected colour, the others the plain one.
 */
public class PageDots extends LinearLayout {

    private final int selectedColor;
    private final int plainColor;

    public PageDots(Context context, int selectedColor, int plainColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.plainColor = plainColor;
        setGravity(Gravity.CENTER);
    }

    /** One dot a page. */
    public void setCount(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            addView(new View(getContext()), lp);
        }
    }

    /** Gives the selected page's dot the selected colour. */
    public void mark(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? selectedColor : plainColor);
            getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int dp) {
        return ScreenUtil.dp2px(getResources().getDisplayMetrics(), dp);
    }
}
