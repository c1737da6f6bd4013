package com.android.uilib.easing;

import android.animation.TypeEvaluator;

/**
 * An easing curve as an animator's evaluator: the animated fraction is turned into a time within
 * the duration, and calculate gives the value at that time between the start and end values.
 */
public abstract class BaseEasingMethod implements TypeEvaluator<Number> {
    protected float mDuration;

    public BaseEasingMethod(float duration) {
        mDuration = duration;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        return calculate(mDuration * fraction, start, endValue.floatValue() - start, mDuration);
    }

    public abstract Float calculate(float currentTime, float startValue, float changeInValue, float duration);
}
