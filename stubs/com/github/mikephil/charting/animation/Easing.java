// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): easing curves for the
// chart's build-up animation.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        switch (option) {
            case EaseInQuad:
                return input -> input * input;
            case EaseOutQuad:
                return input -> -input * (input - 2f);
            case EaseInOutQuad:
                return input -> {
                    float t = input * 2f;
                    if (t < 1f) {
                        return 0.5f * t * t;
                    }
                    t -= 1f;
                    return -0.5f * (t * (t - 2f) - 1f);
                };
            case Linear:
            default:
                return input -> input;
        }
    }
}
