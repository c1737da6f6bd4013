/*
 * Fades the text's alpha from 1 to 0.3 and back without end, from startTwinkle until stopTwinkle
 * or until the view leaves its window; the one animator field is replaced on each start and
 * cleared on each stop.
 */
package com.sina.licaishi.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that twinkles: between startTwinkle and stopTwinkle it fades out and in again and again.
 */
public class TwinkleTextView extends AppCompatTextView {

    private ObjectAnimator twinkleAnimator;

    public TwinkleTextView(Context context) {
        super(context);
    }

    public TwinkleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwinkleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTwinkle() {
        // Cancels any running animator first, so a second start never leaves two animators driving
        // alpha.
        stopTwinkle();
        twinkleAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        twinkleAnimator.setDuration(600);
        twinkleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        twinkleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        twinkleAnimator.start();
    }

    public void stopTwinkle() {
        if (twinkleAnimator != null) {
            twinkleAnimator.cancel();
            twinkleAnimator = null;
        }
        // Cancelling leaves alpha wherever the fade stopped, for example 0.6, so it is set back to
        // fully opaque.
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTwinkle();
        super.onDetachedFromWindow();
    }
}
