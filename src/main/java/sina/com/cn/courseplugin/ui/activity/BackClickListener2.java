/*
 * Back-button click handler for the course player's controller cover. In portrait it closes the
 * hosting activity; otherwise it replays a click on the fullscreen toggle, so that view's own
 * listener leaves fullscreen.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.res.Configuration;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BackClickListener2 implements View.OnClickListener {
    private final CoursePlayerActivity.ControllerCover controller;

    BackClickListener2(CoursePlayerActivity.ControllerCover controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Orientation is read from the current resource configuration at click time, so one
        // listener serves both layouts without being rebuilt.
        if (controller.activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            controller.activity.finish();
        } else {
            controller.img_fullscreen.performClick();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
