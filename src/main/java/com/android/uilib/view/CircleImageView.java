package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image view (the audio player's spinning cover): commonuilib's CircleImageView.
 */
public class CircleImageView extends com.sina.licaishi.commonuilib.view.CircleImageView {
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
