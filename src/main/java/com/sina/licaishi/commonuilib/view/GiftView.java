package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The animated picture of the refresh header: the framework's GIF view.
 */
public class GiftView extends com.pelrezo.framework.ui.widget.GiftView {

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
