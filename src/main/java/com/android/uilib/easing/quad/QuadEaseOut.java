/*
 * Quadratic ease-out: startValue + changeInValue·p(2 − p) with p = currentTime/duration, so
 * halfway gives three quarters of the change.
 */
package com.android.uilib.easing.quad;

import com.android.uilib.easing.BaseEasingMethod;

public class QuadEaseOut extends BaseEasingMethod {
    public QuadEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        return -changeInValue * (currentTime /= duration) * (currentTime - 2) + startValue;
    }
}
