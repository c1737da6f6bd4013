/*
 * Routes a click from another view to the frame player cover's fullscreen icon, so both views
 * share one fullscreen behaviour.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FullscreenClickListener implements View.OnClickListener {
    final FramePlayerActivity.ControllerCover controllerCover;

    FullscreenClickListener(FramePlayerActivity.ControllerCover controllerCover) {
        this.controllerCover = controllerCover;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // performClick runs whatever click listener img_fullscreen has, so this view needs no
        // fullscreen logic of its own.
        controllerCover.img_fullscreen.performClick();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
