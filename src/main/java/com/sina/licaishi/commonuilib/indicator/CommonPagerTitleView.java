package com.sina.licaishi.commonuilib.indicator;

import android.content.Context;

/**
 * The title of {@link com.sina.licaishi.commonuilib.indicator.impl.titles.CommonPagerTitleView}
 * under the name that navigators outside the impl package use.
 */
public class CommonPagerTitleView extends com.sina.licaishi.commonuilib.indicator.impl.titles.CommonPagerTitleView {

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** The listener under this class's name (Kotlin finds no nested type through a subclass). */
    public interface OnPagerTitleChangeListener
            extends com.sina.licaishi.commonuilib.indicator.impl.titles.CommonPagerTitleView.OnPagerTitleChangeListener {
    }
}
