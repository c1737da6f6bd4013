/*
 * Shows or hides a controller cover's top bar around an animation and reports the top bar's
 * resulting visibility with event code -114. Showing happens at animation start and only when
 * showScreen is set. Hiding happens at animation end.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

class TopBarAnimatorListener2 extends AnimatorListenerAdapter {

    final CoursePlayerActivity.ControllerCover cover;

    final boolean state;

    TopBarAnimatorListener2(CoursePlayerActivity.ControllerCover cover, boolean state) {
        this.cover = cover;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!state) {
            cover.rl_top.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", cover.rl_top.getVisibility() == View.VISIBLE);
            cover.notifyReceiverEvent(-114, bundle);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (state) {
            if (cover.showScreen) {
                cover.rl_top.setVisibility(View.VISIBLE);
            }
            Bundle bundle = new Bundle();
            // Visibility is read back from rl_top, not assumed, so when showScreen is false the
            // event reports false even for a show animation.
            bundle.putBoolean("show_hide", cover.rl_top.getVisibility() == View.VISIBLE);
            cover.notifyReceiverEvent(-114, bundle);
        }
    }
}
