/*
 * Fifth-power ease-in-out: the first half rises as p⁵ and the second mirrors it, each half
 * covering half of changeInValue.
 */
package com.android.uilib.easing.quint;

import com.android.uilib.easing.BaseEasingMethod;

public class QuintEaseInOut extends BaseEasingMethod {
    public QuintEaseInOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // Time is rescaled to 0..2, so values below 1 belong to the first half.
        if ((currentTime /= duration / 2) < 1) {
            return changeInValue / 2 * currentTime * currentTime * currentTime * currentTime * currentTime +
                    startValue;
        }

        // Subtracting 2 maps the second half to −1..0, so (s − 2)⁵ + 2 runs from 1 at the midpoint
        // to 2 at the end, that is, from half to the full change.
        return changeInValue / 2 * ((currentTime -= 2) * currentTime * currentTime * currentTime * currentTime + 2) +
                startValue;
    }
}
