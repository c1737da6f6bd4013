/*
 * Drives a press-to-shrink effect and a follow-up countdown for a combo button, and reports values
 * through OnActionListener instead of changing a view itself. Two ValueAnimators share that
 * listener: scaleAnimator runs from the current scale to minFactor and back, and countDownAnimator
 * runs a factor from 1 down to 0. A touch down shrinks the control. A touch up reports a click and
 * starts the countdown after one scale duration, so the countdown begins once the shrink and
 * rebound have had time to run. startCountingDown restarts the countdown the same way without a
 * click.
 */
package com.sina.licaishi.commonuilib.gifts;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

public class ComboTouchScaleAnim {
    private final float minFactor;
    private ValueAnimator scaleAnimator, countDownAnimator;
    private OnActionListener onActionListener;
    private ValueAnimator.AnimatorUpdateListener countDownAnimatorUpdateListener;
    /**
     * Last value the scale animator reported; onTouch compares it with minFactor and shrinks from
     * it.
     */
    private float currentScale = 1F;

    public interface OnActionListener {
        void onScale(float scale);

        void onCountDownFactor(float factor);

        void onClick();
    }

    public ComboTouchScaleAnim(long duration, float minFactor,
                               long countDownTimeMills, OnActionListener onActionListener) {
        this.minFactor = minFactor;
        this.onActionListener = onActionListener;
        this.scaleAnimator = new ValueAnimator();
        this.scaleAnimator.setDuration(duration);
        this.scaleAnimator.setFloatValues(1F, minFactor);
        // One repeat in REVERSE mode makes each run go down to its target and then back to its
        // start value, giving a shrink followed by a rebound.
        this.scaleAnimator.setRepeatCount(1);
        this.scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                currentScale = (Float) animation.getAnimatedValue();
                if (onActionListener != null) {
                    onActionListener.onScale(currentScale);
                }
            }
        });

        this.countDownAnimator = new ValueAnimator();
        this.countDownAnimator.setDuration(countDownTimeMills);
        this.countDownAnimator.setRepeatCount(0);
        this.countDownAnimator.setFloatValues(1F, 0F);
        // Kept as a field rather than added here, so it can be detached and re-attached around
        // each restart.
        this.countDownAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                if (onActionListener != null) {
                    onActionListener.onCountDownFactor(
                            (Float) animation.getAnimatedValue());
                }
            }
        };
    }

    public void cancelAllAnimations() {
        if (scaleAnimator.isStarted()) {
            scaleAnimator.cancel();
        }
        if (countDownAnimator.isStarted()) {
            countDownAnimator.cancel();
        }
    }

    public void endAllAnimations() {
        if (scaleAnimator.isStarted()) {
            scaleAnimator.end();
        }
        if (countDownAnimator.isStarted()) {
            countDownAnimator.end();
        }
    }

    public void onTouch(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {//view缩小
            // When the control is already fully shrunk, a second down press is ignored instead of
            // restarting the animation.
            if (currentScale == minFactor) return;
            // Detaching before end() keeps the countdown's jump to its final value of 0 from
            // reaching onCountDownFactor.
            countDownAnimator.removeUpdateListener(countDownAnimatorUpdateListener);
            countDownAnimator.end();
            scaleAnimator.end();
            // Shrinks from the scale last reported, so a press during a rebound at, say, 0.95
            // carries on from 0.95 rather than jumping back to 1.
            scaleAnimator.setFloatValues(currentScale, minFactor);
            scaleAnimator.start();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (onActionListener != null) {
                onActionListener.onClick();
            }

            countDownAnimator.setStartDelay(scaleAnimator.getDuration());
            // Removing before adding keeps the listener attached exactly once, however many up
            // events arrive.
            countDownAnimator.removeUpdateListener(countDownAnimatorUpdateListener);
            countDownAnimator.addUpdateListener(countDownAnimatorUpdateListener);
            countDownAnimator.start();
        }
    }

    public void startCountingDown() {

        countDownAnimator.removeUpdateListener(countDownAnimatorUpdateListener);
        countDownAnimator.end();
        countDownAnimator.setStartDelay(scaleAnimator.getDuration());
        countDownAnimator.addUpdateListener(countDownAnimatorUpdateListener);
        countDownAnimator.start();
    }
}
