/*
 * Exponential ease-in: returns startValue + changeInValue·2^(10(currentTime/duration − 1)), so
 * halfway through it is startValue + changeInValue/32.
 */
package com.android.uilib.easing.expo;

import com.android.uilib.easing.BaseEasingMethod;

public class ExpoEaseIn extends BaseEasingMethod {
    public ExpoEaseIn(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Time zero is answered directly, since the formula alone would give startValue +
        // changeInValue/1024 there.
        return (currentTime == 0) ? startValue
                : changeInValue * (float) Math.pow(2, 10 * (currentTime / duration - 1)) +
                        startValue;
    }
}
