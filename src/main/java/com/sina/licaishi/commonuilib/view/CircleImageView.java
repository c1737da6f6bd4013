package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common UI library's round image: the served CircleImageView under this library's name.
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
