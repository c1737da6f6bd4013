/*
 * Quadratic ease-in: startValue + changeInValue·p² with p = currentTime/duration, so halfway it
 * has covered a quarter of the change.
 */
package com.android.uilib.easing.quad;

import com.android.uilib.easing.BaseEasingMethod;

public class QuadEaseIn extends BaseEasingMethod {
    public QuadEaseIn(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // The compound assignment turns time into the fraction before the second factor is read,
        // so both factors are p.
        return changeInValue * (currentTime /= duration) * currentTime + startValue;
    }
}
