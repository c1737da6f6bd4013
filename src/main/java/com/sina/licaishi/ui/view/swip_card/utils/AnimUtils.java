/*
 * Builds the animator that moves a drag card between two saved states. ViewPropertityEvaluator
 * blends the start and end snapshots, and on each frame the update listener writes the blended
 * translation, scale, alpha and rotation onto the given view.
 */
package com.sina.licaishi.ui.view.swip_card.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

import android.animation.ValueAnimator;
import com.sina.licaishi.ui.view.swip_card.DragCard;

/**
 * 类描述：卡片动画
 */
public class AnimUtils {

    /**
     * The caller must start the returned animator. Both snapshots are needed, since each frame is
     * taken between them.
     */
    public static ValueAnimator getValueAnimator(DragCard.ViewPropertity start, DragCard.ViewPropertity end, final View view) {

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ViewPropertityEvaluator(), start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The evaluator makes a new snapshot for each frame, so the view always gets one
                // consistent set of values.
                DragCard.ViewPropertity value = (DragCard.ViewPropertity) animation.getAnimatedValue();
                ViewCompat.setTranslationY(view, value.y);
                ViewCompat.setTranslationX(view, value.x);
                ViewCompat.setScaleY(view, value.s_y);
                ViewCompat.setScaleX(view, value.s_x);
                ViewCompat.setAlpha(view, value.alpha);
                ViewCompat.setRotation(view, value.rotate);
            }
        });
        return valueAnimator;
    }
}
