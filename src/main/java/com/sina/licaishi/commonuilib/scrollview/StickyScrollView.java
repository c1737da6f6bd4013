/*
 * On each layout, StickyScrollView rescans the subtree of its first child for views whose String
 * tag contains "sticky". stick then shifts each such view by translationY, so it slides down with
 * the scroll once its top has been passed. onScrollChanged reapplies stick with each new scroll
 * offset.
 */
package com.sina.licaishi.commonuilib.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll view whose views tagged "sticky" stay at its top once the scroll reaches them, until
 * the scroll goes back above them.
 */
public class StickyScrollView extends NestedScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();

    public StickyScrollView(Context context) {
        this(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clearing before the rescan drops views that were removed or retagged since the last
        // layout.
        stickyViews.clear();
        if (getChildCount() > 0) {
            collect(getChildAt(0));
        }
        stick(getScrollY());
    }

    private void collect(View view) {
        Object tag = view.getTag();
        // This is a substring match, so a tag such as "sticky-title" also counts.
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            stickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        stick(t);
    }

    private void stick(int scrollY) {
        for (View view : stickyViews) {
            int top = topInContent(view);
            // With top 300 and scrollY 450 the view moves down 150 and stays at the visible top;
            // at scrollY 200 the shift is 0.
            view.setTranslationY(Math.max(0, scrollY - top));
        }
    }

    private int topInContent(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        // getTop is relative to the direct parent, so the tops of the ancestors are added up to
        // the content child, giving the view's offset within the scrolled content.
        while (parent != null && parent != this && getChildCount() > 0 && parent != getChildAt(0)) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }
}
