/*
 * A frame that holds at most one CommonNavigator as its only child and forwards the pager's three
 * callbacks to it. ViewPagerHelper calls these methods from the pager's listener. Until a
 * navigator is set, they do nothing.
 */
package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sina.licaishi.commonuilib.indicator.impl.CommonNavigator;

/**
 * The frame that shows a navigator and passes the pager's events on to it.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the current navigator again changes nothing, so its view is not removed and
        // added back.
        if (mNavigator == navigator) {
            return;
        }
        // Clears all children, not only the old navigator. Passing null leaves the frame empty.
        removeAllViews();
        mNavigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // These callbacks are dropped until a navigator is set.
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }
}
