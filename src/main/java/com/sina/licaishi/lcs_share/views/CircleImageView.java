package com.sina.licaishi.lcs_share.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share module's round avatar: the served CircleImageView under this module's name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
