package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The app's pull-down header: the classic header, whose texts the app sets once through the
 * REFRESH_HEADER_* fields it inherits, with the arrow and background that each page gives it.
 */
public class LcsClassicHeader extends ClassicsHeader {

    public LcsClassicHeader(Context context) {
        super(context);
    }

    public LcsClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LcsClassicHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
