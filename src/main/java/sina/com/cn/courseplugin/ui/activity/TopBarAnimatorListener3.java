/*
 * Animator listener that shows or hides the fortune player's top bar along with its animation and
 * reports the bar's actual visibility as event -114; a state of true means showing.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

class TopBarAnimatorListener3 extends AnimatorListenerAdapter {
    private final boolean state;
    private final CourseFortunePlayerActivity.PlayerControllerCover controller;

    TopBarAnimatorListener3(CourseFortunePlayerActivity.PlayerControllerCover controller, boolean state) {
        this.controller = controller;
        this.state = state;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!state) {
            controller.rl_top.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            // The flag is read back from the view after it was set to GONE, so hiding always
            // reports false.
            bundle.putBoolean("show_hide", controller.rl_top.getVisibility() == View.VISIBLE);
            controller.notifyReceiverEvent(-114, bundle);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (state) {
            // The bar becomes visible only when showScreen is set. Otherwise the show animation
            // reports the bar's current visibility, unlike the bottom bar listener, which reports
            // the controller's shown state.
            if (controller.showScreen) {
                controller.rl_top.setVisibility(View.VISIBLE);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", controller.rl_top.getVisibility() == View.VISIBLE);
            controller.notifyReceiverEvent(-114, bundle);
        }
    }
}
