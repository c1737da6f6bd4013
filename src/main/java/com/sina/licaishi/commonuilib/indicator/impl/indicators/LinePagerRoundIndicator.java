package com.sina.licaishi.commonuilib.indicator.impl.indicators;

import android.content.Context;

/**
 * The line indicator with fully rounded ends unless a radius is set.
 */
public class LinePagerRoundIndicator extends LinePagerIndicator {

    public LinePagerRoundIndicator(Context context) {
        super(context);
        setRoundRadius(getLineHeight() / 2);
    }
}
