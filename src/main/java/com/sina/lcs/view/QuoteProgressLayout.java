/*
 * A ProgressLayout subclass whose three constructors pass their arguments straight to the parent
 * class, and which stores a view given through setVerticalScrollView.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.licaishi.commonuilib.view.ProgressLayout;

public class QuoteProgressLayout extends ProgressLayout {

    private View verticalScrollView;
    private int startX;
    private int startY;
    private Boolean consumeVerticalTouchEvt;

    /**
     * Stores the reference as given; null is accepted and replaces any earlier view.
     */
    public void setVerticalScrollView(View verticalScrollView) {
        this.verticalScrollView = verticalScrollView;
    }

    public QuoteProgressLayout(@NonNull Context context) {
        super(context);
    }

    public QuoteProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
