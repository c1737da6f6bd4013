/*
 * Copies each animated frame value into a TabIndicator2's left position and asks the listener to
 * redraw.
 */
package sina.com.cn.courseplugin.widget.indicator;

import android.animation.ValueAnimator;

class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TabIndicator2 owner;
    final InvalidateListener listener;

    IndicatorUpdateListener(TabIndicator2 owner, InvalidateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because TabIndicator2 only gives this animator int values.
        owner.left = (int) animation.getAnimatedValue();
        if (listener != null) {
            listener.notifyInvalidate();
        }
    }
}
