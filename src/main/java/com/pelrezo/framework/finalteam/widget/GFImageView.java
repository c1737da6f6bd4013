/*
 * A plain ImageView subclass with the two standard constructors, so it can be created in code or
 * inflated from layout XML.
 */
package com.pelrezo.framework.finalteam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture of the photo picker.
 */
public class GFImageView extends ImageView {

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
