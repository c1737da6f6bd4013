/*
 * Animator listener that keeps the bottom bar and the play-state icon in step with a show or hide
 * animation; a state of true means showing and false means hiding. After each visibility change it
 * sends receiver event -114, carrying the controller's current shown flag under show_hide, so that
 * other receivers can follow.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    private final boolean state;
    private final CourseFortunePlayerActivity.PlayerControllerCover controller;

    BottomBarAnimatorListener(CourseFortunePlayerActivity.PlayerControllerCover controller, boolean state) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Hiding waits until the animation ends so that the views stay visible while they animate
        // out.
        if (!state) {
            controller.ll_bottom.setVisibility(View.GONE);
            controller.img_state.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", controller.isControllerShow());
            controller.notifyReceiverEvent(-114, bundle);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Showing happens at the start so that the views are already visible while they animate
        // in.
        if (state) {
            controller.ll_bottom.setVisibility(View.VISIBLE);
            controller.img_state.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", controller.isControllerShow());
            controller.notifyReceiverEvent(-114, bundle);
        }
    }
}
