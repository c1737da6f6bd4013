/*
 * Handles a back tap on the player's controller cover: in portrait it closes the hosting activity,
 * otherwise it clicks the cover's fullscreen button, with click monitoring and tracking calls
 * around the choice.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.res.Configuration;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FullscreenBackClickListener implements View.OnClickListener {
    final CourseFortunePlayerActivity.PlayerControllerCover controllerCover;

    FullscreenBackClickListener(CourseFortunePlayerActivity.PlayerControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Enter and exit bracket both branches so the monitored span covers either outcome.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Any orientation other than portrait, landscape included, takes the else branch.
        if (controllerCover.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            controllerCover.activity.finish();
        } else {
            // Reuses the fullscreen button's own click handler instead of changing orientation
            // here.
            controllerCover.img_fullscreen.performClick();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
