/*
 * Sine ease-out: startValue + changeInValue·sin(p·π/2), fast at first and slowing toward the end.
 */
package com.android.uilib.easing.sine;

import com.android.uilib.easing.BaseEasingMethod;

public class SineEaseOut extends BaseEasingMethod {
    public SineEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Example: halfway through, sin(π/4) ≈ 0.707, so about 71% of the change is done.
        return changeInValue * (float) Math.sin(currentTime / duration * (Math.PI / 2)) +
                startValue;
    }
}
