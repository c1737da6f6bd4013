/*
 * Exponential ease-out: fast at first, then slowing, as startValue + changeInValue·(1 −
 * 2^(−10·currentTime/duration)).
 */
package com.android.uilib.easing.expo;

import com.android.uilib.easing.BaseEasingMethod;

public class ExpoEaseOut extends BaseEasingMethod {
    public ExpoEaseOut(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float currentTime, float startValue, float changeInValue,
            float duration) {
        // The end is answered exactly because the formula stops at 1023/1024 of the change; time
        // zero needs no case, as 1 − 2^0 is 0.
        return (currentTime == duration) ? startValue + changeInValue :
                changeInValue * (-(float) Math.pow(2, -10 * currentTime / duration) + 1) +
                        startValue;
    }
}
