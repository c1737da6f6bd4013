/*
 * Reacts to the controller cover's top bar animation; state is true when the bar is shown and
 * false when it is hidden. Showing makes the bar visible at the start, so the animation can be
 * seen, and hiding removes it only at the end. Either way, the cover then sends receiver event
 * -114 with the bar's actual visibility under show_hide.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

class TopBarAnimatorListener extends AnimatorListenerAdapter {
    final FramePlayerActivity.ControllerCover controllerCover;
    final boolean state;

    TopBarAnimatorListener(final FramePlayerActivity.ControllerCover controllerCover, final boolean state) {
        this.controllerCover = controllerCover;
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (state) {
            // Without showScreen the bar is not made visible, and the event reports its visibility
            // as it stands.
            if (controllerCover.showScreen) {
                controllerCover.rl_top.setVisibility(View.VISIBLE);
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", controllerCover.rl_top.getVisibility() == View.VISIBLE);
            controllerCover.notifyReceiverEvent(-114, bundle);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!state) controllerCover.rl_top.setVisibility(View.GONE);
        if (!state) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", controllerCover.rl_top.getVisibility() == View.VISIBLE);
            controllerCover.notifyReceiverEvent(-114, bundle);
        }
    }
}
