/*
 * Removes a child view from its parent once that child's animation ends. The removal is posted to
 * the ViewRemover's handler instead of being done inside the callback.
 */
package sina.com.cn.courseplugin.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class RemoveViewAnimationListener implements Animation.AnimationListener {
    final ViewRemover remover;
    final ViewGroup parent;
    final View child;

    RemoveViewAnimationListener(ViewRemover remover, ViewGroup parent, View child) {
        this.remover = remover;
        this.parent = parent;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting makes removeView run on a later turn of the handler's looper, not inside the
        // animation-end callback.
        remover.handler.post(new RemoveViewRunnable(this));
    }
}
