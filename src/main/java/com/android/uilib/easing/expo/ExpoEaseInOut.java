/*
 * Exponential ease-in-out: slow start, fast middle and slow end, with each half of the duration
 * covering half of changeInValue.
 */
package com.android.uilib.easing.expo;

import com.android.uilib.easing.BaseEasingMethod;

public class ExpoEaseInOut extends BaseEasingMethod {
    public ExpoEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Both ends are answered exactly, since the exponential terms never quite reach zero or
        // the full change.
        if (currentTime == 0) {
            return startValue;
        } else if (currentTime == duration) {
            return startValue + changeInValue;
        } else if ((currentTime /= duration / 2) < 1) {
            return changeInValue / 2 * (float) Math.pow(2, 10 * (currentTime - 1)) + startValue;
        }
        // The second half mirrors the first: at the midpoint, scaled time 1 becomes 0 and the
        // result is startValue + changeInValue/2.
        return changeInValue / 2 * (-(float) Math.pow(2, -10 * --currentTime) + 2) + startValue;
    }
}
