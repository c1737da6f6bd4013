package com.android.uilib.view.blurview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off (while a panel covers the
 * list).
 */
public class ScrollDisableLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollDisableLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
