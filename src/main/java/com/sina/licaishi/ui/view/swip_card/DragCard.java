package com.sina.licaishi.ui.view.swip_card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The swipe card stack. Its helpers (AnimUtils, ViewPropertityEvaluator) move a card between two
 * {@link ViewPropertity} states.
 */
public class DragCard extends FrameLayout {

    public DragCard(Context context) {
        super(context);
    }

    public DragCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One state of a card: translation x and y, scale x and y, alpha and rotation.
     */
    public static class ViewPropertity {
        public float x;
        public float y;
        public float s_x;
        public float s_y;
        public float alpha;
        public float rotate;

        public static ViewPropertity createProperties(float x, float y, float s_x, float s_y, float alpha, float rotate) {
            ViewPropertity propertity = new ViewPropertity();
            propertity.x = x;
            propertity.y = y;
            propertity.s_x = s_x;
            propertity.s_y = s_y;
            propertity.alpha = alpha;
            propertity.rotate = rotate;
            return propertity;
        }
    }
}
