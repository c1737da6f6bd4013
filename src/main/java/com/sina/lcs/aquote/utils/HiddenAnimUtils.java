package com.sina.lcs.aquote.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds a view away or unfolds it to a given height (in dp) with a short height animation. The
 * arrow view beside it is the caller's to switch.
 */
public class HiddenAnimUtils {

    private static final long DURATION = 300;

    private final View hideView;
    private final int heightPx;

    private HiddenAnimUtils(Context context, View hideView, View downView, int heightDp) {
        this.hideView = hideView;
        this.heightPx = (int) (heightDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View downView, int heightDp) {
        return new HiddenAnimUtils(context, hideView, downView, heightDp);
    }

    /** A shown view folds to nothing and goes; a gone view comes back and grows to the height. */
    public void toggle() {
        if (hideView.getVisibility() == View.VISIBLE) {
            animate(hideView.getHeight(), 0, true);
        } else {
            hideView.setVisibility(View.VISIBLE);
            animate(0, heightPx, false);
        }
    }

    private void animate(int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = hideView.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            hideView.setLayoutParams(params);
            if (hideAtEnd && animation.getAnimatedFraction() >= 1f) {
                hideView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
