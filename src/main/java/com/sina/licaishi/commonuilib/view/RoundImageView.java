/*
 * RoundImageView is a RoundedImageView whose three-argument constructor, which the others chain
 * to, sets a 4dp corner radius.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view with rounded corners, 4dp unless set otherwise.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp converts to pixels by density; at density 2 the radius is 8px.
        setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
    }
}
