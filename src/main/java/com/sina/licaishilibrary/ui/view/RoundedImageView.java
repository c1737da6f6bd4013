package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The base library's rounded image view: the common UI library's one, whose picture is clipped to
 * rounded corners once a radius is set.
 */
public class RoundedImageView extends com.sina.licaishi.commonuilib.view.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
