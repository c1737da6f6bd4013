/*
 * Fullscreen toggle click handler for the course player's controller cover; BackClickListener2
 * also reaches it through performClick when leaving landscape.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FullScreenClickListener2 implements View.OnClickListener {
    private final CoursePlayerActivity.ControllerCover controller;

    FullScreenClickListener2(CoursePlayerActivity.ControllerCover controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // In portrait it sends receiver event -104 before switching the cover to fullscreen. In
        // landscape it forces portrait orientation on the activity and then takes the cover out of
        // fullscreen. The orientation is read at click time, so repeated taps alternate between
        // the two branches.
        if (controller.activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            controller.notifyReceiverEvent(-104, null);
            controller.setFullScreen();
        } else {
            controller.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            controller.exitFullScreen();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
