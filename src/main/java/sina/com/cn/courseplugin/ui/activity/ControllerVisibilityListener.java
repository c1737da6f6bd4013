/*
 * Animator listener that shows or hides a controller cover's bottom bar and state image around an
 * animation. It then notifies the cover's receivers with event -114, carrying a "show_hide" flag
 * read from isControllerShow(). Showing happens at animation start, so the views are on screen
 * while they animate in. Hiding waits until the end, so the views stay visible while they animate
 * out.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

class ControllerVisibilityListener extends AnimatorListenerAdapter {
    final FramePlayerActivity.ControllerCover cover;
    /**
     * True for a show animation and false for a hide animation.
     */
    final boolean state;

    ControllerVisibilityListener(FramePlayerActivity.ControllerCover cover, boolean state) {
        this.cover = cover;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!state) {
            cover.ll_bottom.setVisibility(View.GONE);
            cover.img_state.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", cover.isControllerShow());
            cover.notifyReceiverEvent(-114, bundle);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (state) {
            cover.ll_bottom.setVisibility(View.VISIBLE);
            cover.img_state.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", cover.isControllerShow());
            cover.notifyReceiverEvent(-114, bundle);
        }
    }
}
