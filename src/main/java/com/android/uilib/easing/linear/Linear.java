/*
 * Moves at constant speed: startValue + changeInValue·currentTime/duration, so a quarter of the
 * time gives a quarter of the change.
 */
package com.android.uilib.easing.linear;

import com.android.uilib.easing.BaseEasingMethod;

public class Linear extends BaseEasingMethod {
    public Linear(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // A zero duration divides by zero, which for float gives infinity or NaN rather than an
        // exception.
        return changeInValue * currentTime / duration + startValue;
    }
}
