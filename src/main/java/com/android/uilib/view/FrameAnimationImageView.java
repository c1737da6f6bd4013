package com.android.uilib.view;

import androidx.core.content.ContextCompat;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that plays its frame animation (an animation-list as its image) on start() and
 * rests on the first frame after stop().
 */
public class FrameAnimationImageView extends AppCompatImageView {

    public FrameAnimationImageView(Context context) {
        super(context);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<Integer> frames;
    private int frameDuration = 300;

    /** Makes the frame animation from these images, in order (the first is the resting frame). */
    public void setDrawables(List<Integer> resIds) {
        frames = resIds;
        buildAnimation();
    }

    /** How long each frame shows, in ms. */
    public void setAnimationDuration(int duration) {
        frameDuration = duration;
        buildAnimation();
    }

    private void buildAnimation() {
        if (frames == null || frames.isEmpty()) {
            return;
        }
        AnimationDrawable animation = new AnimationDrawable();
        for (Integer id : frames) {
            Drawable frame = ContextCompat.getDrawable(getContext(), id);
            if (frame != null) {
                animation.addFrame(frame, frameDuration);
            }
        }
        animation.setOneShot(false);
        setImageDrawable(animation);
    }

    public void start() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void stop() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.stop();
            animation.selectDrawable(0);
        }
    }
}
