/*
 * Blends two card state snapshots for a ValueAnimator. Each of the six fields is worked out on its
 * own, by the same linear formula.
 */
package com.sina.licaishi.ui.view.swip_card.utils;

import android.animation.TypeEvaluator;
import com.sina.licaishi.ui.view.swip_card.DragCard;

/**
 * 类描述：卡片属性线性插值
 */
public class ViewPropertityEvaluator implements TypeEvaluator<DragCard.ViewPropertity> {

    @Override
    public DragCard.ViewPropertity evaluate(float fraction, DragCard.ViewPropertity startValue, DragCard.ViewPropertity endValue) {
        // For example, start x 0, end x 200 and fraction 0.25 give 0 + 200 × 0.25 = 50. A fraction
        // of 0 gives start and 1 gives end.
        float x = startValue.x + (endValue.x - startValue.x) * fraction;
        float y = startValue.y + (endValue.y - startValue.y) * fraction;
        float alpha = startValue.alpha + (endValue.alpha - startValue.alpha) * fraction;
        float s_x = startValue.s_x + (endValue.s_x - startValue.s_x) * fraction;
        float s_y = startValue.s_y + (endValue.s_y - startValue.s_y) * fraction;
        float rotate = startValue.rotate + (endValue.rotate - startValue.rotate) * fraction;
        return DragCard.ViewPropertity.createProperties(x, y, s_x, s_y, alpha, rotate);
    }
}
