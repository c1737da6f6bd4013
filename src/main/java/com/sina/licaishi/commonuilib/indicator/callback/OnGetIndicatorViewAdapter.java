package com.sina.licaishi.commonuilib.indicator.callback;

import android.content.Context;

import com.sina.licaishi.commonuilib.indicator.impl.IPagerIndicator;
import com.sina.licaishi.commonuilib.indicator.impl.IPagerTitleView;
import com.sina.licaishi.commonuilib.indicator.impl.indicators.LinePagerIndicator;

/**
 * Lets a page make the titles and the indicator of its TabIndicator. A null title keeps the
 * TabIndicator's own title for that page.
 */
public abstract class OnGetIndicatorViewAdapter {

    /** By default a red line as wide as the title's text. */
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** Told which page is selected. */
    public void getSelectedIndex(int currentIndex) {
    }
}
