package com.nortevio.chart.base.animation;

import android.animation.ValueAnimator;

/**
 * Animation phases of the K-line charts (1 when not animating): MPAndroidChart's animator.
 */
public class ChartAnimator extends com.github.mikephil.charting.animation.ChartAnimator {

    public ChartAnimator() {
        super();
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        super(listener);
    }
}
