/*
 * Shows or hides a player controller cover's bottom bar and state icon around an animation, then
 * reports the result to the cover's receivers with event code -114 and a show_hide flag from
 * cover.isControllerShow(). With state true, the views become visible as the animation starts, so
 * they are on screen while it plays. With state false, they are removed only once it ends, so the
 * outgoing animation can still be seen.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

class ControllerBarAnimatorListener extends AnimatorListenerAdapter {

    final CoursePlayerActivity.ControllerCover cover;

    /**
     * True for a show animation and false for a hide animation; it decides which callback acts.
     */
    final boolean state;

    ControllerBarAnimatorListener(CoursePlayerActivity.ControllerCover cover, boolean state) {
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
