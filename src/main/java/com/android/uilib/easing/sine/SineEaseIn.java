/*
 * Sine ease-in: startValue + changeInValue·(1 − cos(p·π/2)) with p = currentTime/duration, which
 * starts slowly.
 */
package com.android.uilib.easing.sine;

import com.android.uilib.easing.BaseEasingMethod;

public class SineEaseIn extends BaseEasingMethod {
    public SineEaseIn(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // At p = 0 the cosine is 1, so the result is exactly startValue.
        return -changeInValue * (float) Math.cos(currentTime / duration * (Math.PI / 2)) +
                changeInValue + startValue;
    }
}
