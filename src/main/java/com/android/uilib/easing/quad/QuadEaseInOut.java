/*
 * Quadratic ease-in-out: it speeds up over the first half of the duration and slows over the
 * second, each half covering half of changeInValue.
 */
package com.android.uilib.easing.quad;

import com.android.uilib.easing.BaseEasingMethod;

public class QuadEaseInOut extends BaseEasingMethod {
    public QuadEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Time is rescaled to 0..2, so values below 1 belong to the first half.
        if ((currentTime /= duration / 2) < 1) {
            return changeInValue / 2 * currentTime * currentTime + startValue;
        }

        // With u = scaled time − 1, this is startValue + changeInValue/2·(1 − u(u − 2)); u = 0
        // gives the midpoint and u = 1 the full change.
        return -changeInValue / 2 * ((--currentTime) * (currentTime - 2) - 1) + startValue;
    }
}
