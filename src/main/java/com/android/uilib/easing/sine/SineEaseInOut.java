/*
 * Sine ease-in-out: startValue + changeInValue/2·(1 − cos(π·p)), one smooth half-wave spread over
 * the whole duration.
 */
package com.android.uilib.easing.sine;

import com.android.uilib.easing.BaseEasingMethod;

public class SineEaseInOut extends BaseEasingMethod {
    public SineEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Example: p = 0.5 makes the cosine 0, which gives startValue + changeInValue/2.
        return -changeInValue / 2 * ((float) Math.cos(Math.PI * currentTime / duration) - 1) +
                startValue;
    }
}
