/*
 * A NestedScrollView that passes each scroll position change to one optional listener, after the
 * parent class has handled the change.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is held: setting a new one replaces the old one, and null stops
     * forwarding.
     */
    private ObserveScrollChangedListener observeScrollChangedListener;

    public void setObserveScrollChangedListener(ObserveScrollChangedListener observeScrollChangedListener) {
        this.observeScrollChangedListener = observeScrollChangedListener;
    }

    public interface ObserveScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Passes the new and old horizontal and vertical offsets in the same order as the
        // framework callback.
        if (observeScrollChangedListener != null) {
            observeScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
