/*
 * Fifth-power ease-out: startValue + changeInValue·((p − 1)⁵ + 1), fast at first and nearly flat
 * near the end.
 */
package com.android.uilib.easing.quint;

import com.android.uilib.easing.BaseEasingMethod;

public class QuintEaseOut extends BaseEasingMethod {
    public QuintEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Example: p = 0.5 shifts to −0.5, which gives 1 − 1/32, so 31/32 of the change is done.
        return changeInValue * ((currentTime = currentTime / duration - 1) * currentTime * currentTime * currentTime * currentTime + 1) +
                startValue;
    }
}
