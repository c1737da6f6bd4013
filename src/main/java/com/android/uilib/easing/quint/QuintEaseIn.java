/*
 * Fifth-power ease-in: startValue + changeInValue·p⁵ with p = currentTime/duration, so halfway
 * yields only 1/32 of the change.
 */
package com.android.uilib.easing.quint;

import com.android.uilib.easing.BaseEasingMethod;

public class QuintEaseIn extends BaseEasingMethod {
    public QuintEaseIn(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // The first factor assigns the fraction, and the four after it read that value from left
        // to right.
        return changeInValue * (currentTime /= duration) * currentTime * currentTime * currentTime * currentTime + startValue;
    }
}
