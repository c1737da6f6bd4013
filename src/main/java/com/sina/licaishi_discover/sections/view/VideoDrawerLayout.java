package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer of the video list that slides the recommended videos in from the side.
 */
public class VideoDrawerLayout extends DrawerLayout {

    public VideoDrawerLayout(Context context) {
        super(context);
    }

    public VideoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
