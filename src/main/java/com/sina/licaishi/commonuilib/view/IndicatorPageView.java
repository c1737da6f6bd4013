/*
 * IndicatorPageView stacks a ViewPager, which takes the spare height, over a PageDots row.
 * setAdapter rebuilds one dot per page and marks the current one; a page-change listener then
 * keeps the marked dot in step with swipes.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelrezo.framework.util.ScreenUtil;
import com.sina.licaishi.commonuilib.R;

/**
 * Pages over a row of dots that marks the current one. The pager has the id vp_quote_choose.
 */
public class IndicatorPageView extends LinearLayout {

    private final ViewPager viewPager;
    private final PageDots dots;

    public IndicatorPageView(Context context) {
        this(context, null);
    }

    public IndicatorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // A view id lets the pager's state be saved and restored with the view hierarchy.
        viewPager.setId(R.id.vp_quote_choose);
        // Height 0 with weight 1 gives the pager all height left after the dots row.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        dots = new PageDots(context, Color.parseColor("#337EFD"), Color.parseColor("#D8D8D8"));
        int pad = ScreenUtil.dp2px(getResources().getDisplayMetrics(), 6);
        dots.setPadding(0, pad, 0, pad);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.mark(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        int count = adapter == null ? 0 : adapter.getCount();
        dots.setCount(count);
        // With zero or one page the dots row is gone.
        dots.setVisibility(count > 1 ? VISIBLE : GONE);
        // setCount creates dots with no background, so mark must follow it for any dot to be
        // drawn.
        dots.mark(viewPager.getCurrentItem());
    }
}
