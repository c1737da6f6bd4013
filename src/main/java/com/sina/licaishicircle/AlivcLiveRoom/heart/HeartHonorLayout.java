/*
 * Animates one new ImageView for each addHeartDrawable call. Hearts added in quick succession
 * therefore rise at the same time, each with its own random drift. Each heart has its own
 * animation set, and its end listener removes it, so the layout holds only the hearts still
 * moving.
 */
package com.sina.licaishicircle.AlivcLiveRoom.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Where a live room's praise floats up: each heart added starts at the bottom centre, rises to
 * the top drifting sideways and fades out, then is removed.
 */
public class HeartHonorLayout extends FrameLayout {

    private final Random random = new Random();

    public HeartHonorLayout(Context context) {
        super(context);
    }

    public HeartHonorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeartDrawable(int resId) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(resId);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Distances are taken from the layout's size at the moment the heart is added. Before the
        // first layout, width and height are 0 and Math.max turns them into 1, giving a rise under
        // one pixel. In a 1000-pixel-tall layout a heart rises 900 pixels.
        float rise = -Math.max(getHeight(), 1) * 0.9f;
        // nextFloat minus 0.5 lies in [-0.5, 0.5), so the drift is up to 30 percent of the width
        // to either side; in a 400-pixel-wide layout it runs from -120 to just under 120 pixels.
        float drift = (random.nextFloat() - 0.5f) * Math.max(getWidth(), 1) * 0.6f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(heart, "translationY", 0, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(2500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
